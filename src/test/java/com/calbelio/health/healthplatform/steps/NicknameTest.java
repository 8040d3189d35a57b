/*
 * Checks that ChangeJbxNicknameActivity refuses an empty nickname with a toast and leaves the
 * server's record at the nickname given at sign-in.
 */
package com.calbelio.health.healthplatform.steps;

import static org.junit.Assert.assertEquals;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.ChangeJbxNicknameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** The profile's nickname editor refuses an empty name (ProfileTest changes it). */
public class NicknameTest extends StepsTest {

    @Test
    public void emptyNicknameIsRefused() {
        Map<String, Object> user = signIn("13900000102", "老李");
        ChangeJbxNicknameActivity activity = Robolectric.buildActivity(ChangeJbxNicknameActivity.class).setup().get();
        type(activity, R.id.et_info, "");
        click(activity, R.id.right_tv_click);
        // The record still holding the sign-in nickname shows that the refused change was never
        // saved.
        assertEquals("昵称不能为空", waitForToast());
        assertEquals("老李", user.get("nickName"));
    }
}
