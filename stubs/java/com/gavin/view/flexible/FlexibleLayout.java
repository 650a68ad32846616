// A small stand-in for the gavin FlexibleLayout library (com.gavin.view.flexible), written from the
// app's callers: when enabled and the listener is ready, a downward drag stretches the header's
// height; on release it springs back.
package com.gavin.view.flexible;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gavin.view.flexible.callback.OnReadyPullListener;

public class FlexibleLayout extends FrameLayout {

    private static final float DAMPING = 0.5f;
    private static final int MAX_STRETCH_DP = 200;

    private final int touchSlop;
    private View header;
    private OnReadyPullListener readyListener;
    private boolean enable;
    private boolean dragging;
    private float downY;
    private int baseHeight = -1;
    private int baseParamHeight;
    private ValueAnimator springBack;

    public FlexibleLayout(Context context) {
        this(context, null);
    }

    public FlexibleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public FlexibleLayout setHeader(View header) {
        this.header = header;
        return this;
    }

    public FlexibleLayout setReadyListener(OnReadyPullListener listener) {
        this.readyListener = listener;
        return this;
    }

    public FlexibleLayout setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    private boolean canPull() {
        return enable && header != null && readyListener != null && readyListener.isReady();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    startDrag(ev.getY());
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return enable;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    startDrag(ev.getY());
                }
                if (dragging) {
                    float dy = Math.max(0, ev.getY() - downY) * DAMPING;
                    float max = MAX_STRETCH_DP * getResources().getDisplayMetrics().density;
                    setHeaderHeight(baseHeight + (int) Math.min(dy, max));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    springBack();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag(float y) {
        dragging = true;
        downY = y;
        if (springBack != null && springBack.isRunning()) {
            springBack.cancel();
            downY = y - (header.getLayoutParams().height - baseHeight) / DAMPING;
        } else {
            baseHeight = header.getHeight();
            baseParamHeight = header.getLayoutParams().height;
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }

    private void springBack() {
        int from = header.getLayoutParams().height;
        if (from < 0) {
            from = header.getHeight();
        }
        springBack = ValueAnimator.ofInt(from, baseHeight);
        springBack.setDuration(300);
        springBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
                if (animation.getAnimatedFraction() >= 1f) {
                    setHeaderHeight(baseParamHeight);
                }
            }
        });
        springBack.start();
    }
}
