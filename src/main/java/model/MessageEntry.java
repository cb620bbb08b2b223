package model;

/**
 * One message row as ViewDelegate reads it: {CD, E_MSG, C_MSG, SC_MSG}.
 */
public class MessageEntry {
    public MessageEntry(String code, String eMsg, String cMsg, String scMsg) {
    }
}
