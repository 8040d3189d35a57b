/*
 * Checks the main screen's second tab, whose two labels switch a ViewPager between two pages. Text
 * colours mark the selected label (white) against the other (blue), and a marker view slides under
 * the chosen label. Each label click is followed by a second of main-looper time so the page
 * change and the marker's move can finish before the assertions.
 */
package com.calbelio.health.healthplatform.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.fragment.TwoTeamFragment;

import org.junit.Test;

import java.time.Duration;

/** The main screen's second tab: two pages (team welfare, group buy) picked by their labels. */
public class TeamTabTest extends CompanyTestBase {

    @Test
    public void theLabelsSwitchThePagesAndTheMarkerFollows() {
        login("13900000701");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.layout_fragement_two);
        TwoTeamFragment tab = TwoTeamFragment.getInstance();
        assertTrue(tab.isVisible());
        ViewPager pages = tab.getView().findViewById(R.id.viewpager);
        TextView one = tab.getView().findViewById(R.id.tv_one);
        TextView two = tab.getView().findViewById(R.id.tv_two);
        TextView marker = tab.getView().findViewById(R.id.tv_div);
        int white = main.getResources().getColor(R.color.white);
        int blue = main.getResources().getColor(R.color.blue);
        // In the starting state the first page is shown, so the first label is white and the
        // second blue.
        assertEquals(0, pages.getCurrentItem());
        assertEquals(white, one.getCurrentTextColor());
        assertEquals(blue, two.getCurrentTextColor());

        two.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pages.getCurrentItem());
        assertEquals(blue, one.getCurrentTextColor());
        assertEquals(white, two.getCurrentTextColor());
        // under the second label: half the strip, the marker's own width
        assertTrue(marker.getWidth() > 0);
        // A tolerance of one pixel allows for rounding in the marker's translation.
        assertEquals(marker.getWidth(), marker.getTranslationX(), 1);

        one.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, pages.getCurrentItem());
        assertEquals(white, one.getCurrentTextColor());
        // Back on the first page, the marker returns exactly to zero.
        assertEquals(0, marker.getTranslationX(), 0);
    }
}
