// Stand-in for android.support.v7.app.NotificationCompat, which appcompat-v7 28 no longer has: the same
// class over support-v4's NotificationCompat, as the older appcompat had it.
package android.support.v7.app;

import android.content.Context;

public class NotificationCompat extends android.support.v4.app.NotificationCompat {

    public static class Builder extends android.support.v4.app.NotificationCompat.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
