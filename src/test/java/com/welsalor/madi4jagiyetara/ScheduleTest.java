/*
 * Tests the schedule tab's RecentMatchesFragment. It loads 62 fixtures, checks that a failed ad
 * load leaves the list as it was, then calls the ad callbacks directly with four stub native ads.
 * Once the looper runs, the ads are spread through the list.
 */
package com.welsalor.madi4jagiyetara;

import static com.welsalor.madi4jagiyetara.HomeTest.*;
import static org.junit.Assert.*;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;

import unnamed.AdLoadListener;
import unnamed.MatchItem;
import unnamed.NativeAdItem;
import unnamed.NativeAdListener;
import unnamed.RecentMatchesFragment;

public class ScheduleTest extends AppTest {

    @Test
    public void listsFixturesAndSpreadsLoadedAds() throws Exception {
        RecentMatchesFragment f = frag(tab(R.id.shcedule));
        until(() -> f.matches.size() == 62);
        assertEquals("1st Match\nVenue: Wankhede Stadium, Mumbai, Maharashtra.\n29 March 2020, Sunday - 4:00 PM IST\n",
                row(f.matchRecycler, 0));
        assertEquals("FINAL", ((MatchItem) f.matches.get(61)).title);
        // A failed ad load must not change the list.
        new AdLoadListener(f).onAdFailedToLoad(3);
        assertEquals(62, f.matches.size());
        f.adLoader.loadAds(new AdRequest.Builder().build(), 4);
        NativeAdListener ads = new NativeAdListener(f);
        for (int i = 0; i < 4; i++) {
            ads.onUnifiedNativeAdLoaded(new UnifiedNativeAd() {
                public String getHeadline() {
                    return "Ad";
                }
            });
        }
        // The loaded ads are not in the list until the looper runs.
        assertEquals(62, f.matches.size());
        run(100);
        assertEquals(66, f.matches.size());
        for (int i = 0; i < 66; i++) {
            // Four ads among 62 matches make 66 rows. The ads sit at 0, 16, 32 and 48. The check i
            // < 64 leaves 64 out, since only four ads exist.
            assertEquals("at " + i, i % 16 == 0 && i < 64, f.matches.get(i) instanceof NativeAdItem);
        }
        assertEquals("Ad\n", row(f.matchRecycler, 0));
        // With an ad at index 0, the first match moves to index 1.
        assertEquals("1st Match", ((MatchItem) f.matches.get(1)).title);
    }
}
