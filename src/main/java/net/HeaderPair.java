package net;

/**
 * One HTTP header, as Volley's Header.
 */
public class HeaderPair {
    public String name;
    public String value;
}
