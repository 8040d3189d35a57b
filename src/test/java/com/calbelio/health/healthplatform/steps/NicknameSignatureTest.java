package com.calbelio.health.healthplatform.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.ChangeJbxAutoActivity;
import com.calbelio.health.healthplatform.activity.ChangeJbxNicknameActivity;
import com.calbelio.health.healthplatform.app.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The profile's nickname and signature editors, as MyMessageActivity opens them. */
public class NicknameSignatureTest extends StepsTest {

    @Test
    public void newNicknameIsSavedReturnedAndKeptInTheStoredLogin() {
        Map<String, Object> user = signIn("13900000101", "老王");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChangeJbxNicknameActivity.class).putExtra("nickname", "老王");
        ChangeJbxNicknameActivity activity = Robolectric.buildActivity(ChangeJbxNicknameActivity.class, open).setup().get();
        assertEquals("老王", ((android.widget.TextView) activity.findViewById(R.id.et_info)).getText().toString());
        type(activity, R.id.et_info, "小王");
        click(activity, R.id.right_tv_click);
        waitFor(activity::isFinishing);
        assertEquals("小王", user.get("nickName"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("小王", shadowOf(activity).getResultIntent().getStringExtra("name"));
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences(Constant.USER, Context.MODE_PRIVATE)
                .getString(Constant.USER_KEY, "");
        assertTrue(stored, stored.contains("\"nickName\":\"小王\""));
    }

    @Test
    public void emptyNicknameIsRefused() {
        Map<String, Object> user = signIn("13900000102", "老李");
        ChangeJbxNicknameActivity activity = Robolectric.buildActivity(ChangeJbxNicknameActivity.class).setup().get();
        type(activity, R.id.et_info, "");
        click(activity, R.id.right_tv_click);
        assertEquals("昵称不能为空", waitForToast());
        assertEquals("老李", user.get("nickName"));
    }

    @Test
    public void newSignatureIsSavedAndReturnedWithTheCharactersLeft() {
        Map<String, Object> user = signIn("13900000103", "老张");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChangeJbxAutoActivity.class).putExtra("signature", "");
        ChangeJbxAutoActivity activity = Robolectric.buildActivity(ChangeJbxAutoActivity.class, open).setup().get();
        type(activity, R.id.et_info, "每天一万步");
        assertEquals("31", ((android.widget.TextView) activity.findViewById(R.id.tv_txt_num)).getText().toString());
        click(activity, R.id.right_tv_click);
        waitFor(activity::isFinishing);
        assertEquals("每天一万步", user.get("signature"));
        assertEquals("每天一万步", shadowOf(activity).getResultIntent().getStringExtra("autograph"));
    }
}
