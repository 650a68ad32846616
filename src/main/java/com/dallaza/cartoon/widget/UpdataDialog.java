package com.dallaza.cartoon.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * The "new version" dialog. Its content is the given layout, set at once so that the caller can
 * fill in texts and replace click listeners (findViewById) before show(). By default a click on
 * any of the listened item ids just dismisses the dialog.
 */
public class UpdataDialog extends Dialog implements View.OnClickListener {

    public UpdataDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResID);
        setCanceledOnTouchOutside(false);
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
