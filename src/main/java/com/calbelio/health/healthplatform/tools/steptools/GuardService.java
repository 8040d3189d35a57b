/*
 * Binds to StepServer when started. If that binding reports a disconnect, it starts and binds the
 * step service again using the same connection. onBind returns a plain Binder, so a service bound
 * to it learns only that the guard is alive.
 */
package com.calbelio.health.healthplatform.tools.steptools;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * 守护服务：和StepServer互相绑定，计步服务断开后重新启动并绑定它。
 */
public class GuardService extends Service {
    private final String TAG = GuardService.class.getSimpleName();

    private final ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "连接计步服务成功！");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "计步服务异常");
            startService(new Intent(GuardService.this, StepServer.class));
            bindService(new Intent(GuardService.this, StepServer.class), this, BIND_IMPORTANT);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        bindService(new Intent(this, StepServer.class), conn, BIND_IMPORTANT);
        // START_STICKY asks the system to recreate this service after it is killed. The recreated
        // service runs onStartCommand again, which binds again.
        return START_STICKY;
    }
}
