/*
 * A lazily created singleton with no state of its own, which gets the application Context from
 * KevinApplication on every call. getCacheSize adds up the cache folder's file lengths recursively
 * and formats the total in 1024-based units. clearCacheDiskSelf asks Glide to empty the same
 * cache.
 */
package com.dallaza.cartoon.glide;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.dallaza.cartoon.KevinApplication;
import com.dallaza.cartoon.glide.config.GlideCatchConfig;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of Glide's disk cache, which KevinApplication puts in
 * cache/GlideCatchConfig.GLIDE_CARCH_DIR.
 */
public class GlideCatchUtil {
    private static GlideCatchUtil instance;

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    private static Context context() {
        return KevinApplication.getInstance();
    }

    /**
     * Clears the disk cache. Glide allows this only off the main thread, so from the main thread
     * it runs on a new thread and finishes shortly after this returns.
     */
    public boolean clearCacheDiskSelf() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context()).clearDiskCache();
            }
            // True only means the clearing began; a failure inside the background thread is not
            // reported here.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The disk cache size, e.g. "0.0Byte", "12.5KB", "3.27MB".
     */
    public String getCacheSize() {
        // Measures the files on disk directly, without asking Glide.
        return formatSize(getFolderSize(new File(context().getCacheDir(),
                GlideCatchConfig.GLIDE_CARCH_DIR)));
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a missing folder or a plain file, and either case counts as 0
        // bytes.
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            // Subfolders are summed by recursion, so nested cache files count toward the total.
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024 the raw double is printed, e.g. 512 bytes gives "512.0Byte".
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString feeds BigDecimal the short decimal form and setScale(2) pads it,
            // e.g. 12800 bytes gives 12.5, shown as "12.50KB".
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            // For example, 1572864 bytes is 1536 KB, then 1.5, shown as "1.50MB".
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        // Anything of 1024 MB or more is shown in GB, with no larger unit.
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "GB";
    }
}
