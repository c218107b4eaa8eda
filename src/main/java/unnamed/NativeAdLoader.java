/*
 * The constructor sets the listener and then loads the ad. On success the ad is rendered with
 * Facebook's NativeAdView template into the NativeAdLayout. On error a new StartApp Mrec goes to
 * FrameAdLoader.showFallback.
 */
package unnamed;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdView;
import com.startapp.android.publish.adsCommon.Mrec;

/**
 * Loads a Facebook native ad and shows it in the native ad layout. When none fills, the StartApp
 * MREC shows in the placeholder instead.
 */
public class NativeAdLoader {
    /**
     * Kept in a field because onAdLoaded renders this instance, not the Ad argument.
     */
    public NativeAd nativeAd;

    public NativeAdLoader(final Activity activity, final NativeAdLayout container, final RelativeLayout placeholder) {
        nativeAd = new NativeAd(activity, AdConfig.fbNativeId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                FrameAdLoader.showFallback(placeholder, new Mrec(activity));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Each successful load adds one more rendered view, and the container is not
                // cleared first.
                container.addView(NativeAdView.render(activity, nativeAd));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
