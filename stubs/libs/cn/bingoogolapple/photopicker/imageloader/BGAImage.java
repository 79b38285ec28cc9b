// Stand-in for cn.bingoogolapple:bga-photopicker BGAImage: holds the loader the app registers and displays thumbnails through it.
package cn.bingoogolapple.photopicker.imageloader;

import android.widget.ImageView;

public class BGAImage {
    private static BGAImageLoader sImageLoader;

    public static void setImageLoader(BGAImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    /** Shows the photo at path in imageView, size x size pixels, with placeholderResId while loading or on failure. */
    public static void display(ImageView imageView, int placeholderResId, String path, int size) {
        if (sImageLoader == null) {
            throw new IllegalStateException("BGAImage.setImageLoader was not called");
        }
        sImageLoader.display(imageView, path, placeholderResId, placeholderResId, size, size, null);
    }
}
