/*
 * Started comes with a drag's first whole-item step, and finished comes with that same drag's
 * release.
 */
package com.calbelio.health.healthplatform.view.wheel;

/**
 * 滚轮开始/停止滚动时回调。
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
