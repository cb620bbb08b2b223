package entity;

/**
 * One application method (getappmethod), saved to pointtonote.
 */
public class AppMethod {
    public String code;
    public String eDesc;
    public String cDesc;
    public String scDesc;
}
