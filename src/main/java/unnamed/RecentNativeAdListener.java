package unnamed;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.welsalor.madi4jagiyetara.Fragment.RecentFragment;

/**
 * Collects the recent screen's native ads; once the loader is done they go into the list.
 */
public class RecentNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final RecentFragment fragment;

    public RecentNativeAdListener(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // Each ad is kept first; insertWhenDone places them only once the loader stops loading.
        fragment.adItems.add(new NativeAdItem(ad));
        RecentAdListener.insertWhenDone(fragment);
    }
}
