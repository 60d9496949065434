/*
 * Chooses the base directory for a named cache subfolder.
 */
package cn.nortebex.utils;

import android.content.Context;
import android.os.Environment;

import cn.nortebex.base.App;

import java.io.File;

/**
 * 界面相关工具
 */
public class UiUtil {

    /**
     * 缓存目录下的子目录：有 SD 卡时用外部缓存，否则用内部缓存
     */
    public static File getDiskCacheDir(String uniqueName) {
        Context context = App.getContext();
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage is mounted, so the internal cache
        // is the fallback; the returned File is not created.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }
}
