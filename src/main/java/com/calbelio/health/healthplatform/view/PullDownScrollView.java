/*
 * Keeps the header as child 0 with a negative top margin, so it sits out of sight until a drag
 * pulls it down. A downward drag is intercepted only when the content child is at its top. On
 * release, the view either enters REFRESHING and holds the header open, or snaps it shut. During a
 * refresh the pull logic ignores touches until finishRefresh.
 */
package com.calbelio.health.healthplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器: pulling its content down while it is at the top shows the elastic header;
 * releasing past the header's height calls the RefreshListener until finishRefresh.
 */
public class PullDownScrollView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh(PullDownScrollView view);
    }

    private RefreshListener refreshListener;
    private IPullDownElastic elastic;
    private View header;
    /**
     * A value of -1 means no ACTION_DOWN has been seen, which blocks interception.
     */
    private float startY = -1;
    private int state = IPullDownElastic.DONE;

    public PullDownScrollView(Context context) {
        this(context, null);
    }

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setPullDownElastic(IPullDownElastic elastic) {
        this.elastic = elastic;
        header = elastic.getElasticLayout();
        // Call this only once. A second header would move the content away from index 1, which
        // contentAtTop reads.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, elastic.getElasticHeight()));
        setHeaderOffset(0);
    }

    /**
     * Ends a refresh, sets text as the last-update line, and hides the header. Does nothing if no
     * elastic was set.
     */
    public void finishRefresh(String text) {
        if (elastic == null) {
            return;
        }
        elastic.setLastUpdateText(text);
        state = IPullDownElastic.DONE;
        elastic.changeElasticState(state, false);
        setHeaderOffset(0);
    }

    /** Shows offset pixels of the header (0 hides it). */
    private void setHeaderOffset(int offset) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        // A top margin of minus the header height hides it completely. With a 120 px header, an
        // offset of 60 gives a margin of -60 and shows the lower half.
        params.topMargin = offset - elastic.getElasticHeight();
        header.setLayoutParams(params);
    }

    private boolean contentAtTop() {
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            // An empty list counts as being at the top. Otherwise the first item must be visible
            // and not scrolled under the top padding.
            return list.getChildCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (elastic == null || state == IPullDownElastic.REFRESHING) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Needs a downward move of more than 10 px since ACTION_DOWN. Returning true sends the
            // rest of the gesture to onTouchEvent.
            return startY >= 0 && ev.getY() - startY > 10 && contentAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (elastic == null || state == IPullDownElastic.REFRESHING) {
            return super.onTouchEvent(ev);
        }
        // Halving the drag adds resistance: a 300 px drag pulls 150 px.
        int pulled = (int) ((ev.getY() - startY) / 2);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Clamped to between 0 and twice the header height. With a 120 px header, a 600 px
                // drag gives pulled 300, which is shown as 240.
                setHeaderOffset(Math.max(0, Math.min(pulled, elastic.getElasticHeight() * 2)));
                // Uses the unclamped value, so a 240 px drag, one header height of pull with a 120
                // px header, arms the refresh.
                state = pulled >= elastic.getElasticHeight() ? IPullDownElastic.RELEASE_To_REFRESH
                        : IPullDownElastic.PULL_To_REFRESH;
                elastic.changeElasticState(state, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                // CANCEL is handled like UP, so an interrupted gesture can also start a refresh.
                if (state == IPullDownElastic.RELEASE_To_REFRESH) {
                    state = IPullDownElastic.REFRESHING;
                    elastic.changeElasticState(state, false);
                    // Holds the header fully open while the listener works.
                    setHeaderOffset(elastic.getElasticHeight());
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else {
                    state = IPullDownElastic.DONE;
                    elastic.changeElasticState(state, false);
                    setHeaderOffset(0);
                }
                return true;
            default:
                return true;
        }
    }
}
