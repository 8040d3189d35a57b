/*
 * Supports only clients in the same process: Stub adds no transaction handling.
 */
package com.calbelio.health.healthplatform.tools.steptools;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 计步服务接口(AIDL形式，同进程使用)：服务返回的binder就是Stub对象本身。
 */
public interface IStepServer extends IInterface {

    String show() throws RemoteException;

    void setCallBack(IStepCallBack cb) throws RemoteException;

    abstract class Stub extends Binder implements IStepServer {
        @Override
        public IBinder asBinder() {
            // Because the binder is the Stub itself, a client can cast the IBinder it receives
            // straight to IStepServer.
            return this;
        }
    }
}
