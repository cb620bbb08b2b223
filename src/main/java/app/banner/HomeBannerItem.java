package app.banner;

/**
 * A home-page banner with its titles per language.
 */
public class HomeBannerItem extends BannerItem {
    public String eTitle;
    public String cTitle;
    public String scTitle;
}
