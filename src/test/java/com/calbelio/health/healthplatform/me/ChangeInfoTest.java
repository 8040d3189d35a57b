/*
 * Tests the screen that edits one personal-info field. The flag extra selects the name editor (0)
 * or the ID-number editor (1). Saving sends the value to the stub server, finishes the screen and
 * returns it in the result intent. A refused value shows a toast and leaves both the screen and
 * the server record unchanged.
 */
package com.calbelio.health.healthplatform.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.ChangeInfoActivity;
import com.calbelio.health.healthplatform.bean.PersonalCenterInitBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The editors of the personal info: name, and the ID number whose rules come from RegexTools/CardUtil. */
public class ChangeInfoTest extends MeTest {

    /**
     * The personal info starts with an empty number, sex and birthday, so any values saved come
     * only from the typed number.
     */
    private ChangeInfoActivity open(int flag, String cardType) {
        PersonalCenterInitBean.PersonalInfoBean info = new PersonalCenterInitBean.PersonalInfoBean();
        info.setName("张三");
        info.setCertificateType("1");
        info.setCertificateNo("");
        info.setSex("");
        info.setBirthday("");
        Intent intent = new Intent().putExtra("flag", flag).putExtra("personal", info);
        if (cardType != null) {
            intent.putExtra("card_type", cardType);
        }
        return Robolectric.buildActivity(ChangeInfoActivity.class, intent).setup().get();
    }

    @Test
    public void nameIsSavedToTheServerAndReturned() {
        Map<String, Object> user = signIn("13811110011");
        ChangeInfoActivity activity = open(0, null);
        type(activity, R.id.et_info, "李四");
        click(activity, R.id.right_tv_click);
        waitFor(activity::isFinishing);
        // user is the server-side record from signIn, so this reads what the server stored.
        assertEquals("李四", user.get("name"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("李四", shadowOf(activity).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void emptyNameIsRefused() {
        signIn("13811110012");
        ChangeInfoActivity activity = open(0, null);
        type(activity, R.id.et_info, "");
        click(activity, R.id.right_tv_click);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rightIdNumberStoresItsSexAndBirthday() {
        Map<String, Object> user = signIn("13811110013");
        ChangeInfoActivity activity = open(1, "身份证");
        // Under the national ID format, digits 7 to 14 are the birthday 1949-12-31 and the 17th
        // digit, 2, is even and so marks a woman. X is the check character.
        type(activity, R.id.et_info, "11010519491231002X");
        click(activity, R.id.right_tv_click);
        waitFor(activity::isFinishing);
        // An extra idle lets work posted around the finish run before the stored fields are read.
        idle();
        assertEquals("11010519491231002X", user.get("certificateNo"));
        assertEquals("女", user.get("sex"));
        assertEquals("1949-12-31", user.get("birthday"));
        assertEquals("11010519491231002X", shadowOf(activity).getResultIntent().getStringExtra("cardnum"));
    }

    @Test
    public void wrongCheckDigitOrLengthIsRefused() {
        Map<String, Object> user = signIn("13811110014");
        ChangeInfoActivity activity = open(1, "身份证");
        // Same as the valid number except that the final character is 1 instead of X, so the check
        // fails.
        type(activity, R.id.et_info, "110105194912310021");
        click(activity, R.id.right_tv_click);
        assertEquals("请输入正确的证件号码", ShadowToast.getTextOfLatestToast());
        // Clears the first toast, so the next assertion sees only the second refusal's message.
        ShadowToast.reset();
        // 13 characters: neither the 15- nor the 18-character length.
        type(activity, R.id.et_info, "1101051949123");
        click(activity, R.id.right_tv_click);
        assertEquals("请输入正确的证件号码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(!user.containsKey("certificateNo"));
    }

    @Test
    public void fifteenDigitNumberIsAccepted() {
        Map<String, Object> user = signIn("13811110015");
        ChangeInfoActivity activity = open(1, "身份证");
        // The older 15-digit form carries a two-digit year, 491231, and has no check character. It
        // is stored exactly as typed.
        type(activity, R.id.et_info, "110105491231002");
        click(activity, R.id.right_tv_click);
        waitFor(activity::isFinishing);
        assertEquals("110105491231002", user.get("certificateNo"));
    }
}
