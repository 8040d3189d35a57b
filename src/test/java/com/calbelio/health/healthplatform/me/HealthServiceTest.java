package com.calbelio.health.healthplatform.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.H5Activity;
import com.calbelio.health.healthplatform.activity.LoginActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.bean.HealthServiceIndexBean;
import com.calbelio.health.healthplatform.fragment.ThreeFragment;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.Map;

/** The health-service tab (ThreeFragment), hosted in a plain activity. */
public class HealthServiceTest extends MeTest {

    private static String text(ThreeFragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsBannerServicesAndTheBuyButton() {
        Map<String, Object> user = signIn("13811110071");
        HealthServiceIndexBean offered = new Gson().fromJson(
                fetch("/healthService/healthServiceIndex251?userId=" + user.get("userId")), HealthServiceIndexBean.class);
        ThreeFragment fragment = new ThreeFragment();
        FragmentHost host = FragmentHost.show(fragment);
        String price = offered.getHealthProduct().getPrice() + offered.getHealthProduct().getPriceSuffix();
        waitFor(() -> price.equals(text(fragment, R.id.tv_buy)));
        assertEquals(offered.getHealthServiceList().get(0).getName(), text(fragment, R.id.tv_one));

        fragment.getView().findViewById(R.id.iv_one_panner).performClick();
        Intent banner = shadowOf(host).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), banner.getComponent().getClassName());
        assertEquals(offered.getBannerList().get(0).getUrl(), banner.getStringExtra("productDesc"));

        fragment.getView().findViewById(R.id.layout_one).performClick();
        Intent service = shadowOf(host).getNextStartedActivity();
        assertEquals(offered.getHealthServiceList().get(0).getH5Url(), service.getStringExtra("productDesc"));

        fragment.getView().findViewById(R.id.tv_buy).performClick();
        Intent buy = shadowOf(host).getNextStartedActivity();
        assertEquals(offered.getOrderId(), buy.getStringExtra("orderId"));
        assertEquals(offered.getHealthProduct().getId(), buy.getStringExtra("productId"));
    }

    @Test
    public void aBoughtServiceOffersTheExperience() {
        Map<String, Object> user = signIn("13811110072");
        user.put("healthServicePaid", true);
        ThreeFragment fragment = new ThreeFragment();
        FragmentHost host = FragmentHost.show(fragment);
        waitFor(() -> "立即体验".equals(text(fragment, R.id.tv_buy)));
        fragment.getView().findViewById(R.id.tv_buy).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(server().baseUrl() + "/h5/healthProduct", open.getStringExtra("productDesc"));
    }

    @Test
    public void buyingAsksAGuestToLogIn() {
        BaseApplication.userBean = null;
        ThreeFragment fragment = new ThreeFragment();
        FragmentHost host = FragmentHost.show(fragment);
        waitFor(() -> text(fragment, R.id.tv_buy).length() > 0);
        fragment.getView().findViewById(R.id.tv_buy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
