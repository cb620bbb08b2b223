package entity;

/**
 * One job centre (getjobcentres), saved to bramero and bramero_details.
 */
public class JobCentre {
    public String id;
    public String eDesc;
    public String cDesc;
    public String scDesc;
    public int order;
    public int type;
    public String eAddress;
    public String cAddress;
    public String scAddress;
    public String tel;
    public String fax;
    public String officeHour15E;
    public String officeHour6E;
    public String officeHour15C;
    public String officeHour6C;
    public String officeHour15Sc;
    public String officeHour6Sc;
    public String remarkE;
    public String remarkC;
    public String remarkSc;
    public double latitude;
    public double longitude;
    public String govMapId;
}
