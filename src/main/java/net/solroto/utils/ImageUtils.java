package net.solroto.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.solroto.zhaijubao.R;

/**
 * Image loading through the ImageLoader that MyApplication configures (disk cache on). Uris may be
 * http(s)://, file:// or drawable://.
 */
public class ImageUtils {

    /**
     * Pictures: light grey while loading or when missing.
     */
    private static DisplayImageOptions picOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.image_pic_bg)
            .showImageForEmptyUri(R.color.image_pic_bg)
            .showImageOnFail(R.color.image_pic_bg)
            .cacheOnDisk(true)
            .build();

    /**
     * Avatars and shop pictures: darker grey, so an empty head still shows its place.
     */
    private static DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.image_head_bg)
            .showImageForEmptyUri(R.color.image_head_bg)
            .showImageOnFail(R.color.image_head_bg)
            .cacheOnDisk(true)
            .build();

    public static void loadPicNet(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView, picOptions);
    }

    public static void loadHeadImgNet(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView, headOptions);
    }

    public static void LoadPicture(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }

    /**
     * Shows placeholderRes while loading, for an empty uri and on failure.
     */
    public static void LoadPicture(String uri, ImageView imageView, int placeholderRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    /**
     * Empties the memory and disk caches.
     */
    public static void cleanCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }
}
