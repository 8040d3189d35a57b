/*
 * Exercises company creation on CreateCompanyActivity's create form and reads the outcome back
 * from the stub server's CompanyApi.COMPANIES and MEMBERS maps. filledCreateTab fills both names,
 * confirms the area dialog and picks an industry. It opens IndustryActivity from the recorded
 * for-result intent and delivers that screen's result back to the create screen by hand. The tests
 * then check the stored company, the success screen, the invitation share and the input limits
 * that refuse a save.
 */
package com.calbelio.health.healthplatform.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.CreateCompanyActivity;
import com.calbelio.health.healthplatform.activity.CreateCompanySucessActivity;
import com.calbelio.health.healthplatform.activity.IndustryActivity;

import android.content.Intent;

import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import stubserver.CompanyApi;

public class CreateCompanyTest extends CompanyTestBase {

    /**
     * Tapping company_rb_create switches the activity to its create form, which every test here
     * starts from.
     */
    private CreateCompanyActivity openCreateTab() {
        CreateCompanyActivity activity = open(CreateCompanyActivity.class);
        click(activity, R.id.company_rb_create);
        return activity;
    }

    /** The create tab with both names typed, the first area picked and the first industry of the industry screen. */
    private CreateCompanyActivity filledCreateTab(String fullName, String shortName) {
        CreateCompanyActivity activity = openCreateTab();
        type(activity, R.id.et_create_company_fullname, fullName);
        type(activity, R.id.et_create_company_sortname, shortName);
        click(activity, R.id.lin_create_region);
        // Confirming the area dialog without changing it keeps its initial selection, which the
        // first test later sees stored as 上海市-上海市-黄浦区.
        tapText(dialogRoot(), "确定");
        // the industry screen lists the server's industries; the first item is picked
        click(activity, R.id.lin_create_industry);
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        IndustryActivity industry = open(IndustryActivity.class, forResult.intent);
        ListView industries = industry.findViewById(R.id.lv_industry);
        // The industries come from the server asynchronously, so the list is polled until it has
        // rows. Position 1 with id 1 is the entry the success screen later shows as 软件开发.
        waitFor(() -> industries.getAdapter().getCount() > 0);
        industries.performItemClick(null, 1, 1);
        // The industry screen's result code and intent are handed to the create screen through the
        // shadow, standing in for the onActivityResult call a running app would make.
        shadowOf(activity).receiveResult(forResult.intent, shadowOf(industry).getResultCode(), shadowOf(industry).getResultIntent());
        return activity;
    }

    @Test
    public void createCompanyWithAreaIndustryAndDepartmentShowsTheSuccessScreen() {
        // With target steps 10000 and one department added, saving stores a company under the code
        // recorded for this user. The stored company has the chosen area, one department and a
        // logo.
        String userId = login("13900000101");
        CreateCompanyActivity activity = filledCreateTab("星河健步科技有限公司", "星河");
        type(activity, R.id.et_create_company_targetstep, "10000");
        type(activity, R.id.et_department_name, "研发部");
        click(activity, R.id.btn_create_add_department);
        click(activity, R.id.company_save);

        waitFor(activity::isFinishing);
        assertEquals("创建公司成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> company = CompanyApi.COMPANIES.get(CompanyApi.MEMBERS.get(userId).get("companyCode"));
        assertEquals("上海市-上海市-黄浦区", company.get("areaName"));
        assertEquals(1, ((List<?>) company.get("deps")).size());
        assertTrue(company.get("logo") != null);

        // The success screen echoes the server's company code, the full name, the chosen industry
        // and the target steps.
        CreateCompanySucessActivity success = next(activity, CreateCompanySucessActivity.class);
        assertEquals(company.get("companyCode"), text(success, R.id.tv_sucess_code));
        assertEquals("星河健步科技有限公司", text(success, R.id.tv_sucess_fullname));
        assertEquals("软件开发", text(success, R.id.tv_sucess_industry));
        assertEquals("10000", text(success, R.id.tv_sucess_targetstep));
    }

    @Test
    public void aPhotoThatCannotBeCachedCreatesTheCompanyWithoutOne() {
        String userId = login("13900000104");
        // a folder stands where the photo is cached, so the default photo cannot be written
        new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "img.png").mkdirs();
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.png").mkdirs();
        CreateCompanyActivity activity = filledCreateTab("青松户外用品有限公司", "青松");
        click(activity, R.id.company_save);

        waitFor(activity::isFinishing);
        assertEquals("创建公司成功", ShadowToast.getTextOfLatestToast());
        assertNull(CompanyApi.COMPANIES.get(CompanyApi.MEMBERS.get(userId).get("companyCode")).get("logo"));
    }

    @Test
    public void theSuccessScreenInvitesColleaguesWithTheCompanyCode() {
        // The success screen is opened with flag "0" and the user's company as extras, after
        // write-storage permission is granted.
        String code = company("13900000103", "明湖教育咨询有限公司", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCompanySucessActivity.class);
        intent.putExtra("flag", "0");
        intent.putExtra("company", companyOfUser());
        CreateCompanySucessActivity success = open(CreateCompanySucessActivity.class, intent);
        // Clearing lastShared first means the wait only passes on a share made by this tap. Its
        // title carries the company name and its description the company code.
        ShareAction.lastShared = null;
        click(success, R.id.tv_create_sucess_invitation);
        waitFor(() -> ShareAction.lastShared != null);
        assertTrue(ShareAction.lastShared.getTitle().contains("明湖教育咨询有限公司"));
        assertTrue(ShareAction.lastShared.getDescription().contains(code));
    }

    @Test
    public void emptyNameAndLongShortNameAreRefused() {
        // An empty full name is refused with a toast without waiting for any request. The
        // department name 一个很长的部门 has seven characters and is refused by the five-character limit.
        login("13900000102");
        CreateCompanyActivity activity = openCreateTab();
        click(activity, R.id.company_save);
        assertEquals("请输入公司全称", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_department_name, "一个很长的部门");
        click(activity, R.id.btn_create_add_department);
        assertEquals("最多输入5个字符", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Package-private so ModifyCompanyTest reads the success screen's fields with it too.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
