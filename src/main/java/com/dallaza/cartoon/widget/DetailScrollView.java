package com.dallaza.cartoon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.dallaza.cartoon.R;

/**
 * ScrollView of the comic details page with a pull-to-zoom header (200 dp high):
 * pulling down at the top reports the stretched header height to isScale(moveY) and the release to
 * isFinished(); scrolling reports isBlurTransform(0..1) over the header height and isShowTab(3)
 * once the header is scrolled away, isShowTab(0) when it is back.
 */
public class DetailScrollView extends ScrollView {
    private static final float PULL_RATIO = 0.5f;

    private ScaleTopListener listener;
    private final int headerHeight;
    private int innerHeight;
    private float downY;
    private boolean pulling;
    private boolean scaled;
    private int currentTab = 0;

    public DetailScrollView(Context context) {
        this(context, null);
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (200 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setScaleTopListener(ScaleTopListener listener) {
        this.listener = listener;
    }

    /**
     * Records the height of the content after it changed (the chapter list was filled in).
     */
    public void setInnerHeight() {
        View inner = getChildAt(0);
        if (inner != null) {
            inner.requestLayout();
            innerHeight = inner.getMeasuredHeight();
        }
    }

    /**
     * Scrolls so that the chapter list (ll_catalog_top) is at the top, moved by offset pixels.
     */
    public void ScrollToPosition(int offset) {
        View target = findViewById(R.id.ll_catalog_top);
        int y = 0;
        View v = target;
        while (v != null && v != this) {
            y += v.getTop();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        y += offset;
        View inner = getChildAt(0);
        int content = inner != null ? Math.max(innerHeight, inner.getHeight()) : innerHeight;
        int max = Math.max(0, content - getHeight());
        smoothScrollTo(0, Math.max(0, Math.min(y, max)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = getScrollY() == 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && getScrollY() == 0) {
                    pulling = true;
                    downY = ev.getY();
                }
                float dy = ev.getY() - downY;
                if (pulling && dy > 0) {
                    scaled = true;
                    if (listener != null) {
                        listener.isScale(headerHeight + dy * PULL_RATIO);
                    }
                    return true;
                }
                if (scaled) {
                    // The pull went back above its start: the header is at rest again.
                    scaled = false;
                    if (listener != null) {
                        listener.isFinished();
                    }
                }
                pulling = getScrollY() == 0 && dy >= 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (scaled) {
                    scaled = false;
                    if (listener != null) {
                        listener.isFinished();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        listener.isBlurTransform(Math.min(1f, Math.max(0f, t / (float) headerHeight)));
        int tab = t >= headerHeight ? 3 : 0;
        if (tab != currentTab) {
            currentTab = tab;
            listener.isShowTab(tab);
        }
    }

    public interface ScaleTopListener {
        void isScale(float moveY);

        void isFinished();

        void isBlurTransform(float scale);

        void isShowTab(int mCurrent);
    }
}
