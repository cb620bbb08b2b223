package model;

/**
 * One VALUE of the getlastmodifydate reply: the date read by SyncTask as an UpdateTime.
 */
public class ValueEntry extends UpdateTime {
    public ValueEntry(String value) {
        this.modifyDate = value;
    }
}
