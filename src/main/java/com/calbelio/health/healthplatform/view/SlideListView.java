/*
 * Lets one row at a time slide left to uncover a menu kept past its right edge. A horizontal drag
 * scrolls the touched row's content, and on release the row snaps fully open or fully shut.
 * touchRow is the row under the finger at the latest down, and openRow is the row left open; a
 * down on any other row first closes openRow. With MOD_FORBID every event goes straight to the
 * ListView.
 */
package com.calbelio.health.healthplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView whose rows slide sideways to show the menu kept beside them (MOD_RIGHT: the last child
 * of the row, a fixed-width button placed past the right edge).
 */
public class SlideListView extends ListView {

    public static final int MOD_RIGHT = 1;
    public static final int MOD_FORBID = 0;

    private int mode = MOD_FORBID;
    private int touchSlop;
    private float downX;
    private float downY;
    private boolean sliding;
    private View touchRow;
    private View openRow;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Any value other than MOD_FORBID turns sliding on, because that is the only comparison made.
     */
    public void initSlideMode(int mode) {
        this.mode = mode;
    }

    /** Closes the row that is slid open. */
    public void slideBack() {
        if (openRow != null) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    /**
     * The menu width is the laid-out width of the row's last child. A row with fewer than two
     * children, or one not laid out yet, gets 0, so the clamp keeps it from sliding.
     */
    private int menuWidth(View row) {
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) row;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == MOD_FORBID) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                int position = pointToPosition((int) downX, (int) downY);
                // pointToPosition gives an adapter position, while child views are indexed from
                // the first visible row, hence the subtraction; touchRow is null when the down is
                // outside every row.
                touchRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                if (openRow != null && openRow != touchRow) {
                    slideBack();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A drag becomes a slide only once it passes the touch slop and is more horizontal
                // than vertical; after that it stays a slide until release, and moves are consumed
                // so the list does not scroll.
                if (!sliding && touchRow != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                }
                if (sliding) {
                    // Example: with a menu 200 px wide on a row that is already open, a finger
                    // moved 50 px right gives start 200 and x = 200 - 50 = 150; the clamp keeps x
                    // within 0..200.
                    int start = touchRow == openRow ? menuWidth(touchRow) : 0;
                    int x = (int) Math.max(0, Math.min(menuWidth(touchRow), start - dx));
                    touchRow.scrollTo(x, 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    int width = menuWidth(touchRow);
                    // Past half the menu width the row opens fully, e.g. scrollX 150 > 100 opens a
                    // 200 px menu; otherwise the row shuts and is forgotten if it was the open
                    // one.
                    if (touchRow.getScrollX() > width / 2) {
                        touchRow.scrollTo(width, 0);
                        openRow = touchRow;
                    } else {
                        touchRow.scrollTo(0, 0);
                        if (openRow == touchRow) {
                            openRow = null;
                        }
                    }
                    // The release is passed on as a cancel, so the list drops its pressed state
                    // and does not treat the gesture as an item click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
