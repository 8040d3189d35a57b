/*
 * Follows the articles of the insurance tab: from the first tab's list to the article page, its
 * share action and the server's share record, then a bridge call that opens a product, and the
 * back key with two article pages open. The article page is built from the intent the list
 * started, after the main screen has been destroyed.
 */
package com.calbelio.health.healthplatform.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.TeacherOtherActivity;
import com.calbelio.health.healthplatform.fragment.ActuariesTwoFragment;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ArticlesTest extends InsuranceTestBase {

    @Test
    public void articleListOpensTheArticlePageWhichSharesTheArticle() {
        // login returns the user id, which the article link must carry.
        String userId = login("13800000301");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity host = main.get();
        click(host, R.id.layout_fragement_one);
        // the tab's first page
        ActuariesTwoFragment fragment = ActuariesTwoFragment.getInstance();
        ListView list = fragment.getView().findViewById(R.id.lv);
        // The list fills asynchronously, and two articles are expected.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // The host is drained first so that next(host) returns the intent this click starts.
        drain(host);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent page = next(host);
        assertEquals(TeacherOtherActivity.class.getName(), page.getComponent().getClassName());
        // The first article's link is the server's base URL with the user id, article 11 and type
        // teach.
        assertEquals(server().baseUrl() + "/h5/article?userId=" + userId + "&articleId=11&type=teach", page.getStringExtra("url"));

        main.pause().stop().destroy();
        TeacherOtherActivity article = Robolectric.buildActivity(TeacherOtherActivity.class, page).setup().get();
        // The storage permission is granted before the share button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Cleared so that the wait below only ends on this share.
        ShareAction.lastShared = null;
        click(article, R.id.right_iv_click);
        waitFor(() -> ShareAction.lastShared != null);
        assertEquals("重疾险怎么选", ShareAction.lastShared.getTitle());
        // The server log must hold a share call tagged teach.
        assertTrue(server().log.stream().anyMatch(l -> l.contains("/share/shareArticle") && l.contains("tag=teach")));
    }

    /** Article 21's page, opened as a "show" article. */
    private static TeacherOtherActivity article21() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherOtherActivity.class)
                .putExtra("flag", 1).putExtra("url", server().baseUrl() + "/h5/article?articleId=21").putExtra("id", "21");
        return Robolectric.buildActivity(TeacherOtherActivity.class, intent).setup().get();
    }

    @Test
    public void articlePageOpensTheProductItNames() {
        login("13800000302");
        TeacherOtherActivity article = article21();
        // the page's link calls the app's bridge
        article.onActivity("402");
        // The bridge call with id 402 starts the product screen carrying that same id.
        Intent product = next(article);
        assertEquals("402", product.getStringExtra("id"));
    }

    @Test
    public void backOnAnArticleClosesThatArticleAlone() {
        login("13800000303");
        // These are two separate pages of one article: back on the second must finish it and leave
        // the first running.
        TeacherOtherActivity first = article21();
        TeacherOtherActivity second = article21();
        second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
    }
}
