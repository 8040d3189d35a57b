/*
 * Registers as a notification listener service on API 18 and up. It receives posted and removed
 * status bar notifications but takes no action on either.
 */
package com.calbelio.health.healthplatform.services;

import android.annotation.TargetApi;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

@TargetApi(18)
public class DService extends NotificationListenerService {
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }
}
