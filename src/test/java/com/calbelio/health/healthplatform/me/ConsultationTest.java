/*
 * Tests the consultation entry points. The consultant list screen logs the chat client in as the
 * signed-in phone and lists what the server offers. Tapping a row starts the chat intent with that
 * consultant's IM number and id. On the main screen, a user in state 1 sees a prompt whose confirm
 * button opens the consultant list, saves the user to preferences and sets the state back to 0.
 */
package com.calbelio.health.healthplatform.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.ChartServiceListActivity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.bean.HealthKfListBean;
import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

public class ConsultationTest extends MeTest {

    @Test
    public void consultantListOpensAChatWithTheTappedConsultant() {
        Map<String, Object> user = signIn("13811110021");
        // Logs out first, so the user name checked below can only come from the login done by the
        // list screen.
        ChatClient.getInstance().logout(true, null);
        // What the server offers (another module may own this list): read it as the app does.
        String reply = fetch("/healthKeFu/healthKeFuList251?userId=" + user.get("userId"));
        // The expected rows come from this parsed reply, so the test follows whatever list the
        // server gives rather than fixed names.
        List<HealthKfListBean.HealthKeFuListBean> offered = new Gson().fromJson(reply, HealthKfListBean.class).getHealthKeFuList();

        ChartServiceListActivity activity = Robolectric.buildActivity(ChartServiceListActivity.class).setup().get();
        assertEquals("13811110021", ChatClient.getInstance().getCurrentUserName());
        ListView lv = (ListView) activity.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == offered.size());
        // Robolectric does not lay out on its own. Measuring and laying out the list with a size
        // makes it create the child views that getChildAt reads.
        lv.measure(0, 0);
        lv.layout(0, 0, 1080, 1920);
        assertEquals(offered.get(0).getName(), ((TextView) lv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Taps the second consultant, so the extras must match offered.get(1).
        shadowOf(lv).performItemClick(1);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentBuilder.ACTION_CHAT, chat.getAction());
        assertEquals(offered.get(1).getImService(), chat.getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER));
        assertEquals(offered.get(1).getId(), chat.getBundleExtra(IntentBuilder.EXTRA_BUNDLE).getString("kefuId"));
    }

    @Test
    public void firstLoginPromptOnTheMainScreenLeadsToConsultation() {
        signIn("13811110022");
        // State 1 is what makes the main screen show the prompt dialog.
        BaseApplication.userBean.setState(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Drops the intents started while the main screen set up, so the next one read is the
        // prompt's.
        shadowOf(main).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idle();
        assertEquals(ChartServiceListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        SharedPreferences prefs = main.getSharedPreferences(Constant.USER, Context.MODE_PRIVATE);
        assertNotNull(prefs.getString(Constant.USER_KEY, null));
        assertEquals(0, BaseApplication.userBean.getState());
    }
}
