/*
 * Robolectric tests for the live match screen. Each test opens a LiveActivity through open, which
 * passes a match id, a data path and series id 3101 as extras and then selects a tab. The test
 * then drives the main looper with until until the views filled from the local feed show the
 * expected text. The fields screen and a are shared by every helper; open tears down any earlier
 * screen, and end does the same after each test. Some tests override one feed path with
 * HomeTest.reply and clear it in a finally block. Others blank a view and wait for a later poll to
 * fill it again, which shows the screen is still polling.
 */
package com.welsalor.madi4jagiyetara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welsalor.madi4jagiyetara.Fragment.PointFragment;
import com.welsalor.madi4jagiyetara.Fragment.ScorecardFragment;
import com.welsalor.madi4jagiyetara.Fragment.TeamMTFragment.TeamMatchFragment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import feed.FeedServer;
import unnamed.PlayerInfoFragment;

public class MatchScreenTest extends AppTest {
    /**
     * Controller for the screen under test. It is null when no screen is open, so a second call to
     * end does nothing.
     */
    ActivityController<LiveActivity> screen;
    /**
     * The activity under test. It must be fetched again after screen.recreate, because the
     * controller then holds a new instance.
     */
    LiveActivity a;

    /**
     * Calls end first, so a test that opens a second match, as the scorecard test does, never
     * leaves the first activity running. setup takes the activity through create, start and resume
     * before the tab is picked.
     */
    void open(String id, String path, int tab) {
        end();
        screen = Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("matchid", id)
                .putExtra("mchDesc", "M " + id).putExtra("datapath", path).putExtra("seriesid", "3101")).setup();
        a = screen.get();
        // Selecting a tab also moves the pager to that page, so this picks which fragments the
        // pager creates.
        a.tabLayout.getTabAt(tab).select();
    }

    /** Runs the looper ten times faster than the clock (polls every 2-3 s) until c holds, at most 5 s. */
    void until(BooleanSupplier c) throws InterruptedException {
        // Each pass sleeps 10 ms of real time and advances the looper clock by 100 ms. 500 passes
        // therefore cover about 5 s of wall time and 50 s of looper time. The loop returns quietly
        // if c never holds, so callers must assert afterwards to get a failure.
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
            // The real sleep gives replies arriving from the feed server a chance to reach the
            // main looper before its clock moves on.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @After
    public void end() {
        // Steps through pause, stop and destroy in lifecycle order, as Android would when the
        // screen closes.
        if (screen != null) screen.pause().stop().destroy();
        screen = null;
    }

    String t(int id) {
        // Casts to TextView, so it only works for ids whose view is a text view.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        // isShown needs the view and every ancestor to be visible and attached to a window. That
        // makes it stricter than checking the view's own visibility.
        return a.findViewById(id).isShown();
    }

    Intent click(int id) {
        a.findViewById(id).performClick();
        // Returns the intent the click started, so callers can check the target activity and its
        // extras.
        return next(a);
    }

    @Test
    public void infoShowsBothRepliesAndSeriesLineOpensSeries() throws Exception {
        open("30101", "cpl24-m5", 0);
        // Both fields must be filled before the page is read, otherwise the joined assertion below
        // could see a partly filled page.
        until(() -> t(R.id.l_info_country).equals("India") && t(R.id.l_info_match).equals("5th Match"));
        assertEquals("M 30101", t(R.id.mchDesc));
        // Joining the fields with bars checks them all in one assertion, and a failure prints
        // every value together.
        assertEquals("5th Match|Mar 22 2024|19:30|Harbour Hawks (Bat)|Colin Hart, Suresh Pillai|Graham Moss|Harbour Oval|India",
                String.join("|", t(R.id.l_info_match), t(R.id.l_info_date), t(R.id.l_info_time), t(R.id.l_info_toss),
                        t(R.id.l_info_umpires), t(R.id.l_info_3rdumpire), t(R.id.l_info_stadium), t(R.id.l_info_country)));
        assertTrue(shown(R.id.l_info_tosslayout));
        assertFalse(shown(R.id.live_info_progressbar) || shown(R.id.live_info_notfound));
        // The series line must open SeriesActivity with the series id given to open ("3101") and
        // the series name.
        Intent series = click(R.id.l_info_series);
        assertEquals(SeriesActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("3101", series.getStringExtra("serieskey"));
        assertEquals("Coastal Premier League 2024", series.getStringExtra("seriesname"));
    }

    @Test
    public void liveShowsScorePlayersAndPollsForNextBatsman() throws Exception {
        open("30101", "cpl24-m5", 1);
        // Tab 1 is the live page.
        until(() -> t(R.id.l_bat_run).equals("94/3"));
        assertEquals("VVP|94/3|11.2|8.29|8.65|Harbour Hawks|168/6 (20)|Valley Vipers|94/3 (11.2)",
                String.join("|", t(R.id.l_bat_team), t(R.id.l_bat_run), t(R.id.l_overs), t(R.id.l_crr), t(R.id.l_rrr),
                        t(R.id.mom_team1_name), t(R.id.mom_team1_score), t(R.id.mom_team2_name), t(R.id.mom_team2_score)));
        assertEquals("T Whitley 48 P Lang 19 L Carter 2 R Nair 1", String.join(" ", t(R.id.batsman1_name), t(R.id.batsman1_r),
                t(R.id.batsman2_name), t(R.id.batsman2_r), t(R.id.bowler1_name), t(R.id.bowler1_w), t(R.id.bowler2_name), t(R.id.bowler2_w)));
        assertFalse(shown(R.id.not_live_match_layout) || shown(R.id.live_match_progressbar) || shown(R.id.live_match_notfound));
        ((TextView) a.findViewById(R.id.l_bat_run)).setText("");
        until(() -> t(R.id.next_batsman).equals("S Karim") && t(R.id.l_bat_run).equals("94/3"));
        assertEquals("S Karim", t(R.id.next_batsman));
        assertEquals("94/3", t(R.id.l_bat_run));
        // The first batsman row and the second bowler row open player screens keyed 1201 and 1103.
        assertEquals("1201", click(R.id.batsman1_layout).getStringExtra("playerkey"));
        assertEquals("1103", click(R.id.bowler2_layout).getStringExtra("playerkey"));
    }

    @Test
    public void finishedMatchShowsNotLivePanelAndManOfMatch() throws Exception {
        open("30102", "cpl24-m4", 1);
        // Match 30102 opens on the live tab but shows the not-live panel with toss and
        // man-of-the-match sections.
        until(() -> shown(R.id.not_live_match_layout));
        assertTrue(shown(R.id.not_live_match_layout) && shown(R.id.toss_layout_view) && shown(R.id.mom_layout));
        assertEquals("Mountain Lions (Bowl)", t(R.id.toss_win_team));
        assertEquals("Mountain Lions won by 6 wkts", t(R.id.l_status));
        assertEquals("4th Match \u2022 Coastal Premier League 2024", t(R.id.l_srs));
        // Only the prefix is fixed. Passing the text as the message shows the whole value if the
        // prefix check fails.
        assertTrue(t(R.id.live_match_time), t(R.id.live_match_time).startsWith("Start Time : 03:30 "));
        // The progress bar may still be up after the panel appears, so the test waits for it
        // separately.
        until(() -> !shown(R.id.live_match_progressbar));
        assertFalse(shown(R.id.live_match_progressbar) || shown(R.id.live_match_notfound));
    }

    @Test
    public void scoreWithoutHeaderOrMiniscoreShowsNotLivePanel() throws Exception {
        // The empty JSON object becomes the reply for match id 39, which is opened below. The
        // finally block passes null to drop the override even if the wait throws.
        HomeTest.reply("/str41/str31/39", "{}");
        try {
            open("39", "x", 1);
            until(() -> shown(R.id.not_live_match_layout));
        } finally {
            HomeTest.reply("/str41/str31/39", null);
        }
        // These asserts run after the override has been dropped. The views are already set by
        // then.
        assertTrue(shown(R.id.not_live_match_layout));
        assertFalse(shown(R.id.toss_layout_view) || shown(R.id.live_match_progressbar));
    }

    @Test
    public void scorecardListsShowEachReply() throws Exception {
        open("30102", "cpl24-m4", 2);
        until(() -> shown(R.id.inn2_click));
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the scorecard page at position 2.
        ScorecardFragment f = (ScorecardFragment) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + a.viewPager.getId() + ":2");
        f.isActive = 0;
        // The reply is the stored feed file with one player name changed. A list showing "Ian
        // Qadir" can only have come from this new reply.
        HomeTest.reply("/str037/cpl24-m4", new String(Files.readAllBytes(FeedServer.DATA.resolve("str037/cpl24-m4")),
                StandardCharsets.UTF_8).replace("Imran Qadir", "Ian Qadir"));
        try {
            // Starts a refresh the way a finished swipe would.
            RecentTest.pull(f.swipeRefresh);
            until(() -> texts(f.inning1BatsmenList).contains("Ian Qadir"));
        } finally {
            HomeTest.reply("/str037/cpl24-m4", null);
        }
        // The changed name must be the first batsman row, not just somewhere in the list.
        assertTrue(texts(f.inning1BatsmenList).startsWith("Ian Qadir"));
    }

    @Test
    public void pollsStopWhenTheirViewsGoAndStartWithNewOnes() throws Exception {
        open("30101", "cpl24-m5", 2);
        // Tab 2 is open, and the pager keeps one page on each side, so pages 1 to 3 are alive.
        // Moving to 0 keeps pages 0 and 1, which drops the scorecard. Moving to 3 keeps pages 2
        // and 3, which drops the live page and rebuilds the scorecard.
        until(() -> t(R.id.l_bat_run).equals("94/3") && t(R.id.inning2_run).equals("94/3 (11.2)"));
        // Keeps the views of the current live and scorecard pages so they can be checked after
        // their pages are gone.
        TextView live = a.findViewById(R.id.l_bat_run), card = a.findViewById(R.id.inning2_run);
        a.viewPager.setCurrentItem(0, false); // the pager keeps one page each side: SCORECARD goes
        settle();
        card.setText("");
        // This wait is meant to run out. It gives any poll still tied to the dropped scorecard
        // view 50 s of looper time to write into it. The final assertion checks that none did.
        until(() -> card.length() > 0);
        a.viewPager.setCurrentItem(3, false); // LIVE goes, SCORECARD comes back
        settle();
        // The live page is gone by now, so blanking its old view exposes any later write by a poll
        // that should have stopped.
        live.setText("");
        // The rebuilt scorecard page has new views, so the run view is looked up again instead of
        // reusing card.
        TextView card2 = a.findViewById(R.id.inning2_run);
        until(() -> card2.getText().toString().equals("94/3 (11.2)"));
        assertEquals("94/3 (11.2)", card2.getText().toString());
        // Both old views must still be empty, which proves their polls stopped.
        assertEquals("", live.getText().toString() + card.getText());
    }

    /** Lets replies already on their way land, without moving the clock. */
    static void settle() throws InterruptedException {
        Thread.sleep(1000);
        // idle only runs tasks that are already due. Unlike until, it never moves the clock, so no
        // poll timer fires while pages are switching.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scorecardShowsEachGivenInningsWithExtrasAndPolls() throws Exception {
        open("30102", "cpl24-m4", 2);
        // Match 30102 has two innings, so only the first two innings headers show.
        until(() -> shown(R.id.inn2_click));
        assertTrue(shown(R.id.inn1_click) && shown(R.id.inn2_click));
        assertFalse(shown(R.id.inn3_click) || shown(R.id.inn4_click));
        assertEquals("Mountain Lions|152/4 (18.3)", t(R.id.inning2_tname) + "|" + t(R.id.inning2_run));
        // Opening a second match ends the first one. Match 30100 has four innings, including a
        // super over.
        open("30100", "cpl24-m3", 2);
        until(() -> shown(R.id.inn4_click));
        assertEquals("Match tied (Harbour Hawks won the Super Over)", t(R.id.l_scorecard_status));
        assertTrue(shown(R.id.inn3_click) && shown(R.id.inn4_click));
        // The fourth innings extras total of 4 equals b 0 + lb 1 + w 3 + nb 0 + p 0.
        assertEquals("160/7 (20)|11/1 (1)|12/0 (0.4)|4|b 0, lb 1, w 3, nb 0, p 0",
                String.join("|", t(R.id.inning1_run), t(R.id.inning3_run), t(R.id.inning4_run), t(R.id.inn4_extras_total), t(R.id.inn4_extras)));
        assertTrue(texts(a.findViewById(R.id.inning1_card_recycler)).contains("Arjun Mehra"));
        // Clicking the fourth innings header opens that innings, and the first innings view
        // collapses, as the next assertions check.
        a.findViewById(R.id.inn4_click).performClick();
        until(() -> texts(a.findViewById(R.id.inn4_view_layout)).contains("Dale Pieters"));
        assertFalse(shown(R.id.inn1_view_layout));
        String inn4 = texts(a.findViewById(R.id.inn4_view_layout));
        // texts joins view texts with newlines, so each of these strings is a name followed by the
        // next cells of its row.
        assertTrue(inn4, inn4.contains("Arjun Mehra\n10\n3") && inn4.contains("Dale Pieters\n0.4\n0\n12\n0"));
        ((TextView) a.findViewById(R.id.inning4_run)).setText("");
        until(() -> t(R.id.inning4_run).length() > 0);
        assertEquals("12/0 (0.4)", t(R.id.inning4_run));
    }

    @Test
    public void pointTableListsSeriesTeams() throws Exception {
        open("30101", "cpl24-m5", 3);
        // Tab 3 is the point table. Its rows join the team name and its numeric columns.
        until(() -> !shown(R.id.live_pointt_progressbar));
        String table = texts(a.findViewById(R.id.pointtable_recycler));
        assertTrue(table, table.startsWith("Harbour Hawks\n3\n2\n1\n0\n+0.842\n4\n") && table.contains("Desert Falcons"));
        assertFalse(shown(R.id.live_pointt_progressbar) || shown(R.id.live_pointt_notfound));
        PointFragment p = PlayerProfileTest.page(a, a.viewPager, 3);
        try {
            // An empty body and the non-JSON "x" are both bad replies. Each must still stop the
            // refresh spinner, otherwise until runs out and the assert fails.
            for (String body : new String[]{"", "x"}) {
                HomeTest.reply("/str38/3101", body);
                // The spinner is turned on first, so the assertion shows that loadPointTable's
                // failure path turned it off.
                p.swipeRefresh.setRefreshing(true);
                p.loadPointTable();
                until(() -> !p.swipeRefresh.isRefreshing());
                assertFalse(p.swipeRefresh.isRefreshing());
            }
        } finally {
            HomeTest.reply("/str38/3101", null);
        }
    }

    @Test
    public void recreatedScreenRestoresItsPages() throws Exception {
        open("30101", "cpl24-m5", 3);
        until(() -> !shown(R.id.live_pointt_progressbar));
        // recreate destroys the activity and builds a new one, so a is fetched again. The pages
        // must fill again without a tab change.
        screen.recreate();
        a = screen.get();
        // After recreation on tab 3, pages 2 and 3 both exist, so the scorecard and the point
        // table should both fill.
        until(() -> t(R.id.inning2_run).equals("94/3 (11.2)") && texts(a.findViewById(R.id.pointtable_recycler)).startsWith("Harbour Hawks\n"));
        assertEquals("94/3 (11.2)", t(R.id.inning2_run));
        assertTrue(texts(a.findViewById(R.id.pointtable_recycler)).startsWith("Harbour Hawks\n"));
        // Runs the same recreate check on the player profile and team screens. After 1.5 s, the
        // spinner on each screen's first page must be gone.
        PlayerProfileActivity p = Robolectric.buildActivity(PlayerProfileActivity.class, new Intent().putExtra("playerkey", "1101"))
                .setup().recreate().get();
        TeamActivity team = Robolectric.buildActivity(TeamActivity.class, new Intent().putExtra("teamkey", "61")
                .putExtra("teamtitle", "Harbour Hawks").putExtra("teamsrsid", "3101")).setup().recreate().get();
        run(1500);
        assertEquals(View.GONE, PlayerProfileTest.<PlayerInfoFragment>page(p, p.viewPager, 0).progressBar.getVisibility());
        assertEquals(View.GONE, PlayerProfileTest.<TeamMatchFragment>page(team, team.viewPager, 0).progressBar.getVisibility());
    }

    @Test
    public void tabsAndPagerStayInStepAndBackFinishes() throws Exception {
        open("30101", "cpl24-m5", 2);
        // open selected tab 2 and the pager followed. The next lines check the other direction,
        // from the pager to the tabs.
        assertEquals(2, a.viewPager.getCurrentItem());
        a.viewPager.setCurrentItem(3);
        assertEquals(3, a.tabLayout.getSelectedTabPosition());
        assertFalse(a.isFinishing());
        // Back on this screen finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void feedDownShowsNotFoundOnEachTabAndPollsRecover() throws Exception {
        // With the feed stopped, every request fails. The finally block starts it again on PORT so
        // later tests still have it, even if this wait throws.
        feed.stop();
        View info;
        try {
            open("30101", "cpl24-m5", 0);
            // This view is kept as a reference because page 0 is dropped once tab 2 is selected.
            // Its view is then detached, which leaves isShown false, so its own visibility is
            // checked instead.
            info = a.findViewById(R.id.live_info_notfound);
            // Tab 2 keeps pages 1, 2 and 3 alive, so their not-found views can be checked through
            // shown.
            a.tabLayout.getTabAt(2).select();
            until(() -> info.getVisibility() == View.VISIBLE && shown(R.id.live_match_notfound)
                    && shown(R.id.live_scorecard_notfound) && shown(R.id.live_pointt_notfound));
        } finally {
            feed = FeedServer.start(PORT);
        }
        assertEquals(View.VISIBLE, info.getVisibility());
        assertTrue(shown(R.id.live_match_notfound) && shown(R.id.live_scorecard_notfound) && shown(R.id.live_pointt_notfound));
        assertFalse(shown(R.id.live_match_progressbar) || shown(R.id.live_pointt_progressbar));
        // Once the feed is back, the live and scorecard polls must recover without any user action
        // and show the scores again.
        until(() -> !shown(R.id.live_match_notfound) && !shown(R.id.live_scorecard_notfound));
        assertFalse(shown(R.id.live_match_notfound) || shown(R.id.live_scorecard_notfound));
        assertEquals("94/3|94/3 (11.2)", t(R.id.l_bat_run) + "|" + t(R.id.inning2_run));
    }
}
