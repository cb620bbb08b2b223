package model;

/**
 * One message row as ViewDelegate reads it: {CD, E_MSG, C_MSG, SC_MSG}.
 */
public class MessageEntry {
    public final String code;
    public final String eMsg;
    public final String cMsg;
    public final String scMsg;

    public MessageEntry(String code, String eMsg, String cMsg, String scMsg) {
        this.code = code;
        this.eMsg = eMsg;
        this.cMsg = cMsg;
        this.scMsg = scMsg;
    }
}
