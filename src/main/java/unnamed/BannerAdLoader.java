/*
 * The constructor adds the banner to the container, using AdConfig.fbBannerId, and then loads it.
 * Only onError acts: it hands a new StartApp Banner to FrameAdLoader.showFallback. The loaded,
 * clicked and impression callbacks do nothing, since the view is already in the layout.
 */
package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.startapp.android.publish.adsCommon.Banner;

/**
 * Loads a Facebook banner into the layout. When none fills, the StartApp banner shows in the
 * placeholder instead.
 */
public class BannerAdLoader {
    public AdView adView;

    public BannerAdLoader(final Activity activity, LinearLayout container, final RelativeLayout placeholder) {
        adView = new AdView(activity, AdConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                FrameAdLoader.showFallback(placeholder, new Banner(activity));
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // The load starts last, after the listener is set, so an early error still reaches the
        // fallback.
        adView.loadAd();
    }
}
