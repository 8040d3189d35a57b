/*
 * Bound clients implement this to receive the day's step count from the step service.
 */
package com.calbelio.health.healthplatform.tools.steptools;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 计步服务回调：把当天步数交给绑定方。
 */
public interface IStepCallBack extends IInterface {

    void callBack(int step) throws RemoteException;
}
