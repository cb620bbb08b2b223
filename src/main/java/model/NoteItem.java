package model;

import entity.PointToNote;

/**
 * A note as NoteListParser reads it: {ind, desc_en, desc_tc, desc_sc}.
 */
public class NoteItem extends PointToNote {
    public NoteItem(String code, String eDesc, String cDesc, String scDesc) {
        this.code = code;
        this.eDesc = eDesc;
        this.cDesc = cDesc;
        this.scDesc = scDesc;
    }
}
