package unnamed;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * A native ad row in a match list.
 */
public class NativeAdItem {
    public UnifiedNativeAd ad;

    /**
     * Wraps the loaded ad so MatchAdapter can tell ad rows from match rows.
     */
    public NativeAdItem(UnifiedNativeAd ad) {
        this.ad = ad;
    }
}
