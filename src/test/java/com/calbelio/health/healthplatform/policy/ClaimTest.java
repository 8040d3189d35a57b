/*
 * Exercises the claim report form, the list of reported claims and revoking one, using
 * PolicyTest's login and screen helpers. The server's claim store for the user confirms what was
 * submitted. claimForm opens the form with the policy number, insured name, certificate number and
 * certificate type name already in the intent.
 */
package com.calbelio.health.healthplatform.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MyReportAcitivy;
import com.calbelio.health.healthplatform.activity.ReportEditActivity;
import com.calbelio.health.healthplatform.activity.ReportTextActivity;
import com.calbelio.health.healthplatform.view.SlideListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.PolicyApi;

public class ClaimTest extends PolicyTest {

    private ReportEditActivity claimForm() {
        return open(ReportEditActivity.class, new Intent().putExtra("policyNo", "GX1001").putExtra("insuredName", "张三")
                .putExtra("certificateNo", "110101199001011234").putExtra("certificateTypeDisp", "身份证"));
    }

    @Test
    public void aClaimIsSubmittedAndTheServerKeepsIt() {
        String userId = login();
        ReportEditActivity form = claimForm();
        assertEquals("GX1001", ((android.widget.TextView) form.findViewById(R.id.tv_b_number)).getText().toString());
        // Ticking cb supplies the certificate type, and the stored claim then has isSelf 1.
        click(form, R.id.cb);
        type(form, R.id.ed_note, "骑车摔伤，门诊花费800元");
        click(form, R.id.tv_submit);
        // The reporter's name and phone are never typed yet the submit succeeds, so those fields
        // start filled.
        assertEquals("提交成功，我们会尽快与您联系", waitForToast());
        assertTrue(form.isFinishing());
        Map<String, Object> claim = PolicyApi.CLAIMS.get(userId).get(0);
        assertEquals("GX1001", claim.get("policyNumber"));
        assertEquals("张三", claim.get("insuredName"));
        assertEquals("1", claim.get("certificateType"));
        assertEquals("1", claim.get("isSelf"));
    }

    @Test
    public void eachEmptyFieldOfTheClaimIsRefused() {
        login();
        // Without the intent the policy number is empty, and that is reported first even though
        // the reporter name is filled.
        ReportEditActivity noPolicy = open(ReportEditActivity.class, new Intent());
        type(noPolicy, R.id.et_b_name, "李四");
        click(noPolicy, R.id.tv_submit);
        assertEquals("请输入保单号", ShadowToast.getTextOfLatestToast());

        // Each submit reports only the first empty field, in this order: policy number, reporter
        // name, reporter phone, insured name, certificate type, certificate number, claim note.
        // Each field is filled before the next submit so the following message appears.
        ReportEditActivity form = claimForm();
        type(form, R.id.et_b_name, "");
        click(form, R.id.tv_submit);
        assertEquals("请输入报案人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_b_name, "李四");
        type(form, R.id.et_b_phone, "");
        click(form, R.id.tv_submit);
        assertEquals("请输入报案人手机", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_b_phone, "13800000000");
        click(form, R.id.tv_submit);
        // The insured name is missing even though the intent carried one, so that extra does not
        // fill this field.
        assertEquals("请输入出险人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "张三");
        click(form, R.id.tv_submit);
        assertEquals("请选择证件类型", ShadowToast.getTextOfLatestToast());
        click(form, R.id.cb);
        type(form, R.id.et_b_id, "");
        click(form, R.id.tv_submit);
        assertEquals("请输入证件号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_b_id, "110101199001011234");
        click(form, R.id.tv_submit);
        assertEquals("请输入理赔信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void claimsAreListedShownAndRevoked() {
        String userId = login();
        ReportEditActivity form = claimForm();
        click(form, R.id.cb);
        type(form, R.id.ed_note, "住院三天");
        click(form, R.id.tv_submit);
        waitFor(form::isFinishing);

        MyReportAcitivy list = open(MyReportAcitivy.class, new Intent());
        SlideListView lv = (SlideListView) list.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        // A new claim is listed under its policy number with the status 待受理.
        assertTrue(rows(lv).get(0).contains("GX1001"));
        assertTrue(rows(lv).get(0).contains("待受理"));

        // A tap on the row queues the detail screen, which must show the claim note.
        lv.performItemClick(null, 0, 0);
        Intent shown = next(list);
        ReportTextActivity text = open(ReportTextActivity.class, shown);
        assertTrue(texts(text.findViewById(android.R.id.content)).contains("住院三天"));

        // getView with no recycled view builds a fresh row, whose revoke button is tapped
        // directly. idle then lets the confirmation dialog appear.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.revoke).performClick();
        idle();
        assertEquals("是否撤销理赔", dialogNote());
        confirmDialog();
        waitFor(() -> lv.getAdapter().getCount() == 1 && rows(lv).get(0).contains("已撤销"));
        // Revoking sets claim status 3 on the server, and the row shows 已撤销.
        assertEquals("3", PolicyApi.CLAIMS.get(userId).get(0).get("claimStatus"));
        // a revoked row offers no revoke
        assertNull(lv.getAdapter().getView(0, null, lv).findViewById(R.id.revoke));
    }
}
