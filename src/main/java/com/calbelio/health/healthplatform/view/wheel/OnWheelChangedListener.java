/*
 * Called after the current item changes; both values are item indices, not the numbers shown.
 */
package com.calbelio.health.healthplatform.view.wheel;

/**
 * 滚轮当前项改变时回调。
 */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
