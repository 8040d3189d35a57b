/*
 * Drives LoginActivity against the login stub: requesting an SMS code, logging in with it,
 * restoring the user after a restart, the first-login prompt, error toasts, phone validation and
 * the hidden server switch. LoginApi.CODES holds the code the stub issued for each number, which
 * is how the tests type the right or a wrong code.
 */
package com.calbelio.health.healthplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.calbelio.health.healthplatform.activity.LoginActivity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.net.UrlConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LoginApi;

public class LoginTest extends AppTest {

    private LoginActivity open() {
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void smsCodeLogsInAndTheUserOutlivesARestart() {
        LoginActivity activity = open();
        type(activity, R.id.et_login_phone, "13912345678");
        click(activity, R.id.tv_code);
        assertEquals("验证码已发送到您的手机上，请等待", waitForToast());
        type(activity, R.id.et_code, LoginApi.CODES.get("13912345678"));
        click(activity, R.id.tv_login);
        waitFor(activity::isFinishing);
        assertEquals("13912345678", BaseApplication.userBean.getUserInfo().getPhone());

        // Clearing the static user and rerunning onCreate shows that the user is restored from
        // storage, not kept in memory.
        BaseApplication.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("13912345678", BaseApplication.userBean.getUserInfo().getPhone());
    }

    @Test
    public void aNewAccountsFirstLoginShowsThePromptOnlyOnce() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        logIn(main, "13912340071");
        // The latest dialog after the first login is the prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.iv_colse).performClick();
        idle();

        logOut(main);
        logIn(main, "13912340071");
        // The latest dialog is still the first prompt and is closed, so the second login showed no
        // new one.
        assertEquals(prompt, ShadowDialog.getLatestDialog());
        assertEquals(false, prompt.isShowing());
        letRequestsAnswer();
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        LoginActivity activity = open();
        type(activity, R.id.et_login_phone, "13712345678");
        click(activity, R.id.tv_code);
        waitForToast();
        // Clears earlier toasts so the next wait returns the one caused by the login click.
        ShadowToast.reset();
        // Always types a code different from the issued one: 111111 if the stub issued 000000,
        // otherwise 000000.
        type(activity, R.id.et_code, "000000".equals(LoginApi.CODES.get("13712345678")) ? "111111" : "000000");
        click(activity, R.id.tv_login);
        assertEquals("验证码错误", waitForToast());
        assertNull(BaseApplication.userBean);
    }

    @Test
    public void phoneMustHaveElevenDigitsAndAValidPrefix() {
        LoginActivity activity = open();
        // Ten digits are refused by the code button.
        type(activity, R.id.et_login_phone, "1391234567");
        click(activity, R.id.tv_code);
        assertEquals("手机号码不为11位", ShadowToast.getTextOfLatestToast());
        // Eleven digits with a bad prefix are refused by the login button with a different
        // message.
        type(activity, R.id.et_login_phone, "12912345678");
        click(activity, R.id.tv_login);
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eightTapsOnTheTitleOpenTheServerSwitchWhichRedirectsRequests() {
        LoginActivity activity = open();
        for (int i = 0; i < 8; i++) {
            click(activity, R.id.tb_title);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SwitchIPActivity.class.getName(), next.getComponent().getClassName());

        SwitchIPActivity switchIp = Robolectric.buildActivity(SwitchIPActivity.class, next).setup().get();
        // The entered address ends with a slash, yet SERVER_IP4 is expected without it.
        type(switchIp, R.id.et_ip, server().baseUrl() + "/");
        click(switchIp, R.id.tv_ip_sure);
        assertEquals(server().baseUrl(), UrlConstants.SERVER_IP4);
        assertTrue(switchIp.isFinishing());
        LoginActivity again = open();
        type(again, R.id.et_login_phone, "13512345678");
        click(again, R.id.tv_code);
        // The code request from a fresh login screen reaching the stub shows the new address is in
        // use.
        waitFor(() -> LoginApi.CODES.containsKey("13512345678"));
    }
}
