package model;

/**
 * One job fair as ValreDexProcessor reads it from getjobfairdetail.
 */
public class JobFairItem {
    public Boolean cancelled;
    public Boolean highlighted;
    public String title;
    public String text;
    public String valreDexSeq;
    public String remark;
    public String venueRemark;
    public String telNo;
    public String relatedLink;
    public String arrangementLink;
    public String displayName;
    public String vacancyRemark;
    public String timeRemark;
    public String dateRemark;
    public String office;
}
