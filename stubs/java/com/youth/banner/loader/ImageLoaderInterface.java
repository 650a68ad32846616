// A small stand-in for the youth5201314 Banner library 1.4.x (com.youth.banner), written from the
// app's callers: only the members the app uses.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
