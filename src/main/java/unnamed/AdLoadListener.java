package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;

/**
 * Ends the schedule screen's native ad load: the ads loaded so far go into the list.
 */
public class AdLoadListener extends AdListener {
    public final RecentMatchesFragment fragment;

    public AdLoadListener(RecentMatchesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A failed ad also ends the load, so the ads loaded so far still go into the list.
        insertWhenDone(fragment);
    }

    // Once the loader is done, spreads the ads through the matches and refreshes a shown list.
    public static void insertWhenDone(RecentMatchesFragment fragment) {
        // Called after every loaded or failed ad; only the call made once the loader has stopped
        // loading inserts them.
        if (!fragment.adLoader.isLoading()) {
            RecentMatchesFragment.insertNativeAds(fragment);
            // When the list has no adapter yet, nothing is refreshed.
            RecyclerView.Adapter adapter = fragment.matchRecycler.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
