package cn.nortebex.entity.home;

/**
 * 商品区上方的横幅：图片与跳转地址，字段同轮播图
 */
public class SlideList extends BannerList {
}
