/*
 * Both constructors add an AdMob view to the container and load it with AdConfig.gBannerId. The
 * short form uses a standard banner with a StartApp Banner fallback. The long form lets subclasses
 * such as MrecAdLoader choose the size and fallback view. showFallback is also used by the
 * Facebook loaders.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.Banner;

/**
 * Loads an AdMob banner into the frame. When none fills, the StartApp banner shows in the
 * placeholder instead.
 */
public class FrameAdLoader {
    public AdView adView;

    public FrameAdLoader(Activity activity, FrameLayout container, RelativeLayout placeholder) {
        this(activity, container, placeholder, AdSize.BANNER, new Banner(activity));
    }

    public FrameAdLoader(Activity activity, FrameLayout container, final RelativeLayout placeholder,
                         AdSize adSize, final View fallback) {
        adView = new AdView(activity);
        // AdMob needs the size and the unit id set before loadAd is called.
        adView.setAdSize(adSize);
        adView.setAdUnitId(AdConfig.gBannerId);
        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                showFallback(placeholder, fallback);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The placeholder becomes visible only here, once a fallback view has been added to it.
     */
    public static void showFallback(RelativeLayout placeholder, View fallback) {
        placeholder.addView(fallback);
        placeholder.setVisibility(View.VISIBLE);
    }
}
