package model;

/**
 * A job centre as parsed from getjobcentres, and as read back from the database for the lists
 * and the info pages.
 */
public class JobCentre extends entity.JobCentre {
    public String lastTimestamp;
    public String centreId;
    public String label;
    public String name;
    public String address;
    public String weekdayHours;
    public String saturdayHours;
    public String remark;
}
