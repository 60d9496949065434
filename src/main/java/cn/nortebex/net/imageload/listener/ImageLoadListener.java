package cn.nortebex.net.imageload.listener;

import android.view.View;

/**
 * Mirrors the library's listener without the fail reason or the bitmap. view is the target
 * ImageView.
 */
public interface ImageLoadListener {
    /**
     * 加载图片前调用这些
     *
     * @param imageUri
     * @param view
     */
    void onLoadingStarted(String imageUri, View view);

    /**
     * 图片加载失败时候的回调方法
     *
     * @param imageUri
     * @param view
     */
    void onLoadingFailed(String imageUri, View view);

    /**
     * 加载完成之后用的回调的方法
     *
     * @param imageUri
     * @param view
     */
    void onLoadingComplete(String imageUri, View view);

    /**
     * 加载图片时候取消用的回调的方法
     *
     * @param imageUri
     * @param view
     */
    void onLoadingCancelled(String imageUri, View view);
}
