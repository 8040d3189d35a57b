/*
 * Counts down to a deadline measured on elapsedRealtime by posting one message at a time to a
 * main-looper Handler. Each message either calls onFinish or calls onTick and posts the next one.
 * start, cancel and message handling all lock on the timer itself.
 */
package com.calbelio.health.healthplatform.tools.mystep;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时，接口同android.os.CountDownTimer，在主线程回调；onFinish里可以cancel并重新开始。
 */
public abstract class CountDownTimer {
    private static final int MSG = 1;
    private final long millisInFuture;
    private final long countDownInterval;
    private long stopTimeInFuture;
    private boolean cancelled = false;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public synchronized final void cancel() {
        cancelled = true;
        // The flag also covers a cancel made inside onTick, because the next message is posted
        // after onTick returns and is then dropped on arrival.
        handler.removeMessages(MSG);
    }

    public synchronized final CountDownTimer start() {
        cancelled = false;
        // The deadline is fixed here. Each tick recomputes what is left from the clock, so late
        // messages do not add drift.
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer.this) {
                if (cancelled) {
                    return;
                }
                long left = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    onFinish();
                } else {
                    onTick(left);
                    // Waits the smaller of what is left and the interval. With 2500 ms left and a
                    // 1000 ms interval it waits 1000; with 400 ms left it waits 400, so onFinish
                    // lands near the deadline.
                    sendMessageDelayed(obtainMessage(MSG), Math.min(left, countDownInterval));
                }
            }
        }
    };
}
