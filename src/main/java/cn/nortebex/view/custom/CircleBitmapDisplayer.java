package cn.nortebex.view.custom;

/**
 * 圆形图片显示（Universal-Image-Loader 自带的圆形显示器）
 */
public class CircleBitmapDisplayer extends com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer {
}
