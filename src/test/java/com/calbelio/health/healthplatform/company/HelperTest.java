/*
 * Tests the assistant screens with a company whose owner and one member are set up over HTTP,
 * after which the owner logs back in. The first test adds the member as an assistant and removes
 * them again, checking the stub server's assistant flag each time. The second filters candidates
 * by pinyin initials, and the third follows the no-company card on the record screen into company
 * search.
 */
package com.calbelio.health.healthplatform.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.AddMyHelperActivity;
import com.calbelio.health.healthplatform.activity.CreateCompanyActivity;
import com.calbelio.health.healthplatform.activity.MyHelperActivity;
import com.calbelio.health.healthplatform.activity.TodayRecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.CompanyApi;

public class HelperTest extends CompanyTestBase {

    @Test
    public void addAnAssistantThenRemoveIt() {
        String code = company("13900000501", "蓝鲸游戏有限公司", "");
        String memberId = login("13900000502");
        // The member joins by code over HTTP, skipping the app's join screens.
        http("/company/joinCompanyByCode", "companyCode", code, "userId", memberId);
        // Logging the owner back in makes companyOfUser and the screens act for the owner.
        login("13900000501");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyHelperActivity.class);
        intent.putExtra("company", companyOfUser());
        MyHelperActivity helpers = open(MyHelperActivity.class, intent);
        ListView helperList = helpers.findViewById(R.id.list_myhelper);
        // Waits for the empty view to be set on a loaded, empty list before reading its message.
        waitFor(() -> helperList.getEmptyView() != null && helperList.getAdapter().getCount() == 0);
        assertEquals("您还没有助手哦", ((TextView) helperList.getEmptyView().findViewById(R.id.tv_empty)).getText().toString());

        click(helpers, R.id.right_tv_click);
        AddMyHelperActivity add = next(helpers, AddMyHelperActivity.class);
        ListView candidates = add.findViewById(R.id.list_addhelper);
        // Exactly one candidate is listed; row 0 is the joined member, as the assistant flag
        // checked below shows.
        waitFor(() -> candidates.getAdapter() != null && candidates.getAdapter().getCount() == 1);
        row(candidates, 0).performClick();
        // Tapping the row brings up a confirm dialog, and its 确定 sends the request.
        tapInDialog("确定");
        assertEquals("设置成功", waitForToast());
        assertTrue((Boolean) CompanyApi.MEMBERS.get(memberId).get("assistant"));

        // The add screen is finished and the helper screen is paused and resumed, so the helper
        // list is read again with the new assistant.
        add.finish();
        comeBackTo(helpers);
        waitFor(() -> helperList.getAdapter().getCount() == 1);
        // Toasts are cleared so that the wait below cannot pick up the earlier 设置成功.
        ShadowToast.reset();
        // The remove button sits inside the row view that row builds, so its click runs that row's
        // own listener.
        row(helperList, 0).findViewById(R.id.btn_myhelper_remove).performClick();
        tapInDialog("确定");
        assertEquals("解除成功", waitForToast());
        assertFalse((Boolean) CompanyApi.MEMBERS.get(memberId).get("assistant"));
    }

    @Test
    public void candidatesAreFoundByPinyinInitials() {
        String code = company("13900000503", "紫藤花艺有限公司", "");
        String memberId = login("13900000504");
        http("/company/joinCompanyByCode", "companyCode", code, "userId", memberId);
        login("13900000503");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMyHelperActivity.class);
        intent.putExtra("company", companyOfUser());
        AddMyHelperActivity add = open(AddMyHelperActivity.class, intent);
        ListView candidates = add.findViewById(R.id.list_addhelper);
        waitFor(() -> candidates.getAdapter() != null && candidates.getAdapter().getCount() == 1);
        // the members' nick names are 用户<last four digits>: initials "yh"
        ((EditText) add.findViewById(R.id.et_addhelper_serch)).setText("yh");
        // The count is read right after setText, so the filter has already applied by the time the
        // list is checked.
        assertEquals(1, candidates.getAdapter().getCount());
        ((EditText) add.findViewById(R.id.et_addhelper_serch)).setText("zz");
        assertEquals(0, candidates.getAdapter().getCount());

        // after the search box is cleared, setting an assistant still takes the row away
        ((EditText) add.findViewById(R.id.et_addhelper_serch)).setText("");
        row(candidates, 0).performClick();
        tapInDialog("确定");
        assertEquals("设置成功", waitForToast());
        // The member who was made an assistant leaves the candidate list even with no filter
        // applied.
        assertEquals(0, candidates.getAdapter().getCount());
    }

    @Test
    public void theNoCompanyCardOpensCompanySearch() {
        login("13900000505");
        TodayRecordActivity record = open(TodayRecordActivity.class);
        // For a user with no company, the company tab shows the no-company card with its button.
        click(record, R.id.rb_company);
        waitFor(() -> record.findViewById(R.id.btn_no_gocomapny) != null && record.findViewById(R.id.btn_no_gocomapny).isShown());
        click(record, R.id.btn_no_gocomapny);
        CreateCompanyActivity search = next(record, CreateCompanyActivity.class);
        // The search screen opens with its search tab checked, not its create tab.
        assertTrue(((RadioButton) search.findViewById(R.id.company_rb_serch)).isChecked());
    }
}
