package model;

/**
 * One row of a job list (search, listing, alert or bookmarks): the order number and the
 * card's text.
 */
public class JobItem {
    public String orderNo;
    public String postedDate;
    public String cardDesc;
    public String salary;
    public String workLocation;
    public String maxRow;
    public boolean clipped;
}
