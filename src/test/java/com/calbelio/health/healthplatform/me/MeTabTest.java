/*
 * Exercises the fifth tab of the main screen: the service phone and message icon it loads, the
 * personal-info row and its personal extra, confirm-then-dial, the update check, the step-counting
 * switch and the eight-tap entry to the server switch. Views are read through FiveFragment's
 * single instance. Icons are compared by the resource id their drawable was created from, so each
 * icon check means the fragment set that exact drawable. The step test prepares a bindable step
 * service before the main screen starts.
 */
package com.calbelio.health.healthplatform.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.SwitchIPActivity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.UserInfoActivity;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.bean.PersonalCenterInitBean;
import com.calbelio.health.healthplatform.fragment.FiveFragment;
import com.calbelio.health.healthplatform.tools.steptools.StepServer;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.MeApi;

/** The "me" tab (FiveFragment), tab five of the main screen. */
public class MeTabTest extends MeTest {

    /**
     * Identifies an icon by the resource its drawable came from, so assertions compare against
     * R.drawable ids.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Looks the view up in FiveFragment's shared instance. It only works once the fifth tab has
     * been shown and its view created.
     */
    private static TextView text(int id) {
        return (TextView) FiveFragment.getInstance().getView().findViewById(id);
    }

    @Test
    public void showsTheServicePhoneAndUnreadMessagesAndOpensPersonalInfo() {
        Map<String, Object> user = signIn("13811110031");
        // The map is the server's own record. The name therefore reaches the personal center reply
        // the tab loads, and from there the personal extra checked below.
        user.put("name", "张三");
        MainActivity main = mainOnTab(R.id.layout_fragement_five);
        waitFor(() -> "400-800-1234".equals(text(R.id.tv_phone).getText().toString()));
        ImageView messageIcon = (ImageView) FiveFragment.getInstance().getView().findViewById(R.id.right_iv);
        assertEquals(R.drawable.icon_has_msg, icon(messageIcon));

        main.findViewById(R.id.rl_user_info).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        PersonalCenterInitBean personal = (PersonalCenterInitBean) next.getSerializableExtra("personal");
        assertEquals("张三", personal.getPersonalInfo().getName());

        // A push message reloads the tab: with everything read, the plain icon shows.
        MeApi.MESSAGES.get(user.get("userId")).forEach(message -> message.put("readFlg", "1"));
        JPushInterface.deliver(JPushInterface.ACTION_MESSAGE_RECEIVED, null, "消息中心有更新", "{\"msgType\":\"message\"}");
        waitFor(() -> icon(messageIcon) == R.drawable.icon_msg);
    }

    @Test
    public void callingTheServiceAsksFirstThenDials() {
        signIn("13811110032");
        MainActivity main = mainOnTab(R.id.layout_fragement_five);
        // The confirmation quotes the loaded number, so the tap waits until the number has
        // arrived.
        waitFor(() -> text(R.id.tv_phone).length() > 0);
        // CALL_PHONE is granted before the tap so the confirm leads straight to the ACTION_CALL
        // start read below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.findViewById(R.id.rl_phone).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要拨打电话400-800-1234吗？", ((TextView) ask.findViewById(R.id.tv_dialog_note)).getText().toString());
        ask.findViewById(R.id.tv_dialog_confirm).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }

    @Test
    public void checkingForUpdatesSaysTheAppIsCurrent() {
        signIn("13811110035");
        MainActivity main = mainOnTab(R.id.layout_fragement_five);
        // Clears earlier toasts, so only one raised by the update check can be returned by
        // waitForToast.
        ShadowToast.reset();
        main.findViewById(R.id.rl_check_updata).performClick();
        assertEquals("已是最新版本", waitForToast());
    }

    @Test
    public void stepSwitchTurnsCountingOnAndOff() {
        signIn("13811110033");
        // Robolectric binds a service only to a binder it is given: the step service's own, made while counting is on.
        Context app = RuntimeEnvironment.getApplication();
        // Counting is on only while the service is created and its binder taken. It is switched
        // off again before the main screen starts, so the tab opens with the switch off and the
        // first tap turns it on.
        app.getSharedPreferences(Constant.JBX, 0).edit().putBoolean(Constant.JBX, true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, StepServer.class), Robolectric.buildService(StepServer.class).create().get().onBind(null));
        app.getSharedPreferences(Constant.JBX, 0).edit().putBoolean(Constant.JBX, false).commit();
        MainActivity main = mainOnTab(R.id.layout_fragement_five);
        ImageView toggle = (ImageView) main.findViewById(R.id.iv_switch_tzl);
        toggle.performClick();
        // idle runs the work the tap posted before the preference, the icon and the broadcasts are
        // read.
        idle();
        assertTrue(app.getSharedPreferences(Constant.JBX, 0).getBoolean(Constant.JBX, false));
        assertEquals(R.drawable.icon_switch_open, icon(toggle));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The application's list holds every broadcast sent during the test, so only the newest is
        // checked.
        assertEquals("com.jpush.Jbx.service", sent.get(sent.size() - 1).getAction());

        toggle.performClick();
        idle();
        assertFalse(app.getSharedPreferences(Constant.JBX, 0).getBoolean(Constant.JBX, true));
        // Turning counting off saves the preference and tells the user the change takes effect
        // after a restart.
        assertEquals("重启后生效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eightTapsOnTheTitleOpenTheServerSwitch() {
        signIn("13811110034");
        MainActivity main = mainOnTab(R.id.layout_fragement_five);
        // mainOnTab cleared the started queue, so the first start read after the eight taps is the
        // server switch screen.
        for (int i = 0; i < 8; i++) {
            text(R.id.tb_title).performClick();
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SwitchIPActivity.class.getName(), next.getComponent().getClassName());
    }
}
