/*
 * Opens the main screen, switches to the article tabs, and checks that the referrals tab and the
 * shows tab each list the one article the stub server holds for them. The fragments are reached
 * through getInstance after each click, so their views are the ones attached by that tab switch.
 * The activity is always paused, stopped and destroyed in the finally block, so its fragments do
 * not carry over into later tests.
 */
package com.calbelio.health.healthplatform.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.fragment.ActuariesFourFragment;
import com.calbelio.health.healthplatform.fragment.ActuariesFragment;
import com.calbelio.health.healthplatform.fragment.ActuariesOneFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ArticleTabsTest extends InsuranceTestBase {

    @Test
    public void theThreeTabsListTheirArticles() {
        login("13800000601");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            click(main.get(), R.id.layout_fragement_one);
            ActuariesFragment tabs = ActuariesFragment.getInstance();
            assertTrue(tabs.isVisible());
            // tv_two brings up ActuariesFourFragment's list, and tv_three brings up
            // ActuariesOneFragment's list.
            tabs.getView().findViewById(R.id.tv_two).performClick();
            ListView referrals = ActuariesFourFragment.getInstance().getView().findViewById(R.id.lv);
            waitFor(() -> referrals.getAdapter().getCount() == 1);
            idle();
            tabs.getView().findViewById(R.id.tv_three).performClick();
            ListView shows = ActuariesOneFragment.getInstance().getView().findViewById(R.id.lv);
            waitFor(() -> shows.getAdapter().getCount() == 1);
            // getView with no recycled view binds row 0 afresh, so the title is read from the
            // adapter's data.
            assertEquals("我家的保单晒一晒", ((TextView) shows.getAdapter().getView(0, null, shows).findViewById(R.id.tv_title)).getText().toString());
        } finally {
            main.pause().stop().destroy();
        }
    }
}
