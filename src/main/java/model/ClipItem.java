package model;

/**
 * One language of a job order's detail (getjoborderdetail).
 */
public class ClipItem {
    public String orderNo;
    public String postedDate;
    public String jobTitle;
    public String industryDesc;
    public String employerName;
    public String locationDesc;
    public String yearsExperience;
    public String educationLevelRating;
    public String jobRemark;
    public String educationRemark;
    public String employmentTerms;
    public String openUpRemark;
    public String propRemark;
    public String pointsNote;
    public String vacancyCount;
    public String referralCount;
    public String fromSalary;
    public String noticeOfJobSeekers;
    public String salaryDesc;
    public String encryptedOrderNo;
    public String indAcceptOnlineAppl;
    // Shown on the job card; the parser has no key for these.
    public String deadline;
    public String contactNumber;
    public String extraDescription;
    public boolean clipped;
    // Filled from the database for the job card: the job_ps text and the points notes (the first
    // is the application method named by pointsNote, shown by the card's apply button).
    public String jobPoints;
    public String firstNote;
    public String secondNote;
    public String secondNoteCode;
}
