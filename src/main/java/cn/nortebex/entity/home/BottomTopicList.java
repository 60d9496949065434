package cn.nortebex.entity.home;

/**
 * 底部专题：图片与跳转地址，字段同轮播图
 */
public class BottomTopicList extends BannerList {
}
