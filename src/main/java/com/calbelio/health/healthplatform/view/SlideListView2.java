/*
 * Adds only constructors, so every sliding and menu rule is inherited unchanged from
 * SlideListView.
 */
package com.calbelio.health.healthplatform.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Sliding list for editable rows (departments); same behaviour as SlideListView.
 */
public class SlideListView2 extends SlideListView {

    public SlideListView2(Context context) {
        super(context);
    }

    public SlideListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
