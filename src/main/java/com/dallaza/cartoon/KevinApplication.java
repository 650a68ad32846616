package com.dallaza.cartoon;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.dallaza.cartoon.glide.config.GlideCatchConfig;

/**
 * The application object. It must be the android:name of the manifest's application element,
 * or getInstance() stays null. The analytics and share SDKs are initialised by SplashActivity
 * after the user agrees to the privacy terms, not here.
 */
public class KevinApplication extends Application {

    private static KevinApplication instance;

    public static KevinApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Glide's disk cache goes to cache/image_catch, the directory GlideCatchUtil measures and
        // clears. Glide can be set up only once per process.
        if (!Glide.isSetup()) {
            Glide.setup(new GlideBuilder(this).setDiskCache(new InternalCacheDiskCacheFactory(this,
                    GlideCatchConfig.GLIDE_CARCH_DIR, GlideCatchConfig.GLIDE_CATCH_SIZE)));
        }
    }
}
