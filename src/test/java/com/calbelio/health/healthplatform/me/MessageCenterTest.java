/*
 * Checks the message center screen against the server's stored messages: the unread badge, the two
 * list tabs, and what a tap does for each message type. The server's message list for the user is
 * shared with the test, so the test can seed it with addMessage and watch readFlg change after a
 * tap.
 */
package com.calbelio.health.healthplatform.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MsgCenterAcitivy;
import com.calbelio.health.healthplatform.activity.CreateCompanyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.MeApi;

public class MessageCenterTest extends MeTest {

    @Test
    public void unreadMessagesAreCountedAndATapMarksOneRead() {
        Map<String, Object> user = signIn("13811110051");
        String userId = (String) user.get("userId");
        MeApi.addMessage(userId, "0", "体检提醒", "您的体检报告已生成");
        MsgCenterAcitivy activity = fromMeTab(R.id.right_iv_click, MsgCenterAcitivy.class);
        TextView badge = (TextView) activity.findViewById(R.id.tv_read_num);
        // The badge must equal the count of every stored message, so all of them are still unread
        // here.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        List<Map<String, Object>> kept = MeApi.MESSAGES.get(userId);
        assertEquals(String.valueOf(kept.size()), badge.getText().toString());

        ListView lv = (ListView) activity.findViewById(R.id.lv);
        // The read tab starts empty and the unread tab holds every stored message; with three
        // stored, the counts are 0 and 3.
        assertEquals(0, lv.getAdapter().getCount());
        click(activity, R.id.rb_two);
        assertEquals(kept.size(), lv.getAdapter().getCount());

        // Finds the first message of type 0. notice stays -1 until one matches, which also ends
        // the loop. With no match, kept.get(-1) throws.
        int notice = -1;
        for (int i = 0; i < kept.size() && notice < 0; i++) {
            notice = "0".equals(kept.get(i).get("type")) ? i : -1;
        }
        Map<String, Object> tapped = kept.get(notice);
        shadowOf(lv).performItemClick(notice);
        waitFor(() -> "1".equals(tapped.get("readFlg")));
        // The tap drops the unread list and the badge by one, for example from 3 to 2. The read
        // tab then holds only the tapped message, and its adapter item is that message's id.
        waitFor(() -> lv.getAdapter().getCount() == kept.size() - 1);
        assertEquals(String.valueOf(kept.size() - 1), badge.getText().toString());

        click(activity, R.id.rb_one);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(tapped.get("id"), lv.getAdapter().getItem(0));
    }

    @Test
    public void anExpiredMessageSaysSoAndACompanyMessageOpensCompanyCreation() {
        Map<String, Object> user = signIn("13811110052");
        // Replacing the list keeps only the two added messages, so row 0 is the type 3 invitation
        // and row 1 the type 2 company message.
        MeApi.MESSAGES.put((String) user.get("userId"), new java.util.ArrayList<>());
        MeApi.addMessage((String) user.get("userId"), "3", "邀请", "加入公司的邀请");
        Map<String, Object> company = MeApi.addMessage((String) user.get("userId"), "2", "创建公司", "创建您的公司");
        MsgCenterAcitivy activity = Robolectric.buildActivity(MsgCenterAcitivy.class).setup().get();
        ListView lv = (ListView) activity.findViewById(R.id.lv);
        click(activity, R.id.rb_two);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        shadowOf(lv).performItemClick(0);
        // A type 3 message is answered only with an expired toast. A type 2 message opens company
        // creation, closes the center and is marked read on the server.
        assertEquals("该消息已失效", ShadowToast.getTextOfLatestToast());

        shadowOf(lv).performItemClick(1);
        assertEquals(CreateCompanyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        waitFor(() -> "1".equals(company.get("readFlg")));
    }
}
