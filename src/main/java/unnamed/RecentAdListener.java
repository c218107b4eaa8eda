package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.welsalor.madi4jagiyetara.Fragment.RecentFragment;

/**
 * Ends the recent screen's native ad load: the ads loaded so far go into the list.
 */
public class RecentAdListener extends AdListener {
    public final RecentFragment fragment;

    public RecentAdListener(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A failed ad still ends its request, so the ads loaded so far are placed anyway.
        insertWhenDone(fragment);
    }

    // Once the loader is done, spreads the ads through the matches and refreshes a shown list.
    public static void insertWhenDone(RecentFragment fragment) {
        // Acts only once the loader has no request left, so insertAds does not run after each
        // single ad.
        if (!fragment.adLoader.isLoading()) {
            RecentFragment.insertAds(fragment);
            RecyclerView.Adapter adapter = fragment.recyclerView.getAdapter();
            // Without an adapter there is no shown list to refresh.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
