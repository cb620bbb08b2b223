package model;

import entity.CodeItem;

/**
 * A code-table row as ErrorCorrectingProcessor reads it: {ID, E_DESC, C_DESC, SC_DESC}.
 */
public class DescriptionEntry extends CodeItem {
    public DescriptionEntry(String id, String eDesc, String cDesc, String scDesc) {
        this.id = id;
        this.eDesc = eDesc;
        this.cDesc = cDesc;
        this.scDesc = scDesc;
    }
}
