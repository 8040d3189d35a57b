/*
 * Text view that can be dragged around its parent, and that opens the chart service list screen
 * when tapped instead of dragged. ACTION_DOWN records the start point. ACTION_MOVE shifts the view
 * by the offset from that point and cancels the tap once that offset exceeds 5 pixels. ACTION_UP
 * starts the activity only if the gesture stayed a tap.
 */
package com.calbelio.health.healthplatform.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.calbelio.health.healthplatform.activity.ChartServiceListActivity;

public class DragTV extends TextView {

    /**
     * 起点落点 初始点坐标位置值
     */
    private float startx;
    private float starty;
    /**
     * 结束点坐标位置值
     */
    private float endx;
    private float endy;
    /**
     * 左部偏移 顶部偏移
     */
    private int left;
    private int top;
    /**
     * 右部偏移 底部偏移
     */
    private int right;
    private int bottom;
    private int hor;
    private int ver;
    private Context context;
    /**
     * Set on ACTION_DOWN and cleared by any move event whose offset passes 5 pixels; it stays
     * cleared until the next ACTION_DOWN.
     */
    boolean intentAction = false;

    public DragTV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public DragTV(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public DragTV(Context context) {
        this(context, null);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are relative to the view; since layout moves the view under the
                // finger, the start point need not be updated during the drag.
                startx = event.getX();
                starty = event.getY();
                intentAction = true;
                break;
            case MotionEvent.ACTION_UP:
                if (intentAction) {
                    // Uses the context given to the constructor to launch the chart service list
                    // activity.
                    context.startActivity(new Intent(context, ChartServiceListActivity.class));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                endx = event.getX();
                endy = event.getY();
                left = getLeft();
                top = getTop();
                right = getRight();
                bottom = getBottom();
                // Example: down at (4,4) and a move at (6.5,3) gives hor 2 and ver -1. The view
                // shifts 2 right and 1 up, and the gesture still counts as a tap.
                hor = (int) (endx - startx);
                ver = (int) (endy - starty);
                if (hor != 0 || ver != 0) {
                    layout(left + hor, top + ver, right + hor, bottom + ver);
                }
                if (Math.abs(hor) > 5 || Math.abs(ver) > 5) {
                    intentAction = false;
                }
                break;
            default:
                break;
        }
        // Consumes every event so the view receives the full gesture through ACTION_UP.
        return true;
    }
}
