// A plain stand-in for MobSDK (com.mob): the real service is not rebuilt. It keeps the application
// context given to init(), as the ShareSDK stand-in and the app's callers need it.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context ctx, String appKey, String appSecret) {
        context = ctx.getApplicationContext();
    }

    /**
     * The application context. The real SDK starts itself with the app, so this also works before
     * init(); the running application is preferred (it is the one init() got, or a newer one when a
     * test harness makes a new application per test).
     */
    public static Context getContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (Exception e) {
            // not available: fall back to the context given to init()
        }
        return context;
    }
}
