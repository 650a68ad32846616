package com.dallaza.cartoon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dallaza.cartoon.R;

/**
 * Floating bottom bar of the comic details page. Its "location" button (rl_location, or
 * iv_location) jumps to the chapter list, its "scroll" button (rl_scroll, or iv_scroll) to the
 * bottom; the clicks are passed to the FloatButtomOnclickListener.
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
        View location = findButton(R.id.rl_location, R.id.iv_location);
        if (location != null) {
            location.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DetailFloatLinearLayout.this.listener != null) {
                        DetailFloatLinearLayout.this.listener.onClickLocation(v);
                    }
                }
            });
        }
        View scroll = findButton(R.id.rl_scroll, R.id.iv_scroll);
        if (scroll != null) {
            scroll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DetailFloatLinearLayout.this.listener != null) {
                        DetailFloatLinearLayout.this.listener.onClickScroll(v);
                    }
                }
            });
        }
    }

    private View findButton(int containerId, int iconId) {
        View v = findViewById(containerId);
        return v != null ? v : findViewById(iconId);
    }

    public interface FloatButtomOnclickListener {
        void onClickLocation(View v);

        void onClickScroll(View v);
    }
}
