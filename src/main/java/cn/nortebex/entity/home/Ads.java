/*
 * Holds five independent lists, each null until its setter runs; every setter replaces its list by
 * reference and every getter returns that same reference.
 */
package cn.nortebex.entity.home;

import java.util.List;

public class Ads {
    /**
     * Setting one of the five lists never touches or checks the others, and no list is copied or
     * validated on the way in.
     */
    private List<BannerList> bannerList;
    private List<SlideList> slideList;
    private List<LeftTopicList> leftTopicList;
    private List<RightTopicList> rightTopicList;
    private List<BottomTopicList> bottomTopicList;

    public void setBannerList(List<BannerList> bannerList) {
        this.bannerList = bannerList;
    }

    public List<BannerList> getBannerList() {
        return bannerList;
    }

    public void setSlideList(List<SlideList> slideList) {
        this.slideList = slideList;
    }

    public List<SlideList> getSlideList() {
        return slideList;
    }

    public void setLeftTopicList(List<LeftTopicList> leftTopicList) {
        this.leftTopicList = leftTopicList;
    }

    public List<LeftTopicList> getLeftTopicList() {
        return leftTopicList;
    }

    public void setRightTopicList(List<RightTopicList> rightTopicList) {
        this.rightTopicList = rightTopicList;
    }

    public List<RightTopicList> getRightTopicList() {
        return rightTopicList;
    }

    public void setBottomTopicList(List<BottomTopicList> bottomTopicList) {
        this.bottomTopicList = bottomTopicList;
    }

    public List<BottomTopicList> getBottomTopicList() {
        return bottomTopicList;
    }

}
