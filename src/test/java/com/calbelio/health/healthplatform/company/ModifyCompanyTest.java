/*
 * Edits an existing company through CompanyModifyActivity, opened with int flag 0 and the user's
 * company as extras, then checks the company's entry in the stub server's CompanyApi.COMPANIES.
 * Saving is the right_tv_click button. Most outcomes are checked after waiting for the success
 * toast, because the save request answers on another thread. The cases are short-name and
 * department edits, keeping the photo when no new one is chosen, deleting departments, dismissal,
 * transfer to a member and the five-character short-name limit.
 */
package com.calbelio.health.healthplatform.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.CompanyModifyActivity;
import com.calbelio.health.healthplatform.activity.CompanyTransferActivity;
import com.calbelio.health.healthplatform.activity.CreateCompanySucessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.CompanyApi;

public class ModifyCompanyTest extends CompanyTestBase {

    /** The modify screen as the creator's management screen opens it. */
    private CompanyModifyActivity openModify() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyModifyActivity.class);
        intent.putExtra("flag", 0);
        intent.putExtra("company", companyOfUser());
        return open(CompanyModifyActivity.class, intent);
    }

    @Test
    public void modifyTheShortNameAndAddADepartment() {
        String code = company("13900000401", "晨光文具有限公司", "采购");
        CompanyModifyActivity activity = openModify();
        // The new short name and an appended department 市场 are saved. The server then holds two
        // departments, and the success screen shows the short name 晨光.
        type(activity, R.id.tv_modify_company_shortname, "晨光");
        type(activity, R.id.et_modify_department_name, "市场");
        click(activity, R.id.btn_modify_add_department);
        click(activity, R.id.right_tv_click);

        assertEquals("修改公司成功", waitForToast());
        Map<String, Object> company = CompanyApi.COMPANIES.get(code);
        assertEquals("晨光", company.get("sortName"));
        assertEquals(2, ((List<?>) company.get("deps")).size());
        CreateCompanySucessActivity success = next(activity, CreateCompanySucessActivity.class);
        assertEquals("晨光", CreateCompanyTest.text(success, R.id.tv_sucess_shortname));
    }

    @Test
    public void savingWithoutANewPhotoKeepsTheCompanyPhoto() {
        String code = company("13900000407", "松涛茶业有限公司", "");
        // A known byte array is stored as the logo, with filePath pointing at the server's logo
        // address. assertSame proves saving without a new photo left that same array in place.
        byte[] photo = {1, 2, 3};
        CompanyApi.COMPANIES.get(code).put("logo", photo);
        CompanyApi.COMPANIES.get(code).put("filePath", server().baseUrl() + "/company/logo?companyCode=" + code);
        CompanyModifyActivity activity = openModify();
        type(activity, R.id.tv_modify_company_shortname, "松涛茶业");
        click(activity, R.id.right_tv_click);

        assertEquals("修改公司成功", waitForToast());
        assertEquals("松涛茶业", CompanyApi.COMPANIES.get(code).get("sortName"));
        assertSame(photo, CompanyApi.COMPANIES.get(code).get("logo"));
    }

    @Test
    public void deletingTwoDepartmentsDeletesThoseTwo() {
        // The three departments are given joined by @. Deleting row 0 twice, confirming each
        // dialog, removes 测试 and then 开发 as the list shifts up, leaving only 运维.
        String code = company("13900000406", "北斗导航有限公司", "测试@开发@运维");
        CompanyModifyActivity activity = openModify();
        ListView deps = activity.findViewById(R.id.modify_dp_list);
        for (int i = 0; i < 2; i++) {
            row(deps, 0).findViewById(R.id.btn_create_delete).performClick();
            tapInDialog("确定");
        }
        click(activity, R.id.right_tv_click);
        assertEquals("修改公司成功", waitForToast());
        List<?> left = (List<?>) CompanyApi.COMPANIES.get(code).get("deps");
        assertEquals(1, left.size());
        assertEquals("运维", ((Map<?, ?>) left.get(0)).get("depName"));
    }

    @Test
    public void dismissTheCompany() {
        String code = company("13900000402", "旧城咖啡有限公司", "");
        CompanyModifyActivity activity = openModify();
        // Dismissal goes through a confirm dialog; afterwards the screen finishes and the
        // company's code is gone from COMPANIES.
        click(activity, R.id.btn_modify_diss);
        tapInDialog("确定");
        waitFor(activity::isFinishing);
        assertFalse(CompanyApi.COMPANIES.containsKey(code));
    }

    @Test
    public void transferTheCompanyToAMember() {
        // The member joins by a direct request, and the creator logs in again so the modify screen
        // is opened as the creator.
        String code = company("13900000403", "海风渔业有限公司", "");
        String memberId = login("13900000404");
        http("/company/joinCompanyByCode", "companyCode", code, "userId", memberId);
        login("13900000403");
        CompanyModifyActivity modify = openModify();
        click(modify, R.id.btn_modify_transfer);
        CompanyTransferActivity activity = next(modify, CompanyTransferActivity.class);
        ListView list = activity.findViewById(R.id.list_transfer);
        // The member list is filled asynchronously, so the test polls until exactly the one member
        // is listed. Confirming the transfer sets the company's userId to the member's id and
        // finishes both the transfer and the modify screen.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        row(list, 0).performClick();
        tapInDialog("确定");
        assertEquals("转交成功", waitForToast());
        assertEquals(Integer.valueOf(memberId), CompanyApi.COMPANIES.get(code).get("userId"));
        assertTrue(activity.isFinishing() && modify.isFinishing());
    }

    @Test
    public void aShortNameOverFiveCharactersIsRefused() {
        company("13900000405", "长河电力有限公司", "");
        CompanyModifyActivity activity = openModify();
        // 长河电力公司 has six characters, one over the limit, so the save is refused with a toast
        // without waiting for the server.
        type(activity, R.id.tv_modify_company_shortname, "长河电力公司");
        click(activity, R.id.right_tv_click);
        assertEquals("简称最多输入5个字符", ShadowToast.getTextOfLatestToast());
    }
}
