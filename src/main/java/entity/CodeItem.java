package entity;

/**
 * One row of a code table (industry, education level, other language, job type).
 */
public class CodeItem {
    public String id;
    public String eDesc;
    public String cDesc;
    public String scDesc;
}
