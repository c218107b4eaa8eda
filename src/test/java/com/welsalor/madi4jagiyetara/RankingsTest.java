/*
 * Tests the four ranking pages inside MoreFragment on the main screen's more tab. FEEDS, IDS and
 * FIRST are parallel tables indexed by page number, from 0 to 3. page selects one page and waits
 * for it to load. drop clears every feed override after each test, so a bad reply set in one test
 * never reaches the next.
 */
package com.welsalor.madi4jagiyetara;

import static com.welsalor.madi4jagiyetara.HomeTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.MoreFragment;

public class RankingsTest extends AppTest {
    static final String[] FEEDS = {"/str11", "/str16", "/str18", "/str21"};
    /**
     * For each page, the entries are: 0 the list, 1 the not-found view, 2 to 4 the format buttons.
     * Button IDS[i][2 + f] should make FIRST[i][f] the first row.
     */
    static final int[][] IDS = {
            {R.id.rbat_recycler, R.id.rbat_notfound, R.id.rbat_testbtn, R.id.rbat_odibtn, R.id.rbat_t20btn},
            {R.id.rbow_recycler, R.id.rbow_notfound, R.id.rbow_testbtn, R.id.rbow_odibtn, R.id.rbow_t20btn},
            {R.id.rallr_recycler, R.id.rallr_notfound, R.id.rallr_testbtn, R.id.rallr_odibtn, R.id.rallr_t20btn},
            {R.id.rteam_recycler, R.id.rteam_notfound, R.id.rteam_testbtn, R.id.rteam_odibtn, R.id.rteam_t20btn}};
    static final String[][] FIRST = {{"1\nMarcus Reid\nWest Indies\n884\n", "1\nArjun Mehra\nIndia\n861\n",
            "1\nImran Qadir\nPakistan\n842\n"}, {"1\nDale Pieters\nSouth Africa\n873\n",
            "1\nHamid Noori\nAfghanistan\n752\n", "1\nSajid Karim\nBangladesh\n736\n"},
            {"1\nRavi Nair\nIndia\n412\n", "1\nNuwan Perera\nSri Lanka\n368\n", "1\nOwen Blake\nEngland\n285\n"},
            {"1\nIndia\nMatches: 25\n121\n3025\n", "1\nAustralia\nMatches: 38\n119\n4523\n",
                    "1\nEngland\nMatches: 34\n268\n9116\n"}};

    /** Shows rankings tab i and runs until its first row or its not-found view shows. */
    static RecyclerView page(MainActivity a, int i) throws InterruptedException {
        MoreFragment m = frag(a);
        m.tabLayout.getTabAt(i).select();
        // Checks that the pager followed the tab before waiting on the list.
        assertEquals(i, m.viewPager.getCurrentItem());
        run(100);
        RecyclerView r = a.findViewById(IDS[i][0]);
        until(() -> row(r, 0) != null || a.findViewById(IDS[i][1]).isShown());
        return r;
    }

    @After
    public void drop() {
        // Passing null drops the override for each ranking feed.
        for (String p : FEEDS) reply(p, null);
    }

    @Test
    public void showsEachRankingAndOpensPlayer() throws Exception {
        MainActivity a = tab(R.id.more);
        for (int i = 3; i >= 0; i--) {
            RecyclerView r = page(a, i);
            // Each ranking reply in the feed has two rows.
            assertEquals(2, r.getAdapter().getItemCount());
            assertEquals(FIRST[i][0], row(r, 0));
        }
        // The second row of the batting list opens the profile of player 1101.
        a.<RecyclerView>findViewById(R.id.rbat_recycler).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent i = next(a);
        assertEquals(PlayerProfileActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1101", i.getStringExtra("playerkey"));
    }

    @Test
    public void switchesFormats() throws Exception {
        MainActivity a = tab(R.id.more);
        for (int i = 0; i < 4; i++) {
            RecyclerView r = page(a, i);
            // The first click is format 1, so it always changes the first row. The last click
            // returns to format 0, which proves switching back works.
            for (int f : new int[]{1, 2, 0}) {
                String want = FIRST[i][f];
                a.findViewById(IDS[i][2 + f]).performClick();
                until(() -> want.equals(row(r, 0)));
                assertEquals(want, row(r, 0));
            }
        }
    }

    @Test
    public void closingBeforeTheFirstLoadDoesNotCrash() throws Exception {
        // The activity is built here, not through tab, so it can be destroyed right after the more
        // tab opens. Running the looper for 600 ms afterwards lets late replies arrive while the
        // activity is already gone.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().bottomNavigation.setSelectedItemId(R.id.more);
        run(100);
        c.pause().stop().destroy();
        run(600);
    }

    @Test
    public void showsNotFoundOnBadReply() throws Exception {
        // Every ranking feed answers with an empty object, so each page must show its not-found
        // view.
        for (String p : FEEDS) reply(p, "{}");
        MainActivity a = tab(R.id.more);
        for (int i = 0; i < 4; i++) {
            page(a, i);
            assertEquals(View.VISIBLE, a.findViewById(IDS[i][1]).getVisibility());
        }
    }

    @Test
    public void emptiesShownListWhenFormatIsMissing() throws Exception {
        MainActivity a = tab(R.id.more);
        for (int i = 0; i < 4; i++) {
            RecyclerView r = page(a, i);
            // An empty Player or Team object is given for the current page's feed. Clicking format
            // button 0 reloads it, and the list must then become empty.
            reply(FEEDS[i], i == 3 ? "{'Team':{}}" : "{'Player':{}}");
            a.findViewById(IDS[i][2]).performClick();
            until(() -> row(r, 0) == null);
            assertNull(row(r, 0));
        }
    }
}
