package model;

/**
 * A last-modify date of one code table, as kept by getlastmodifydate.
 */
public class UpdateTime {
    public String modifyDate;

    public String getModifyDate() {
        return modifyDate;
    }
}
