/*
 * Drives the home screen against the feed stub: tests override /str1 with JSON built from the
 * template M, run the app until the list fills, and check the shown row texts and the intent a
 * tapped row starts. The stub is shared, so each test drops its override afterwards; the first two
 * tests rely on what the stub serves when nothing is overridden.
 */
package com.welsalor.madi4jagiyetara;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welsalor.madi4jagiyetara.Fragment.HomeFragment;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {
    /**
     * Placeholders fill matchId, header.stTme, header.mchState and miniscore.batteamid in that
     * order; team1 has id 71 and team2 72, and reply turns the single quotes into double quotes.
     */
    static final String M = "{'matchId':'%s','srsid':'1','srs':'S','datapath':'d','header':{'startdt':'D',"
            + "'stTme':'%s','mnum':'M','type':'T20','mchDesc':'A v B','mchState':'%s','status':'st'},"
            + "'team1':{'id':'71','name':'A','sName':'A'},'team2':{'id':'72','name':'B','sName':'B'},"
            + "'miniscore':{'batteamid':'%s','bowlteamid':'0','batteamscore':'50/1','overs':'6.1',"
            + "'bowlteamscore':'0','bowlteamovers':'0'}}";

    /**
     * Selecting a bottom-navigation item other than home switches the screen; the 100 ms run lets
     * the switch and the first requests start.
     */
    static MainActivity tab(int id) throws InterruptedException {
        MainActivity a = start(MainActivity.class, null);
        if (id != R.id.home) a.bottomNavigation.setSelectedItemId(id);
        run(100);
        return a;
    }

    /** Runs the app until c holds (at most 10 s), then one frame more. */
    static void until(BooleanSupplier c) throws InterruptedException {
        // The condition is checked before each 100 ms step, and the trailing step lets a list
        // change be laid out before rows are read.
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) run(100);
        run(100);
    }

    @SuppressWarnings("unchecked")
    static <T> T frag(MainActivity a) {
        return (T) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static String row(RecyclerView r, int i) {
        RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(i);
        // Null when that position has no laid-out view holder, as for an empty list.
        return h == null ? null : texts(h.itemView);
    }

    /** Serves body at path on the feed stub ("" as a 500 error); null drops it. */
    static void reply(String path, String body) {
        try {
            // removeContext throws IllegalArgumentException when no handler is set for the path;
            // ignoring it lets a drop run even when nothing was served.
            feed.server.removeContext(path);
        } catch (IllegalArgumentException e) {
        }
        if (body != null) feed.server.createContext(path, ex -> {
            byte[] b = body.replace('\'', '"').getBytes(StandardCharsets.UTF_8);
            // An empty body gives status 500 with length -1, so no body is sent; otherwise 200
            // with the exact byte count.
            ex.sendResponseHeaders(b.length == 0 ? 500 : 200, b.length == 0 ? -1 : b.length);
            if (b.length > 0) ex.getResponseBody().write(b);
            ex.close();
        });
    }

    @After
    public void drop() {
        // Removes this test's /str1 reply so the next test sees the stub's own data.
        reply("/str1", null);
    }

    @Test
    public void listsFeedMatchesAndOpensOne() throws Exception {
        MainActivity a = tab(R.id.home);
        HomeFragment h = frag(a);
        // The stub's own data holds two matches; each expected string lists the row's shown text
        // views from top to bottom.
        until(() -> h.matches.size() == 2);
        assertEquals("5th Match • Coastal Premier League 2024\nHHK vs VVP\nHHK\n168/6\n20 Overs\nVVP\n94/3\n"
                + "11.2 Overs\n07:30 PM • Mar 22 2024\nInprogress\nValley Vipers need 75 runs in 52 balls\n", row(h.matchRecycler, 0));
        assertEquals("4th Match • Coastal Premier League 2024\nDFC vs MTL\nDFC\n151/8\n20 Overs\nMTL\n152/4\n"
                + "18.3 Overs\n03:30 PM • Mar 20 2024\nFinished\nMountain Lions won by 6 wkts\n", row(h.matchRecycler, 1));
        assertEquals(View.GONE, h.progressBar.getVisibility());
        h.matchRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent i = next(a);
        assertEquals(LiveActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("30101 HHK vs VVP cpl24-m5 3101", i.getStringExtra("matchid") + " " + i.getStringExtra("mchDesc")
                + " " + i.getStringExtra("datapath") + " " + i.getStringExtra("seriesid"));
    }

    @Test
    public void reloadsEveryTwoSecondsWhileFlagIsOneAndItsViewStays() throws Exception {
        MainActivity a = tab(R.id.home);
        HomeFragment h = frag(a);
        until(() -> h.matches.size() == 2);
        // With refreshFlag 0, the 2.1 s run passes a two-second tick, yet the list keeps the old
        // two matches despite the new reply.
        h.refreshFlag = 0;
        reply("/str1", "[" + String.format(M, "1", "10:00", "x", "71") + "]");
        run(2100);
        assertEquals(2, h.matches.size());
        h.refreshFlag = 1;
        // With the flag back at 1 the reload resumes, and the one-match reply replaces the list
        // rather than adding to it.
        until(() -> h.matches.size() == 1);
        assertEquals("1", h.matches.get(0).matchId);
        // After switching to the recent tab, dropping /str1 and running past another tick must
        // leave the list unchanged, so reloading stops once the home view is gone.
        a.bottomNavigation.setSelectedItemId(R.id.recent);
        run(100);
        reply("/str1", null);
        run(2100);
        assertEquals(1, h.matches.size());
    }

    @Test
    public void mapsStatesTimesAndScoresByBattingTeam() throws Exception {
        // Match 1 is a preview batted by team 71 at 09:05; match 2 has stTme tbc, state abandon
        // and batting id 99, which matches neither team.
        reply("/str1", "[" + String.format(M, "1", "09:05", "preview", "71") + ","
                + String.format(M, "2", "tbc", "abandon", "99") + "]");
        HomeFragment h = frag(tab(R.id.home));
        until(() -> h.matches.size() == 2);
        // 09:05 shows as 09:05 AM, preview as Upcoming, and A's score and overs come first since A
        // is batting.
        assertEquals("M • S\nA v B\nA\n50/1\n6.1 Overs\nB\n0\n09:05 AM • D\nUpcoming\nst\n", row(h.matchRecycler, 0));
        // With tbc and an unmatched batting id the row shows no time and no scores, and abandon is
        // capitalised.
        assertEquals("M • S\nA v B\nA\nB\nAbandon\nst\n", row(h.matchRecycler, 1));
        // A match with no header fails the parse: the list empties, no row remains and a toast
        // starting with "Error: " is shown.
        reply("/str1", "[{'matchId':'1'}]");
        until(() -> h.matches.isEmpty());
        assertNull(row(h.matchRecycler, 0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        assertEquals(0, h.matches.size());
    }
}
