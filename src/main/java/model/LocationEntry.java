package model;

import entity.WorkLocation;

/**
 * A work location as ContentInfoWrapper reads it: {LOC_ID, E_DESC, C_DESC, SC_DESC, PARENT_ID}.
 */
public class LocationEntry extends WorkLocation {
    public LocationEntry(String id, String eDesc, String cDesc, String scDesc, String parentId) {
        this.id = id;
        this.eDesc = eDesc;
        this.cDesc = cDesc;
        this.scDesc = scDesc;
        this.parentId = parentId;
    }
}
