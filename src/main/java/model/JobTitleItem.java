package model;

import entity.Position;

/**
 * A position as TranscoderRegistry reads it: {ID, TITLE_E_DESC, TITLE_C_DESC, TITLE_SC_DESC, JOB_TYPE_ID}.
 */
public class JobTitleItem extends Position {
    public JobTitleItem(String id, String eDesc, String cDesc, String scDesc, String jobTypeId) {
        this.id = id;
        this.eDesc = eDesc;
        this.cDesc = cDesc;
        this.scDesc = scDesc;
        this.jobTypeId = jobTypeId;
    }
}
