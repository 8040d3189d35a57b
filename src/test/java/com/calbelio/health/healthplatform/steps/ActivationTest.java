/*
 * Drives the step-feature activation wizard from the "me" tab to the end and checks what reaches
 * the server's user record and the app session. Each wizard screen is taken from the intent the
 * previous screen started, using next(). The closing route is fed back into the same MainActivity
 * controller, which is kept in the main field. A second test switches logins on one MainActivity
 * to show that the step page picks either the counter or the form for whoever is logged in. A
 * third test checks the rules on the name field.
 */
package com.calbelio.health.healthplatform.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.MyJbxActivity;
import com.calbelio.health.healthplatform.activity.activation.ActivationBrithActivity;
import com.calbelio.health.healthplatform.activity.activation.ActivationHeightActivity;
import com.calbelio.health.healthplatform.activity.activation.ActivationPhotoActivity;
import com.calbelio.health.healthplatform.activity.activation.ActivationSexActivity;
import com.calbelio.health.healthplatform.activity.activation.ActivationSexOverActivity;
import com.calbelio.health.healthplatform.activity.activation.ActivationWeightActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StepApi;

/** A new user activates the step feature: name, sex, height, weight, birth year, photo, confirm. */
public class ActivationTest extends WizardTest {

    /**
     * Kept so the route that closes the activation can be delivered to this same MainActivity
     * through newIntent.
     */
    private ActivityController<MainActivity> main;

    /** The "me" tab's step row opens the step page, which shows the activation form to a new user. */
    private MyJbxActivity openStepPage() {
        // layout_fragement_five switches to the "me" tab, and rl_jbx on that tab starts the step
        // page, which next() then picks up.
        main = openMain();
        click(main.get(), R.id.layout_fragement_five);
        click(main.get(), R.id.rl_jbx);
        return next(main.get(), MyJbxActivity.class);
    }

    @Test
    public void newUserActivatesAndTheServerHoldsTheProfile() {
        // An empty nickName makes this user not yet activated, so the step page shows the
        // activation form.
        Map<String, Object> user = signIn("13900000201", "");
        MyJbxActivity page = openStepPage();
        type(page, R.id.et_activation_name, "小明");
        click(page, R.id.tv_activation);
        ActivationSexActivity sex = next(page, ActivationSexActivity.class);
        click(sex, R.id.iv_sex_man);
        ActivationSexOverActivity sexOver = next(sex, ActivationSexOverActivity.class);
        click(sexOver, R.id.tv_next);
        ActivationHeightActivity height = next(sexOver, ActivationHeightActivity.class);
        // With nothing set, the wheels start at 170 for height, 70 for weight and 1990 for the
        // birth year. Turning by 5 moves 170 to 175, and turning by -5 moves 70 to 65.
        assertEquals("170", text(height, R.id.tv_height));
        turn(height, R.id.wheel_height, 5);
        assertEquals("175", text(height, R.id.tv_height));
        click(height, R.id.tv_next);
        ActivationWeightActivity weight = next(height, ActivationWeightActivity.class);
        assertEquals("70", text(weight, R.id.tv_weight));
        turn(weight, R.id.wheel_weight, -5);
        assertEquals("65", text(weight, R.id.tv_weight));
        click(weight, R.id.tv_next);
        ActivationBrithActivity brith = next(weight, ActivationBrithActivity.class);
        assertEquals("1990", text(brith, R.id.tv_brith));
        click(brith, R.id.tv_next);
        ActivationPhotoActivity photo = next(brith, ActivationPhotoActivity.class);
        click(photo, R.id.tv_next);
        // Confirming the photo step's dialog lets the wizard complete. waitFor then waits until
        // the photo screen is finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        waitFor(photo::isFinishing);

        // These are the values stored as strings in the server's record. Height and weight match
        // the wheel results above, and sex holds the label for the man choice.
        assertEquals("小明", user.get("nickName"));
        assertEquals("男", user.get("sex"));
        assertEquals("175", user.get("height"));
        assertEquals("65", user.get("weight"));
        assertEquals("1990", user.get("birthday"));
        // Some avatar bytes reached StepApi under the user's id, even though no photo was picked.
        assertTrue(StepApi.AVATARS.get(user.get("userId")).length > 0);
        assertEquals("小明", BaseApplication.userBean.getUserInfo().getNickName());
        // The finishing photo screen started MainActivity, and that route is what the rest of the
        // test delivers.
        Intent route = shadowOf(photo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), route.getComponent().getClassName());

        // MainActivity (singleTask) takes the route: the step page opens activated and has
        // MainActivity start the step service.
        stepService();
        // stepService() must have run before this route is delivered, so the bind MainActivity
        // makes receives the service's binder.
        main.newIntent(route);
        MyJbxActivity stepPage = next(main.get(), MyJbxActivity.class);
        assertNotNull(stepPage.findViewById(R.id.step_value));
        // Checks that delivering the route also made MainActivity start StepServer and
        // GuardService.
        assertServicesStarted(main.get());
    }

    @Test
    public void theStepPageFollowsWhoIsLoggedIn() throws Exception {
        // an account activated before; the app starts as a guest
        signIn("13900000291", "老王");
        // Clearing the session makes MainActivity open as a guest, even though the server knows
        // this activated user.
        BaseApplication.userBean = null;
        stepService();
        main = openMain();
        logIn(main, "13900000291");
        click(main.get(), R.id.layout_fragement_five);
        // Drops the starts recorded during login, so next() returns the step page this click
        // opens.
        shadowOf(main.get()).clearNextStartedActivities();
        click(main.get(), R.id.rl_jbx);
        MyJbxActivity known = next(main.get(), MyJbxActivity.class);
        assertNotNull(known.findViewById(R.id.step_value));
        // The activated user sees the step counter and no name field.
        assertNull(known.findViewById(R.id.et_activation_name));

        logOut(main);
        logIn(main, "13900000292");
        click(main.get(), R.id.layout_fragement_five);
        shadowOf(main.get()).clearNextStartedActivities();
        click(main.get(), R.id.rl_jbx);
        MyJbxActivity newcomer = next(main.get(), MyJbxActivity.class);
        // After switching users on the same screen, the newcomer gets the form, so the page does
        // not carry over the earlier user's activated state.
        assertNotNull(newcomer.findViewById(R.id.et_activation_name));
        // Lets the requests the pages sent complete before the test ends.
        letRequestsAnswer();
    }

    @Test
    public void nameIsRequiredAtMostFiveCharactersAndWithoutEmoji() {
        signIn("13900000202", "");
        MyJbxActivity page = openStepPage();
        click(page, R.id.tv_activation);
        // An empty name is refused with a toast, and a six-letter name is refused for going over
        // the five-character limit.
        assertEquals("请输入名字或昵称", ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_activation_name, "abcdef");
        click(page, R.id.tv_activation);
        assertEquals("最多输入5个字符", ShadowToast.getTextOfLatestToast());
        // The surrogate pair in the middle is one emoji character. The field drops it as it is
        // typed and keeps the two characters around it.
        type(page, R.id.et_activation_name, "跑\uD83D\uDE00步");
        assertEquals("跑步", text(page, R.id.et_activation_name));
        // Drains every started activity and fails if any is an Activation screen, so none of the
        // refused names moved the wizard forward.
        for (Intent started; (started = shadowOf(page).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(started), String.valueOf(started).contains("Activation"));
        }
    }
}
