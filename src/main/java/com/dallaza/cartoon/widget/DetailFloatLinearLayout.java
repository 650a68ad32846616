package com.dallaza.cartoon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dallaza.cartoon.R;

/**
 * Floating bottom bar of the comic details page. Its "location" button (rl_location) jumps to the
 * chapter list, its "scroll" button (rl_scroll) to the bottom; the clicks are passed to the
 * FloatButtomOnclickListener.
 */
public class DetailFloatLinearLayout extends LinearLayout {
    private FloatButtomOnclickListener listener;

    public DetailFloatLinearLayout(Context context) {
        super(context);
    }

    public DetailFloatLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFloatBottomClickListener(FloatButtomOnclickListener listener) {
        this.listener = listener;
        findViewById(R.id.rl_location).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailFloatLinearLayout.this.listener.onClickLocation(v);
            }
        });
        findViewById(R.id.rl_scroll).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailFloatLinearLayout.this.listener.onClickScroll(v);
            }
        });
    }

    public interface FloatButtomOnclickListener {
        void onClickLocation(View v);

        void onClickScroll(View v);
    }
}
