/*
 * Sends the installed version name to the version endpoint. If the reply's code is 0 and its
 * versionName is numerically newer, it offers the url through a DialogTools subclass, whose
 * confirm opens the url with ACTION_VIEW. Both public entry points share check(). They differ only
 * in whether the "already latest" and network-error toasts appear.
 */
package com.calbelio.health.healthplatform.tools.UpdataApp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.DialogTools;
import com.calbelio.health.healthplatform.tools.SystemData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for the latest version and offers the download when it is newer than this app.
 */
public class VersionUpdate {
    /**
     * Used for the toasts, the dialog and starting the viewer, so it must still be usable when the
     * response arrives.
     */
    private Context context;

    public VersionUpdate(Context context) {
        this.context = context;
    }

    /** From the settings: says so when the app is current. */
    public void startCheckVersion() {
        check(true);
    }

    /** At start: speaks only when there is something newer. */
    public void startCheckVersionNow() {
        check(false);
    }

    /**
     * tellCurrent only controls whether an up-to-date app or a failed request is reported. A newer
     * version is offered either way.
     */
    private void check(final boolean tellCurrent) {
        final String current = SystemData.getVersionCode(context);
        Map<String, String> map = new HashMap<>();
        map.put("mobileType", "android");
        map.put("appVersion", current);
        HttpUtil.requestGet(UrlConstants.SERVER_IP4 + UrlConstants.GET_VIERSION_URL, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    JSONObject object = new JSONObject(jsonString);
                    // Any nonzero code ends the check silently, even when tellCurrent is true.
                    if (object.getInt("code") != 0) {
                        return;
                    }
                    JSONObject version = object.getJSONObject("version");
                    // A missing versionName or url throws JSONException, which is only printed.
                    // description is optional and becomes "" when it is absent.
                    if (isNewer(version.getString("versionName"), current)) {
                        offer(version.getString("versionName"), version.optString("description"), version.getString("url"));
                    } else if (tellCurrent) {
                        Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                if (tellCurrent) {
                    Toast.makeText(context, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void offer(String versionName, String description, final String url) {
        new DialogTools(context, "发现新版本 V" + versionName, description, "更新", "取消") {
            @Override
            public void dialoConfirm() {
                // Hands the url to whatever app handles ACTION_VIEW for it.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }

            @Override
            public void dialoCancel() {
            }
        };
    }

    /** Compares dotted version names number by number ("2.10.0" is newer than "2.9.1"). */
    static boolean isNewer(String latest, String current) {
        // Missing parts count as 0, so "2.1" equals "2.1.0" and the result is false. A null
        // current splits into one empty part, which parses to 0, so a latest of "0.0.1" is newer.
        String[] a = latest.split("\\.");
        String[] b = (current == null ? "" : current).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /**
     * Trims and parses one part. Anything non-numeric, such as "1-beta" or an empty part, counts
     * as 0.
     */
    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
