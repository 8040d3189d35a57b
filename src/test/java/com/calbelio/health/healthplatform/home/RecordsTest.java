package com.calbelio.health.healthplatform.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.HistoricalDataActivity;
import com.calbelio.health.healthplatform.activity.MileageListActivity;
import com.calbelio.health.healthplatform.activity.TodayRecordActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.umeng.socialize.ShareAction;

import com.calbelio.health.healthplatform.tools.PermissionsUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** Today's record (J8), the mileage ranking (J9) and historical data (J10). */
public class RecordsTest extends HomeTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysRecordPersonalThenCompany() {
        String code = company(phone(), "健行" + phone() + "有限公司", "一部");
        steps(member(phone(), code), 2000);
        String me = member(phone(), code);
        steps(me, 6000);
        TodayRecordActivity activity = open(TodayRecordActivity.class);
        waitFor(() -> text(activity, R.id.tv_recoed_person_step).equals("6000"));
        assertEquals("4.20", text(activity, R.id.tv_recoed_person_distance));
        assertEquals("健行", text(activity, R.id.tv_gs));
        // The user has allowed storage (the share needs it).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsUtils.PERMISSIONS_STIRAGE);
        click(activity, R.id.tv_share);
        waitFor(() -> ShareAction.lastShared != null && ShareAction.lastShared.getTitle().endsWith("今天走了6000步"));

        click(activity, R.id.rb_company);
        waitFor(() -> text(activity, R.id.tv_recoed_company_name).equals("健行"));
        // Owner 0, members 2000 and 6000: the company walks 2666 steps a head today.
        assertEquals("2666", text(activity, R.id.tv_rjbs));
    }

    @Test
    public void companyRecordWithoutACompanyOffersToCreateOne() {
        steps(login(phone()), 3000);
        TodayRecordActivity activity = open(TodayRecordActivity.class);
        waitFor(() -> text(activity, R.id.tv_recoed_person_step).equals("3000"));
        click(activity, R.id.rb_company);
        waitFor(() -> activity.findViewById(R.id.btn_no_gocomapny) != null
                && activity.findViewById(R.id.btn_no_gocomapny).isShown());
    }

    @Test
    public void mileageOfTheCompanyThisWeek() {
        String code = company(phone(), "里程" + phone() + "有限公司", "一部");
        String me = member(phone(), code);
        steps(me, 10000);
        MileageListActivity activity = open(MileageListActivity.class);
        waitFor(() -> text(activity, R.id.tv_no).equals("1"));
        assertEquals("7.00", text(activity, R.id.tv_km));
        assertEquals("1.00万步", text(activity, R.id.tv_kb));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv)).getRefreshableView();
        waitFor(() -> list.getCount() == 2);
    }

    @Test
    public void mileageOfADepartmentNeedsOne() {
        company(phone(), "无部门" + phone() + "有限公司", "一部");
        MileageListActivity activity = open(MileageListActivity.class);
        waitFor(() -> text(activity, R.id.tv_no).equals("1"));
        click(activity, R.id.top_two);
        assertEquals("用户没有部门", waitForToast());
        waitFor(() -> activity.findViewById(R.id.layout_ml_two).isShown());
    }

    @Test
    public void historicalDataShowsTodaysSteps() {
        steps(login(phone()), 4321);
        HistoricalDataActivity activity = open(HistoricalDataActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.lv_history);
        waitFor(() -> list.getCount() == 1);
        assertEquals(LocalDate.now().toString(), ((TextView) row(list, 0).findViewById(R.id.tv_date)).getText().toString());
        assertEquals("4321步", ((TextView) row(list, 0).findViewById(R.id.tv_step)).getText().toString());
    }
}
