/*
 * Robolectric tests that drive the health-bean gift purchase screen by screen: product page,
 * health notice, applicant form, insured form and confirmation. They check the validation toast at
 * each step and then inspect the stub server's stored gifts and applicants. applicantForm is the
 * shared path to the applicant form for both tests, and pick answers the picker dialogs the forms
 * open.
 */
package com.calbelio.health.healthplatform.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.BTbrMessageActivity;
import com.calbelio.health.healthplatform.activity.HealthToldActivity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.PersonalInsurancesendActivity;
import com.calbelio.health.healthplatform.activity.SuccessOrderActivity;
import com.calbelio.health.healthplatform.activity.SureBxMessageActivity;
import com.calbelio.health.healthplatform.activity.TbrMessageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.PolicyApi;

public class GiftApplicationTest extends PolicyTest {

    /** Picks the row of the picker on screen and confirms it. */
    private static void pick(int row) {
        // The predicate both checks and acts: find sets each NumberPicker it meets to row and
        // clicks the 确定 text, so the wait ends only once that confirm button has been clicked.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), row));
        // Lets the click's queued work run so the chosen value is on the form before the caller
        // asserts on it.
        idle();
    }

    /**
     * Depth-first walk of the dialog's views. A picker returns false so the walk continues on to
     * its siblings; true comes back only after the confirm TextView is clicked, which stops the
     * walk.
     */
    private static boolean find(View view, int row) {
        if (view instanceof NumberPicker) {
            ((NumberPicker) view).setValue(row);
            return false;
        }
        // contentEquals is used because getText returns a CharSequence, which need not be a
        // String.
        if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), row)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The health-bean product page, then its health notice, which only the "no" answers pass. */
    private TbrMessageActivity applicantForm() {
        PersonalInsurancesendActivity product = open(PersonalInsurancesendActivity.class, new Intent().putExtra("id", "101")
                .putExtra("title", "走路换保障").putExtra("jkd_beans", 1000).putExtra("state", 0));
        // The age scope appears once the product details have loaded; the insured form later
        // enforces this same 18-60 range.
        waitFor(() -> "18-60岁".equals(((TextView) product.findViewById(R.id.tv_ageScope)).getText().toString()));
        click(product, R.id.tv_submit_order_ok);
        HealthToldActivity told = open(HealthToldActivity.class, next(product));
        ListView lv = (ListView) told.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() > 0);
        click(told, R.id.tv_next);
        // With no answers marked, the first submit must be refused with this toast.
        assertEquals("抱歉，您未通过健康告知，无法购买本保险", ShadowToast.getTextOfLatestToast());
        // Marks cb_two on every question through a row view built for that position, before
        // submitting again.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            lv.getAdapter().getView(i, null, lv).findViewById(R.id.cb_two).performClick();
        }
        click(told, R.id.tv_next);
        return open(TbrMessageActivity.class, next(told));
    }

    @Test
    public void applicantAndInsuredFormsThenConfirmPlaceTheGiftOrder() {
        String userId = login();
        TbrMessageActivity applicant = applicantForm();

        // Each missing or malformed field is submitted once, in the order the form checks them:
        // name, ID number, phone, then relation.
        click(applicant, R.id.tv_next);
        assertEquals("请输入投保人姓名", ShadowToast.getTextOfLatestToast());
        type(applicant, R.id.et_name, "张三");
        click(applicant, R.id.tv_next);
        assertEquals("请输入证件号码", ShadowToast.getTextOfLatestToast());
        // A 10-digit ID is rejected as malformed; the 18-digit one below gets past that check.
        type(applicant, R.id.et_car_num, "1101011990");
        click(applicant, R.id.tv_next);
        assertEquals("证件号码填写错误", ShadowToast.getTextOfLatestToast());
        type(applicant, R.id.et_car_num, "110101199001011234");
        click(applicant, R.id.tv_next);
        assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
        type(applicant, R.id.et_phone, "12345678901");
        click(applicant, R.id.tv_next);
        assertEquals("手机号填写错误", ShadowToast.getTextOfLatestToast());
        type(applicant, R.id.et_phone, "13900000000");
        click(applicant, R.id.tv_next);
        assertEquals("请选择您与被保险人关系", ShadowToast.getTextOfLatestToast());
        click(applicant, R.id.tv_about);
        // Row 0 of the relation picker is 本人, which the next line confirms.
        pick(0);
        assertEquals("本人", ((TextView) applicant.findViewById(R.id.tv_about)).getText().toString());
        click(applicant, R.id.tv_next);

        BTbrMessageActivity insured = open(BTbrMessageActivity.class, next(applicant));
        // Because the relation is 本人, the insured form arrives already holding the applicant's
        // name.
        assertEquals("张三", ((TextView) insured.findViewById(R.id.et_name)).getText().toString());
        click(insured, R.id.tv_next);
        assertEquals("请输入您的邮箱", ShadowToast.getTextOfLatestToast());
        type(insured, R.id.et_email, "zs@");
        click(insured, R.id.tv_next);
        assertEquals("邮箱填写错误", ShadowToast.getTextOfLatestToast());
        type(insured, R.id.et_email, "zs@example.com");
        // An ID with a 2015 birth date puts the insured below 18, so the range toast appears; the
        // 1990 ID passes.
        type(insured, R.id.et_car_num, "110101201501011234");
        click(insured, R.id.tv_next);
        assertEquals("被保险人超出年龄范围，范围是18-60岁", ShadowToast.getTextOfLatestToast());
        type(insured, R.id.et_car_num, "110101199001011234");
        click(insured, R.id.tv_next);

        SureBxMessageActivity confirm = open(SureBxMessageActivity.class, next(insured));
        assertEquals("110000元", ((TextView) confirm.findViewById(R.id.tv_bz_ed)).getText().toString());
        click(confirm, R.id.tv_sure);
        // Confirming places the order and finishes the screen; only after that is its outgoing
        // intent read.
        waitFor(confirm::isFinishing);
        Intent placed = next(confirm);
        assertEquals(MainActivity.class.getName(), placed.getComponent().getClassName());
        // The confirm screen starts MainActivity, and route turns that intent into the one for
        // SuccessOrderActivity.
        Intent done = route(placed);
        assertEquals(SuccessOrderActivity.class.getName(), done.getComponent().getClassName());
        SuccessOrderActivity success = open(SuccessOrderActivity.class, done);
        Map<String, Object> gift = PolicyApi.GIFTS.get(userId).get(0);
        // The order number in the note must be the id of the first gift the stub stored for this
        // user.
        assertTrue(((TextView) success.findViewById(R.id.tv_note)).getText().toString().endsWith("订单号：" + gift.get("id")));
    }

    @Test
    public void aSavedApplicantEditedIntoAnotherPersonIsSavedAsANewOne() {
        String userId = login();
        // Seeds one saved applicant for this user before the form opens, so the selection picker
        // can list it.
        Map<String, Object> saved = new LinkedHashMap<>();
        saved.put("id", "900");
        saved.put("name", "李四");
        saved.put("cardType", "身份证");
        saved.put("cardNo", "110101198001011234");
        saved.put("sex", "男");
        saved.put("birthday", "1980-01-01");
        saved.put("tel", "13900000001");
        saved.put("relation", "本人");
        saved.put("commonState", 1);
        PolicyApi.APPLICANTS.computeIfAbsent(userId, k -> new ArrayList<>()).add(saved);
        TbrMessageActivity applicant = applicantForm();
        click(applicant, R.id.tv_select_person);
        // Row 0 picks the seeded 李四 record, which fills the form.
        pick(0);
        assertEquals("李四", ((TextView) applicant.findViewById(R.id.et_name)).getText().toString());
        // Name, ID and phone are all replaced, turning the form into a different person.
        type(applicant, R.id.et_name, "王五");
        type(applicant, R.id.et_car_num, "110101199202021234");
        type(applicant, R.id.et_phone, "13900000002");
        click(applicant, R.id.tv_next);

        BTbrMessageActivity insured = open(BTbrMessageActivity.class, next(applicant));
        type(insured, R.id.et_email, "ww@example.com");
        click(insured, R.id.tv_next);
        SureBxMessageActivity confirm = open(SureBxMessageActivity.class, next(insured));
        click(confirm, R.id.tv_sure);
        waitFor(confirm::isFinishing);
        List<Map<String, Object>> kept = PolicyApi.APPLICANTS.get(userId);
        // The seeded record stays unchanged at index 0, and the edited person is added after it as
        // a second entry.
        assertEquals(2, kept.size());
        assertEquals("李四", kept.get(0).get("name"));
        assertEquals("110101199202021234", kept.get(1).get("cardNo"));
    }
}
