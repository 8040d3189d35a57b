/*
 * Tests joining a company from the search tab of the company screen. searchAndTapJoin searches by
 * name and opens the join dialog for the first result. The tests then join by code into a
 * department, send a request without a code and check that it cannot be sent twice, and check the
 * empty-query and no-match messages. Results are checked in the stub server's MEMBERS and REQUESTS
 * maps and, for a member, on the company's own page.
 */
package com.calbelio.health.healthplatform.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.CreateCompanyActivity;
import com.calbelio.health.healthplatform.activity.SeeCompanyActivity;
import com.calbelio.health.healthplatform.bean.GotoCompanyBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.CompanyApi;

public class JoinCompanyTest extends CompanyTestBase {

    /** Searches by name and taps 加入 on the first company found. */
    private CreateCompanyActivity searchAndTapJoin(String query) {
        CreateCompanyActivity activity = open(CreateCompanyActivity.class);
        type(activity, R.id.et_serch, query);
        click(activity, R.id.tv_serch);
        ListView list = activity.findViewById(R.id.list_serch);
        // Waits for the search reply to fill the list before row 0 is taken.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        row(list, 0).findViewById(R.id.btn_serch_add).performClick();
        // Returns only once the dialog holding the join button is showing.
        waitForDialogWith(R.id.join_btn);
        return activity;
    }

    @Test
    public void searchACompanyAndJoinItByCodeIntoADepartment() {
        // Two departments, with "@" between their names, give the joiner a department to pick.
        String code = company("13900000201", "云杉物流有限公司", "仓储@运输");
        String userId = login("13900000202");
        CreateCompanyActivity activity = searchAndTapJoin("云杉");
        ((EditText) dialogRoot().findViewById(R.id.et_input_company_code)).setText(code);
        dialogRoot().findViewById(R.id.join_btn).performClick();
        // This 确定 confirms the department dialog that the join button brings up.
        tapInDialog("确定");
        // the picked department shows first, then the server's answer
        waitFor(() -> "加入公司成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        assertEquals(code, CompanyApi.MEMBERS.get(userId).get("companyCode"));
        // A positive depId shows that a department was recorded for the member.
        assertTrue((Integer) CompanyApi.MEMBERS.get(userId).get("depId") > 0);

        // as an employee the home tab now opens the company's own page
        GotoCompanyBean mine = companyOfUser();
        assertEquals("2010", mine.getCode());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeCompanyActivity.class);
        intent.putExtra("company", mine);
        SeeCompanyActivity see = open(SeeCompanyActivity.class, intent);
        assertEquals("云杉物流有限公司", ((TextView) see.findViewById(R.id.tv_see_fullname)).getText().toString());
        assertEquals(code, ((TextView) see.findViewById(R.id.tv_see_code)).getText().toString());
    }

    @Test
    public void joiningWithoutTheCodeSendsARequestThatCannotBeRepeated() {
        String code = company("13900000203", "松果设计工作室", "");
        String userId = login("13900000204");
        searchAndTapJoin("松果");
        // unkonw_btn sends a join request with no code, so only REQUESTS gains the user and
        // MEMBERS does not.
        dialogRoot().findViewById(R.id.unkonw_btn).performClick();
        assertEquals("提交申请成功！请耐心等待！", waitForToast());
        assertEquals(code, CompanyApi.REQUESTS.get(userId).get("companyCode"));
        assertFalse(CompanyApi.MEMBERS.containsKey(userId));

        // The first screen is closed mid-test so that the second search starts on a fresh screen.
        closeScreens();
        // Toasts are cleared so that the next wait reads the refusal, not the earlier success.
        ShadowToast.reset();
        CreateCompanyActivity again = open(CreateCompanyActivity.class);
        type(again, R.id.et_serch, "松果");
        click(again, R.id.tv_serch);
        ListView list = again.findViewById(R.id.list_serch);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        row(list, 0).findViewById(R.id.btn_serch_add).performClick();
        // This time the join tap shows the refusal toast instead of the dialog, because the server
        // already holds a request from this user.
        assertEquals("您已对该公司提交过申请", waitForToast());
    }

    @Test
    public void searchRulesAndNoMatch() {
        login("13900000205");
        CreateCompanyActivity activity = open(CreateCompanyActivity.class);
        // A search with an empty box is refused with a toast.
        click(activity, R.id.tv_serch);
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_serch, "不存在的公司名称");
        click(activity, R.id.tv_serch);
        View list = activity.findViewById(R.id.list_serch);
        // A search with no results leaves the list empty and shows its empty view, whose message
        // is read below.
        waitFor(() -> ((ListView) list).getEmptyView() != null && ((ListView) list).getEmptyView().isShown());
        assertEquals("未找到相关的公司哦", ((TextView) ((ListView) list).getEmptyView().findViewById(R.id.tv_empty)).getText().toString());
    }
}
