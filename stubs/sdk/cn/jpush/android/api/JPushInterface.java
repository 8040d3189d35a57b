// Stand-in for the JPush SDK (push service behind its maker's server): nothing arrives from a
// server; it keeps the stopped flag, alias and tags the app sets, so the app runs and tests can
// read them, and deliver hands the app (known from its screens' onResume) a push the way the SDK does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean stopped;
    private static Context app;
    public static String alias;
    public static Set<String> tags = Collections.emptySet();

    public static void onResume(Context context) {
        app = context.getApplicationContext();
    }

    public static void onPause(Context context) {
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    /**
     * This only sets the flag that deliver checks. The real SDK stops its push service, so nothing
     * reaches the device until resumePush.
     */
    public static void stopPush(Context context) {
        stopped = true;
    }

    /**
     * The stub stores a copy at once. The real SDK registers alias and tags with its server in the
     * background.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags == null ? Collections.<String>emptySet() : new LinkedHashSet<>(tags);
    }

    /**
     * Not of the SDK: hands the app, on its main thread, a custom message (ACTION_MESSAGE_RECEIVED
     * with EXTRA_MESSAGE) or an opened notification (ACTION_NOTIFICATION_OPENED), with the push's
     * JSON in EXTRA_EXTRA, as a broadcast to the app's receiver. It reaches the app only when push
     * runs and the app set the tag (a null tag: every device); called by tests and by the stand-in
     * server when it runs in the app's process.
     */
    public static void deliver(String action, String tag, String message, String extras) {
        Context context = app;
        if (context == null || stopped || (tag != null && !tags.contains(tag))) {
            return;
        }
        Intent intent = new Intent(action).putExtra(EXTRA_MESSAGE, message).putExtra(EXTRA_EXTRA, extras);
        new Handler(Looper.getMainLooper()).post(() -> context.sendBroadcast(intent));
    }
}
