/*
 * Builds the header in code as a vertical, centred column of spinner, tip text and last-update
 * text, and maps each elastic state to a tip and a spinner visibility. PullDownScrollView drives
 * it through IPullDownElastic. It inserts getElasticLayout, sizes it with getElasticHeight, and
 * calls changeElasticState on each move and release. The animation methods only show or hide the
 * spinner.
 */
package com.calbelio.health.healthplatform.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-down header: a tip, the last refresh time and a spinner while refreshing.
 */
public class PullDownElasticImp implements IPullDownElastic {
    private final LinearLayout layout;
    private final TextView tips;
    private final TextView lastUpdate;
    private final ProgressBar progress;
    private final int height;

    public PullDownElasticImp(Context context) {
        // This is 60 dp in pixels. At density 2.0 it is 120 px, and the spinner added below is a
        // third of that, 40 px square.
        height = (int) (60 * context.getResources().getDisplayMetrics().density);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        tips = new TextView(context);
        tips.setText("下拉刷新");
        lastUpdate = new TextView(context);
        lastUpdate.setVisibility(View.GONE);
        layout.addView(progress, new LinearLayout.LayoutParams(height / 3, height / 3));
        layout.addView(tips);
        layout.addView(lastUpdate);
    }

    @Override
    public void changeElasticState(int state, boolean isBack) {
        // isBack is not read. Any other state value leaves the header unchanged.
        switch (state) {
            case RELEASE_To_REFRESH:
                setTips("松开刷新");
                break;
            case PULL_To_REFRESH:
                setTips("下拉刷新");
                break;
            case REFRESHING:
                setTips("正在刷新...");
                startAnimation();
                break;
            case DONE:
                setTips("下拉刷新");
                clearAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public View getElasticLayout() {
        return layout;
    }

    @Override
    public void showArrow(int isVisibility) {
    }

    @Override
    public void showLastUpdate(int isVisibility) {
        lastUpdate.setVisibility(isVisibility);
    }

    @Override
    public void setTips(String tip) {
        tips.setText(tip);
    }

    @Override
    public void startAnimation() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearAnimation() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public int getElasticHeight() {
        return height;
    }

    @Override
    public void setLastUpdateText(String text) {
        lastUpdate.setText(text);
        // Setting the text also shows the line, which starts hidden, so it appears only after the
        // first finished refresh.
        lastUpdate.setVisibility(View.VISIBLE);
    }
}
