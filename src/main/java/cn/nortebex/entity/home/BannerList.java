/*
 * Image, link and title of one banner; the topic and slide classes extend it without adding
 * fields.
 */
package cn.nortebex.entity.home;

/**
 * 轮播图
 */
public class BannerList {
    private String pic_url;
    private String link_url;
    private String title;

    public String getPic_url() {
        return pic_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getTitle() {
        return title;
    }
}
