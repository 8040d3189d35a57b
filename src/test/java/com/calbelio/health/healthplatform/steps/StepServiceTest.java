/*
 * Exercises StepServer with a Robolectric step-counter sensor. The tests cover turning counting on
 * from the "me" tab's switch, live counts on the step page and in notification 1, the upload after
 * half an hour of looper time, what tapping the notification opens, and the reset on a new day.
 * Each test seeds the saved count and day through StepUtils and starts the service with
 * startCommand. counterReads() then feeds it totals counted since boot. Counts are the difference
 * between readings added to the saved count, so readings of 5000 and 5012 on a saved 100 give 112.
 */
package com.calbelio.health.healthplatform.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.MyJbxActivity;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.tools.steptools.StepServer;
import com.calbelio.health.healthplatform.tools.steptools.StepUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

import stubserver.HomeApi;

/** The step service: the "me" tab's switch, sensor steps, step screen, notification, upload, new day. */
public class StepServiceTest extends WizardTest {

    private Application app;
    private SensorManager sensors;
    private Sensor counter;

    @Before
    public void aStepCounter() {
        app = RuntimeEnvironment.getApplication();
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The counter is registered before each test, so the service finds a TYPE_STEP_COUNTER
        // sensor when it asks for one.
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
    }

    /** The step counter reports its total since boot. */
    private void counterReads(int total) {
        // Delivers one reading to every registered listener, then runs the main looper so the page
        // and the notification update.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(counter).setValues(new float[]{total}).setTimestamp(System.nanoTime()).build());
        idle();
    }

    private void waitForTheSensor() {
        // The service registers with the sensor only when counting is on, so this waits until that
        // registration happens.
        waitFor(() -> !shadowOf(sensors).getListeners().isEmpty());
    }

    private static String today() {
        // Builds the day key in yyyy-MM-dd form from the device's current date, matching what
        // StepUtils stores.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void theMeTabSwitchCountsStepsOntoTheStepScreenTheNotificationAndTheServer() {
        Map<String, Object> user = signIn("13900000401", "小刚");
        // Today already has 100 saved steps, so the step page starts at 100.
        StepUtils.setTodaytime(app, today());
        StepUtils.setStep(app, 100);
        // The activated step page has MainActivity start and bind the service while the switch is off.
        ServiceController<StepServer> service = stepService();
        MainActivity main = openMain().get();
        click(main, R.id.layout_fragement_five);
        click(main, R.id.rl_jbx);
        MyJbxActivity page = next(main, MyJbxActivity.class);
        assertEquals("100", text(page, R.id.step_value));
        assertServicesStarted(main);
        // Start id 1 comes while the switch is still off, so the service must not register with
        // the sensor.
        service.startCommand(0, 1);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        // The switch turns counting on; the same binding now brings live counts.
        click(main, R.id.iv_switch_tzl);
        assertServicesStarted(main);
        // After the switch is turned on, a second start command, id 2, makes the service register
        // its listener.
        service.startCommand(0, 2);
        waitForTheSensor();
        counterReads(5000);
        // The first reading only sets the base. The 12 steps between 5000 and 5012 are added to
        // 100.
        counterReads(5012);
        assertEquals("112", text(page, R.id.step_value));
        // The service posts its notification with id 1, and the text carries today's count.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("今日步数：112", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // Moving the main looper 30 minutes ahead lets the service's timed upload run, after which
        // the server holds 112 for today's date.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        String userId = (String) user.get("userId");
        waitFor(() -> HomeApi.STEPS.containsKey(userId) && HomeApi.STEPS.get(userId).containsKey(today()));
        assertEquals(112, (int) HomeApi.STEPS.get(userId).get(today()));
    }

    @Test
    public void tappingTheNotificationOpensTheStepPage() {
        signIn("13900000402", "小强");
        // Counting is turned on in preferences directly, so the service counts from its first
        // start without the tab's switch.
        app.getSharedPreferences(Constant.JBX, Context.MODE_PRIVATE).edit().putBoolean(Constant.JBX, true).commit();
        ActivityController<MainActivity> main = openMain();
        stepService().startCommand(0, 1);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        // The notification's content intent, delivered to MainActivity, must open the step page
        // showing its counter.
        main.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        assertNotNull(next(main.get(), MyJbxActivity.class).findViewById(R.id.step_value));
    }

    @Test
    public void aNewDayStartsFromZero() {
        signIn("13900000403", "小美");
        app.getSharedPreferences(Constant.JBX, Context.MODE_PRIVATE).edit().putBoolean(Constant.JBX, true).commit();
        // A saved day in the past with 4321 steps, so the first start must reset the count to 0
        // and store today's date.
        StepUtils.setTodaytime(app, "2000-01-01");
        StepUtils.setStep(app, 4321);
        stepService().startCommand(0, 1);
        waitForTheSensor();
        assertEquals(0, StepUtils.getStep(app));
        assertEquals(today(), StepUtils.getTodaytime(app));
        counterReads(200);
        // The 30 steps between readings 200 and 230 become the new day's whole count.
        counterReads(230);
        assertEquals(30, StepUtils.getStep(app));
    }
}
