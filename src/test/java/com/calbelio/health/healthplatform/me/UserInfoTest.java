/*
 * Checks the personal info screen as the fifth tab opens it. It covers the profile shown from the
 * personal center data, edits returned by ChangeInfoActivity, values picked in dialog wheels and
 * saved to the server's record, and logout. open keeps the main screen's controller in main, so a
 * test can later pause, resume or hand it a new intent. Pickers are driven by searching the latest
 * dialog's view tree for its NumberPicker and confirm button.
 */
package com.calbelio.health.healthplatform.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.tools.simplecache.ACache;
import com.calbelio.health.healthplatform.activity.ChangeInfoActivity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.UserInfoActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.fragment.FourPersonNewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

/** Personal info (UserInfoActivity), opened from the "me" tab with the personal center's data. */
public class UserInfoTest extends MeTest {

    /**
     * Holds the controller of the main screen the current test opened. It stays null until open
     * runs.
     */
    private ActivityController<MainActivity> main;

    /** Tab five of the main screen (which caches the certificate types at start), then its personal info row. */
    private UserInfoActivity open(Map<String, Object> user) {
        main = Robolectric.buildActivity(MainActivity.class);
        MainActivity shown = mainOnTab(main, R.id.layout_fragement_five);
        waitFor(() -> ACache.get(shown).getAsString(Constant.CARD_TYPE) != null);
        // The row is tapped again on each check until a start is queued. peek leaves that start in
        // the queue for getNextStartedActivity.
        waitFor(() -> {
            shown.findViewById(R.id.rl_user_info).performClick();
            return shadowOf(shown).peekNextStartedActivity() != null;
        });
        return Robolectric.buildActivity(UserInfoActivity.class, shadowOf(shown).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProfileAndTakesTheEditedNameAndIdNumber() {
        Map<String, Object> user = signIn("13811110041");
        user.put("name", "张三");
        user.put("certificateType", "1");
        user.put("certificateNo", "110105491231002");
        user.put("sex", "女");
        UserInfoActivity activity = open(user);
        assertEquals("张三", text(activity, R.id.tv_userinfo_name));
        assertEquals("身份证", text(activity, R.id.tv_userinfo_card_type));
        // The number is masked to its first and last three digits around eight asterisks, for 15
        // and 18 digits alike. A 15-digit number's six-digit year-month-day gives the birth date,
        // with 19 prefixed to the year.
        assertEquals("110********002", text(activity, R.id.tv_userinfo_card_num));
        assertEquals("1949-12-31", text(activity, R.id.tv_userinfo_age));

        click(activity, R.id.rl_user_info_name);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeInfoActivity.class.getName(), edit.getComponent().getClassName());
        // receiveResult returns the edit screen's RESULT_OK with a name extra as if that screen
        // had finished.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("name", "李四"));
        assertEquals("李四", text(activity, R.id.tv_userinfo_name));
        assertEquals("变更成功", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.rl_card_num);
        edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("身份证", edit.getStringExtra("card_type"));
        // A new 18-digit number updates the mask, the birth date from its eight-digit date field,
        // and the sex. The sex is then derived only from the number, so tapping it just explains
        // that.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("cardnum", "110105198001010011"));
        assertEquals("110********011", text(activity, R.id.tv_userinfo_card_num));
        assertEquals("1980-01-01", text(activity, R.id.tv_userinfo_age));
        assertEquals("男", text(activity, R.id.tv_userinfo_sex));
        click(activity, R.id.tv_userinfo_sex);
        assertEquals("性别根据身份证自动计算，不可修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sexBirthdayAndTypeArePickedForAPassportAndTheTypeComesBack() throws Exception {
        Map<String, Object> user = signIn("13811110042");
        user.put("name", "王五");
        user.put("certificateType", "2");
        user.put("certificateNo", "E1234567");
        UserInfoActivity activity = open(user);
        // With a non-ID type the sex is picked by hand. Wheel position 1 is 女, and the choice
        // reaches the server's record.
        pick(activity, R.id.tv_userinfo_sex, 1);
        waitFor(() -> "女".equals(text(activity, R.id.tv_userinfo_sex)));
        assertEquals("女", user.get("sex"));

        Calendar today = Calendar.getInstance();
        // Position 0 on the first wheel is the year a hundred years back, kept with today's month
        // and day. Calendar months start at 0, hence the +1, and both month and day are
        // zero-padded.
        pick(activity, R.id.tv_userinfo_age, 0);
        String birthday = String.format("%d-%02d-%02d", today.get(Calendar.YEAR) - 100,
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        waitFor(() -> birthday.equals(user.get("birthday")));

        // Type position 2 saves certificate type 3. Changing the type clears the number on screen
        // and on the server.
        pick(activity, R.id.tv_userinfo_card_type, 2);
        waitFor(() -> "3".equals(user.get("certificateType")));
        assertEquals("", text(activity, R.id.tv_userinfo_card_num));
        // the passport number does not stay on the server under the new type
        assertEquals("", user.get("certificateNo"));
        // back on the "me" tab, the personal info opens again with the type picked
        click(activity, R.id.left_iv_click);
        // Pausing and resuming makes the tab reload its personal center data, so the next personal
        // info screen shows the picked type.
        main.pause().resume();
        letRequestsAnswer();
        main.get().findViewById(R.id.rl_user_info).performClick();
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        assertEquals("军官证", text(again, R.id.tv_userinfo_card_type));
    }

    /** Taps the view, turns the picker's first wheel to the given position and confirms. */
    private static void pick(Activity activity, int id, int position) {
        click(activity, id);
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(picker, NumberPicker.class, null).setValue(position);
        find(picker, TextView.class, "确定").performClick();
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndGoesBackToTheMainScreen() {
        Map<String, Object> user = signIn("13811110043");
        UserInfoActivity activity = open(user);
        click(activity, R.id.tv_user_exit);
        assertEquals("退出成功", waitForToast());
        assertEquals(true, user.get("loggedOut"));
        // The intent logout started is delivered to the existing main screen, and idle lets the
        // screen show the fourth tab with the session cleared.
        main.newIntent(shadowOf(activity).getNextStartedActivity());
        idle();
        assertNull(BaseApplication.userBean);
        assertTrue(((CheckBox) main.get().findViewById(R.id.cb_fragement_four)).isChecked());
        assertTrue(FourPersonNewFragment.getInstance().isVisible());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // Searches depth-first, parent before children. A view matches when it has the type and,
        // if text is given, exactly that text, which requires casting it to TextView. The result
        // is null when nothing matches.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
