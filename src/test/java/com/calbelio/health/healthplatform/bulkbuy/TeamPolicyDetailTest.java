/*
 * Drives the team group-buy policy detail screen through its five order states against the stub
 * server. A helper posts one order over HTTP. Each state then gets a fresh activity, opened with
 * the order id and state as intent extras, after the stub's record has been moved to that state.
 * The order, user and expected policy number are shared by every step, so the steps must run in
 * the order shown. The paid step edits the policies module's record, and the later steps move the
 * order through the bulk-buy stub. Every open waits until the header's money field is filled,
 * which shows the detail reply has been bound.
 */
package com.calbelio.health.healthplatform.bulkbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.AppTest;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.H5Activity;
import com.calbelio.health.healthplatform.activity.bulkBuy.activity.BulkBuyBTbrMessageTextActivity;
import com.calbelio.health.healthplatform.activity.bulkBuy.activity.BulkBuyInsuranceDescAcitivy;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import stubserver.BulkBuyApi;
import stubserver.H5Api;
import stubserver.PolicyApi;

public class TeamPolicyDetailTest extends AppTest {

    /** Places an order on product 101 as the confirm screen sends it; returns its id. */
    private static int placeOrder(String userId) throws Exception {
        // The insured person is sent as a JSON object; userId is spliced in without quotes, so it
        // goes out as a JSON number when the id is numeric, as the ids from login are.
        String data1 = "{\"name\":\"赵敏\",\"cardType\":\"身份证\",\"cardNo\":\"11010519850720124X\",\"sex\":\"女\","
                + "\"birthday\":\"1985-07-20\",\"tel\":\"13800002222\",\"email\":\"zm@example.com\",\"commonState\":0,\"userId\":" + userId + "}";
        HttpURLConnection conn = (HttpURLConnection) new URL(server().baseUrl() + "/teamInsuranceOrder/addInsuranceOrder").openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = conn.getOutputStream()) {
            // The form body holds the product id, orderId 0 for a new order, and data1 URL-encoded
            // in UTF-8; the encoding is needed because the JSON carries quotes, braces and
            // non-ASCII text that would otherwise break the form fields.
            os.write(("insuranceId=101&orderId=0&data1=" + URLEncoder.encode(data1, "UTF-8")).getBytes("UTF-8"));
        }
        // The \\A delimiter makes Scanner return the whole reply as one token; getInputStream also
        // throws on an HTTP error status, so a rejected order fails the test here.
        String reply = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        return new org.json.JSONObject(reply).getInt("orderId");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Builds the detail activity with orderId and insSubState extras and runs it through setup,
     * which creates, starts and resumes it. It then blocks until row 0 of the list shows a money
     * text, so callers always get a screen whose detail reply has been bound.
     */
    private static BulkBuyInsuranceDescAcitivy open(int orderId, int state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BulkBuyInsuranceDescAcitivy.class)
                .putExtra("orderId", orderId).putExtra("insSubState", state);
        BulkBuyInsuranceDescAcitivy policy = Robolectric.buildActivity(BulkBuyInsuranceDescAcitivy.class, intent).setup().get();
        ListView lv = (ListView) policy.findViewById(R.id.lv);
        // Row 0 is inflated anew with a null convertView on every poll, so the wait sees the
        // adapter's current data rather than a cached view.
        waitFor(() -> !text(lv.getAdapter().getView(0, null, lv), R.id.tv_bd_money).isEmpty());
        return policy;
    }

    @Test
    public void teamPolicyDetailShowsEachStateWithItsPanel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String userId = WebPagesTest.login("13800004444");
        int orderId = placeOrder(userId);
        // The expected number is "TB" followed by 20260000 plus the order id; for order 7 that
        // gives TB20260007. States 2 and 5 show it, while state 1 shows a pending label and state
        // 4 shows none.
        String policyNo = "TB" + (20260000 + orderId);

        // 1: placed, not paid
        BulkBuyInsuranceDescAcitivy unpaid = open(orderId, 1);
        ListView lv = (ListView) unpaid.findViewById(R.id.lv);
        View header = lv.getAdapter().getView(0, null, lv);
        assertEquals("待处理", text(header, R.id.tv_bd_num));
        assertEquals("团体意外伤害保险（拼单版）", text(header, R.id.tv_bd_name));
        assertEquals("19.9元", text(header, R.id.tv_bd_money));
        assertEquals("赵敏", text(header, R.id.tv_b_bxr));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.layout_ing).getVisibility());
        // Only the list's own rows are counted: the adapter total minus its header and footer
        // views must come to 2.
        assertEquals(2, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        // the footer's notice link opens the notice page
        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).findViewById(R.id.tv_you_know).performClick();
        // getNextStartedActivity pops the recorded intent, and that intent is built into a real
        // H5Activity so its title and loaded URL can be checked.
        H5Activity notice = Robolectric.buildActivity(H5Activity.class, shadowOf(unpaid).getNextStartedActivity()).setup().get();
        assertEquals("投保须知", text(notice.getWindow().getDecorView(), R.id.tb_title));
        assertEquals(H5Api.pageUrl(server(), "noticeTeam"), shadowOf((WebView) notice.findViewById(R.id.webView)).getLastLoadedUrl());
        click(unpaid, R.id.rl_b_bxr);
        Intent insured = shadowOf(unpaid).getNextStartedActivity();
        BulkBuyBTbrMessageTextActivity page = Robolectric.buildActivity(BulkBuyBTbrMessageTextActivity.class, insured).setup().get();
        assertEquals("被保险人信息", text(page.getWindow().getDecorView(), R.id.tb_title));
        // The card number shown here is the one placeOrder sent, so this checks that the order
        // data reaches the insured-person page.
        assertEquals("11010519850720124X", text(page.getWindow().getDecorView(), R.id.tv_car_num));

        // 2: paid at the cashier (the policies module records it), waiting for the 1st of the month
        PolicyApi.TEAM.get(userId).get(0).put("status", "paid");
        BulkBuyInsuranceDescAcitivy waiting = open(orderId, 2);
        assertEquals(policyNo, text(((ListView) waiting.findViewById(R.id.lv)).getAdapter().getView(0, null, null), R.id.tv_bd_num));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.layout_waiting).getVisibility());

        // 3: in force, members counted, countdown, invite friends
        BulkBuyApi.setState(orderId, 3);
        BulkBuyInsuranceDescAcitivy running = open(orderId, 3);
        assertEquals(View.VISIBLE, running.findViewById(R.id.layout_bulk_buy).getVisibility());
        // The invitation count must equal what BulkBuyTest.members returns for product "101" with
        // 36.
        assertEquals(String.valueOf(BulkBuyTest.members("101", 36)), text(running.getWindow().getDecorView(), R.id.tv_invitation_num));
        assertTrue(text(running.getWindow().getDecorView(), R.id.tv_dj_time).endsWith("后截止"));
        // lastShared is cleared so that the wait below can only end on the share made by this
        // click.
        ShareAction.lastShared = null;
        click(running, R.id.tv_invitation);
        waitFor(() -> ShareAction.lastShared != null);
        assertEquals("一起拼单：团体意外伤害保险（拼单版）", ShareAction.lastShared.getTitle());

        // 4: cancelled; 5: completed with its period
        BulkBuyApi.setState(orderId, 4);
        BulkBuyInsuranceDescAcitivy cancelled = open(orderId, 4);
        // A cancelled order shows "无" in the policy-number field instead of the TB number.
        assertEquals("无", text(((ListView) cancelled.findViewById(R.id.lv)).getAdapter().getView(0, null, null), R.id.tv_bd_num));
        assertEquals("已取消", text(cancelled.getWindow().getDecorView(), R.id.tv_over));
        BulkBuyApi.setState(orderId, 5);
        BulkBuyInsuranceDescAcitivy done = open(orderId, 5);
        View doneHeader = ((ListView) done.findViewById(R.id.lv)).getAdapter().getView(0, null, null);
        assertEquals(policyNo, text(doneHeader, R.id.tv_bd_num));
        // The completed header shows the coverage period as a start and an end joined by " 至 ".
        assertTrue(text(doneHeader, R.id.tv_bd_data).contains(" 至 "));
        assertEquals(View.VISIBLE, done.findViewById(R.id.layout_over).getVisibility());
    }
}
