/*
 * Builds the default display options for image loading, returning a new object on each call.
 */
package cn.nortebex.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Universal-Image-Loader 的显示配置
 */
public class ImageLoaderUtil {

    /**
     * 透明占位、内存与磁盘缓存、RGB_565、淡入，与 ImageLoadUtil 的默认配置一致
     */
    public static DisplayImageOptions getDefaultDisplayImageOptions() {
        // RGB_565 takes 2 bytes per pixel instead of 4 but drops alpha; the fade-in lasts 200 ms.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.color.transparent)
                .showImageForEmptyUri(android.R.color.transparent)
                .showImageOnFail(android.R.color.transparent)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(200))
                .build();
    }
}
