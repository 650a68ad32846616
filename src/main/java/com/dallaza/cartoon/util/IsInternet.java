/*
 * Reports whether the device has an active network connection.
 */
package com.dallaza.cartoon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network availability check.
 */
public class IsInternet {

    public static boolean isNetworkAvalible(Context context) {
        // The service is taken from the application context, so any Context works here.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, and isConnected stays
        // false while a connection is still being made.
        return info != null && info.isConnected();
    }
}
