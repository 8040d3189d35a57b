package com.calbelio.health.healthplatform.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.Looper;

import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.tools.steptools.IStepCallBack;
import com.calbelio.health.healthplatform.tools.steptools.IStepServer;
import com.calbelio.health.healthplatform.tools.steptools.StepServer;
import com.calbelio.health.healthplatform.tools.steptools.StepUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import stubserver.HomeApi;

/** The step service with the step switch on: sensor steps, callback, notification, upload, new day. */
public class StepServiceTest extends StepsTest {

    private Application app;
    private SensorManager sensors;
    private Sensor counter;

    @Before
    public void stepSwitchOnAndAStepCounter() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(Constant.JBX, Context.MODE_PRIVATE).edit().putBoolean(Constant.JBX, true).commit();
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
    }

    /** Starts the service as MainActivity.setupService does and waits for its sensor listener. */
    private StepServer start() {
        StepServer service = Robolectric.buildService(StepServer.class).create().startCommand(0, 1).get();
        waitFor(() -> !shadowOf(sensors).getListeners().isEmpty());
        return service;
    }

    /** The step counter reports its total since boot. */
    private void counterReads(int total) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(counter).setValues(new float[]{total}).setTimestamp(System.nanoTime()).build());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void sensorStepsAddToTodaysTotalReachTheCallbackAndTheNotification() throws Exception {
        signIn("13900000401", "小刚");
        StepUtils.setTodaytime(app, today());
        StepUtils.setStep(app, 100);
        StepServer service = start();
        IBinder binder = service.onBind(new Intent(app, StepServer.class));
        List<Integer> seen = new ArrayList<>();
        ((IStepServer) binder).setCallBack(new IStepCallBack() {
            @Override
            public void callBack(int step) {
                seen.add(step);
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });
        counterReads(5000);
        counterReads(5012);
        assertEquals(112, StepUtils.getStep(app));
        assertEquals(112, (int) seen.get(seen.size() - 1));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("今日步数：112", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void everyHalfHourTheTotalIsUploadedAndReadBack() {
        Map<String, Object> user = signIn("13900000402", "小强");
        start();
        counterReads(1000);
        counterReads(1700);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        String userId = (String) user.get("userId");
        waitFor(() -> HomeApi.STEPS.containsKey(userId) && HomeApi.STEPS.get(userId).containsKey(today()));
        assertEquals(700, (int) HomeApi.STEPS.get(userId).get(today()));
        String read = fetch("/user/hikingData?userId=" + userId);
        assertTrue(read, read.contains("\"targetStep\""));
        assertTrue(fetch("/user/findUserForm?userId=" + userId).contains("\"step\":\"700\""));
    }

    @Test
    public void aNewDayStartsFromZero() {
        signIn("13900000403", "小美");
        StepUtils.setTodaytime(app, "2000-01-01");
        StepUtils.setStep(app, 4321);
        start();
        assertEquals(0, StepUtils.getStep(app));
        assertEquals(today(), StepUtils.getTodaytime(app));
        counterReads(200);
        counterReads(230);
        assertEquals(30, StepUtils.getStep(app));
    }

    @Test
    public void turningTheSwitchOnStartsAServiceCreatedWhileItWasOff() {
        signIn("13900000404", "小亮");
        app.getSharedPreferences(Constant.JBX, Context.MODE_PRIVATE).edit().putBoolean(Constant.JBX, false).commit();
        ServiceController<StepServer> controller = Robolectric.buildService(StepServer.class).create().startCommand(0, 1);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        app.getSharedPreferences(Constant.JBX, Context.MODE_PRIVATE).edit().putBoolean(Constant.JBX, true).commit();
        controller.startCommand(0, 2);
        waitFor(() -> !shadowOf(sensors).getListeners().isEmpty());
        counterReads(300);
        counterReads(305);
        assertEquals(5, StepUtils.getStep(app));
    }

    private static String fetch(String path) {
        try (Scanner in = new Scanner(new URL(server().baseUrl() + path).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
