/*
 * Tests the product detail screen, which is opened with only a product id extra. The content loads
 * asynchronously, so each test first waits for the toolbar title. The tests check the price,
 * insurer line, logo and cover rows, the tab switch, the buy button's art and its H5 target,
 * sharing from the menu, a product that is not for sale and an unknown id.
 */
package com.calbelio.health.healthplatform.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.Html.PlanDesignH5Activity;
import com.calbelio.health.healthplatform.activity.insurePerson.PersonBxDescActivity;

import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

public class ProductDetailTest extends InsuranceTestBase {

    private PersonBxDescActivity open(String id) {
        // The stub server knows ids 101, 201 and 202. Id 999 is the unknown case.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonBxDescActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(PersonBxDescActivity.class, intent).setup().get();
    }

    @Test
    public void paidProductShowsCoverTermsAndBuysOnTheInsurersPage() {
        login("13800000101");
        PersonBxDescActivity activity = open("101");
        waitFor(() -> text(activity, R.id.tb_title).equals("安心重疾保"));
        assertEquals("368", text(activity, R.id.tv_price));
        assertEquals("本保险由平和人寿承保并负责理赔", text(activity, R.id.tv_top_title));
        waitForPicture(activity.findViewById(R.id.tv_top_iv)); // the insurer's logo, not the error art
        ListView cover = activity.findViewById(R.id.psersonal_sv_lv);
        assertEquals(2, cover.getAdapter().getCount());

        // The second tab shows layout_two and hides layout_one.
        click(activity, R.id.rb_two);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_two).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_one).getVisibility());

        // the buy button's word is its art
        assertEquals(R.drawable.tv_four_person_bx_go_buy,
                shadowOf(activity.findViewById(R.id.tv_go_buy).getBackground()).getCreatedFromResId());
        click(activity, R.id.tv_go_buy);
        Intent buy = next(activity);
        assertEquals(PlanDesignH5Activity.class.getName(), buy.getComponent().getClassName());
        // The purchase page URL is the server base URL plus the product id 101.
        assertEquals(server().baseUrl() + "/h5/page?name=ins/101", buy.getStringExtra("productDesc"));
    }

    @Test
    public void shareFromTheMenuSharesWhatTheServerDescribes() {
        login("13800000102");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonBxDescActivity activity = open("201");
        waitFor(() -> text(activity, R.id.tb_title).equals("出行无忧意外险"));
        // lastShared is static, so it is cleared first. The wait below can then pass only on this
        // share.
        ShareAction.lastShared = null;
        // Selects the share menu item directly, without inflating a menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        waitFor(() -> ShareAction.lastShared != null);
        assertEquals("出行无忧意外险", ShareAction.lastShared.getTitle());
        assertEquals("http://share.stub/insurance/201", ShareAction.lastShared.getUrl());
    }

    @Test
    public void productNotForSaleHasNoBuyButton() {
        // No login here: the detail page loads without a user.
        PersonBxDescActivity activity = open("202");
        waitFor(() -> text(activity, R.id.tb_title).equals("全能意外保障"));
        assertEquals(R.drawable.tv_four_person_bx_no_buy,
                shadowOf(activity.findViewById(R.id.tv_go_buy).getBackground()).getCreatedFromResId());
        click(activity, R.id.tv_go_buy);
        // With the not-for-sale art, tapping the button starts nothing.
        assertNull(next(activity));
    }

    @Test
    public void unknownProductShowsTheServersMessage() {
        open("999");
        assertEquals("产品不存在", waitForToast());
    }
}
