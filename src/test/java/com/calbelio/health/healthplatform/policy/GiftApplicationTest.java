package com.calbelio.health.healthplatform.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.BTbrMessageActivity;
import com.calbelio.health.healthplatform.activity.HealthToldActivity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.SureBxMessageActivity;
import com.calbelio.health.healthplatform.activity.TbrMessageActivity;
import com.calbelio.health.healthplatform.bean.FindInsuranceByIdNewBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.PolicyApi;

public class GiftApplicationTest extends PolicyTest {

    /** Picks the row of the picker on screen and confirms it. */
    private static void pick(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), row);
        idle();
    }

    private static boolean find(View view, int row) {
        if (view instanceof NumberPicker) {
            ((NumberPicker) view).setValue(row);
            return false;
        }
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

    private Intent start() {
        JsonObject product = server().data.getAsJsonObject("purchase").getAsJsonArray("products").get(0).getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("object", product);
        return new Intent().putExtra("ageScope", "18-60岁").putExtra("isNeedApplicantUser", 1)
                .putExtra("isNeedhealthNotify", 0)
                .putExtra("object", new Gson().fromJson(answer, FindInsuranceByIdNewBean.class));
    }

    @Test
    public void applicantAndInsuredFormsThenConfirmPlaceTheGiftOrder() {
        String userId = login();
        HealthToldActivity told = open(HealthToldActivity.class, start());
        TbrMessageActivity applicant = open(TbrMessageActivity.class, next(told));

        click(applicant, R.id.tv_next);
        assertEquals("请输入投保人姓名", ShadowToast.getTextOfLatestToast());
        type(applicant, R.id.et_name, "张三");
        click(applicant, R.id.tv_next);
        assertEquals("请输入证件号码", ShadowToast.getTextOfLatestToast());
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
        pick(0);
        assertEquals("本人", ((TextView) applicant.findViewById(R.id.tv_about)).getText().toString());
        click(applicant, R.id.tv_next);

        BTbrMessageActivity insured = open(BTbrMessageActivity.class, next(applicant));
        assertEquals("张三", ((TextView) insured.findViewById(R.id.et_name)).getText().toString());
        click(insured, R.id.tv_next);
        assertEquals("请输入您的邮箱", ShadowToast.getTextOfLatestToast());
        type(insured, R.id.et_email, "zs@");
        click(insured, R.id.tv_next);
        assertEquals("邮箱填写错误", ShadowToast.getTextOfLatestToast());
        type(insured, R.id.et_email, "zs@example.com");
        type(insured, R.id.et_car_num, "110101201501011234");
        click(insured, R.id.tv_next);
        assertEquals("被保险人超出年龄范围，范围是18-60岁", ShadowToast.getTextOfLatestToast());
        type(insured, R.id.et_car_num, "110101199001011234");
        click(insured, R.id.tv_next);

        SureBxMessageActivity confirm = open(SureBxMessageActivity.class, next(insured));
        assertEquals("110000元", ((TextView) confirm.findViewById(R.id.tv_bz_ed)).getText().toString());
        click(confirm, R.id.tv_sure);
        waitFor(confirm::isFinishing);
        Intent placed = next(confirm);
        assertEquals(MainActivity.class.getName(), placed.getComponent().getClassName());
        Map<String, Object> gift = PolicyApi.GIFTS.get(userId).get(0);
        assertEquals(gift.get("id"), placed.getIntExtra("orderId", -1));
        assertTrue(placed.getBooleanExtra("comeSureBxMessage", false));
    }
}
