/*
 * Gives a button a one-shot 60-second countdown. star() saves the label and disables the button,
 * each second shows the seconds left, and at the end the button is re-enabled with the saved
 * label.
 */
package com.calbelio.health.healthplatform.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "get code" button: star() disables it and counts down 60 seconds on its face, then
 * gives back its text.
 */
public class TimeButton extends Button {

    private static final long LENGTH = 60 * 1000;
    private CharSequence text;
    private CountDownTimer timer;

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void star() {
        text = getText();
        setEnabled(false);
        timer = new CountDownTimer(LENGTH, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down by integer division, e.g. 59400 ms shows 59.
                setText(millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText(text);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops ticks from reaching a detached view; onFinish then does not run, so the
        // label and the disabled state are not restored.
        if (timer != null) {
            timer.cancel();
        }
    }
}
