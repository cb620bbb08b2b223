package records;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One employer of a job fair, as parsed from the employer list; details holds its vacancies.
 */
public class EmployeeRecord implements Serializable {
    public ArrayList<DetailRecord> details;
    public String key;
    public String cDisplayName;
    public String eDisplayName;
    public String quotaFull;
    public String reference;
    public String dateRemark;
    public String timeRemark;
    public String languageRemark;
    public String weatherRemark;
    public String remark;
    public String address1;
    public String address2;
    public String address3;
    public String officeAddress;
    public String extra;
    public String invRemark1;
    public String invRemark2;
    public String image;
    public boolean cancelled;
    public String recStatus;
}
