/*
 * Tests the insurance search screen. The initial result list must load before typing. Typing
 * filters the rows, and tapping a row shows a panel with birth date, sex and term pickers.
 * Starting the comparison opens PriceDActivity with the product's price details, and reopening
 * search shows the product in the history row. A birth date outside the product's age range is
 * refused with a toast.
 */
package com.calbelio.health.healthplatform.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.searchBx.PriceDActivity;
import com.calbelio.health.healthplatform.activity.searchBx.SearchListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

public class SearchTest extends InsuranceTestBase {

    private SearchListActivity open() {
        SearchListActivity activity = Robolectric.buildActivity(SearchListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv);
        // Waits for the first load, so typing filters rows that are already there.
        waitFor(() -> list.getAdapter().getCount() > 0);
        return activity;
    }

    /** Taps result row i as the user does. */
    private static void tapRow(SearchListActivity activity, int i) {
        ListView list = activity.findViewById(R.id.lv);
        // Clicks the row view itself, not the list item. idle lets the row's handler show the
        // panel.
        list.getAdapter().getView(i, null, list).performClick();
        idle();
    }

    @Test
    public void searchByWordsComparesPricesAndKeepsTheProductInHistory() {
        login("13800000201");
        SearchListActivity activity = open();
        type(activity, R.id.et_serch, "寿险");
        ListView list = activity.findViewById(R.id.lv);
        // The word filters the rows to the two that match.
        assertEquals(2, list.getAdapter().getCount());
        tapRow(activity, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bg).getVisibility());
        click(activity, R.id.tv_year_month);
        pick("1990年", "1月", "1日");
        click(activity, R.id.tv_sex);
        pick("男");
        click(activity, R.id.tv_bz_time);
        pick("30年");
        click(activity, R.id.tv_begin);

        Intent compare = next(activity);
        assertEquals(PriceDActivity.class.getName(), compare.getComponent().getClassName());
        PriceDActivity result = Robolectric.buildActivity(PriceDActivity.class, compare).setup().get();
        // The result fields fill in asynchronously. The item number being set shows that the reply
        // has been applied.
        waitFor(() -> !text(result, R.id.tv_item_no).isEmpty());
        assertEquals("定期寿险A款", text(result, R.id.tv_bx_name));
        assertEquals("1", text(result, R.id.tv_item_no));
        assertEquals("100万", text(result, R.id.tv_item_baoe11));
        assertTrue(text(result, R.id.tv_bx_note).contains("男性"));
        assertEquals(1, ((ListView) result.findViewById(R.id.sLv)).getAdapter().getCount());

        // A fresh search screen reads the history that the comparison left behind.
        SearchListActivity again = open();
        LinearLayout history = again.findViewById(R.id.layout_history);
        assertEquals(1, history.getChildCount());
        assertEquals("定期寿险A款", ((TextView) history.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void ageOutsideTheProductsRangeIsRefused() {
        login("13800000202");
        SearchListActivity activity = open();
        type(activity, R.id.et_serch, "安心");
        tapRow(activity, 0);
        click(activity, R.id.tv_year_month);
        // Subtracting 70 from the current year gives an age of 70, outside the product's 18-60
        // range.
        pick((Calendar.getInstance().get(Calendar.YEAR) - 70) + "年", "1月", "1日");
        click(activity, R.id.tv_begin);
        assertEquals("该产品仅承保18周岁-60周岁，请重新选择年龄", waitForToast());
    }
}
