package entity;

/**
 * One What's New article (getwhatsnews), saved to whatsnew: titles, the joined data and data
 * titles of each language, and its display order.
 */
public class WhatsNewItem {
    public String id;
    public String eTitle;
    public String cTitle;
    public String scTitle;
    public String eDatas;
    public String cDatas;
    public String scDatas;
    public String eDataTitles;
    public String cDataTitles;
    public String scDataTitles;
    public String displaySeq;
}
