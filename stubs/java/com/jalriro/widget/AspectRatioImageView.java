// A small stand-in for the AspectRatioImageView of the jalriro widget library module, written from
// the app's callers and the module's committed R.java (com.jalriro.widget.R): an ImageView whose
// height is width * heightRatio / widthRatio when both ratios are above 0.
package com.jalriro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    private int widthRatio;
    private int heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        widthRatio = a.getInt(R.styleable.AspectRatioImageView_width_ratio, 0);
        heightRatio = a.getInt(R.styleable.AspectRatioImageView_height_ratio, 0);
        a.recycle();
    }

    public void setWidthRatio(int widthRatio) {
        this.widthRatio = widthRatio;
        requestLayout();
    }

    public void setHeightRatio(int heightRatio) {
        this.heightRatio = heightRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (widthRatio > 0 && heightRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) ((long) width * heightRatio / widthRatio));
        }
    }
}
