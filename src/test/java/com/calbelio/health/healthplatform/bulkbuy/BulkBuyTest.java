/*
 * Walks the group-buy flow against the stub server: product list and detail, sharing, the health
 * questions, the insured-person form, confirmation, cashier, payment and the success page, plus
 * the refusals along the way. Each test starts logged in with cached certificate types; open
 * redirects any captured intent to a chosen activity, so steps can be entered directly. Orders
 * land in BulkBuyApi.ORDERS, and members recomputes a product's expected group size from it for
 * the success page.
 */
package com.calbelio.health.healthplatform.bulkbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calbelio.health.healthplatform.AppTest;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.H5Activity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.MyInsuranceAcitivy;
import com.calbelio.health.healthplatform.activity.pay.CashierActivity;
import com.calbelio.health.healthplatform.activity.Html.TwoH5Fragment;
import com.calbelio.health.healthplatform.activity.bulkBuy.activity.BulkBuyBTbrMessageActivity;
import com.calbelio.health.healthplatform.activity.bulkBuy.activity.BulkBuyDescActivity;
import com.calbelio.health.healthplatform.activity.bulkBuy.activity.BulkBuyHealthToldActivity;
import com.calbelio.health.healthplatform.activity.bulkBuy.activity.BulkBuyListActivity;
import com.calbelio.health.healthplatform.activity.bulkBuy.activity.BulkBuyListFragment;
import com.calbelio.health.healthplatform.activity.bulkBuy.activity.BulkBuySuccessOrderActivity;
import com.calbelio.health.healthplatform.activity.bulkBuy.activity.BulkBuySureBxMessageActivity;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.tools.simplecache.ACache;
import com.calbelio.health.healthplatform.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.BulkBuyApi;
import stubserver.H5Api;

public class BulkBuyTest extends AppTest {

    /**
     * The id of the user logged in before each test; it appears in share links and on orders.
     */
    private String userId;

    @Before
    public void loggedInWithCardTypes() {
        // Storage permission is granted and the last share cleared so each test sees only its own
        // share.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareAction.lastShared = null;
        userId = WebPagesTest.login("13800002222");
        // what MainActivity caches at start from /staffClient/certificateTypeList
        ACache.get(RuntimeEnvironment.getApplication()).put(Constant.CARD_TYPE,
                "{\"code\":0,\"certificateTypeList\":[{\"code\":\"1\",\"name\":\"身份证\"},{\"code\":\"2\",\"name\":\"护照\"}]}");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass replaces the intent's target, so an intent captured from one screen can be
        // opened as another.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        // Consumes the next started intent; null when there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Picks an item in the picker that is showing and confirms it. */
    private static void pick(String item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Uses the first NumberPicker in the latest dialog and selects the index of the item among
        // its displayed values.
        NumberPicker wheel = find(dialog.getWindow().getDecorView(), NumberPicker.class, null);
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(item));
        // Confirms by clicking the TextView whose text equals the confirm label, then idles so the
        // choice is applied.
        find(dialog.getWindow().getDecorView(), TextView.class, "确定").performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View view, Class<V> type, String text) {
        // Depth-first, pre-order search returning the first match or null; a text filter casts to
        // TextView, so it is used only with TextView types.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (V) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String toastAfter(Activity activity, int id) {
        // Resetting first makes the returned toast the one caused by this click.
        ShadowToast.reset();
        click(activity, id);
        return waitForToast();
    }

    private BulkBuyDescActivity product(String id) {
        BulkBuyDescActivity desc = open(BulkBuyDescActivity.class, new Intent().putExtra("id", id));
        // The price text is filled only when the server's detail answer arrives, so an empty price
        // means not loaded yet.
        waitFor(() -> !text(desc, R.id.tv_pic).isEmpty());
        return desc;
    }

    @Test
    public void groupBuyListShowsEachProductWithItsCountdownAndOpensItsDetail() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (next(host) != null) {
            // what the start itself opened
        }
        click(host, R.id.layout_fragement_two);
        click(host, R.id.tv_two);
        // The list fragment is reached through its static instance after tab two and its sub-tab
        // are tapped.
        BulkBuyListFragment list = BulkBuyListFragment.getInstance();
        // The list is ready once five rows are shown.
        waitFor(() -> list.getView() != null && ((ListView) list.getView().findViewById(R.id.lv)).getAdapter().getCount() == 5);
        ListView lv = (ListView) list.getView().findViewById(R.id.lv);

        // Row 1 is inflated fresh: a running product with its end countdown; row 2 has not started
        // and row 3 shows the ended overlay.
        View running = lv.getAdapter().getView(1, null, lv);
        assertEquals("团体意外伤害保险（拼单版）", text(running, R.id.tv_name));
        assertEquals("立即拼单", text(running, R.id.tv_state_btn));
        assertEquals("距离结束：", text(running, R.id.tv_time_state));
        assertTrue(text(running, R.id.tv_time).startsWith("02天"));
        assertEquals("即将开始", text(lv.getAdapter().getView(2, null, lv), R.id.tv_state_btn));
        assertEquals(View.VISIBLE, lv.getAdapter().getView(3, null, lv).findViewById(R.id.layout_pd_state_over).getVisibility());
        // the team tab's web page came with the list
        assertEquals(H5Api.pageUrl(server(), "teamWelfare"),
                shadowOf((android.webkit.WebView) TwoH5Fragment.getInstance().getView().findViewById(R.id.webView)).getLastLoadedUrl());
        // its share button goes through the server to the share panel
        TwoH5Fragment.getInstance().onShare();
        waitFor(() -> ShareAction.lastShared != null);
        assertEquals("企业团险福利，一人也能参加", ShareAction.lastShared.getTitle());

        // Clicking row 1 opens the detail with id 101.
        lv.performItemClick(running, 1, 1);
        Intent detail = next(host);
        assertEquals(BulkBuyDescActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("id"));
    }

    @Test
    public void emptyListShowsAPlaceholderThatDoesNothingOnTap() {
        // Empties the stub's product list; the finally block puts the products back.
        JsonArray products = server().data.getAsJsonObject("bulkbuy").remove("products").getAsJsonArray();
        server().data.getAsJsonObject("bulkbuy").add("products", new JsonArray());
        try {
            BulkBuyListActivity list = open(BulkBuyListActivity.class, new Intent());
            ListView lv = (ListView) list.findViewById(R.id.lv);
            // An empty list still shows one placeholder row, and tapping it starts nothing.
            waitFor(() -> lv.getAdapter().getCount() == 1);
            lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
            assertNull(next(list));
        } finally {
            server().data.getAsJsonObject("bulkbuy").add("products", products);
        }
    }

    @Test
    public void productDetailShowsPriceCoverageRulesAndClauses() {
        BulkBuyDescActivity desc = product("101");
        assertEquals("团体意外伤害保险（拼单版）", text(desc, R.id.tb_title));
        assertEquals("19.9", text(desc, R.id.tv_pic));
        assertEquals("39.9元", text(desc, R.id.tv_old_pic));
        assertEquals("立即购买", text(desc, R.id.tv_go_buy));
        assertEquals("距离结束：", text(desc, R.id.tv_state));
        assertEquals("18-60周岁", text(desc, R.id.tv_ageScope));
        // Two rows in the first list and three in the second, as returned for product 101.
        assertEquals(2, ((ListView) desc.findViewById(R.id.psersonal_sv_lv)).getAdapter().getCount());
        assertEquals(3, ((ListView) desc.findViewById(R.id.psersonal_sv_lv2)).getAdapter().getCount());

        // The second section shows two clause rows; tapping the first opens the web page of its
        // clause.
        click(desc, R.id.rb_two);
        assertEquals(View.VISIBLE, desc.findViewById(R.id.layout_two).getVisibility());
        ViewGroup clauses = (ViewGroup) desc.findViewById(R.id.layout_bxtk);
        assertEquals(2, clauses.getChildCount());
        clauses.getChildAt(0).findViewById(R.id.tv_value).performClick();
        Intent page = next(desc);
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("保险条款", page.getStringExtra("title"));
        assertEquals(H5Api.pageUrl(server(), "clauseAccident"), page.getStringExtra("productDesc"));
    }

    @Test
    public void sharingAProductReachesTheSharePanelWithItsLink() {
        BulkBuyDescActivity desc = product("101");
        click(desc, R.id.right_iv_click);
        waitFor(() -> ShareAction.lastShared != null);
        assertEquals("一起拼单：团体意外伤害保险（拼单版）", ShareAction.lastShared.getTitle());
        assertTrue(ShareAction.lastShared.getDescription().startsWith("拼单价19.9元，已有"));
        // The shared link appends the product id and the sharing user's id to the page URL.
        assertEquals(H5Api.pageUrl(server(), "teamInsurance") + "&id=101&from=" + userId, ShareAction.lastShared.getUrl());
        assertEquals(H5Api.imageUrl(server(), "#44AEFF"), ShareAction.lastShared.getThumb().getUrl());
        // The toast reports the share result.
        assertEquals("成功", waitForToast());
    }

    @Test
    public void buyingGoesThroughHealthQuestionsInsuredFormConfirmAndCashierToTheGroupPage() {
        // An earlier unpaid order for another person; members counts only paid orders, so it does
        // not change the count.
        placeOrder("110105198801011236"); // left unpaid: not a member
        BulkBuyDescActivity desc = product("101");
        click(desc, R.id.tv_go_buy);
        BulkBuyHealthToldActivity told = open(BulkBuyHealthToldActivity.class, next(desc));
        assertEquals("健康告知", text(told, R.id.tb_title));
        ListView questions = (ListView) told.findViewById(R.id.lv);
        waitFor(() -> questions.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) {
            // Ticks cb_two on all three questions, which lets the purchase go on; cb_one in a
            // later test stops it.
            questions.getAdapter().getView(i, null, questions).findViewById(R.id.cb_two).performClick();
        }
        click(told, R.id.tv_next);
        BulkBuyBTbrMessageActivity form = open(BulkBuyBTbrMessageActivity.class, next(told));
        type(form, R.id.et_name, "王小明");
        click(form, R.id.tv_card_type);
        pick("身份证");
        // Sex and birth date are filled from the ID number: digits 7 to 14 read 19900307, giving
        // 1990-03-07.
        type(form, R.id.et_car_num, "110105199003071239");
        assertEquals("男", text(form, R.id.tv_sex));
        assertEquals("1990-03-07", text(form, R.id.tv_birth));
        type(form, R.id.et_phone, "13800002222");
        type(form, R.id.et_email, "wxm@example.com");
        click(form, R.id.lin_bck);
        click(form, R.id.tv_next);
        // The confirm screen starts only after the server answers, so this waits for it.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

        BulkBuySureBxMessageActivity sure = open(BulkBuySureBxMessageActivity.class, next(form));
        assertEquals("确认保单信息", text(sure, R.id.tb_title));
        assertEquals("19.9", text(sure, R.id.tv_payable));
        assertEquals("110105199003071239", text(sure, R.id.et_b_car_num));
        click(sure, R.id.tv_sure);
        // Confirming finishes the screen and starts MainActivity carrying the order, not the
        // cashier directly.
        waitFor(sure::isFinishing);
        Intent cashier = next(sure);
        assertEquals(MainActivity.class.getName(), cashier.getComponent().getClassName());
        assertTrue(cashier.getBooleanExtra("BulkBuySureBxMessage", false));
        assertEquals("101", cashier.getStringExtra("insId"));
        // the running main screen takes the order on to the cashier
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        while (next(main.get()) != null) {
            // what the start itself opened
        }
        main.newIntent(cashier);
        CashierActivity pay = open(CashierActivity.class, next(main.get()));
        assertEquals("团体意外伤害保险（拼单版）", text(pay, R.id.tv_name));
        assertEquals("19.9", text(pay, R.id.tv_pay_price));
        // ORDERS is keyed by the integer order id carried in the intent.
        Map<String, Object> order = BulkBuyApi.ORDERS.get(Integer.parseInt(cashier.getStringExtra("orderId")));
        assertEquals(userId, order.get("userId"));
        assertEquals("王小明", ((Map<?, ?>) order.get("insuranceUser")).get("name"));
        // saved as a common insured person, offered on the next form
        assertEquals("王小明", ((java.util.List<Map<String, Object>>) server().user(userId).get("insuranceUsers")).get(0).get("name"));

        assertEquals(order.get("orderNo"), text(pay, R.id.tv_pay_order_num));
        BulkBuySuccessOrderActivity done = payByWeChat(pay);
        assertEquals("已有" + members("101", 36) + "人成功购买", text(done, R.id.tv_note));
        click(done, R.id.tv_back);
        Intent home = next(done);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("BulkBuySuccess", false));
        // Clearing earlier intents makes the final check see only what the success route starts,
        // which is nothing.
        shadowOf(main.get()).clearNextStartedActivities();
        main.newIntent(home);
        idle();
        assertNull(next(main.get()));
    }

    @Test
    public void insuredFormRefusesEachEmptyFieldInTurn() {
        // Opened directly on product 101 with its age range, no earlier steps.
        BulkBuyBTbrMessageActivity form = open(BulkBuyBTbrMessageActivity.class, new Intent()
                .putExtra("insId", "101").putExtra("ageScope", "18-60周岁").putExtra("isNeedhealthNotify", 1));
        // Each tap of next reports the first field still missing, so the fields are filled in
        // validation order.
        assertEquals("请输入被投保人姓名", toastAfter(form, R.id.tv_next));
        type(form, R.id.et_name, "李华");
        assertEquals("请选择您的证件类型", toastAfter(form, R.id.tv_next));
        click(form, R.id.tv_card_type);
        pick("护照");
        assertEquals("请输入您的证件号码", toastAfter(form, R.id.tv_next));
        type(form, R.id.et_car_num, "E1234567");
        assertEquals("请选择您的性别", toastAfter(form, R.id.tv_next));
        click(form, R.id.tv_sex);
        pick("女");
        assertEquals("请选择您的出生日期", toastAfter(form, R.id.tv_next));
        ((TextView) form.findViewById(R.id.tv_birth)).setText("1950-05-06");
        assertEquals("请输入您的手机号", toastAfter(form, R.id.tv_next));
        // A seven-digit phone number is refused as malformed.
        type(form, R.id.et_phone, "1380000");
        assertEquals("手机号填写错误", toastAfter(form, R.id.tv_next));
        type(form, R.id.et_phone, "13800002222");
        assertEquals("请输入您的邮箱", toastAfter(form, R.id.tv_next));
        type(form, R.id.et_email, "lihua@example.com");
        assertEquals("被保险人超出年龄范围，范围是18-60周岁", toastAfter(form, R.id.tv_next));
        assertNull(next(form));
    }

    @Test
    public void anUnansweredOrYesHealthQuestionStopsThePurchase() {
        BulkBuyHealthToldActivity told = open(BulkBuyHealthToldActivity.class, new Intent()
                .putExtra("isNeedhealthNotify", 1).putExtra("insId", "101"));
        ListView questions = (ListView) told.findViewById(R.id.lv);
        waitFor(() -> questions.getAdapter().getCount() == 3);
        // A cb_one answer on the first question, with the others unanswered, refuses the purchase.
        questions.getAdapter().getView(0, null, questions).findViewById(R.id.cb_one).performClick();
        assertEquals("抱歉，您未通过健康告知，无法购买本保险", toastAfter(told, R.id.tv_next));
        assertNull(next(told));
    }

    @Test
    public void serverRefusesTheSameInsuredPersonTwiceAndNotStartedProducts() {
        // Product 102 has not started and 103 has ended; each refuses buying with its own toast.
        BulkBuyDescActivity soon = product("102");
        assertEquals("活动还没开始，敬请期待！", toastAfter(soon, R.id.tv_go_buy));
        BulkBuyDescActivity ended = product("103");
        assertEquals("活动已经结束，下次再来吧！", toastAfter(ended, R.id.tv_go_buy));

        // The first order for this ID number succeeds; the form below with the same number is then
        // refused by the server.
        int first = placeOrder("110105199211154565");
        assertTrue(first > 0);
        BulkBuyBTbrMessageActivity form = open(BulkBuyBTbrMessageActivity.class, new Intent()
                .putExtra("insId", "101").putExtra("ageScope", "18-60周岁"));
        type(form, R.id.et_name, "赵敏");
        click(form, R.id.tv_card_type);
        pick("身份证");
        type(form, R.id.et_car_num, "110105199211154565");
        type(form, R.id.et_phone, "13800002222");
        type(form, R.id.et_email, "zm@example.com");
        assertEquals("该被保险人已参加本团险，同一被保险人限购一份", toastAfter(form, R.id.tv_next));
    }

    /** Pays at the cashier by WeChat (answered paid); the page the payment opens. */
    private static BulkBuySuccessOrderActivity payByWeChat(CashierActivity pay) {
        // Cleared first so the wait sees the request from this click; the paid answer opens the
        // payment entry screen, which finishes and starts the success page.
        WXAPIFactory.lastRequest = null;
        click(pay, R.id.goto_wx);
        waitFor(() -> WXAPIFactory.lastRequest != null);
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, WXAPIFactory.answerPaid(RuntimeEnvironment.getApplication()));
        waitFor(entry::isFinishing);
        return open(BulkBuySuccessOrderActivity.class, next(entry));
    }

    /** The members of a group: its catalogue count and the paid orders. */
    static long members(String insId, int joined) {
        // Example: joined 36 plus one order on that product with insSubState 2 or more gives 37.
        return joined + BulkBuyApi.ORDERS.values().stream()
                .filter(o -> insId.equals(o.get("insuranceId")) && (Integer) o.get("insSubState") >= 2).count();
    }

    /** Places an order on product 101 through the app's own confirm screen. */
    private int placeOrder(String cardNo) {
        // The order id comes from the orderId extra of the intent that leaves the confirm screen.
        return Integer.parseInt(toCashier("101", cardNo).getStringExtra("orderId"));
    }

    /** Confirms an order on a product through the app's own confirm screen; what takes it to the cashier. */
    private Intent toCashier(String insId, String cardNo) {
        // A complete insured person is put on the intent, so the confirm screen needs no form.
        com.calbelio.health.healthplatform.bean.InsuranceUser person = new com.calbelio.health.healthplatform.bean.InsuranceUser();
        person.setName("赵敏");
        person.setCardType("身份证");
        person.setCardNo(cardNo);
        person.setSex("女");
        person.setBirthday("1992-11-15");
        person.setTel("13800002222");
        person.setEmail("zm@example.com");
        person.setUserId(Integer.parseInt(userId));
        BulkBuyDescActivity desc = product(insId);
        click(desc, R.id.tv_go_buy);
        // The intent from the buy button is opened as the confirm screen, skipping the health
        // questions and the form.
        Intent toConfirm = next(desc).putExtra("userBean", person);
        BulkBuySureBxMessageActivity sure = open(BulkBuySureBxMessageActivity.class, toConfirm);
        click(sure, R.id.tv_sure);
        waitFor(sure::isFinishing);
        return next(sure);
    }

    @Test
    public void anUnpaidOrderFromMyPoliciesIsConfirmedAgainUnderItsOwnNumber() {
        // The order is left unpaid so it appears under the to-do tab.
        int orderId = placeOrder("G12345678");
        // my policies, to-do tab: the unpaid group-buy order opens the confirm page again
        MyInsuranceAcitivy policies = open(MyInsuranceAcitivy.class, new Intent());
        ((android.widget.RadioButton) policies.findViewById(R.id.rb_three)).setChecked(true);
        ListView lv = (ListView) policies.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        BulkBuySureBxMessageActivity sure = open(BulkBuySureBxMessageActivity.class, next(policies));
        // The payable text is filled only after the order details load, so the wait checks both
        // the view and its text.
        waitFor(() -> sure.findViewById(R.id.tv_payable) != null && !text(sure, R.id.tv_payable).isEmpty());
        assertEquals("19.9", text(sure, R.id.tv_payable));
        click(sure, R.id.tv_sure);
        waitFor(sure::isFinishing);
        Intent cashier = next(sure);
        // Confirming again keeps the original order id and marks it with sureBxMsg.
        assertEquals(String.valueOf(orderId), cashier.getStringExtra("orderId"));
        assertTrue(cashier.getBooleanExtra("sureBxMsg", false));
        assertEquals("101", cashier.getStringExtra("insId"));
    }

    @Test
    public void buyingIntoAGroupShortOfItsSizeTellsHowManyAreMissingAndInvitesFriends() {
        // product 104: 3 of 30 joined; the main screen hands the confirmed order on to the cashier unchanged
        CashierActivity pay = open(CashierActivity.class, toCashier("104", "110105199211154565"));
        BulkBuySuccessOrderActivity done = payByWeChat(pay);
        // Product 104 needs 30 and starts with 3; with one paid order, members gives 4 and the
        // note reports 26 missing.
        assertEquals("还差" + (30 - members("104", 3)) + "人拼单成功", text(done, R.id.tv_note));
        click(done, R.id.tv_look_order);
        waitFor(() -> ShareAction.lastShared != null);
        // The invitation link carries the product id 104.
        assertTrue(ShareAction.lastShared.getUrl().contains("&id=104&"));
    }
}
