/*
 * Turns raw accelerometer events into single-step notifications using a two-threshold state
 * machine. Callers pass in each SensorEvent and get onChange(1) once per counted step.
 */
package com.calbelio.health.healthplatform.tools.steptools;

import android.content.Context;
import android.hardware.SensorEvent;

/**
 * 基于加速度传感器的计步算法：加速度模值越过上阈值记一步，回落到下阈值以下才能记下一步，
 * 两步间隔至少250毫秒。
 */
public class StepDcretor {
    private static final float HIGH = 11.5f;  // m/s²，比重力加速度高
    private static final float LOW = 9.0f;
    /**
     * 250 ms in nanoseconds, the unit of SensorEvent.timestamp.
     */
    private static final long MIN_INTERVAL_NS = 250000000L;

    public interface OnSensorChangeListener {
        /** step为新增的步数 */
        void onChange(int step);
    }

    private OnSensorChangeListener listener;
    private boolean above = false;
    private long lastStepTime = 0;

    public StepDcretor(Context context) {
    }

    public void setOnSensorChangeListener(OnSensorChangeListener listener) {
        this.listener = listener;
    }

    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Uses the vector length, so phone orientation does not matter. At rest it is near
        // gravity, about 9.8, which lies between the two thresholds.
        double magnitude = Math.sqrt(x * x + y * y + z * z);
        if (!above && magnitude > HIGH) {
            above = true;
            // A crossing within 250 ms of the last step still sets above but is not counted. The
            // next step must first fall below LOW.
            if (event.timestamp - lastStepTime >= MIN_INTERVAL_NS) {
                lastStepTime = event.timestamp;
                if (listener != null) {
                    listener.onChange(1);
                }
            }
        } else if (above && magnitude < LOW) {
            above = false;
        }
    }
}
