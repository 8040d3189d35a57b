package com.calbelio.health.healthplatform.keepAlive.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 向系统提供账号认证器。
 */
public class AuthenticatorService extends Service {
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
