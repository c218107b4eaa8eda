/*
 * Tests for the recent matches tab: the list it shows, the not-found view on a bad reply, and
 * recovery after a pull to refresh. pull is also used by the scorecard test to start a refresh
 * without a touch gesture.
 */
package com.welsalor.madi4jagiyetara;

import static com.welsalor.madi4jagiyetara.HomeTest.*;
import static org.junit.Assert.*;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welsalor.madi4jagiyetara.Fragment.RecentFragment;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

public class RecentTest extends AppTest {

    /** What a finished pull does: the spinner shows and the layout's listener runs. */
    static void pull(SwipeRefreshLayout s) throws Exception {
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener. Reading it
        // by reflection lets the test call the listener directly, but it depends on that field
        // name.
        Field l = SwipeRefreshLayout.class.getDeclaredField("mListener");
        l.setAccessible(true);
        // Turning the spinner on first copies a real pull, so tests can check that the listener's
        // path turned it off.
        s.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) l.get(s)).onRefresh();
    }

    @After
    public void drop() {
        reply("/str025", null);
    }

    @Test
    public void listsRecentMatches() throws Exception {
        RecentFragment f = frag(tab(R.id.recent));
        until(() -> f.matches.size() == 2);
        assertEquals("4th Match • Coastal Premier League 2024\nDFC vs MTL\nDFC\nMTL\n03:30 PM • Mar 20 2024\n"
                + "Mountain Lions won by 6 wkts\n", row(f.recyclerView, 0));
        assertEquals("3rd Match • Coastal Premier League 2024\nHHK vs DFC\nHHK\nDFC\n07:30 PM • Mar 18 2024\n"
                + "Match tied (Harbour Hawks won the Super Over)\n", row(f.recyclerView, 1));
        assertEquals(View.GONE, f.progressBar.getVisibility());
        assertEquals(View.GONE, f.notFoundView.getVisibility());
    }

    @Test
    public void showsNotFoundOnBadReplyAndRecoversOnPull() throws Exception {
        // An empty body is a bad reply, so the fragment must show not-found and hide its progress
        // bar.
        reply("/str025", "");
        RecentFragment f = frag(tab(R.id.recent));
        until(() -> f.notFoundView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, f.notFoundView.getVisibility());
        assertEquals(View.GONE, f.progressBar.getVisibility());
        reply("/str025", null);
        pull(f.swipeRefreshLayout);
        until(() -> f.matches.size() == 2);
        assertEquals(2, f.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, f.notFoundView.getVisibility());
        assertFalse(f.swipeRefreshLayout.isRefreshing());
        // An array with one entry carrying only matchId gives no listed matches, and the not-found
        // view comes back.
        reply("/str025", "[{'matchId':'1'}]");
        pull(f.swipeRefreshLayout);
        until(() -> f.matches.isEmpty());
        assertEquals(View.VISIBLE, f.notFoundView.getVisibility());
    }
}
