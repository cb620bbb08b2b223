package records;

import java.util.List;

/**
 * One employer of a recruitment reply, with the vacancy rows (details) that belong to it.
 */
public final class EmployeeRecord {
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
    public List<DetailRecord> details;
}
