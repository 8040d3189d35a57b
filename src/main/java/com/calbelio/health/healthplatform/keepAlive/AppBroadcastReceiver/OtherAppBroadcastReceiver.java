/*
 * Logs the action of any broadcast it receives, then starts the step and guard services. Any
 * broadcast routed to this receiver is a chance to restart them if they are not running.
 */
package com.calbelio.health.healthplatform.keepAlive.AppBroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calbelio.health.healthplatform.tools.steptools.GuardService;
import com.calbelio.health.healthplatform.tools.steptools.StepServer;

/**
 * 其他广播
 * <p/>
 */
public class OtherAppBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("--=--", "action = "+intent.getAction());


        Intent step = new Intent(context, StepServer.class);
        // The step service is started before the guard service. Calling startService on a service
        // that is already running only hands it a new start command; it does not create a second
        // instance.
        context.startService(step);
        Intent guard = new Intent(context, GuardService.class);

        context.startService(guard);


    }


}
