package model;

/**
 * One entry of the job-hunting information menu: a page, or a submenu when type is "list".
 * parentItemKey is null for a top-level entry.
 */
public class EmpInfoItem {
    public String itemKey;
    public String parentItemKey;
    public String eTitle;
    public String cTitle;
    public String scTitle;
    public String eContent;
    public String cContent;
    public String scContent;
    public String type;
    public String timestamp;
}
