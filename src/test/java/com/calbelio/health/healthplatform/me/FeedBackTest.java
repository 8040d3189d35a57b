/*
 * Tests the feedback screen. Feedback of ten or more characters reaches the stub server with the
 * user id and "Android", shows a thanks toast and closes the screen. Shorter text is refused with
 * a toast and nothing is stored.
 */
package com.calbelio.health.healthplatform.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.FeedBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import stubserver.MeApi;

public class FeedBackTest extends MeTest {

    @Test
    public void feedbackIsKeptByTheServer() {
        Map<String, Object> user = signIn("13811110001");
        FeedBackActivity activity = fromMeTab(R.id.rl_feed_back, FeedBackActivity.class);
        type(activity, R.id.et_note, "计步页面希望能显示每周的步数统计");
        click(activity, R.id.tv_submit);
        assertEquals("感谢您的反馈", waitForToast());
        assertTrue(activity.isFinishing());
        // FEEDBACK is a shared list that other tests may fill, so this submission is read as its
        // last entry.
        Map<String, String> kept = MeApi.FEEDBACK.get(MeApi.FEEDBACK.size() - 1);
        assertEquals(user.get("userId"), kept.get("userId"));
        assertEquals("计步页面希望能显示每周的步数统计", kept.get("message"));
        assertEquals("Android", kept.get("mobileSystem"));
    }

    @Test
    public void fewerThanTenCharactersAreRefused() {
        signIn("13811110002");
        // The size is counted first, so the refusal is checked as "no growth" whatever earlier
        // tests stored.
        int before = MeApi.FEEDBACK.size();
        // Built directly rather than through the Me tab, since only the length check is under
        // test.
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        type(activity, R.id.et_note, "太慢了");
        click(activity, R.id.tv_submit);
        assertEquals("最少10个字", waitForToast());
        assertFalse(activity.isFinishing());
        assertEquals(before, MeApi.FEEDBACK.size());
    }
}
