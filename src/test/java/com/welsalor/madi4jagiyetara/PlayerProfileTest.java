/*
 * Tests for the player profile screen, plus static helpers that other tests reuse. reply builds a
 * profile and ranking reply, page finds a pager's fragment by its tag, and info returns the
 * current info page with its spinner forced visible. The tests pass replies straight to the
 * listeners instead of going through the network. They then check the text views and that the
 * spinner was hidden.
 */
package com.welsalor.madi4jagiyetara;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;

import unnamed.PlayerInfoFragment;

public class PlayerProfileTest extends AppTest {

    static JSONObject reply(String current, String trend, String best) throws Exception {
        // One ranking object is used for every kind and both of its keys. It holds the given
        // current, trend and best values with deviation 2, so fields such as batT20,
        // bowlOdiDeviation and allTestBest read the same numbers.
        JSONObject r = new JSONObject().put("current", current).put("trend", trend).put("deviation", "2").put("best", best);
        JSONObject kinds = new JSONObject().put("test", r).put("", r);
        return new JSONObject("{info:{'':'1 Jan 1990',birth_place:'Port Mira',role:'Batsman',"
                + "style:{'':'Right-hand bat',bowl:'Off-break'},teams:['Harbour Hawks','Coast XI']},'':'<b>Opener</b>'}")
                .put("rankings", new JSONObject().put("batting", kinds).put("bowling", kinds).put("allround", kinds));
    }

    @SuppressWarnings("unchecked")
    static <T> T page(androidx.fragment.app.FragmentActivity a, androidx.viewpager.widget.ViewPager p, int i) {
        return (T) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + p.getId() + ":" + i);
    }

    static PlayerInfoFragment info(PlayerProfileActivity a) {
        PlayerInfoFragment f = page(a, a.viewPager, a.viewPager.getCurrentItem());
        // Making the spinner visible first means a later GONE proves the listener hid it.
        f.progressBar.setVisibility(View.VISIBLE);
        return f;
    }

    static String text(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }

    @Test
    public void profile() throws Exception {
        PlayerProfileActivity a = start(PlayerProfileActivity.class, new Intent().putExtra("playerkey", "1101"));
        run(1500);
        // The player key from the intent is kept in a static field.
        assertEquals("1101", PlayerProfileActivity.playerKey);
        assertEquals(R.drawable.loader, org.robolectric.Shadows.shadowOf(a.profileImage.getDrawable()).getCreatedFromResId());
        assertEquals("INFO\nBATTING\nBOWLING\n", texts(a.tabLayout));
        PlayerInfoFragment f = page(a, a.viewPager, 0);
        assertEquals(View.GONE, f.progressBar.getVisibility());
        a.tabLayout.getTabAt(2).select();
        run(500);
        assertEquals(2, a.viewPager.getCurrentItem());
        f = info(a);
        // The trend "Down" and deviation 2 appear as "-2" in the assertion below.
        f.new PlayerInfoListener().onResponse(reply("5", "Down", "3"));
        run(600);
        assertEquals(View.GONE, f.progressBar.getVisibility());
        // Each team name is followed by ", ", including the last one.
        assertEquals("Harbour Hawks, Coast XI, ", text(f.teamsDesc));
        assertEquals("5 -2 Best: 3", text(f.batT20) + " " + text(f.bowlOdiDeviation) + " " + text(f.allTestBest));
        a.new ProfileResponseListener().onResponse(new JSONObject("{info:{name:'Arjun Mehra',nationality:'Harbourland'}}"));
        assertEquals("Arjun Mehra Harbourland", text(a.nameView) + " " + text(a.countryView));
    }

    @Test
    public void rankingBranches() throws Exception {
        PlayerProfileActivity a = start(PlayerProfileActivity.class, new Intent().putExtra("playerkey", "1201"));
        run(300);
        PlayerInfoFragment f = info(a);
        // With current and best blank, the rank fields show "- -" and the best fields stay empty,
        // as the next assertion shows.
        f.new PlayerInfoListener().onResponse(reply("", "Up", ""));
        run(600);
        assertEquals("- -||", text(f.bowlTest) + "|" + text(f.bowlTestDeviation) + "|" + text(f.allOdiBest));
        assertEquals(View.GONE, f.progressBar.getVisibility());
        f.progressBar.setVisibility(View.VISIBLE);
        // A reply holding only an empty batting object, and then an empty reply, must each still
        // hide the spinner. The empty reply leaves "- -" in batTest.
        f.new PlayerInfoListener().onResponse(new JSONObject("{rankings:{batting:{}}}"));
        run(600);
        assertEquals(View.GONE, f.progressBar.getVisibility());
        f.new PlayerInfoListener().onResponse(new JSONObject());
        run(600);
        assertEquals("- -", text(f.batTest));
        assertEquals(View.GONE, f.progressBar.getVisibility());
    }
}
