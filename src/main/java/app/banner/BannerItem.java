package app.banner;

/**
 * One home-page banner (gethomepagebanner): its type, descriptions, links and images per language.
 */
public class BannerItem {
    public String type;
    public String eDesc;
    public String cDesc;
    public String scDesc;
    public String eLink;
    public String cLink;
    public String scLink;
    public String e_ic;
    public String c_ic;
    public String sc_ic;
}
