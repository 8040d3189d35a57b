/*
 * On every broadcast it gets, starts both the step service and the guard service. Starting a
 * service that is already running just delivers another onStartCommand.
 */
package com.calbelio.health.healthplatform.tools.steptools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 闹钟唤醒(SDK 21以下)：启动计步服务和守护服务。
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, StepServer.class));
        context.startService(new Intent(context, GuardService.class));
    }
}
