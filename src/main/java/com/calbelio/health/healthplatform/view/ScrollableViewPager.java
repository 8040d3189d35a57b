/*
 * Sets the pager's height to its tallest attached page instead of the height the parent offers, so
 * the pager can sit in a list header.
 */
package com.calbelio.health.healthplatform.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 放在列表头部的 ViewPager：高度取当前页内容的高度
 */
public class ScrollableViewPager extends ViewPager {

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ViewPager adds its current page while it measures, so measure once before reading the pages
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        // Each attached page is measured with unbounded height to get its natural height.
        // ViewPager keeps the neighbouring pages attached, so the result is the tallest of them,
        // not only the current page.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no pages, or only pages of zero height, the parent's own height spec is kept.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
