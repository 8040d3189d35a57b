/*
 * Test helpers shared by the wizard's screen tests, on top of StepsTest. next checks which screen
 * the last tap started and opens that class with the same intent through open. text reads a
 * label's current text. turn fakes a finger dragging a wheel, then calls idle.
 */
package com.calbelio.health.healthplatform.steps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** Helpers for the wizard's screens: the next screen a tap opened, labels, and turning a wheel. */
abstract class WizardTest extends StepsTest {

    /** The screen the last tap opened, started with its intent. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric removes the intent from the shadow's queue as it returns it, so each started
        // screen is taken once. If the tap started nothing, intent is null and the next line
        // throws NullPointerException, not an assertion failure.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent).get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Drags the wheel by a number of items (positive: up, to larger values), as a finger does. */
    static void turn(Activity activity, int wheelId, int items) {
        View wheel = activity.findViewById(wheelId);
        float y = 300;
        // One item is taken as 40 dp, scaled to pixels. For example, items = 3 at density 1.5
        // gives 180 px, so the finger moves from y 300 through 210 to 120. A negative count moves
        // it down past 300.
        float distance = items * 40 * activity.getResources().getDisplayMetrics().density;
        long time = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10, y - distance / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 10, y - distance, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, 10, y - distance, 0));
        idle();
    }
}
