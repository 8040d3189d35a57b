/*
 * Helpers for the home tests, built on CompanyTestBase. phone() hands out unused numbers. member()
 * joins a user to a company's first department in two requests. steps() posts a day's steps the
 * way the step service does. dashboard() turns the step service on, binds it, and walks from the
 * main screen to MyJbxActivity, draining any starts left over so later checks see only new ones.
 */
package com.calbelio.health.healthplatform.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.MyJbxActivity;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.company.CompanyTestBase;
import com.calbelio.health.healthplatform.tools.steptools.StepServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** Shared steps of the home tests: fresh phones, members of a company, steps uploaded as the step service does. */
public abstract class HomeTestBase extends CompanyTestBase {

    /**
     * The counter is shared by all tests in the JVM; incrementing it atomically keeps numbers
     * unique.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();

    /** A phone number no other test uses. */
    public static String phone() {
        // The counter is padded to seven digits, so the first call gives 13660000001. Numbers stay
        // unique until the counter passes 9999999.
        return "1366" + String.format("%07d", PHONES.incrementAndGet());
    }

    /** Logs in the given phone, joins it to the first department of the company and returns its userId. */
    public static String member(String phone, String companyCode) {
        String userId = login(phone);
        // Joining by code returns the company's department list; the first entry's id is then used
        // to join that department.
        String reply = http("/company/joinCompanyByCode", "companyCode", companyCode, "userId", userId);
        JsonObject json = new Gson().fromJson(reply, JsonObject.class);
        String depId = json.getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        http("/company/joinCompanyWithDep", "companyCode", companyCode, "userId", userId, "depId", depId, "tag", "yes");
        return userId;
    }

    /** Uploads today's steps of a user, as the app's step service does. */
    public static void steps(String userId, int steps) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(server().baseUrl() + "/user/hikingData").openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            // The JSON is built by concatenation, with userId inserted without escaping. Calories
            // and distance are sent as "0", and every value is a string.
            String json = "{\"userId\":\"" + userId + "\",\"calories\":\"0\",\"distance\":\"0\",\"hikingStep\":\"" + steps + "\"}";
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Opening and closing the response stream sends the request and waits for the reply.
            // An IOException is rethrown unchecked so tests need not declare it.
            conn.getInputStream().close();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The dashboard as an activated user reaches it: the main screen, the "me" tab, then 我的健步值. */
    public static MyJbxActivity dashboard() {
        // The step service is on (拓展收益); the dashboard's host asks the main screen to bind to it.
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so MainActivity already reads the step service as on when
        // it is created.
        app.getSharedPreferences(Constant.JBX, Context.MODE_PRIVATE).edit().putBoolean(Constant.JBX, true).commit();
        // Binding to StepServer returns the binder of a service Robolectric has already set up,
        // since no real service runs.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepServer.class),
                Robolectric.setupService(StepServer.class).onBind(null));
        MainActivity main = open(MainActivity.class);
        click(main, R.id.layout_fragement_five);
        main.findViewById(R.id.rl_jbx).performClick();
        Intent intent;
        // The "me" tab may start other activities first, so started intents are skipped until the
        // one for MyJbxActivity.
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(MyJbxActivity.class.getName()));
        MyJbxActivity host = open(MyJbxActivity.class, intent);
        idle();
        // Any starts left over, such as the permission request, are drained so tests peeking at
        // the next started activity see only their own.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request the screen makes on opening
        }
        return host;
    }
}
