package entity;

/**
 * One position (job title) of getpostionlist, saved to jobtitle.
 */
public class Position {
    public String id;
    public String eDesc;
    public String cDesc;
    public String scDesc;
    public String jobTypeId;
}
