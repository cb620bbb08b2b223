package model;

/**
 * One row of a job list (search, listing or alert reply).
 */
public class JobItem {
    public String orderNo;
    public String postedDate;
    public String cardDesc;
    public String salary;
    public String workLocation;
    public String maxRow;
}
