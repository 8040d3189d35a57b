package com.calbelio.health.healthplatform.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbelio.health.healthplatform.activity.MainActivity;

import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送接收: a custom message with msgType "message" refreshes the message center's dot, any
 * other is a bullet comment for the ranking screen; an opened notification opens MainActivity,
 * which routes by the push's extras.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            JSONObject json;
            try {
                json = new JSONObject(extras);
            } catch (Exception e) {
                json = new JSONObject();
            }
            if ("message".equals(json.optString("msgType"))) {
                context.sendBroadcast(new Intent("com.jpush.msgType.message").putExtra("data", true));
            } else {
                context.sendBroadcast(new Intent("com.jpush.danmaku.show")
                        .putExtra("data", intent.getStringExtra(JPushInterface.EXTRA_MESSAGE))
                        .putExtra("url", json.optString("url")));
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent main = new Intent(context, MainActivity.class);
            main.putExtra("notify", true);
            main.putExtra("extras", extras);
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(main);
        }
    }
}
