/*
 * Helpers shared by the insurance tests, built on AppTest's server, idle, click, type and waitFor.
 * login registers a user on the stub server and sets BaseApplication.userBean directly, so no
 * login screen is needed. pick drives the wheels of the latest picker dialog and confirms it. next
 * and drain consume the shadow activity's queue of started intents, one per call.
 */
package com.calbelio.health.healthplatform.insurance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calbelio.health.healthplatform.AppTest;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.bean.UserBean;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Helpers of the insurance tests: a logged-in user, the pickers, the next screen. */
public abstract class InsuranceTestBase extends AppTest {

    /** A user known to the server and put into the app's session as the login screen does. */
    protected static String login(String phone) {
        Map<String, Object> user = new LinkedHashMap<>();
        // Ids count up from 20000 by the number of users so far: with three users stored, the new
        // id is "20004". They stay unique only as long as no user is removed.
        String userId = String.valueOf(20000 + server().users.size() + 1);
        user.put("userId", userId);
        user.put("phone", phone);
        // substring(7) of an 11-digit phone is its last four digits.
        user.put("nickName", "用户" + phone.substring(7));
        user.put("state", 0);
        server().users.put(userId, user);
        Map<String, Object> reply = StubServer.ok();
        reply.put("state", 0);
        reply.put("userInfo", user);
        // The reply is written to JSON with StubServer.GSON and read back into UserBean, so the
        // bean is filled the same way as from a server reply.
        BaseApplication.userBean = new Gson().fromJson(StubServer.GSON.toJson(reply), UserBean.class);
        return userId;
    }

    /** Sets the wheels of the picker on screen to these texts and confirms. */
    protected static void pick(String... texts) {
        // Only the most recently shown dialog is used, so the click just before pick must be the
        // one that opened the picker.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int wheel = 0; wheel < texts.length; wheel++) {
            // the wheels after this one follow its choice, so look them up again each time
            List<View> views = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), views);
            List<NumberPicker> wheels = new ArrayList<>();
            for (View view : views) {
                if (view instanceof NumberPicker) {
                    wheels.add((NumberPicker) view);
                }
            }
            NumberPicker picker = wheels.get(wheel);
            // The match is on the exact displayed text. If the text is missing, the assertion
            // lists the wheel's choices.
            int index = Arrays.asList(picker.getDisplayedValues()).indexOf(texts[wheel]);
            if (index < 0) {
                throw new AssertionError("no " + texts[wheel] + " in " + Arrays.toString(picker.getDisplayedValues()));
            }
            // NumberPicker.setValue does not notify the listener, so it is called here with the
            // old and new values to let the following wheels refill.
            int old = picker.getValue();
            picker.setValue(index);
            NumberPicker.OnValueChangeListener listener = shadowOf(picker).getOnValueChangeListener();
            if (listener != null) {
                listener.onValueChange(picker, old, index);
            }
        }
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        for (View view : views) {
            // Clicks every TextView reading "确定", the confirm button. idle then runs the work that
            // the confirm posts.
            if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        idle();
    }

    /**
     * Depth-first, parent before children, so the wheels are collected in layout order.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Forgets the screens started so far. */
    protected static void drain(Activity activity) {
        // Each call pops one intent, and next returns null when none is left.
        while (next(activity) != null) {
            // skip
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
