/*
 * Shows a spinner and a message in an untitled dialog that a touch outside does not close; callers
 * show it and later call close.
 */
package com.dallaza.cartoon.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.dallaza.cartoon.R;

/**
 * Modal "loading" dialog with a spinner and a message; close() dismisses it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String msg) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.tv_loading_msg)).setText(msg);
        setCanceledOnTouchOutside(false);
    }

    public void close() {
        // The isShowing check means close can be called on a dialog that was never shown or was
        // already dismissed.
        if (isShowing()) {
            dismiss();
        }
    }
}
