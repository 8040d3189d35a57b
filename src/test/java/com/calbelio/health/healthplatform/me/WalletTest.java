package com.calbelio.health.healthplatform.me;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MyMoneyAcitivy;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class WalletTest extends MeTest {

    @Test
    public void showsTheBeansAndQuotaTheServerHolds() {
        Map<String, Object> user = signIn("13811110061");
        user.put("beans", 120);
        user.put("quota", 5000);
        user.put("quotaEndDate", "2027-12-31");
        MyMoneyAcitivy activity = Robolectric.buildActivity(MyMoneyAcitivy.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.layout_kyed).getVisibility() == View.VISIBLE);
        assertEquals("120个", ((TextView) activity.findViewById(R.id.tv_jkd)).getText().toString());
        assertEquals("5000元", ((TextView) activity.findViewById(R.id.tv_ed)).getText().toString());
        assertEquals("2027-12-31", ((TextView) activity.findViewById(R.id.tv_one_time)).getText().toString());
    }

    @Test
    public void withoutAQuotaOnlyTheBeansShow() {
        signIn("13811110062");
        MyMoneyAcitivy activity = Robolectric.buildActivity(MyMoneyAcitivy.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.layout_jkd).getVisibility() == View.VISIBLE);
        assertEquals("0个", ((TextView) activity.findViewById(R.id.tv_jkd)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_kyed).getVisibility());
    }
}
