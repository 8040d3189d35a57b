/*
 * At process start, applies a saved server choice through SwitchIPActivity.applySaved, rebuilds
 * the logged-in user from JSON in SharedPreferences, and resumes push with the user id as alias
 * when a user exists. Session data lives in static fields so any screen can read it without a
 * context, while getInstance returns the one Application object once onCreate has run. Activities
 * of a flow are registered with addActivity and closed together by exit. It also wraps the runtime
 * permission checks for storage and phone.
 */
package com.calbelio.health.healthplatform.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.SwitchIPActivity;
import com.calbelio.health.healthplatform.bean.LabelsBean;
import com.calbelio.health.healthplatform.bean.UserBean;
import com.calbelio.health.healthplatform.tools.PermissionsUtils;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: holds the session (the logged-in user, restored from the JSON that login
 * keeps), the evaluation labels, the tab flags, and the activities of a flow that exit() closes.
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null if called before then.
     */
    private static BaseApplication instance;

    /**
     * Null when no user is saved; onCreate fills it from the stored JSON.
     */
    public static UserBean userBean;
    public static LabelsBean labelsBean;
    /** 0 = steps not activated, 1 = activated. */
    public static int oneIntFragment = 0;
    public static String pay_type;
    public static String bzyx_name;
    public static String bzyx_id;

    /** The workplace identity picked (0..3), -1 before any pick. */
    public int companyId = -1;
    public String lifeId = "";

    /**
     * Holds the registered activities until exit clears the list.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SwitchIPActivity.applySaved(this);
        SharedPreferences preferences = getSharedPreferences(Constant.USER, MODE_PRIVATE);
        // A missing key gives null, which leaves userBean null and skips both parsing and push
        // setup.
        String json = preferences.getString(Constant.USER_KEY, null);
        userBean = json == null ? null : new Gson().fromJson(json, UserBean.class);
        if (userBean != null) {
            initJupsh();
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Finishes every activity added since the last exit. */
    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /** Push for the logged-in user: resumed, with the user id as alias. */
    public void initJupsh() {
        JPushInterface.resumePush(this);
        // The alias is set only when both the user and its user info exist, while push is resumed
        // either way.
        if (userBean != null && userBean.getUserInfo() != null) {
            JPushInterface.setAliasAndTags(this, userBean.getUserInfo().getUserId(), null);
        }
    }

    public static void verifyStoragePermissions(Activity activity) {
        verify(activity, PermissionsUtils.PERMISSIONS_STIRAGE, PermissionsUtils.REQUEST_WRITE_EXTERNAL_STORAGE);
    }

    public static void verifyPhonePermissions(Activity activity) {
        verify(activity, PermissionsUtils.PERMISSIONS_PHONE, PermissionsUtils.REQUEST_EXTERNAL_PHONE);
    }

    /**
     * Only the first permission of the array is checked. If it is not granted, the whole array is
     * requested with requestCode, so the activity's onRequestPermissionsResult can tell the
     * storage and phone requests apart.
     */
    private static void verify(Activity activity, String[] permissions, int requestCode) {
        if (ActivityCompat.checkSelfPermission(activity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
