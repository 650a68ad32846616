package com.dallaza.cartoon.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Disables a button and counts down on it, e.g. "重新获取验证码(59s)"; at the end the button is
 * enabled again with its default text and the finish listener is called.
 */
public class CountDownButtonHelper {

    public interface OnFinishListener {
        void finish();
    }

    private final Button button;
    private final String defaultString;
    private final CountDownTimer timer;
    private OnFinishListener listener;

    /**
     * @param max      length of the countdown in seconds
     * @param interval step in seconds
     */
    public CountDownButtonHelper(final Button button, final String defaultString, int max, int interval) {
        this.button = button;
        this.defaultString = defaultString;
        // The small slack keeps the last tick from being skipped.
        timer = new CountDownTimer(max * 1000L, interval * 1000L - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(defaultString + "(" + ((millisUntilFinished + 15) / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(defaultString);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        button.setEnabled(false);
        timer.start();
    }
}
