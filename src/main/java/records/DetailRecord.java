package records;

/**
 * One vacancy row of a recruitment reply, joined to its employer by employeeKey.
 */
public final class DetailRecord {
    public String employeeKey;
    public String primaryCode;
    public String secondaryCode;
    public String titleDesc;
    public String orderDetail;
    public String extra;
    public String quotaFull;
    public String note;
    public String secondNote;
    public String display1;
    public String recStatus;
    public String rowIndex;
}
