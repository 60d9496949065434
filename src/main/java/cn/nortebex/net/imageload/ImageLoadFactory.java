/*
 * Lazily builds one shared ImageLoad backed by the Universal Image Loader adapter and returns that
 * same object on each call.
 */
package cn.nortebex.net.imageload;

import cn.nortebex.net.imageload.base.ImageLoad;
import cn.nortebex.net.imageload.impl.UniversalImageLoader;

public class ImageLoadFactory {
    private static ImageLoad imageLoader;

    public static ImageLoad getInstance() {
        if (imageLoader == null) {
            imageLoader = new UniversalImageLoader();
        }
        return imageLoader;
    }
}
