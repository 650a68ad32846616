package com.dallaza.cartoon.utils;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Dims the activity window while a popup is shown and restores it when the popup is dismissed.
 * This sets the popup's OnDismissListener, replacing any set before.
 */
public class PopupwindowSetBackgroundUtil {

    public static void toggleBright(final Activity activity, PopupWindow popupWindow, float alpha) {
        setAlpha(activity, alpha);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(activity, 1f);
            }
        });
    }

    public static void darkenBackground(Activity activity, PopupWindow popupWindow, float alpha) {
        toggleBright(activity, popupWindow, alpha);
    }

    private static void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
