/*
 * Immutable-looking holder of image display settings, filled in by the nested Builder and read by
 * the loader adapter when it translates them into the third-party SDK options. The Builder starts
 * with no placeholder images, no caching and plain display, and each setter returns the Builder so
 * calls can be chained before build. The constructor copies each setting by field, but the
 * decoding options are assigned by reference, so the built object and its Builder share one
 * BitmapFactory.Options.
 */
package cn.nortebex.net.imageload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageLoadOptions {


    /**
     * Shape codes read by the adapter: FADE_IN fades the bitmap in, CIRCLE uses the circle
     * displayer, and any other value, including SQUARE and the default 0, falls back to plain
     * display.
     */
    public static final int FADE_IN = 2;
    public static final int CIRCLE = 1;
    public static final int SQUARE = 3;
//支持UIL工具中绝大部分配置

    public int loadingRes;
    public int emptyRes;
    public int errorRes;
    public int shape;//显示图片的样式
    public boolean cacheInMemory;
    public boolean cacheOnDisk;
    /**
     * Only inPreferredConfig is read downstream; a fresh BitmapFactory.Options defaults it to
     * ARGB_8888 until bitmapConfig changes it.
     */
    public BitmapFactory.Options decodingOptions;


    public ImageLoadOptions(Builder builder) {
        loadingRes = builder.loadingRes;
        emptyRes = builder.emptyRes;
        errorRes = builder.errorRes;
        shape = builder.shape;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        decodingOptions = builder.decodingOptions;
    }

    public static class Builder {
        private int loadingRes = 0;
        private int emptyRes = 0;
        private int errorRes = 0;
        private int shape = 0;
        private boolean cacheInMemory = false;
        private boolean cacheOnDisk = false;
        private BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

        public Builder setLoadingImage(int imageRes) {
            loadingRes = imageRes;
            return this;
        }

        public Builder setEmptyImage(int imageRes) {
            emptyRes = imageRes;
            return this;
        }

        public Builder setErrorImage(int imageRes) {
            errorRes = imageRes;
            return this;
        }

        public Builder setCacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder setCacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public Builder setShape(int shape) {
            this.shape = shape;
            return this;
        }

        /**
         * Writes into the shared decoding options, so calling this after build also changes the
         * already built options.
         */
        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            if (bitmapConfig == null) throw new IllegalArgumentException("bitmapConfig can't be null");
            decodingOptions.inPreferredConfig = bitmapConfig;
            return this;
        }

        public ImageLoadOptions build() {

            return new ImageLoadOptions(this);
        }


    }

}
