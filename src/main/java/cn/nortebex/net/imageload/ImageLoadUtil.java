/*
 * Ready-made option sets for the two display styles used with the loader.
 */
package cn.nortebex.net.imageload;

import android.graphics.Bitmap;

public class ImageLoadUtil {


    /**
     * Transparent placeholders, both caches, RGB_565 decoding at 2 bytes per pixel instead of 4,
     * and a fade-in.
     */
    public static ImageLoadOptions getDefaultDisplayImageOptions() {
        return new ImageLoadOptions.Builder()
                .setLoadingImage(android.R.color.transparent)
                .setEmptyImage(android.R.color.transparent)
                .setErrorImage(android.R.color.transparent)
                .setCacheInMemory(true)
                .setCacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .setShape(ImageLoadOptions.FADE_IN)
                .build();
    }

    /**
     * 圆形图片的配置图片
     */
    public static ImageLoadOptions getCircleDisplayImageOptions() {
        // Leaves every placeholder resource at the Builder default of 0.
        return new ImageLoadOptions.Builder()
                .setCacheInMemory(true)
                .setCacheOnDisk(true)
                .setShape(ImageLoadOptions.CIRCLE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
