// A small stand-in for the youth5201314 Banner library 1.4.x (com.youth.banner), written from the
// app's callers: only the members the app uses.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
