/*
 * Checks MainActivity and LastActivity under Robolectric: bottom-navigation screens, the offline
 * notice and its Retry, the back-press path through an interstitial to LastActivity, and which ad
 * containers receive a view for each AdConfig setting. AdConfig's fields are static and shared by
 * all tests, so reset puts them back after each test; helpers find views by text or id and read
 * the intent started last.
 */
package com.welsalor.madi4jagiyetara;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import com.welsalor.madi4jagiyetara.Fragment.HomeFragment;
import com.welsalor.madi4jagiyetara.Fragment.RecentFragment;

import unnamed.AdConfig;
import unnamed.MoreFragment;
import unnamed.RecentMatchesFragment;

public class MainActivityTest extends AppTest {

    @After
    public void reset() {
        // Static fields survive between tests; without this, one test's ad setting would change
        // the screens of the next.
        AdConfig.live = AdConfig.adsLink = "";
        AdConfig.frameTurn = false;
    }

    /**
     * Runs the main looper's due tasks without sleeping, unlike AppTest.run.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the next started intent; false when none was started or it targets another class.
     */
    static boolean opened(Activity a, Class<?> cls) {
        Intent i = next(a);
        return i != null && i.getComponent().getClassName().equals(cls.getName());
    }

    /**
     * findViewsWithText matches views containing the text, ignoring case; the first match is
     * clicked, and get(0) throws when none is found.
     */
    static void click(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Child counts of the given containers of the activity (not of its fragment), e.g. "011". */
    static String ads(Activity a, int... ids) {
        // Idles first so views added by posted work are counted; each container adds one digit,
        // its child count.
        idle();
        String out = "";
        for (int id : ids) {
            out += own(a.findViewById(android.R.id.content), id).getChildCount();
        }
        return out;
    }

    /**
     * Depth-first search by id that never descends into fragment_container, so a same-id view
     * inside the shown fragment is not picked; null when absent.
     */
    static ViewGroup own(View v, int id) {
        if (v.getId() == id) {
            return (ViewGroup) v;
        }
        for (int i = 0; v.getId() != R.id.fragment_container && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ViewGroup found = own(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void bottomNavigationSwitchesScreens() {
        MainActivity m = start(MainActivity.class, null);
        // Online by default, so the no-internet view stays hidden; each idle lets the selected
        // item's fragment transaction commit before the check.
        assertEquals(View.GONE, m.findViewById(R.id.nointernet).getVisibility());
        int[] items = {R.id.recent, R.id.shcedule, R.id.more, R.id.home};
        Class<?>[] shown = {RecentFragment.class, RecentMatchesFragment.class, MoreFragment.class, HomeFragment.class};
        assertEquals(HomeFragment.class, m.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        for (int i = 0; i < items.length; i++) {
            m.bottomNavigation.setSelectedItemId(items[i]);
            idle();
            assertEquals(shown[i], m.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        }
    }

    @Test
    public void offlineNoticeRetryRebuildsScreen() {
        // A null active network leaves the app offline, which the next asserts expect as the
        // notice and snackbar.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity m = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        idle();
        assertEquals(View.VISIBLE, m.findViewById(R.id.nointernet).getVisibility());
        assertTrue(m.snackbar.isShownOrQueued());
        // Retry must finish this activity and start one whose intent filter-equals the original,
        // comparing action, data, type, class and categories but not extras.
        click(m, "Retry");
        assertTrue(m.isFinishing());
        assertTrue(next(m).filterEquals(m.getIntent()));
    }

    @Test
    public void backEndsOnLastActivityThroughEachInterstitial() {
        // The same flow runs with live "" and "1"; only "1" is expected to create an
        // interstitialLoader, and both end by opening LastActivity.
        for (String live : new String[] {"", "1"}) {
            AdConfig.live = live;
            MainActivity m = start(MainActivity.class, null);
            m.onBackPressed();
            Dialog d = ShadowDialog.getLatestDialog();
            // Back shows a dialog that is gone once the looper idles, before LastActivity is
            // checked.
            assertTrue(d.isShowing());
            idle();
            assertFalse(d.isShowing());
            assertEquals(live.equals("1"), m.interstitialLoader != null);
            assertTrue(opened(m, LastActivity.class));
        }
        LastActivity last = start(LastActivity.class, null);
        // No opens MainActivity while LastActivity stays open; Yes finishes it.
        click(last, "No");
        assertTrue(opened(last, MainActivity.class));
        assertFalse(last.isFinishing());
        click(last, "Yes");
        assertTrue(last.isFinishing());
    }

    @Test
    public void adNetworkPicksLoadersAndShowsStartAppFallback() {
        int[] main = {R.id.banner_container, R.id.ad_view_container, R.id.startAppCover};
        int[] last = {R.id.fl_adplaceholder, R.id.startAppMrec, R.id.banner_container, R.id.ad_view_container, R.id.startAppCover};
        // Digits follow the id arrays: with adsLink 1 the main screen's banner_container stays
        // empty while ad_view_container and startAppCover each hold one view.
        AdConfig.adsLink = "1";
        assertEquals("011", ads(start(MainActivity.class, null), main));
        assertEquals("11011", ads(start(LastActivity.class, null), last));
        AdConfig.adsLink = "2";
        assertEquals("101", ads(start(MainActivity.class, null), main));
        assertEquals("01101", ads(start(LastActivity.class, null), last));
        // With adsLink 3 and frameTurn true, the first Main and Last starts get the adsLink 2
        // counts, the next two the adsLink 1 counts, and frameTurn is true again at the end.
        AdConfig.adsLink = "3";
        AdConfig.frameTurn = true;
        assertEquals("101", ads(start(MainActivity.class, null), main));
        assertEquals("01101", ads(start(LastActivity.class, null), last));
        assertEquals("011", ads(start(MainActivity.class, null), main));
        assertEquals("11011", ads(start(LastActivity.class, null), last));
        assertTrue(AdConfig.frameTurn);
    }
}
