/*
 * Robolectric tests of TeamActivity and its two pager pages, matches and players. team opens the
 * activity with a team key, the title "Harbour Hawks" and series "3101", then runs the looper 1500
 * ms. Match replies are fed straight into TeamMatchFragment's MatchResponseListener, either from a
 * stored feed file or from inline JSON. The tests then compare the rendered text of the recycler
 * views, and check the visibility of the not-found view and the progress bar.
 */
package com.welsalor.madi4jagiyetara;

import static com.welsalor.madi4jagiyetara.PlayerProfileTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.welsalor.madi4jagiyetara.Fragment.TeamMTFragment.TeamMatchFragment;
import com.welsalor.madi4jagiyetara.Fragment.TeamMTFragment.TeamPlayerFragment;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;

public class TeamTest extends AppTest {

    static TeamActivity team(String key) throws Exception {
        TeamActivity a = start(TeamActivity.class, new Intent().putExtra("teamkey", key)
                .putExtra("teamtitle", "Harbour Hawks").putExtra("teamsrsid", "3101"));
        run(1500);
        return a;
    }

    @Test
    public void team() throws Exception {
        // With key "61", the first load leaves the matches page showing its not-found view with
        // the progress bar hidden.
        TeamActivity a = team("61");
        assertTrue(texts(a.getWindow().getDecorView()).startsWith("Harbour Hawks\nMATCHES\nPLAYERS\n"));
        TeamMatchFragment m = page(a, a.viewPager, 0);
        assertEquals(View.VISIBLE, m.notFoundView.getVisibility());
        assertEquals(View.GONE, m.progressBar.getVisibility());
        // A refresh started by hand must end with the swipe indicator cleared within 1000 ms.
        m.swipeRefreshLayout.setRefreshing(true);
        m.fetchMatches();
        run(1000);
        assertFalse(m.swipeRefreshLayout.isRefreshing());
        // The file name follows FeedServer's naming: path str9/3101 with query page=0 becomes
        // "3101_page=0".
        m.new MatchResponseListener().onResponse(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/feed/data/str9/3101_page=0")), "UTF-8")));
        run(300);
        assertEquals(View.GONE, m.notFoundView.getVisibility());
        String s = texts(m.recyclerView);
        // Each match row reads title, "description • series", then per team its short name,
        // runs/wickets and overs.
        assertTrue(s, s.startsWith("HHK vs DFC\n3rd Match • Coastal Premier League 2024\nHHK\n160/7\n20 Overs\nDFC\n160/9\n20 Overs\n"));

        a.tabLayout.getTabAt(1).select();
        run(1000);
        TeamPlayerFragment p = page(a, a.viewPager, 1);
        assertTrue(texts(p.recyclerView).startsWith("Arjun Mehra\nBatsman\nLiam Carter\nBowler\n"));
        // Clicking the second row opens PlayerProfileActivity with that player's key, "1102".
        p.recyclerView.getChildAt(1).performClick();
        Intent i = next(a);
        assertEquals(PlayerProfileActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1102", i.getStringExtra("playerkey"));
    }

    @Test
    public void matchReplyBranches() throws Exception {
        TeamActivity a = team("65");
        TeamMatchFragment m = page(a, a.viewPager, 0);
        // The first match has a batting innings and a bowling side whose innings list holds only
        // null; the second match has no teams and a lowercase state title "stumps".
        m.new MatchResponseListener().onResponse(new JSONObject("{matches:[{data_path:'p',match_id:'1',series_id:'3101',series_name:'S',"
                + "header:{match_desc:'T1',start_time:'x',state_title:'Preview'},team1:{id:'61',s_name:'HHK'},team2:{id:'62',s_name:'VVP'},"
                + "bat_team:{id:'61',innings:[{score:'120',wkts:'2',overs:'14'}]},bow_team:{id:'62',innings:[null]}},"
                + "{data_path:'q',match_id:'2',series_id:'3101',series_name:'S',header:{match_desc:'T2',start_time:'0',state_title:'stumps'}}]}"));
        run(300);
        String s = texts(m.recyclerView);
        assertTrue(s, s.startsWith("HHK vs VVP\nT1 • S\nHHK\n120/2\n14 Overs\nVVP\nUpcoming\nT2 • S\n"));
        // The lowercase state title is shown capitalised as "Stumps".
        assertTrue(s, s.endsWith("\nStumps\n"));
        assertEquals(View.GONE, m.notFoundView.getVisibility());
        // With only team1 and an empty state title, the row title is just "HHK" and no state line
        // follows.
        m.new MatchResponseListener().onResponse(new JSONObject("{matches:[{data_path:'p',match_id:'1',series_id:'3101',series_name:'S',"
                + "header:{match_desc:'T3',start_time:'x',state_title:''},team1:{id:'61',s_name:'HHK'}}]}"));
        run(300);
        assertEquals(View.GONE, m.notFoundView.getVisibility());
        assertEquals("HHK\nT3 • S\nHHK\n", texts(m.recyclerView));
        TeamPlayerFragment p = page(a, a.viewPager, 1);
        // For key "65", the players page ends up empty, with its not-found view shown and the
        // progress bar hidden.
        assertEquals(View.VISIBLE, p.notFoundView.getVisibility());
        assertEquals(View.GONE, p.progressBar.getVisibility());
    }
}
