package com.dallaza.cartoon.utils;

import android.app.Dialog;
import android.content.Context;

import com.dallaza.cartoon.widget.LoadingDialog;

/**
 * A small wait dialog: a spinner above a message. The caller shows and dismisses it.
 */
public class ProgressbarUtils {

    public static Dialog getCustomWaitDialog(Context context, String msg) {
        return new LoadingDialog(context, msg);
    }
}
