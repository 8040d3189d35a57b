/*
 * Drives the third tab of the main screen against the server's health-service index. Each test
 * signs in or clears the session, opens the tab through mainOnTab and waits for the buy button to
 * fill. It then taps views and checks the intents they queue. The first test parses the same index
 * the tab loads, so every expected name, address and id comes from that reply.
 */
package com.calbelio.health.healthplatform.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.H5Activity;
import com.calbelio.health.healthplatform.activity.LoginActivity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.bean.HealthServiceIndexBean;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.Map;

/** The health-service tab (ThreeFragment), tab three of the main screen. */
public class HealthServiceTest extends MeTest {

    /**
     * Casts the view to TextView. It throws if the view is missing or of another type, which is
     * why the waits check findViewById for null before reading.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBannerServicesAndTheBuyButton() {
        Map<String, Object> user = signIn("13811110071");
        HealthServiceIndexBean offered = new Gson().fromJson(
                fetch("/healthService/healthServiceIndex251?userId=" + user.get("userId")), HealthServiceIndexBean.class);
        MainActivity main = mainOnTab(R.id.layout_fragement_three);
        // The button text is the price and its suffix joined with nothing between them, so a price
        // of 99 with suffix /月 must read 99/月.
        String price = offered.getHealthProduct().getPrice() + offered.getHealthProduct().getPriceSuffix();
        waitFor(() -> main.findViewById(R.id.tv_buy) != null && price.equals(text(main, R.id.tv_buy)));
        assertEquals(offered.getHealthServiceList().get(0).getName(), text(main, R.id.tv_one));

        main.findViewById(R.id.iv_one_panner).performClick();
        // Each getNextStartedActivity call takes the next queued start. mainOnTab cleared the
        // queue, so this start is the banner's.
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), banner.getComponent().getClassName());
        assertEquals(offered.getBannerList().get(0).getUrl(), banner.getStringExtra("productDesc"));
        // H5Activity receives its address in the productDesc extra. Fetching that address here
        // proves the server actually answers it, not only that it was passed along.
        assertTrue(served(banner.getStringExtra("productDesc")).contains("<title>健康服务</title>"));

        main.findViewById(R.id.layout_one).performClick();
        Intent service = shadowOf(main).getNextStartedActivity();
        assertEquals(offered.getHealthServiceList().get(0).getH5Url(), service.getStringExtra("productDesc"));
        assertTrue(served(service.getStringExtra("productDesc")).contains("<title>在线问诊</title>"));
        waitForPicture((ImageView) main.findViewById(R.id.iv_one_icon));

        main.findViewById(R.id.tv_buy).performClick();
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(offered.getOrderId(), buy.getStringExtra("orderId"));
        assertEquals(offered.getHealthProduct().getId(), buy.getStringExtra("productId"));
    }

    @Test
    public void buyingAsksAGuestToLogIn() {
        // With no session there is no index to compare against, so the wait accepts any non-empty
        // button text.
        BaseApplication.userBean = null;
        MainActivity main = mainOnTab(R.id.layout_fragement_three);
        waitFor(() -> main.findViewById(R.id.tv_buy) != null && text(main, R.id.tv_buy).length() > 0);
        main.findViewById(R.id.tv_buy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
