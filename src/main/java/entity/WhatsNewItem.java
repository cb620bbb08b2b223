package entity;

/**
 * One What's New entry (getwhatsnews), saved to whatsnew; data and titles are joined with "@@@".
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
