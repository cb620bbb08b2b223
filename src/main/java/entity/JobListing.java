package entity;

import java.util.ArrayList;

/**
 * One node of the job-listing tree (getjoblists), saved to joblisting with its sub-listings.
 */
public class JobListing {
    public String eDesc;
    public String cDesc;
    public String scDesc;
    public String displaySeq;
    public String keyword;
    public ArrayList subListings;
}
