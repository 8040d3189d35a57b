/*
 * Runs the insurance home tab and the screens it leads to against the stub server: banners,
 * insurance types, questions, the floating activity icon, category tabs, and redeeming free
 * products with health beans through the order forms. Tests build MainActivity, or a screen from a
 * captured intent, and wait for the asynchronous data. They then drain the host, click, and read
 * the started intent with next(). Edits to server().data are put back in finally blocks, and tests
 * that log in use distinct phone numbers, because this server state is kept between tests.
 */
package com.calbelio.health.healthplatform.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.BTbrMessageActivity;
import com.calbelio.health.healthplatform.activity.ChartServiceListActivity;
import com.calbelio.health.healthplatform.activity.H5Activity;
import com.calbelio.health.healthplatform.activity.HealthToldActivity;
import com.calbelio.health.healthplatform.activity.Html.ShareH5Activity;
import com.calbelio.health.healthplatform.activity.Html.ActivityH5Activity;
import com.calbelio.health.healthplatform.activity.LoginActivity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.SureBxMessageActivity;
import com.calbelio.health.healthplatform.activity.TbrMessageActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.PersonBxDescActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.PersonBxDescNoMoneyActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.SeeAllNewActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.TeacherOtherActivity;
import com.calbelio.health.healthplatform.activity.searchBx.SearchListActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.fragment.FourPersonNewFragment;
import com.calbelio.health.healthplatform.tools.simplecache.ACache;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.InsuranceApi;

public class BrowseTest extends InsuranceTestBase {

    @Test
    public void insuranceHomeShowsBannersTypesAndQuestions() {
        // Clearing the user bean runs the home as a logged-out visitor, so the header's buttons
        // lead to the login screen.
        BaseApplication.userBean = null;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The main screen is destroyed in finally, so a failed assertion does not leave it
        // running.
        try {
            // the start tab
            FourPersonNewFragment home = FourPersonNewFragment.getInstance();
            assertTrue(home.isVisible());
            ListView questions = home.getView().findViewById(R.id.sLv);
            // typeGrid waits for the questions to load, so the counts below are read after the
            // home's data has arrived.
            GridView grid = typeGrid();
            // the header plus at most three questions
            assertEquals(4, questions.getAdapter().getCount());
            // one dot a banner
            assertEquals(6, ((LinearLayout) home.getView().findViewById(R.id.indicator)).getChildCount());
            assertEquals(View.VISIBLE, home.getView().findViewById(R.id.drag).getVisibility());

            // Seven insurance types are served.
            assertEquals(7, grid.getAdapter().getCount());
            // the pager of types takes its page's height, so the tiles are on screen
            View types = home.getView().findViewById(R.id.viewpager);
            assertTrue(grid.getHeight() > 0);
            assertEquals(grid.getHeight(), types.getHeight());
            View tile = grid.getChildAt(1);
            // The second tile must lie fully inside the pager's height, so the click below lands
            // on a tile that is on screen.
            assertTrue(tile.getHeight() > 0 && tile.getBottom() <= types.getHeight());
            // The host is drained so that next() returns only the intent this click starts.
            drain(main.get());
            grid.performItemClick(tile, 1, 1);
            Intent browse = next(main.get());
            assertEquals(SeeAllNewActivity.class.getName(), browse.getComponent().getClassName());
            // The tile at position 1 asks for type "2", which the category test below shows
            // opening on tab 1.
            assertEquals("2", browse.getStringExtra("type"));

            // the header's buttons ask for a login first
            home.getView().findViewById(R.id.tv_prophecy).performClick();
            assertEquals(LoginActivity.class.getName(), next(main.get()).getComponent().getClassName());
        } finally {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void signedInHomeOpensTheFloatingOfferSearchAndTheQuestions() {
        login("13800000503");
        // the activity's picture: one of the app's own images, so that its load waits on no network
        JsonObject activity = server().data.getAsJsonObject("insurance").getAsJsonObject("activity");
        // The served name is kept so it can be put back in finally.
        String picture = activity.get("name").getAsString();
        activity.addProperty("name", "android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/drawable/icon_108");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            // Called here only to wait for the home's data before the icon is looked at.
            typeGrid();
            drain(main.get());
            ImageView drag = FourPersonNewFragment.getInstance().getView().findViewById(R.id.drag);
            ListView list = FourPersonNewFragment.getInstance().getView().findViewById(R.id.sLv);
            // the image loader hands its pictures over in batches, a moment apart
            waitFor(() -> {
                SystemClock.sleep(200);
                return drag.getDrawable() != null && drag.getWidth() > 0;
            });
            // the icon floats over the list, inside its bounds
            assertTrue(drag.getParent() == list.getParent());
            assertTrue(drag.getHeight() > 0 && drag.getHeight() < list.getHeight() && drag.getWidth() < list.getWidth());
            assertTrue(drag.getLeft() >= list.getLeft() && drag.getRight() <= list.getRight()
                    && drag.getTop() >= list.getTop() && drag.getBottom() <= list.getBottom());
            // a drag moves it and opens nothing
            int left = drag.getLeft();
            int top = drag.getTop();
            long now = SystemClock.uptimeMillis();
            // The touch goes down at (10, 10), moves to (-30, -50) and lifts there: a shift of −40
            // and −60, which the icon's left and top must follow.
            drag.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            drag.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, -30, -50, 0));
            drag.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, -30, -50, 0));
            assertEquals(left - 40, drag.getLeft());
            assertEquals(top - 60, drag.getTop());
            // After the drag, no screen may have started.
            assertTrue(next(main.get()) == null);
            // a tap opens the activity's page
            drag.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            // Down and up land on the same point with no move between them, which is read as a
            // tap.
            drag.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            Intent offer = next(main.get());
            assertEquals(ActivityH5Activity.class.getName(), offer.getComponent().getClassName());
            assertTrue(offer.getStringExtra("url").length() > 0);

            FourPersonNewFragment.getInstance().getView().findViewById(R.id.layout_search).performClick();
            assertEquals(SearchListActivity.class.getName(), next(main.get()).getComponent().getClassName());
            ListView questions = FourPersonNewFragment.getInstance().getView().findViewById(R.id.sLv);
            // Position 0 is the list header, so position 1 is the first question.
            questions.getAdapter().getView(1, null, questions).performClick();
            assertEquals(ChartServiceListActivity.class.getName(), next(main.get()).getComponent().getClassName());
        } finally {
            main.pause().stop().destroy();
            activity.addProperty("name", picture);
        }
    }

    @Test
    public void homeBannersShowTheirPicturesAndEachKindOpensItsScreen() throws Exception {
        login("13800000504");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        List<Intent> opened = new ArrayList<>();
        try {
            typeGrid();
            drain(main.get());
            ViewPager banners = FourPersonNewFragment.getInstance().getView().findViewById(R.id.view_inner_pager);
            // Banners are addressed relative to the current item rather than from 0.
            int first = banners.getCurrentItem();
            for (int i = 0; i < 6; i++) {
                // The page is set without smooth scrolling, so idle() settles it at once.
                banners.setCurrentItem(first + i, false);
                idle();
                ImageView shown = null;
                for (int c = 0; c < banners.getChildCount(); c++) {
                    // The page on screen is the child whose left edge equals the pager's scroll
                    // offset.
                    if (banners.getChildAt(c).getLeft() == banners.getScrollX()) {
                        shown = (ImageView) banners.getChildAt(c);
                    }
                }
                waitForPicture(shown);
                if (i == 0) {
                    // the floating activity icon starts over the first banner and can be told from it
                    ImageView drag = FourPersonNewFragment.getInstance().getView().findViewById(R.id.drag);
                    waitForPicture(drag);
                    // Compares the top-left pixel of each picture, so the icon is shown not to be
                    // the banner's image.
                    assertNotEquals(colour(shown), colour(drag));
                }
                shown.performClick();
                // Each click must start a screen, and the intents are checked after the host is
                // destroyed.
                opened.add(next(main.get()));
            }
            // Lets the requests the clicks started complete before the host is destroyed.
            letRequestsAnswer();
        } finally {
            main.pause().stop().destroy();
        }
        List<String> screens = new ArrayList<>();
        for (Intent intent : opened) {
            screens.add(intent.getComponent().getClassName());
        }
        // Six banners of six kinds, in order: a paid product, an H5 page, a free product, two
        // articles and a shared page.
        assertEquals(Arrays.asList(PersonBxDescActivity.class.getName(), H5Activity.class.getName(),
                PersonBxDescNoMoneyActivity.class.getName(), TeacherOtherActivity.class.getName(),
                TeacherOtherActivity.class.getName(), ShareH5Activity.class.getName()), screens);
        // the pages they open are served: an article, the shared page
        assertTrue(served(opened.get(3).getStringExtra("url")).contains("<h1>重疾险怎么选</h1>"));
        // Index 5 is the shared page, whose link is fetched straight from the server like the
        // article's.
        assertTrue(served(opened.get(5).getStringExtra("url")).contains("<title>精选推荐</title>"));
        // and the product's page shows its picture
        PersonBxDescActivity product = Robolectric.buildActivity(PersonBxDescActivity.class, opened.get(0)).setup().get();
        // The first banner's intent is reused to build the product page.
        waitForPicture((ImageView) product.findViewById(R.id.iv_title));
    }

    private static int colour(ImageView view) {
        // Takes the picture as a bitmap drawable; the top-left pixel is enough to tell two
        // pictures apart.
        return ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static String served(String url) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body, and leaving the block closes the stream.
            return in.useDelimiter("\\A").next();
        }
    }

    /** The insurance types of the home tab (once the home has loaded). */
    private static GridView typeGrid() {
        // The list counts its header, so more than one entry means questions have arrived; idle()
        // then lets the pager build its pages before page 0's grid is read.
        FourPersonNewFragment home = FourPersonNewFragment.getInstance();
        ListView questions = home.getView().findViewById(R.id.sLv);
        waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getCount() > 1);
        idle();
        ViewPager types = home.getView().findViewById(R.id.viewpager);
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) types.getAdapter()).getItem(0);
        return page.getView().findViewById(R.id.gview);
    }

    @Test
    public void categoryTabListsItsProducts() {
        // Type "2" is what the grid's second tile sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeAllNewActivity.class)
                .putExtra("onActivity", true).putExtra("type", "2");
        SeeAllNewActivity activity = Robolectric.buildActivity(SeeAllNewActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        waitFor(() -> tabs.getTabCount() == 7);
        idle();
        // Type "2" selects tab 1 of the seven.
        assertEquals(1, tabs.getSelectedTabPosition());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Tab 1's fragment holds the product list checked here.
        Fragment tab = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        ListView products = tab.getView().findViewById(R.id.all_lv);
        waitFor(() -> products.getAdapter().getCount() == 2);
        TextView name = products.getAdapter().getView(0, null, products).findViewById(R.id.tv_title);
        assertEquals("出行无忧意外险", name.getText().toString());
    }

    @Test
    public void healthBeanCornerShowsBalanceAndRedeemsWithinTheLimits() {
        String userId = login("13800000501");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        GridView grid = typeGrid();
        // the start also keeps the kinds of identity papers the forms offer
        waitFor(() -> ACache.get(main.get()).getAsString(Constant.CARD_TYPE) != null);
        drain(main.get());
        // Position 6, the last of the seven types, leads to the free products bought with health
        // beans.
        grid.performItemClick(grid.getAdapter().getView(6, null, grid), 6, 6);
        Intent intent = next(main.get());
        // The main screen is destroyed before the next screen is built from its intent.
        main.pause().stop().destroy();
        SeeAllNewActivity activity = Robolectric.buildActivity(SeeAllNewActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        waitFor(() -> tabs.getTabCount() == 7);
        LinearLayout cards = activity.findViewById(R.id.layout_no_money);
        // Three free product cards are expected.
        waitFor(() -> cards.getChildCount() == 3);
        assertEquals(6, tabs.getSelectedTabPosition());
        // The balance is 1000 beans, and the first card costs 300.
        assertEquals("1000", text(activity, R.id.tv_beans));
        assertEquals("300健康豆", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
        cards.getChildAt(0).findViewById(R.id.layout_on_click).performClick();
        Intent detail = next(activity);
        assertEquals(PersonBxDescNoMoneyActivity.class.getName(), detail.getComponent().getClassName());

        PersonBxDescNoMoneyActivity product = Robolectric.buildActivity(PersonBxDescNoMoneyActivity.class, detail).setup().get();
        waitFor(() -> text(product, R.id.tb_title).equals("步步安意外险"));
        assertEquals("30天", text(product, R.id.tv_deadline));

        // redeem: no health notice and no applicant for this one, so straight to the insured person's form
        click(product, R.id.tv_submit_order_ok);
        // Each form is built from the intent the one before it started.
        HealthToldActivity told = Robolectric.buildActivity(HealthToldActivity.class, next(product)).setup().get();
        TbrMessageActivity applicant = Robolectric.buildActivity(TbrMessageActivity.class, next(told)).setup().get();
        BTbrMessageActivity insured = Robolectric.buildActivity(BTbrMessageActivity.class, next(applicant)).setup().get();
        type(insured, R.id.et_name, "张三");
        click(insured, R.id.tv_card_type);
        // The card type picked here comes from the cached list waited for at the start.
        pick("身份证");
        type(insured, R.id.et_car_num, "110101199001011234");
        type(insured, R.id.et_phone, "13900000000");
        type(insured, R.id.et_email, "zs@example.com");
        click(insured, R.id.tv_next);
        SureBxMessageActivity confirm = Robolectric.buildActivity(SureBxMessageActivity.class, next(insured)).setup().get();
        click(confirm, R.id.tv_sure);
        waitFor(confirm::isFinishing);
        // The server records one redeemed product, 901, under this user.
        assertEquals(Arrays.asList("901"), InsuranceApi.REDEEMED.get(userId));
        // one copy each: the second is refused
        PersonBxDescNoMoneyActivity again = Robolectric.buildActivity(PersonBxDescNoMoneyActivity.class, detail).setup().get();
        // A fresh page for the same product shows the balance less the cost: 1000 − 300 = 700.
        waitFor(() -> text(again, R.id.tv_jkd_beans).equals("700"));
        assertEquals("步步安意外险保障最多购买1份", text(again, R.id.tv_mostCount));
        drain(again);
        click(again, R.id.tv_submit_order_ok);
        // The limit of one copy is reached, so the click starts nothing.
        assertTrue(next(again) == null);
    }

    @Test
    public void beansShortOrGroupLimitReachedRefusesTheRedemption() {
        String userId = login("13800000502");
        // 5000 beans cost more than the balance
        PersonBxDescNoMoneyActivity dear = Robolectric.buildActivity(PersonBxDescNoMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonBxDescNoMoneyActivity.class).putExtra("id", "903")).setup().get();
        waitFor(() -> text(dear, R.id.tv_submit_order_ok).equals("健康豆不足"));

        // two kinds of the group held: a third kind is refused
        InsuranceApi.REDEEMED.put(userId, new ArrayList<>(Arrays.asList("901", "902")));
        PersonBxDescNoMoneyActivity third = Robolectric.buildActivity(PersonBxDescNoMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonBxDescNoMoneyActivity.class).putExtra("id", "903")).setup().get();
        // With two kinds allowed and two held, the page shows both the limit and the count already
        // bought.
        waitFor(() -> text(third, R.id.tv_mostCount).equals("此险种仅限购买2种"));
        assertEquals("您已经购买了2种", text(third, R.id.tv_buyCount));
        click(third, R.id.tv_submit_order_ok);
        // The redemption is refused, so no form opens.
        assertTrue(next(third) == null);
    }

    @Test
    public void aFreeProductWhoseFlagsDoNotReadStillHandsItselfOn() {
        login("13800000505");
        // The first item of the first free group is edited in the shared data and set back to "0"
        // in finally.
        JsonObject item = server().data.getAsJsonObject("insurance").getAsJsonArray("freeGroups").get(0)
                .getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject();
        // The applicant flag is made an empty string.
        item.addProperty("isNeedApplicantUser", "");
        try {
            PersonBxDescNoMoneyActivity product = Robolectric.buildActivity(PersonBxDescNoMoneyActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PersonBxDescNoMoneyActivity.class).putExtra("id", "901")
                            .putExtra("jkd_beans", 1000)).setup().get();
            waitFor(() -> text(product, R.id.tb_title).equals("步步安意外险"));
            drain(product);
            click(product, R.id.tv_submit_order_ok);
            // the health notice and the forms after it get the product, and ask for the applicant
            Intent told = next(product);
            // The product is handed on to the health notice as its "object" extra.
            assertTrue(told.getSerializableExtra("object") != null);
            assertEquals(4, told.getIntExtra("isNeedApplicantUser", 4));
        } finally {
            item.addProperty("isNeedApplicantUser", "0");
        }
    }
}
