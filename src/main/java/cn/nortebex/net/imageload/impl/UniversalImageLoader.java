/*
 * Adapts the ImageLoad interface onto the Universal Image Loader singleton. init must run first,
 * since it configures that shared ImageLoader with memory limits, disk cache naming, queue order
 * and the default display options. Every view-bound overload funnels into the four-argument
 * loadImage, which converts the app's options with trans2SDKOptions when given and wraps the
 * caller's listener so SDK callbacks reach it without the SDK-only arguments.
 */
package cn.nortebex.net.imageload.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import cn.nortebex.net.imageload.ImageLoadOptions;
import cn.nortebex.net.imageload.ImageLoadUtil;
import cn.nortebex.net.imageload.base.ImageLoad;
import cn.nortebex.net.imageload.listener.ImageLoadListener;
import cn.nortebex.view.custom.CircleBitmapDisplayer;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class UniversalImageLoader implements ImageLoad {

    /**
     * Set by init and also passed to the SDK as its default display options.
     */
    private ImageLoadOptions defaultOptions;

    @Override
    public void init(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Orientation-independent: the smaller side counts as width and the larger as height, e.g.
        // a 1920x1080 landscape display gives 1080 and 1920.
        int screenWidth = (displayMetrics.widthPixels < displayMetrics.heightPixels) ? displayMetrics.widthPixels : displayMetrics.heightPixels;
        int screenHeight = (displayMetrics.widthPixels < displayMetrics.heightPixels) ? displayMetrics.heightPixels : displayMetrics.widthPixels;
        // Caps in-memory bitmaps at 480x800; the 1080x1920 example gives 480x800, while a 320x480
        // screen keeps 320x480.
        int width = screenWidth < 480 ? screenWidth : 480;
        int height = screenHeight < 800 ? screenHeight : 800;
        defaultOptions = ImageLoadUtil.getDefaultDisplayImageOptions();
        //默认的配置chushihua
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)

                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCacheExtraOptions(width, height)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .defaultDisplayImageOptions(trans2SDKOptions(defaultOptions))
                .build();

        // Without this call the shared ImageLoader is unconfigured and later display calls cannot
        // run.
        ImageLoader.getInstance().init(configuration);
    }

    @Override
    public void loadImage(String uri) {
        // Fetches and decodes the image with no target view; the empty listener ignores every
        // callback, so the caller gets no result.
        ImageLoader.getInstance().loadImage(uri, new SimpleImageLoadingListener());
    }

    @Override
    public void loadImage(String uri, ImageView imageView) {
        // Both null, so the SDK uses the default options from init and callbacks go nowhere.
        loadImage(uri, imageView, null, null);
    }

    @Override
    public void loadImage(String uri, ImageView imageView, ImageLoadOptions imageLoadOptions) {
        loadImage(uri, imageView, imageLoadOptions, null);
    }

    @Override
    public void loadImage(String uri, ImageView imageView, ImageLoadListener imageLoadListener) {
        loadImage(uri, imageView, null, imageLoadListener);
    }

    @Override
    public void loadImage(String uri, ImageView imageView, ImageLoadOptions imageLoadOptions, final ImageLoadListener imageLoadListener) {
        // Left null when no options are given, which makes the SDK fall back to the default
        // display options set in init.
        DisplayImageOptions sdkOptions = null;
        if (imageLoadOptions != null) {
            sdkOptions = trans2SDKOptions(imageLoadOptions);
        }

        // Each callback is forwarded only when a listener was supplied; the failure reason and the
        // loaded bitmap are dropped because the app listener has no parameters for them.
        ImageLoader.getInstance().displayImage(uri, imageView, sdkOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (imageLoadListener != null) imageLoadListener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (imageLoadListener != null) imageLoadListener.onLoadingFailed(imageUri, view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (imageLoadListener != null) imageLoadListener.onLoadingComplete(imageUri, view);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (imageLoadListener != null) imageLoadListener.onLoadingCancelled(imageUri, view);
            }
        });

    }

    /**
     * 将，我们定义的配置项与第三方SDK中的配置项相关联
     *
     * @param imageLoadOptions
     * @return DisplayImageOptions
     * @throws IllegalArgumentException 如果传人的imageloadOptions 是null抛出
     */
    private DisplayImageOptions trans2SDKOptions(ImageLoadOptions imageLoadOptions) {
        // Throws on null options, so callers must check before converting; the four-argument
        // loadImage does.
        BitmapDisplayer displayer;
        if (imageLoadOptions == null)
            throw new IllegalArgumentException("imageLoadOptions muse not be null");
        // Example: FADE_IN (2) gives a 200 ms fade, CIRCLE (1) the circle displayer, and SQUARE
        // (3) or 0 the plain displayer.
        switch (imageLoadOptions.shape) {
            case ImageLoadOptions.FADE_IN:
                displayer = new FadeInBitmapDisplayer(200);
                break;
            case ImageLoadOptions.CIRCLE:
                displayer = new CircleBitmapDisplayer();
                break;
            default:
                displayer = new SimpleBitmapDisplayer();
                break;
        }
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(imageLoadOptions.loadingRes)
                .showImageForEmptyUri(imageLoadOptions.emptyRes)
                .showImageOnFail(imageLoadOptions.errorRes)
                .cacheInMemory(imageLoadOptions.cacheInMemory)
                .cacheOnDisk(imageLoadOptions.cacheOnDisk)
                .considerExifParams(true)
                .displayer(displayer)
                .bitmapConfig(imageLoadOptions.decodingOptions.inPreferredConfig)
                .build();
    }
}
