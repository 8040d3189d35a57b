/*
 * Runs once for each start. On systems before API 25 it briefly enters the foreground; on every
 * system it then stops itself.
 */
package com.calbelio.health.healthplatform.tools.steptools;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * 灰色保活：旧系统(SDK 25以下)上以计步服务的前台id前台启动再退出，
 * 计步服务保持前台优先级而不多占一个通知。
 */
public class GrayInnerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT < 25) {
            // Enters the foreground and leaves it at once, removing the notification, so nothing
            // stays on screen after stopSelf.
            startForeground(1001, new Notification());
            stopForeground(true);
        }
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
