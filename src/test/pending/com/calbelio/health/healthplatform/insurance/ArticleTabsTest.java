package com.calbelio.health.healthplatform.insurance;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.fragment.ActuariesFourFragment;
import com.calbelio.health.healthplatform.fragment.ActuariesFragment;
import com.calbelio.health.healthplatform.fragment.ActuariesOneFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ArticleTabsTest extends InsuranceTestBase {

    @Test
    public void theThreeTabsListTheirArticles() {
        login("13800000601");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActuariesFragment tabs = ActuariesFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        idle();
        tabs.getView().findViewById(R.id.tv_two).performClick();
        ListView referrals = ActuariesFourFragment.getInstance().getView().findViewById(R.id.lv);
        waitFor(() -> referrals.getAdapter().getCount() == 1);
        idle();
        tabs.getView().findViewById(R.id.tv_three).performClick();
        ListView shows = ActuariesOneFragment.getInstance().getView().findViewById(R.id.lv);
        waitFor(() -> shows.getAdapter().getCount() == 1);
        assertEquals("我家的保单晒一晒", ((TextView) shows.getAdapter().getView(0, null, shows).findViewById(R.id.tv_title)).getText().toString());
    }
}
