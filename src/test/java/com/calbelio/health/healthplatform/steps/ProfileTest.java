/*
 * Edits each field of the profile screen, MyMessageActivity, and checks the new value on a freshly
 * opened profile, in the server record or in the stored session. The @Before step signs in a user
 * with fixed sex, height, weight and birth year, and the editors must show these as their starting
 * values. Height, weight and birth year are changed on the activation screens opened from the
 * profile and closed through finish(). Sex is saved as soon as it is picked. Nickname and
 * signature results are handed back to the profile by hand with receiveResult.
 */
package com.calbelio.health.healthplatform.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.ChangeJbxAutoActivity;
import com.calbelio.health.healthplatform.activity.ChangeJbxNicknameActivity;
import com.calbelio.health.healthplatform.activity.MyMessageActivity;
import com.calbelio.health.healthplatform.activity.activation.ActivationBrithActivity;
import com.calbelio.health.healthplatform.activity.activation.ActivationHeightActivity;
import com.calbelio.health.healthplatform.activity.activation.ActivationSexActivity;
import com.calbelio.health.healthplatform.activity.activation.ActivationWeightActivity;
import com.calbelio.health.healthplatform.app.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** "我的信息": each field is changed from the profile and shows its new value when the profile opens again. */
public class ProfileTest extends WizardTest {

    private Map<String, Object> user;

    @Before
    public void activatedUser() {
        // The phone's last two digits are the server's user count modulo 100, so with 7 users the
        // phone ends in "07".
        user = signIn("139000003" + String.format("%02d", server().users.size() % 100), "小红");
        // signIn stores this same map in server().users, so these puts change the server's record
        // directly.
        user.put("sex", "女");
        user.put("height", "160");
        user.put("weight", "50");
        user.put("birthday", "1992");
    }

    private MyMessageActivity openProfile() {
        MyMessageActivity profile = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // Waits until the sex label is filled, which shows the profile has loaded the user's data.
        waitFor(() -> text(profile, R.id.tv_sex).length() > 0);
        return profile;
    }

    /** Taps a row of the profile and opens the editor it starts, in "updata" mode. */
    private <T extends Activity> T edit(int row, Class<T> editor) {
        MyMessageActivity profile = openProfile();
        click(profile, row);
        T screen = next(profile, editor);
        // The editor must have been started with updata set to true, which is the mode finish()
        // relies on to save and close the screen.
        assertTrue(screen.getIntent().getBooleanExtra("updata", false));
        return screen;
    }

    private void finish(Activity editor) {
        // tv_next saves the value and the editor finishes. The success toast is awaited last,
        // after the screen closes.
        click(editor, R.id.tv_next);
        waitFor(editor::isFinishing);
        assertEquals("修改成功", waitForToast());
    }

    @Test
    public void sex() {
        ActivationSexActivity sex = edit(R.id.lin_sex, ActivationSexActivity.class);
        click(sex, R.id.iv_sex_man);
        // The sex editor has no tv_next step: picking a sex alone saves the choice and closes the
        // screen.
        waitFor(sex::isFinishing);
        assertEquals("男", text(openProfile(), R.id.tv_sex));
    }

    @Test
    public void height() {
        ActivationHeightActivity height = edit(R.id.lin_height, ActivationHeightActivity.class);
        assertEquals("160", text(height, R.id.tv_height));
        turn(height, R.id.wheel_height, 3);
        finish(height);
        // 160 turned by 3 gives 163, which the profile shows with the unit "cm" after it.
        assertEquals("163cm", text(openProfile(), R.id.tv_height));
    }

    @Test
    public void weight() {
        ActivationWeightActivity weight = edit(R.id.lin_weight, ActivationWeightActivity.class);
        assertEquals("50", text(weight, R.id.tv_weight));
        turn(weight, R.id.wheel_weight, 2);
        finish(weight);
        // 50 turned by 2 gives 52, which the profile shows with the unit "kg" after it.
        assertEquals("52kg", text(openProfile(), R.id.tv_weight));
    }

    @Test
    public void birthYear() {
        ActivationBrithActivity brith = edit(R.id.lin_birth, ActivationBrithActivity.class);
        assertEquals("1992", text(brith, R.id.tv_brith));
        turn(brith, R.id.wheel_brith, -2);
        finish(brith);
        // 1992 turned by -2 gives 1990, which the profile shows with a suffix after it.
        assertEquals("1990年", text(openProfile(), R.id.tv_birth));
    }

    @Test
    public void nicknameAndSignature() {
        MyMessageActivity profile = openProfile();
        click(profile, R.id.et_name);
        ChangeJbxNicknameActivity nickname = next(profile, ChangeJbxNicknameActivity.class);
        type(nickname, R.id.et_info, "红红");
        click(nickname, R.id.right_tv_click);
        waitFor(nickname::isFinishing);
        // Robolectric does not return an activity result on its own, so the editor's result code
        // and intent are passed to the profile by hand.
        shadowOf(profile).receiveResult(nickname.getIntent(), shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("红红", text(profile, R.id.et_name));
        // The new nickname must also appear in the session JSON stored under Constant.USER_KEY.
        String stored = profile.getSharedPreferences(Constant.USER, Context.MODE_PRIVATE).getString(Constant.USER_KEY, "");
        assertTrue(stored, stored.contains("\"nickName\":\"红红\""));

        click(profile, R.id.lin_is);
        ChangeJbxAutoActivity signature = next(profile, ChangeJbxAutoActivity.class);
        type(signature, R.id.et_info, "走起");
        // The character counter updates while typing, and with these two characters it must read
        // 34.
        assertEquals("34", text(signature, R.id.tv_txt_num));
        click(signature, R.id.right_tv_click);
        waitFor(signature::isFinishing);
        shadowOf(profile).receiveResult(signature.getIntent(), shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
        assertEquals("走起", text(profile, R.id.et_is));

        // A newly built profile shows both values, so they were saved and not only set on the
        // first screen.
        MyMessageActivity again = openProfile();
        assertEquals("红红", text(again, R.id.et_name));
        assertEquals("走起", text(again, R.id.et_is));
    }

    @Test
    public void avatarFromTheGallery() {
        MyMessageActivity profile = openProfile();
        click(profile, R.id.civ_photo);
        // The gallery choice in the avatar dialog starts an ACTION_PICK. Its result is fed back,
        // then the crop request that follows, then a 320x320 bitmap as the crop's data extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // Once the toast appears, the server's headPath for this user ends in
        // /img/head/<userId>.png.
        waitForToast();
        assertTrue(String.valueOf(user.get("headPath")).endsWith("/img/head/" + user.get("userId") + ".png"));
    }
}
