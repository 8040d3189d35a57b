package com.calbelio.health.healthplatform.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.ChartServiceListActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.tools.FirstLoginDialog;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ConsultationTest extends MeTest {

    @Test
    public void consultantListOpensAChatWithTheTappedConsultant() {
        signIn("13811110021");
        ChartServiceListActivity activity = Robolectric.buildActivity(ChartServiceListActivity.class).setup().get();
        assertEquals("13811110021", ChatClient.getInstance().getCurrentUserName());
        ListView lv = (ListView) activity.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        lv.measure(0, 0);
        lv.layout(0, 0, 1080, 1920);
        assertEquals("王保险师", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1280次", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());

        shadowOf(lv).performItemClick(1);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentBuilder.ACTION_CHAT, chat.getAction());
        assertEquals("kefu_li", chat.getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER));
        assertEquals("K2", chat.getBundleExtra(IntentBuilder.EXTRA_BUNDLE).getString("kefuId"));
    }

    @Test
    public void firstLoginPromptLeadsToConsultationAndIsNotShownAgain() {
        signIn("13811110022");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new FirstLoginDialog(host);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idle();
        assertEquals(ChartServiceListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        SharedPreferences prefs = host.getSharedPreferences(Constant.USER, Context.MODE_PRIVATE);
        assertNotNull(prefs.getString(Constant.USER_KEY, null));
        assertEquals(0, BaseApplication.userBean.getState());
    }
}
