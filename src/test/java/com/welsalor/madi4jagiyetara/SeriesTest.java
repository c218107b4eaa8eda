/*
 * Tests the series screen's four pages (matches, teams, stats and point table) against the local
 * feed and against replies overridden with HomeTest.reply. drop clears the three overridden paths
 * after each test. series opens the screen for a given key with a fixed series name. Several tests
 * call fetch methods or refresh listeners directly and then check the spinners and lists.
 */
package com.welsalor.madi4jagiyetara;

import static com.welsalor.madi4jagiyetara.PlayerProfileTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.welsalor.madi4jagiyetara.Fragment.SeriesMatchFragment;
import com.welsalor.madi4jagiyetara.Fragment.SeriesPointFragment;
import com.welsalor.madi4jagiyetara.Fragment.SeriesTeamFragment;
import com.welsalor.madi4jagiyetara.Fragment.dommyFrgamet;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AdConfig;

public class SeriesTest extends AppTest {

    @After
    public void drop() {
        for (String p : new String[]{"/str9/3101", "/str7/3101/teams", "/str4/3101"}) HomeTest.reply(p, null);
    }

    static SeriesActivity series(String key) {
        return start(SeriesActivity.class, new Intent().putExtra("serieskey", key).putExtra("seriesname", "Coastal Premier League 2024"));
    }

    @Test
    public void series() throws Exception {
        SeriesActivity a = series("3101");
        assertTrue(texts(a.getWindow().getDecorView()).startsWith("Coastal Premier League 2024\nMATCHES\nTEAMS\nSTATS\nPOINT TABLE\n"));
        SeriesMatchFragment m = page(a, a.viewPager, 0);
        List<String> asked = new ArrayList<>();
        // Swaps in a new Volley queue with an event listener. Each request that gets queued adds
        // the last part of its URL to asked.
        m.requestQueue = Volley.newRequestQueue(a);
        m.requestQueue.addRequestEventListener((r, e) -> {
            if (e == RequestQueue.RequestEvent.REQUEST_QUEUED) asked.add(r.getUrl().replaceAll(".*/", ""));
        });
        run(1500);
        String s = texts(m.recyclerView);
        assertTrue(s, s.startsWith("HHK vs DFC\n3rd Match • Coastal Premier League 2024\nHHK\n160/7\n20 Overs\nDFC\n160/9\n20 Overs\nHarbour Oval • Port Mira\n"));
        assertTrue(s, s.contains("\nFinished\nMatch tied (Harbour Hawks won the Super Over)\n"));
        // Scrolling far down reaches the end of the list, which asks for the next page.
        m.recyclerView.scrollBy(0, 5000);
        run(1000);
        // Page 0 and page 1 are each asked for once, and paging stops at page 1 with isLoading
        // cleared.
        assertEquals("[3101?page=0, 3101?page=1]", asked.toString());
        assertEquals(3, m.matches.size());
        assertEquals(1, m.page);
        assertFalse(m.isLoading);

        a.tabLayout.getTabAt(1).select();
        run(1500);
        SeriesTeamFragment t = page(a, a.viewPager, 1);
        assertTrue(texts(t.teamsRecycler).startsWith("Harbour Hawks\nGroup A\nValley Vipers\n"));
        // The first team row opens TeamActivity with team key 61, its title and the series id.
        t.teamsRecycler.getChildAt(0).performClick();
        Intent i = next(a);
        assertEquals(TeamActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("61 Harbour Hawks 3101", i.getStringExtra("teamkey") + " " + i.getStringExtra("teamtitle") + " " + i.getStringExtra("teamsrsid"));

        a.tabLayout.getTabAt(2).select();
        run(1500);
        dommyFrgamet d = page(a, a.viewPager, 2);
        assertTrue(texts(d.getView()).contains("\nMarcus Reid\n"));
        a.tabLayout.getTabAt(3).select();
        run(1500);
        SeriesPointFragment p = page(a, a.viewPager, 3);
        assertTrue(texts(p.pointsRecycler).startsWith("Harbour Hawks\n3\n2\n1\n0\n+0.842\n4\nMountain Lions\n"));
    }

    @Test
    public void unknownSeries() throws Exception {
        // For key 9999, the match page stays on page 0 with no matches, and the team and point
        // pages show not-found.
        SeriesActivity a = series("9999");
        run(1500);
        SeriesMatchFragment m = page(a, a.viewPager, 0);
        assertEquals(0, m.page);
        assertEquals(0, m.matches.size());
        assertFalse(m.isLoading);
        SeriesTeamFragment t = page(a, a.viewPager, 1);
        assertEquals(View.VISIBLE, t.notFoundView.getVisibility());
        assertEquals(View.GONE, t.progressBar.getVisibility());
        a.tabLayout.getTabAt(3).select();
        run(1500);
        SeriesPointFragment p = page(a, a.viewPager, 3);
        assertEquals(View.VISIBLE, p.notFoundView.getVisibility());
        assertEquals(View.GONE, p.progressBar.getVisibility());
    }

    @Test
    public void emptyPageAndRefreshDuringPageLoad() throws Exception {
        // The first reply has no matches, so the spinner must still go away.
        HomeTest.reply("/str9/3101", "{'matches':[]}");
        SeriesActivity a = series("3101");
        run(1500);
        SeriesMatchFragment m = page(a, a.viewPager, 0);
        assertEquals(View.GONE, m.progressBar.getVisibility());
        // The path is relative to the working directory of the test run.
        HomeTest.reply("/str9/3101", new String(Files.readAllBytes(Paths.get("stubs/feed/data/str9/3101_page=0")), "UTF-8"));
        m.swipeRefreshLayout.setRefreshing(true);
        // Reads the same private listener field as RecentTest.pull, through Robolectric's
        // ReflectionHelpers.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(m.swipeRefreshLayout, "mListener");
        refresh.onRefresh();
        run(1500);
        // The scroll starts a page load, and the refresh below starts while that load is still
        // running. After that, the list must hold 3 matches on page 1 with the spinner off.
        m.recyclerView.scrollBy(0, 5000);
        assertTrue(m.isLoading);
        m.swipeRefreshLayout.setRefreshing(true);
        refresh.onRefresh();
        Thread.sleep(1000);
        HomeTest.reply("/str9/3101", null);
        run(1500);
        assertEquals(3, m.matches.size());
        assertEquals(1, m.page);
        assertFalse(m.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void refreshStopsOnFailedReply() throws Exception {
        SeriesActivity a = series("3101");
        // Selecting tab 2 keeps pages 1 and 3 alive beside it, so both fragments can be fetched.
        a.tabLayout.getTabAt(2).select();
        run(1500);
        SeriesTeamFragment t = page(a, a.viewPager, 1);
        SeriesPointFragment p = page(a, a.viewPager, 3);
        // Empty bodies make both fetches fail. Each spinner must still stop. A points reply with
        // an empty group object must stop it too.
        HomeTest.reply("/str7/3101/teams", "");
        HomeTest.reply("/str4/3101", "");
        t.swipeRefresh.setRefreshing(true);
        t.fetchTeams();
        p.swipeRefresh.setRefreshing(true);
        p.fetchPoints();
        run(1000);
        assertFalse(t.swipeRefresh.isRefreshing() || p.swipeRefresh.isRefreshing());
        HomeTest.reply("/str4/3101", "{'group':{}}");
        p.swipeRefresh.setRefreshing(true);
        p.fetchPoints();
        run(1000);
        assertFalse(p.swipeRefresh.isRefreshing());
    }

    @Test
    public void adsTakeTurns() throws Exception {
        // With frameTurn set, the first screen puts one ad view into banner_container and clears
        // frameTurn. The second screen puts one into ad_view_container and sets it again. The
        // finally block resets adsLink, and frameTurn ends true, as it started.
        AdConfig.adsLink = "3";
        AdConfig.frameTurn = true;
        try {
            SeriesActivity a = series("3101");
            assertFalse(AdConfig.frameTurn);
            assertEquals(1, ((ViewGroup) a.findViewById(R.id.banner_container)).getChildCount());
            a = series("3101");
            assertTrue(AdConfig.frameTurn);
            assertEquals(1, ((ViewGroup) a.findViewById(R.id.ad_view_container)).getChildCount());
        } finally {
            AdConfig.adsLink = "";
        }
    }
}
