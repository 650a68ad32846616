// A small stand-in for the luozm Captcha library (com.luozm.captcha), written from the app's
// callers: a slide-to-verify view. Child 0 is the track holding the target marker (a row whose
// first spacer has layout weight = target), child 1 is the SeekBar (max 100) the user drags.
// On release the thumb must be within TOLERANCE of the target.
package com.luozm.captcha;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.Random;

public class Captcha extends LinearLayout {

    public static final int MAX = 100;
    public static final int TOLERANCE = 5;
    public static final int MAX_FAILED = 3;

    public interface CaptchaListener {
        String onAccess(long time);

        String onFailed(int failCount);

        String onMaxFailed();
    }

    private final Random random = new Random();
    private final LinearLayout track;
    private final View startSpace;
    private final View endSpace;
    private final SeekBar seekBar;
    private CaptchaListener listener;
    private int target;
    private int failCount;
    private long startTime;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int markerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());

        track = new LinearLayout(context);
        track.setOrientation(HORIZONTAL);
        startSpace = new View(context);
        View marker = new View(context);
        marker.setBackgroundColor(Color.RED);
        endSpace = new View(context);
        track.addView(startSpace, new LayoutParams(0, markerSize, 0));
        track.addView(marker, new LayoutParams(markerSize, markerSize));
        track.addView(endSpace, new LayoutParams(0, markerSize, 0));
        addView(track, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        seekBar = new SeekBar(context);
        seekBar.setId(View.generateViewId());
        seekBar.setMax(MAX);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                startTime = SystemClock.uptimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                check(bar.getProgress());
            }
        });
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        newTarget();
    }

    public void setMode(int mode) {
        // this stand-in has only the bar mode
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    public void setSeekBarStyle(int progressDrawable, int thumbDrawable) {
        seekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), progressDrawable));
        seekBar.setThumb(ContextCompat.getDrawable(getContext(), thumbDrawable));
    }

    private void check(int progress) {
        long time = SystemClock.uptimeMillis() - startTime;
        if (Math.abs(progress - target) <= TOLERANCE) {
            seekBar.setEnabled(false);
            if (listener != null) {
                listener.onAccess(time);
            }
            return;
        }
        failCount++;
        seekBar.setProgress(0);
        newTarget();
        if (listener != null) {
            listener.onFailed(failCount);
        }
        if (failCount >= MAX_FAILED) {
            // the app has no refresh control, so a new round of attempts starts at once
            failCount = 0;
            if (listener != null) {
                listener.onMaxFailed();
            }
        }
    }

    /** A target between 30 and 90, shown by the marker's position on the track. */
    private void newTarget() {
        target = 30 + random.nextInt(61);
        ((LayoutParams) startSpace.getLayoutParams()).weight = target;
        ((LayoutParams) endSpace.getLayoutParams()).weight = MAX - target;
        track.requestLayout();
    }
}
