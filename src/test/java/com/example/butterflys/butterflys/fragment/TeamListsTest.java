/*
 * Checks the two team lists in MyTerritoryActivity for team 1: the member list
 * (TeamMateMyFragment) and the paged team list (ZdFragment). The first test waits for both lists
 * and pages the team list from 5 rows to 6. It then edits a membership row on the server and sends
 * the "exit_zd" and "zd_sx" broadcasts, expecting the member list to reload each time. The second
 * test checks that the pager and the radio buttons keep each other in step.
 */
package com.example.butterflys.butterflys.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import com.example.butterflys.butterflys.Backend;
import com.example.butterflys.butterflys.prefs.TeamSession;
import com.example.butterflys.butterflys.ui.MyTerritoryActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamListsTest {

    @Rule
    public final Backend backend = new Backend();

    private MyTerritoryActivity open() {
        // The team must be stored before the screen is built, since its lists ask the server about
        // this team.
        TeamSession.save("1", "闪电战队");
        return Robolectric.buildActivity(MyTerritoryActivity.class).setup().get();
    }

    @Test
    public void theTeamListsPageAndReloadOnTheirBroadcasts() {
        MyTerritoryActivity a = open();
        TeamMateMyFragment mine = (TeamMateMyFragment) a.getSupportFragmentManager().getFragments().get(0);
        ZdFragment all = (ZdFragment) a.getSupportFragmentManager().getFragments().get(1);
        Backend.await(() -> mine.items.size() == 2 && all.items.size() == 5);
        assertTrue(all.hasMore);
        // Calling the scroll callback directly with IDLE runs the load-more check without
        // dragging.
        all.recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Backend.await(() -> all.items.size() == 6);
        assertEquals(2, all.page);
        assertFalse(all.hasMore);

        // The test edits the row returned by rows(), and the next member-list reply is expected to
        // reflect it: status 0 takes one member away, 1 brings them back.
        JsonObject membership = backend.server.rows("teamMembers").get(2);
        membership.addProperty("status", 0);
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("exit_zd"));
        Backend.await(() -> mine.items.size() == 1);
        membership.addProperty("status", 1);
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("zd_sx"));
        Backend.await(() -> mine.items.size() == 2);
    }

    @Test
    public void theRadioButtonsFollowThePagesAndTurnThem() {
        MyTerritoryActivity a = open();
        // Page 1 is paired with mRadioButton03.
        a.mViewPager.setCurrentItem(1);
        assertTrue(a.mRadioButton03.isChecked());
        a.mRadioButton01.performClick();
        assertEquals(0, a.mViewPager.getCurrentItem());
        assertFalse(a.mRadioButton03.isChecked());
    }
}
