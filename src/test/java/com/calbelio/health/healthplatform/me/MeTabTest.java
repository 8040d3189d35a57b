package com.calbelio.health.healthplatform.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.SwitchIPActivity;
import com.calbelio.health.healthplatform.activity.UserInfoActivity;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.bean.PersonalCenterInitBean;
import com.calbelio.health.healthplatform.fragment.FiveFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.MeApi;

/** The "me" tab (FiveFragment), hosted in a plain activity. */
public class MeTabTest extends MeTest {

    private FiveFragment open() {
        FiveFragment fragment = new FiveFragment();
        FragmentHost.show(fragment);
        return fragment;
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static TextView text(FiveFragment fragment, int id) {
        return (TextView) fragment.getView().findViewById(id);
    }

    @Test
    public void showsTheServicePhoneAndUnreadMessagesAndOpensPersonalInfo() {
        Map<String, Object> user = signIn("13811110031");
        user.put("name", "张三");
        FiveFragment fragment = open();
        waitFor(() -> "400-800-1234".equals(text(fragment, R.id.tv_phone).getText().toString()));
        ImageView icon = (ImageView) fragment.getView().findViewById(R.id.right_iv);
        assertEquals(R.drawable.icon_has_msg, icon(icon));

        fragment.getView().findViewById(R.id.rl_user_info).performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        PersonalCenterInitBean personal = (PersonalCenterInitBean) next.getSerializableExtra("personal");
        assertEquals("张三", personal.getPersonalInfo().getName());
    }

    @Test
    public void readMessagesShowThePlainIcon() {
        Map<String, Object> user = signIn("13811110032");
        MeApi.addMessage((String) user.get("userId"), "0", "欢迎", "已读过的消息");
        MeApi.MESSAGES.get(user.get("userId")).forEach(message -> message.put("readFlg", "1"));
        FiveFragment fragment = open();
        waitFor(() -> text(fragment, R.id.tv_phone).length() > 0);
        ImageView icon = (ImageView) fragment.getView().findViewById(R.id.right_iv);
        assertEquals(R.drawable.icon_msg, icon(icon));
    }

    @Test
    public void stepSwitchTurnsCountingOnAndOff() {
        signIn("13811110033");
        FiveFragment fragment = open();
        ImageView toggle = (ImageView) fragment.getView().findViewById(R.id.iv_switch_tzl);
        toggle.performClick();
        idle();
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app.getSharedPreferences(Constant.JBX, 0).getBoolean(Constant.JBX, false));
        assertEquals(R.drawable.icon_switch_open, icon(toggle));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.jpush.Jbx.service", sent.get(sent.size() - 1).getAction());

        toggle.performClick();
        idle();
        assertFalse(app.getSharedPreferences(Constant.JBX, 0).getBoolean(Constant.JBX, true));
        assertEquals("重启后生效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eightTapsOnTheTitleOpenTheServerSwitch() {
        FiveFragment fragment = open();
        for (int i = 0; i < 8; i++) {
            fragment.getView().findViewById(R.id.tb_title).performClick();
        }
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(SwitchIPActivity.class.getName(), next.getComponent().getClassName());
    }
}
