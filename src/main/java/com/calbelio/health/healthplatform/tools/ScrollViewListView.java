/*
 * Makes a ListView measure the full height of all its rows, so an enclosing ScrollView does the
 * scrolling.
 */
package com.calbelio.health.healthplatform.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 在 ScrollView 中使用的 ListView：按全部行的高度测量
 */
public class ScrollViewListView extends ListView {

    public ScrollViewListView(Context context) {
        super(context);
    }

    public ScrollViewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by 2 so it fits in the 30 bits a MeasureSpec keeps for size.
        // AT_MOST with that huge bound lets the list measure every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
