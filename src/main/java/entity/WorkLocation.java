package entity;

/**
 * One work location of getwkloclist, saved to workloc.
 */
public class WorkLocation {
    public String id;
    public String eDesc;
    public String cDesc;
    public String scDesc;
    public String parentId;
}
