/*
 * Opens single screens and checks what they show or start. These are the about-us web page reached
 * from the me tab, an H5Activity built without the tab's title, the nickname edit on the personal
 * center screen, the about screen's version line, and the step-accuracy guide's settings link.
 * Screens reached from the tab go through fromMeTab. The others are built directly by Robolectric
 * from a hand-made intent.
 */
package com.calbelio.health.healthplatform.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.AboutMeAcitivy;
import com.calbelio.health.healthplatform.activity.AndroidPermissionsSetActivity;
import com.calbelio.health.healthplatform.activity.H5Activity;
import com.calbelio.health.healthplatform.activity.MeCenterActivity;
import com.calbelio.health.healthplatform.bean.PersonalCenterInitBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** The web page screen, the step-accuracy guide, and the screens nothing starts (me center, about). */
public class MePagesTest extends MeTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutUsFromTheMeTabLoadsItsAddressUnderItsTitleAndClosesFromThePage() {
        signIn("13811110081");
        // The expected address is the server's base address plus the about-us path. The same
        // string is fetched below to check the page's title.
        String url = server().baseUrl() + "/h5/aboutUs?ver=1.0";
        H5Activity activity = fromMeTab(R.id.rl_about_me, H5Activity.class);
        assertEquals("关于我们", text(activity, R.id.tb_title));
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(served(url).contains("<title>关于我们</title>"));
        activity.onBackActivity();
        assertTrue(activity.isFinishing());

        // Built with only the productDesc extra, the title bar shows a default title instead of
        // the one the me tab supplied.
        H5Activity untitled = Robolectric.buildActivity(H5Activity.class, new Intent().putExtra("productDesc", url)).setup().get();
        assertEquals("新健保", text(untitled, R.id.tb_title));
    }

    @Test
    public void meCenterSendsAChangedNickname() {
        Map<String, Object> user = signIn("13811110083");
        // The screen starts from the server's own init reply, the same data the app passes it.
        PersonalCenterInitBean personal = new Gson().fromJson(
                fetch("/personalCenter/personalCenterInit?userId=" + user.get("userId")), PersonalCenterInitBean.class);
        MeCenterActivity activity = Robolectric.buildActivity(MeCenterActivity.class,
                new Intent().putExtra("personal", personal)).setup().get();
        type(activity, R.id.et_name, "小明");
        // Tapping the main layout is what submits the edited name. The wait reads the server's
        // record, which is the very map signIn returned.
        click(activity, R.id.lin_me_main);
        waitFor(() -> "小明".equals(user.get("nickName")));
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutMeAcitivy activity = Robolectric.buildActivity(AboutMeAcitivy.class).setup().get();
        assertEquals("V1.0版本", text(activity, R.id.tv_edition));
    }

    @Test
    public void stepAccuracyGuideOpensTheAppSettings() {
        signIn("13811110082");
        AndroidPermissionsSetActivity activity = fromMeTab(R.id.rl_jbgz, AndroidPermissionsSetActivity.class);
        assertEquals("计步更准", text(activity, R.id.tb_title));
        click(activity, R.id.tv_open_settings);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent must name this app's package in a package: URI.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
