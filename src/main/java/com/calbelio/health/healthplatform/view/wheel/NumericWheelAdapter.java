/*
 * Maps item index i to the number minValue + i, formatted by String.format when a format is given.
 * It also builds the view AbstractWheel shows for each slot.
 */
package com.calbelio.health.healthplatform.view.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮的数字项：minValue到maxValue，按format格式化。
 */
public class NumericWheelAdapter {
    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    private int itemResource;
    private int itemTextResource;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    /**
     * Both ends count, e.g. 1 to 12 gives 12 items.
     */
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // The format receives one int argument, e.g. "%02d" turns index 0 of a 1-to-12 adapter
        // into "01".
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    /** 第index项的视图；超出范围时为空白项 */
    View getItem(int index, ViewGroup parent) {
        // A new view is built on every call. With itemResource set, itemTextResource names the
        // TextView inside the inflated view; when it is 0, the inflated root itself must be the
        // TextView. Without a resource, a bare TextView is used.
        View view;
        TextView text;
        if (itemResource != 0) {
            view = LayoutInflater.from(context).inflate(itemResource, parent, false);
            text = itemTextResource != 0 ? (TextView) view.findViewById(itemTextResource) : (TextView) view;
        } else {
            view = text = new TextView(context);
        }
        CharSequence value = getItemText(index);
        text.setText(value == null ? "" : value);
        return view;
    }
}
