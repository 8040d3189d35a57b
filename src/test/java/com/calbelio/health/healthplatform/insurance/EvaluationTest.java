/*
 * Tests that drive the insurance evaluation flows through Robolectric screens. A tap on the main
 * screen's tab opens the evaluation list, a list row starts a flow, and the intent each step
 * starts is built into the next activity. The last step sends the answers and finishes, and its
 * intent goes back to the kept list controller, which then opens the report. The stub server
 * stores the answers in EvaluateApi.ANSWERS by user id and evaluation id, and the tests check them
 * and the report rows. openList must run before backToList in a test, because it sets the shared
 * list field.
 */
package com.calbelio.health.healthplatform.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.BxEditerFourActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.BxEditerInitListActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.BxEditerListActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.BxEditerOneActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.BxEditerStarActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.BxEditerThreeActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.BxEditerTwoActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.InsurancePlanDescActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.old.BxOldListActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.old.BxOldOneActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.old.BxOldThreeActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.old.BxOldTwoActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.fragment.FourPersonNewFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import stubserver.EvaluateApi;

public class EvaluationTest extends InsuranceTestBase {

    /**
     * Controller of the list screen that openList built. backToList feeds the returning intent
     * into this same instance through newIntent, so it must stay alive for the whole flow.
     */
    private ActivityController<BxEditerInitListActivity> list;

    @Before
    public void noStartAnswersYet() {
        // labelsBean is a static on BaseApplication. A value left from an earlier test would let
        // the waitFor in step one pass before that step's own labels have loaded.
        BaseApplication.labelsBean = null;
    }

    /** From the insurance home (the start tab) to the list of evaluations. */
    private ListView openList() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Throws away the intents MainActivity started during setup, so the next() after the tab
        // click returns the list screen's intent.
        drain(main.get());
        FourPersonNewFragment.getInstance().getView().findViewById(R.id.tv_prophecy).performClick();
        list = Robolectric.buildActivity(BxEditerInitListActivity.class, next(main.get())).setup();
        try {
            // Any failure while requests answer is rethrown unchecked, so the test fails without
            // callers declaring exceptions.
            letRequestsAnswer();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        main.pause().stop().destroy();
        ListView lv = list.get().findViewById(R.id.lv);
        // The server gives four rows. The tests use row 0 for the personal evaluation, row 2 for
        // the elder flow and row 3 for the child flow.
        waitFor(() -> lv.getAdapter().getCount() == 4);
        return lv;
    }

    private static Intent tapItem(Activity activity, ListView lv, int position) {
        // performItemClick needs a row view, so getView with a null convertView builds a fresh
        // one. The position is passed as both position and id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        return next(activity);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks that the intent targets the expected class before building it, so reaching the
        // wrong screen fails here with both class names shown.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list screen is singleTask: the step's intent comes back to it. */
    private <T extends Activity> T backToList(Activity step, Class<T> report) {
        Intent intent = next(step);
        assertEquals(BxEditerInitListActivity.class.getName(), intent.getComponent().getClassName());
        // The step must finish itself after sending its answers. newIntent then replays its intent
        // into the existing list activity, idle lets the list react, and the list's next started
        // activity is the report.
        assertTrue(step.isFinishing());
        list.newIntent(intent);
        idle();
        return open(report, next(list.get()));
    }

    @Test
    public void personalEvaluationStepsOneToFourGiveAReportFromTheAnswers() {
        String userId = login("13800000401");
        ListView lv = openList();
        BxEditerStarActivity start = open(BxEditerStarActivity.class, tapItem(list.get(), lv, 0));
        click(start, R.id.tv_star);
        BxEditerOneActivity one = open(BxEditerOneActivity.class, next(start));
        // Waits until step one has stored its labels, which the @Before method reset to null.
        waitFor(() -> BaseApplication.labelsBean != null);

        // Shows the order of the checks: tapping next with nothing filled complains about the
        // birthday first, and with the birthday and sex set it complains about the area.
        click(one, R.id.tv_next);
        assertEquals("请选择出生日期", waitForToast());
        click(one, R.id.rl_bx_brith);
        pick("1990年", "6月", "15日");
        click(one, R.id.layout_sex);
        pick("男");
        click(one, R.id.tv_next);
        assertEquals("请选择地区", waitForToast());
        click(one, R.id.rl_card_num);
        pick("北京市", "北京市", "海淀区");
        click(one, R.id.layout_old_man);
        pick("1个");
        click(one, R.id.rl_age);
        pick("1个");
        // The child's age picked here is stored as children "5", which is checked below.
        click(one, R.id.tv_child_one);
        pick("5岁");
        click(one, R.id.tv_next);

        BxEditerTwoActivity two = open(BxEditerTwoActivity.class, next(one));
        click(two, R.id.cb_other);
        type(two, R.id.et_zjx, "30");
        click(two, R.id.tv_next);

        BxEditerThreeActivity three = open(BxEditerThreeActivity.class, next(two));
        type(three, R.id.et_sr_money, "40");
        type(three, R.id.et_person_money, "25");
        type(three, R.id.et_home_money, "8000");
        click(three, R.id.tv_next);

        BxEditerFourActivity four = open(BxEditerFourActivity.class, next(three));
        android.widget.GridView labels = four.findViewById(R.id.scrollGridView);
        ((CheckBox) labels.getAdapter().getView(2, null, labels).findViewById(R.id.cb)).performClick();
        click(four, R.id.tv_see);
        // Waiting for the step to finish ensures its answers have reached the stub server before
        // ANSWERS is read.
        waitFor(four::isFinishing);

        // "1" is the id of this evaluation, the same id the list row carries in the
        // past-evaluations test.
        JsonObject answers = EvaluateApi.ANSWERS.get(userId).get("1");
        // The area answer joins the three picker wheels with hyphens.
        assertEquals("北京市-北京市-海淀区", answers.get("area").getAsString());
        assertEquals("5", answers.get("children").getAsString());
        BxEditerListActivity report = backToList(four, BxEditerListActivity.class);
        ListView rows = report.findViewById(R.id.lv);
        waitFor(() -> rows.getAdapter().getCount() == 4);
        TextView deficit = rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_financial_deficit);
        // critical illness: 5 years of 25万 income, 30万 held
        assertEquals("缺口95万", deficit.getText().toString());

        // The suggested cover of 125万 is 5 × 25, the 25 typed into et_person_money. The deficit of
        // 95万 above is that amount less the 30 typed into et_zjx on step two.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        InsurancePlanDescActivity plan = open(InsurancePlanDescActivity.class, next(report));
        assertEquals("重大疾病保险", text(plan, R.id.tb_title));
        assertEquals("125万", text(plan, R.id.tv_suggest_quota_money));
        // the cover split: treatment and lost income
        assertEquals(2, ((LinearLayout) plan.findViewById(R.id.layout_div_text)).getChildCount());
    }

    @Test
    public void pastEvaluationsOpenTheirReport() {
        // Reruns the whole personal flow, so a fresh user has exactly one finished evaluation.
        // login inside it registers a new user on each call.
        personalEvaluationStepsOneToFourGiveAReportFromTheAnswers();
        ListView lv = openList();
        // Once an evaluation exists, row 0 opens its report directly with the evaluation id,
        // instead of the start screen.
        Intent report = tapItem(list.get(), lv, 0);
        assertEquals(BxEditerListActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("id"));
    }

    @Test
    public void elderFlowGivesPlanCardsForTheBudget() {
        String userId = login("13800000402");
        ListView lv = openList();
        BxOldOneActivity one = open(BxOldOneActivity.class, tapItem(list.get(), lv, 2));
        ListView labels = one.findViewById(R.id.slv);
        // The labels load asynchronously. The test waits for three child views because it taps one
        // through getChildAt.
        waitFor(() -> labels.getChildCount() == 3);
        // Choosing the first label is what later shows up as customLabel "1" in the answers stored
        // under evaluation id "3".
        labels.getChildAt(0).findViewById(R.id.layout_div).performClick();
        click(one, R.id.tv_next);

        BxOldTwoActivity two = open(BxOldTwoActivity.class, next(one));
        // Birth years are taken from the current year, so the ages stay 40 and 65 whenever the
        // test runs. 40 is outside 50-75 and is refused as soon as the date is picked.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        click(two, R.id.rl_bx_brith);
        pick((year - 40) + "年", "1月", "1日");
        assertEquals("年龄须在50-75之间", waitForToast());
        click(two, R.id.rl_bx_brith);
        pick((year - 65) + "年", "1月", "1日");
        click(two, R.id.layout_sex);
        pick("女");
        click(two, R.id.rl_card_num);
        pick("上海市", "上海市", "徐汇区");
        click(two, R.id.tv_next);
        // The budget is checked only when next is tapped, unlike the age, which is checked as soon
        // as the date is picked.
        assertEquals("保费预算不能为空", waitForToast());
        click(two, R.id.rl_yusuan);
        pick("1000-3000元");
        click(two, R.id.tv_next);

        BxOldThreeActivity three = open(BxOldThreeActivity.class, next(two));
        click(three, R.id.tv_next);
        waitFor(() -> three.isFinishing());
        assertEquals("1", EvaluateApi.ANSWERS.get(userId).get("3").get("customLabel").getAsString());

        BxOldListActivity plans = backToList(three, BxOldListActivity.class);
        ListView cards = plans.findViewById(R.id.lv);
        waitFor(() -> cards.getAdapter().getCount() == 3);
        TextView cover = cards.getAdapter().getView(0, null, cards).findViewById(R.id.tv_baoe);
        // The first plan card's cover for the 1000-3000元 budget.
        assertEquals("20万", cover.getText().toString());
    }

    @Test
    public void childFlowRefusesAnAdultAndGivesTheChildsPlanCards() {
        login("13800000403");
        ListView lv = openList();
        // Row 3 opens the same BxOld screens as the elder row, but with the child rules: age limit
        // 17 and the child plan title.
        BxOldOneActivity one = open(BxOldOneActivity.class, tapItem(list.get(), lv, 3));
        ListView labels = one.findViewById(R.id.slv);
        waitFor(() -> labels.getChildCount() == 3);
        // No label is chosen here, and next still moves on to step two.
        click(one, R.id.tv_next);

        BxOldTwoActivity two = open(BxOldTwoActivity.class, next(one));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        click(two, R.id.rl_bx_brith);
        // A birth year 20 years back gives age 20, over the limit of 17, so it is refused. Age 5
        // is then accepted.
        pick((year - 20) + "年", "1月", "1日");
        assertEquals("年龄不能超过17岁", waitForToast());
        click(two, R.id.rl_bx_brith);
        pick((year - 5) + "年", "1月", "1日");
        click(two, R.id.layout_sex);
        pick("男");
        click(two, R.id.rl_card_num);
        pick("上海市", "上海市", "徐汇区");
        click(two, R.id.rl_yusuan);
        pick("1000元以下");
        click(two, R.id.tv_next);

        BxOldThreeActivity three = open(BxOldThreeActivity.class, next(two));
        click(three, R.id.tv_next);
        waitFor(() -> three.isFinishing());
        BxOldListActivity plans = backToList(three, BxOldListActivity.class);
        assertEquals("孩子保障方案", text(plans, R.id.tb_title));
        ListView cards = plans.findViewById(R.id.lv);
        waitFor(() -> cards.getAdapter().getCount() == 3);
        TextView cover = cards.getAdapter().getView(0, null, cards).findViewById(R.id.tv_baoe);
        assertEquals("30万", cover.getText().toString());
    }
}
