package cn.nortebex.entity.home;

/**
 * 左侧专题：图片与跳转地址，字段同轮播图
 */
public class LeftTopicList extends BannerList {
}
