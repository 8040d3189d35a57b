package com.calbelio.health.healthplatform.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.LoginActivity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.PersonBxDescNoMoneyActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.SeeAllNewActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.fragment.FourPersonNewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import stubserver.InsuranceApi;

public class BrowseTest extends InsuranceTestBase {

    @Test
    public void insuranceHomeShowsBannersTypesAndQuestions() {
        BaseApplication.userBean = null;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            // the start tab
            FourPersonNewFragment home = FourPersonNewFragment.getInstance();
            assertTrue(home.isVisible());
            ListView questions = home.getView().findViewById(R.id.sLv);
            // the header plus at most three questions
            waitFor(() -> questions.getAdapter().getCount() == 4);
            // one dot a banner
            assertEquals(2, ((LinearLayout) home.getView().findViewById(R.id.indicator)).getChildCount());
            assertEquals(View.VISIBLE, home.getView().findViewById(R.id.drag).getVisibility());

            ViewPager types = home.getView().findViewById(R.id.viewpager);
            idle();
            Fragment page = ((android.support.v4.app.FragmentPagerAdapter) types.getAdapter()).getItem(0);
            GridView grid = page.getView().findViewById(R.id.gview);
            assertEquals(7, grid.getAdapter().getCount());
            drain(main.get());
            grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
            Intent browse = next(main.get());
            assertEquals(SeeAllNewActivity.class.getName(), browse.getComponent().getClassName());
            assertEquals("2", browse.getStringExtra("type"));

            // the header's buttons ask for a login first
            home.getView().findViewById(R.id.tv_prophecy).performClick();
            assertEquals(LoginActivity.class.getName(), next(main.get()).getComponent().getClassName());
        } finally {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void categoryTabListsItsProducts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeAllNewActivity.class)
                .putExtra("onActivity", true).putExtra("type", "2");
        SeeAllNewActivity activity = Robolectric.buildActivity(SeeAllNewActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        waitFor(() -> tabs.getTabCount() == 7);
        idle();
        assertEquals(1, tabs.getSelectedTabPosition());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Fragment tab = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        ListView products = tab.getView().findViewById(R.id.all_lv);
        waitFor(() -> products.getAdapter().getCount() == 2);
        TextView name = products.getAdapter().getView(0, null, products).findViewById(R.id.tv_title);
        assertEquals("出行无忧意外险", name.getText().toString());
    }

    @Test
    public void healthBeanCornerShowsBalanceAndRedeemsWithinTheLimits() {
        String userId = login("13800000501");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeAllNewActivity.class)
                .putExtra("onActivity", true).putExtra("type", "999");
        SeeAllNewActivity activity = Robolectric.buildActivity(SeeAllNewActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        waitFor(() -> tabs.getTabCount() == 7);
        LinearLayout cards = activity.findViewById(R.id.layout_no_money);
        waitFor(() -> cards.getChildCount() == 3);
        assertEquals(6, tabs.getSelectedTabPosition());
        assertEquals("1000", text(activity, R.id.tv_beans));
        assertEquals("300健康豆", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
        cards.getChildAt(0).findViewById(R.id.layout_on_click).performClick();
        Intent detail = next(activity);
        assertEquals(PersonBxDescNoMoneyActivity.class.getName(), detail.getComponent().getClassName());

        PersonBxDescNoMoneyActivity product = Robolectric.buildActivity(PersonBxDescNoMoneyActivity.class, detail).setup().get();
        waitFor(() -> text(product, R.id.tb_title).equals("步步安意外险"));
        assertEquals("30天", text(product, R.id.tv_deadline));
        click(product, R.id.tv_submit_order_ok);
        Intent told = next(product);
        assertEquals("18周岁-60周岁", told.getStringExtra("ageScope"));

        // 5000 beans cost more than the balance
        PersonBxDescNoMoneyActivity dear = Robolectric.buildActivity(PersonBxDescNoMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonBxDescNoMoneyActivity.class).putExtra("id", "903")).setup().get();
        waitFor(() -> text(dear, R.id.tv_submit_order_ok).equals("健康豆不足"));

        // two kinds of the group held: a third kind is refused
        InsuranceApi.REDEEMED.put(userId, new ArrayList<>(java.util.Arrays.asList("901", "902")));
        PersonBxDescNoMoneyActivity third = Robolectric.buildActivity(PersonBxDescNoMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonBxDescNoMoneyActivity.class).putExtra("id", "903")).setup().get();
        waitFor(() -> text(third, R.id.tv_mostCount).equals("此险种仅限购买2种"));
        assertEquals("您已经购买了2种", text(third, R.id.tv_buyCount));
        click(third, R.id.tv_submit_order_ok);
        assertTrue(next(third) == null);
    }
}
