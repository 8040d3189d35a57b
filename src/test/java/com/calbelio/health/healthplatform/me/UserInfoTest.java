package com.calbelio.health.healthplatform.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.ChangeInfoActivity;
import com.calbelio.health.healthplatform.activity.UserInfoActivity;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.bean.PersonalCenterInitBean;
import com.calbelio.health.healthplatform.tools.simplecache.ACache;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Personal info (UserInfoActivity), opened from the "me" tab with the personal center's data. */
public class UserInfoTest extends MeTest {

    private UserInfoActivity open(Map<String, Object> user) {
        // The certificate types MainActivity caches at start.
        ACache.get(RuntimeEnvironment.getApplication()).put(Constant.CARD_TYPE,
                "{\"code\":0,\"certificateTypeList\":[{\"code\":\"1\",\"name\":\"身份证\"},{\"code\":\"2\",\"name\":\"护照\"}]}");
        PersonalCenterInitBean personal = new Gson().fromJson(
                fetch("/personalCenter/personalCenterInit?userId=" + user.get("userId")), PersonalCenterInitBean.class);
        return Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("personal", personal)).setup().get();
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
        assertEquals("110********002", text(activity, R.id.tv_userinfo_card_num));
        assertEquals("1949-12-31", text(activity, R.id.tv_userinfo_age));

        click(activity, R.id.rl_user_info_name);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeInfoActivity.class.getName(), edit.getComponent().getClassName());
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("name", "李四"));
        assertEquals("李四", text(activity, R.id.tv_userinfo_name));
        assertEquals("变更成功", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.rl_card_num);
        edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("身份证", edit.getStringExtra("card_type"));
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("cardnum", "110105198001010011"));
        assertEquals("110********011", text(activity, R.id.tv_userinfo_card_num));
        assertEquals("1980-01-01", text(activity, R.id.tv_userinfo_age));
        assertEquals("男", text(activity, R.id.tv_userinfo_sex));
    }

    @Test
    public void sexFollowsTheIdCardButIsPickedForAPassport() {
        Map<String, Object> user = signIn("13811110042");
        user.put("name", "王五");
        user.put("certificateType", "1");
        user.put("certificateNo", "11010519491231002X");
        UserInfoActivity activity = open(user);
        click(activity, R.id.tv_userinfo_sex);
        assertEquals("性别根据身份证自动计算，不可修改", ShadowToast.getTextOfLatestToast());

        user.put("certificateType", "2");
        user.put("certificateNo", "E1234567");
        activity = open(user);
        click(activity, R.id.tv_userinfo_sex);
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(picker, NumberPicker.class, null).setValue(1);
        find(picker, TextView.class, "确定").performClick();
        UserInfoActivity shown = activity;
        waitFor(() -> "女".equals(text(shown, R.id.tv_userinfo_sex)));
        assertEquals("女", user.get("sex"));
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndGoesBackToTheMainScreen() {
        Map<String, Object> user = signIn("13811110043");
        UserInfoActivity activity = open(user);
        click(activity, R.id.tv_user_exit);
        assertEquals("退出成功", waitForToast());
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("meCenter", false));
        assertEquals(true, user.get("loggedOut"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, String text) {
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
