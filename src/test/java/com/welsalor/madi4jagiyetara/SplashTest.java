/*
 * Robolectric tests of SplashActivity: how a config reply fills the static AdConfig fields, how
 * its timers lead to MainActivity, and how a showing ad holds navigation back. reply hands a
 * canned body straight to the activity's own configRequest listener instead of going through the
 * network. toMain is the shared check that the splash has finished and that its next intent
 * targets MainActivity. Because AdConfig is static and outlives each activity, reset clears it
 * after every test.
 */
package com.welsalor.madi4jagiyetara;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Response;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdConfig;
import unnamed.FallbackService;

public class SplashTest extends AppTest {

    /**
     * Without this reset, a config applied in one test (such as appId "a2" or frameTurn true)
     * would still be set when the next test starts.
     */
    @After
    public void reset() {
        AdConfig.appId = AdConfig.live = AdConfig.adsLink = "";
        AdConfig.frameTurn = false;
    }

    static void reply(SplashActivity s, String json) {
        // ExecutorDelivery posts the success to the main looper and idle() runs it at once, so the
        // listener's effects can be asserted on the next line.
        new ExecutorDelivery(new Handler(Looper.getMainLooper())).postResponse(s.configRequest, Response.success(json, null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean toMain(SplashActivity s) {
        return s.isFinishing() && next(s).getComponent().getClassName().equals(MainActivity.class.getName());
    }

    @Test
    public void splashFailsConfigAndMovesOnWithAndWithoutNetwork() throws Exception {
        SplashActivity online = start(SplashActivity.class, null);
        assertNotNull(online.findViewById(R.id.main));
        // With no active network, the second splash is the offline case; the first one was started
        // while a network was still reported.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity offline = start(SplashActivity.class, null);
        // At 2000 ms only the online splash has started FallbackService, and neither splash has
        // navigated yet.
        run(2000);
        assertEquals(FallbackService.class.getName(), shadowOf(online).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(offline).getNextStartedService());
        assertNull(next(online));
        assertNull(next(offline));
        // 6500 ms more (8500 in all) is enough for both splashes to reach MainActivity, with or
        // without a network.
        run(6500);
        assertTrue(toMain(online));
        assertTrue(toMain(offline));
    }

    @Test
    public void navigateToMainWaitsForShownAd() {
        SplashActivity s = start(SplashActivity.class, null);
        s.adShowing = true;
        // While adShowing is true, this call only sets proceedDone and neither finishes nor starts
        // anything; the second call, after the flag is cleared, navigates.
        SplashActivity.navigateToMain(s);
        assertTrue(s.proceedDone);
        assertNull(next(s));
        assertFalse(s.isFinishing());
        s.adShowing = false;
        SplashActivity.navigateToMain(s);
        assertTrue(toMain(s));
    }

    @Test
    public void pausedSplashStopsItsTimerAndLeavesOnce() throws Exception {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity s = c.get();
        Object config = s.configRequest;
        // Paused and stopped, the splash must not navigate even after 8500 ms.
        c.pause().stop();
        run(8500);
        assertNull(next(s));
        c.restart().start().resume();
        // Resuming reuses the same request object rather than issuing a new one.
        assertTrue(config == s.configRequest);
        run(8500);
        assertTrue(toMain(s));
        // A valid reply after the splash has already left starts no second activity.
        reply(s, "{'data':[{'appid':'a','gbanner':'b','ginter':'i','gnative':'n','fbbanner':'fb','fbinter':'fi',"
                + "'fbnative':'fn','startapp':'s','live':'0','adslink':'1'}]}");
        assertNull(next(s));
    }

    @Test
    public void configReplyLastEntryWinsAndBadReplyStays() {
        SplashActivity s = start(SplashActivity.class, null);
        String e = "{'appid':'%s','gbanner':'b','ginter':'i','gnative':'n','fbbanner':'fb','fbinter':'fi',"
                + "'fbnative':'fn','startapp':'s','live':'0','adslink':'%s'}";
        // Two entries, "a1"/"3" then "a2"/"2": the fields hold the second entry's values, so the
        // last entry wins; with live '0' frameTurn becomes true.
        reply(s, "{'data':[" + String.format(e, "a1", "3") + "," + String.format(e, "a2", "2") + "]}");
        assertEquals("a2", AdConfig.appId);
        assertEquals("2", AdConfig.adsLink);
        assertTrue(AdConfig.frameTurn);
        assertTrue(toMain(s));

        SplashActivity bad = start(SplashActivity.class, null);
        // An entry with only appid still sets appId to "x" but does not navigate; the splash stays
        // open.
        reply(bad, "{'data':[{'appid':'x'}]}");
        assertEquals("x", AdConfig.appId);
        assertNull(next(bad));
        // The open splash's timeout is cancelled so that it cannot navigate after the test ends.
        bad.timeoutTimer.cancel();
    }

    @Test
    public void configReplyLiveGoesThroughBothInterstitials() {
        SplashActivity s = start(SplashActivity.class, null);
        // With live '1' both interstitials are created; the ad stubs never fill, so the splash
        // still reaches MainActivity.
        reply(s, "{'data':[{'appid':'a','gbanner':'b','ginter':'i','gnative':'n','fbbanner':'fb','fbinter':'fi',"
                + "'fbnative':'fn','startapp':'s','live':'1','adslink':'1'}]}");
        assertNotNull(s.interstitialAd);
        assertNotNull(s.fallbackInterstitial);
        assertFalse(AdConfig.frameTurn);
        assertTrue(toMain(s));
    }

    @Test
    public void stActivityShowsSplashLayout() {
        assertNotNull(start(StActivity.class, null).findViewById(R.id.main));
    }
}
