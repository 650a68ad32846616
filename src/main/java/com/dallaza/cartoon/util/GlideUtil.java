/*
 * Each method starts a Glide request tied to the given context and loads the url into the view.
 * Each one sets a different placeholder, crop, transform or cache mode.
 */
package com.dallaza.cartoon.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.widget.GlideCircleTransform;

/**
 * Glide 3.7 wrappers for the app's image kinds.
 */
public class GlideUtil {

    /** Landscape cover. */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // The same drawable serves as placeholder and error image. DiskCacheStrategy.ALL keeps
        // both the downloaded data and the resized result on disk.
        Glide.with(context).load(url)
                .placeholder(R.mipmap.weijiazai)
                .error(R.mipmap.weijiazai)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /** Portrait ("shu") cover. */
    public static void loadImageShu(Context context, String url, ImageView imageView) {
        // centerCrop fills the view and cuts off the overflow, so a cover whose shape differs from
        // the view is trimmed instead of letterboxed.
        Glide.with(context).load(url)
                .placeholder(R.mipmap.weijiazai)
                .error(R.mipmap.weijiazai)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(imageView);
    }

    /** Round user avatar. */
    public static void loadUserIcon(Context context, String url, ImageView imageView) {
        // The circle transform is applied to the result, and with ALL that round result is also
        // kept on disk.
        Glide.with(context).load(url)
                .placeholder(R.mipmap.touxiang)
                .error(R.mipmap.touxiang)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }

    /** Animated GIF. */
    public static void loadGif(Context context, String url, ImageView imageView) {
        // asGif makes Glide decode the data as an animated GIF, so a url that is not a GIF fails
        // to load. SOURCE caches only the original bytes, from which the frames are decoded.
        Glide.with(context).load(url)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }
}
