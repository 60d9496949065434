/*
 * Mutable holder for one carousel ad: image address, link target and caption, each null until its
 * setter is called.
 */
package cn.nortebex.entity;

/**
 * 轮播广告：图片、跳转地址、标题
 */
public class ADInfo {
    private String imageUrl;
    private String targetUrl;
    private String text;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
