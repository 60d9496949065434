package cn.nortebex.entity.home;

/**
 * 右侧专题：图片与跳转地址，字段同轮播图
 */
public class RightTopicList extends BannerList {
}
