/*
 * Tests the owner's management screen, each with a company and members set up over HTTP before the
 * owner logs back in. The radio group's children switch the list between tabs; going by the checks
 * below, tab 0 holds pending requests, tab 1 the ungrouped members, and tabs 2 and 3 the first and
 * second departments. One test approves a request and then moves and removes the member, one
 * refuses a request, and one tries to remove the creator.
 */
package com.calbelio.health.healthplatform.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.ManagmentCompanyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.CompanyApi;

public class ManageCompanyTest extends CompanyTestBase {

    @SuppressWarnings("unchecked")
    private static String depId(String companyCode, int index) {
        // Reads a department id from the stub server's record by its position in the deps list, in
        // string form so it can be sent as a form value.
        List<Map<String, Object>> deps = (List<Map<String, Object>>) CompanyApi.COMPANIES.get(companyCode).get("deps");
        return String.valueOf(deps.get(index).get("id"));
    }

    /** The owner (logged in last) opens the management screen as the home tab does for a creator. */
    private ManagmentCompanyActivity openAsOwner() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagmentCompanyActivity.class);
        // flag travels here as an int extra.
        intent.putExtra("flag", 0);
        intent.putExtra("company", companyOfUser());
        return open(ManagmentCompanyActivity.class, intent);
    }

    private static ListView showDepartment(ManagmentCompanyActivity activity, int index) {
        ((RadioGroup) activity.findViewById(R.id.rg_translate)).getChildAt(index).performClick();
        ListView list = activity.findViewById(R.id.manager_dp_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void approveARequestThenMoveAndRemoveTheMember() {
        String code = company("13900000301", "青禾农业有限公司", "种植@销售");
        String userId = login("13900000302");
        // The member asks to join the first department; the request waits for the owner's answer.
        http("/company/joinCompanyWithDep", "companyCode", code, "userId", userId, "depId", depId(code, 0), "tag", "no");
        login("13900000301");
        ManagmentCompanyActivity activity = openAsOwner();

        ListView list = activity.findViewById(R.id.manager_dp_list);
        // Row 0 of the opening tab is the pending request, and agreeing places the member in the
        // department they asked for.
        row(list, 0).findViewById(R.id.btn_change_agree).performClick();
        assertEquals("已同意加入", waitForToast());
        assertEquals(Integer.valueOf(depId(code, 0)), CompanyApi.MEMBERS.get(userId).get("depId"));

        // Tab 2 now lists the member in the first department, and their department button opens
        // the picker.
        row(showDepartment(activity, 2), 0).findViewById(R.id.btn_manager_dpname).performClick();
        ShadowToast.reset();
        // Wheel row 1 is the second department, as the server record checked below confirms.
        pick(1);
        assertEquals("调整部门成功", waitForToast());
        assertEquals(Integer.valueOf(depId(code, 1)), CompanyApi.MEMBERS.get(userId).get("depId"));

        // After the move, the member is listed under tab 3.
        row(showDepartment(activity, 3), 0).findViewById(R.id.btn_manager_delete).performClick();
        ShadowToast.reset();
        tapInDialog("确定");
        assertEquals("删除成功", waitForToast());
        assertFalse(CompanyApi.MEMBERS.containsKey(userId));
    }

    @Test
    public void refuseARequest() {
        String code = company("13900000303", "白鹭航运有限公司", "");
        String userId = login("13900000304");
        // A codeless request lands only in REQUESTS.
        http("/company/joinCompanyNoCode", "companyCode", code, "userId", userId);
        login("13900000303");
        ManagmentCompanyActivity activity = openAsOwner();
        // On a request row the delete button refuses the request; no tab switch is needed because
        // the list opens on requests.
        row(activity.findViewById(R.id.manager_dp_list), 0).findViewById(R.id.btn_manager_delete).performClick();
        tapInDialog("确定");
        assertEquals("已拒绝", waitForToast());
        assertFalse(CompanyApi.REQUESTS.containsKey(userId));
    }

    @Test
    public void theCreatorCannotBeRemoved() {
        // The owner is the only person in the company and is still logged in from company().
        company("13900000305", "远山茶业有限公司", "");
        ManagmentCompanyActivity activity = openAsOwner();
        ListView ungrouped = showDepartment(activity, 1);
        // Row 0 of the ungrouped tab is the creator.
        row(ungrouped, 0).findViewById(R.id.btn_manager_delete).performClick();
        tapInDialog("确定");
        assertEquals("不能删除自己", ShadowToast.getTextOfLatestToast());
    }
}
