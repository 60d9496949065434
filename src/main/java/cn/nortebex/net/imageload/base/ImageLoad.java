package cn.nortebex.net.imageload.base;

import android.content.Context;
import android.widget.ImageView;

import cn.nortebex.net.imageload.ImageLoadOptions;
import cn.nortebex.net.imageload.listener.ImageLoadListener;

/**
 * Hides the image library behind one interface. init configures the library and must run before
 * any loadImage call.
 */
public interface ImageLoad {

    void init(Context context);


    /**
     * 没有配置，没有回调的加载图片
     *
     * @param uri
     */
    void loadImage(String uri);

    /**
     * 加载一个图片到imageView上，显示默认的配置
     *
     * @param uri
     * @param imageView
     */
    void loadImage(String uri, ImageView imageView);

    /**
     * 加载图片,使用配置的图片显示
     *
     * @param uri
     * @param imageLoadOptions
     * @param imageView
     */
    void loadImage(String uri, ImageView imageView, ImageLoadOptions imageLoadOptions);

    /**
     * 加载一张图片，使用默认的配置，有回调
     *
     * @param uri
     * @param imageView
     * @param listener
     */
    void loadImage(String uri, ImageView imageView, ImageLoadListener listener);

    /**
     * * 加载一张图片，使用配置的化
     *
     * @param uri
     * @param imageLoadOptions
     * @param imageView
     * @param listener
     */
    void loadImage(String uri, ImageView imageView, ImageLoadOptions imageLoadOptions, ImageLoadListener listener);
}
