package com.dallaza.cartoon.util;

import android.widget.Toast;

import com.dallaza.cartoon.KevinApplication;

/**
 * Short toasts on the application context, so callers need no Context. Call on the main thread.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(KevinApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showNetErrorToast() {
        showToast("请检查您的网络~");
    }
}
