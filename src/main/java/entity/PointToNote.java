package entity;

/**
 * One point to note (getpointtonote), saved to job_ps; lastUpdate is the reply's last_timestamp.
 */
public class PointToNote {
    public String code;
    public String eDesc;
    public String cDesc;
    public String scDesc;
    public String lastUpdate;
}
