/*
 * Builds a job list entry by copying the five given values into the inherited JobListing fields,
 * unchanged and unchecked.
 */
package model;

import entity.JobListing;

/**
 * A joblist element as XmlJobListProcessor reads it.
 */
public class JobList extends JobListing {
    public JobList(String eDesc, String cDesc, String scDesc, String displaySeq, String keyword) {
        this.eDesc = eDesc;
        this.cDesc = cDesc;
        this.scDesc = scDesc;
        this.displaySeq = displaySeq;
        this.keyword = keyword;
    }
}
