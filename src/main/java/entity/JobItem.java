package entity;

/**
 * One row of a job list (search, listing, alert or bookmarks). The order number is kept under
 * the names its readers use: orderNo, id, jobId, key and listingNo.
 */
public class JobItem
{
	public String orderNo;
	public String id;
	public String jobId;
	public String key;
	public String listingNo;
	public String postedDate;
	public String cardDesc;
	public String salary;
	public String workLocation;
	public String maxRow;
	public String totalCount = "0";
	public boolean clipped;
	public boolean favourited;

	public JobItem()
	{
	}

	/** The row of a job list reply, with maxRow read as the total count. */
	public JobItem(JobItem row)
	{
		setOrderNo(row.orderNo);
		postedDate = row.postedDate;
		cardDesc = row.cardDesc;
		salary = row.salary;
		workLocation = row.workLocation;
		maxRow = row.maxRow;
		totalCount = row.maxRow == null || row.maxRow.isEmpty() ? "0" : row.maxRow;
		clipped = row.clipped;
	}

	public void setOrderNo(String orderNo)
	{
		this.orderNo = orderNo;
		this.id = orderNo;
		this.jobId = orderNo;
		this.key = orderNo;
		this.listingNo = orderNo;
	}
}
