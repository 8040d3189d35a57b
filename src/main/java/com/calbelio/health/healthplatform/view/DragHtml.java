/*
 * Image view that follows the finger while dragged and reports a plain tap to a registered
 * ClickListenter. On ACTION_DOWN it records the start point. Each ACTION_MOVE shifts the view by
 * the offset from that point, and an offset over 5 pixels marks the gesture as a drag. ACTION_UP
 * fires the listener only if the gesture stayed a tap.
 */
package com.calbelio.health.healthplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DragHtml extends ImageView {
    /**
     * 起点落点 初始点坐标位置值
     */
    private float 	startx;
    private float 	starty;
    /**
     * 结束点坐标位置值
     */
    private float 	endx;
    private float 	endy;
    /**
     * 左部偏移 顶部偏移
     */
    private int 	left;
    private int 	top;
    /**
     * 右部偏移 底部偏移
     */
    private int 	right;
    private int 	bottom;
    private int 	hor;
    private int 	ver;
    private Context context;
    /**
     * True from ACTION_DOWN until a single move goes more than 5 pixels on either axis; ACTION_UP
     * reads it to tell a tap from a drag.
     */
    boolean intentAction = false;

    public DragHtml(Context context,AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
        this.context = context;
    }
    public DragHtml(Context context,AttributeSet attrs) {
        this(context,attrs,0);
        this.context = context;
    }

    public DragHtml(Context context) {
        this(context,null);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are relative to the view, and the view moves with the finger, so
                // this start point stays valid for the whole drag.
                startx = event.getX();
                starty = event.getY();
                intentAction = true;
                break;
            case MotionEvent.ACTION_UP:
                if(intentAction){
                    listenter.onClick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                endx = event.getX();
                endy = event.getY();
                left = getLeft();
                top = getTop();
                right = getRight();
                bottom = getBottom();
                // Example: down at (10,10) and a move at (17.8,12) gives hor 7 and ver 2, so the
                // view shifts 7 right and 2 down, and the tap is cancelled because 7 > 5.
                hor = (int) (endx - startx);
                ver = (int) (endy - starty);
                if( hor != 0 || ver != 0){
                    layout(left+hor, top+ver, right+hor, bottom+ver);
                }
                if(Math.abs(hor)>5 || Math.abs(ver) > 5){
                    intentAction = false;
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps the later MOVE and UP events of the gesture coming
        // to this view.
        return true;
    }

    public interface ClickListenter{
        void onClick();
    }
    ClickListenter listenter;
    /**
     * The stored callback is called directly on a tap, so it must be set before the view can be
     * tapped.
     */
    public void ClickListenter(ClickListenter listenter){
        this.listenter = listenter;
    }
}
