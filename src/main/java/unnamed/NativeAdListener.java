package unnamed;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Collects the schedule screen's native ads; once the loader is done they go into the list.
 */
public class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final RecentMatchesFragment fragment;

    public NativeAdListener(RecentMatchesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // Added before the check, so the last ad is already in the list when insertion runs.
        fragment.adItems.add(new NativeAdItem(ad));
        AdLoadListener.insertWhenDone(fragment);
    }
}
