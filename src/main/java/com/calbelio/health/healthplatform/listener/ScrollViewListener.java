/*
 * A callback through which an ObservableScrollView reports its new and previous scroll positions.
 */
package com.calbelio.health.healthplatform.listener;

import com.calbelio.health.healthplatform.view.ObservableScrollView;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);

}
