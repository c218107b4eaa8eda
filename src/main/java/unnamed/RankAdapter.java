/*
 * Shows team rankings: each RankEntry fills one rank_item row through RowAdapter.rank, with its
 * matches value as the line under the name.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.welsalor.madi4jagiyetara.R;

import java.util.List;

/** Team rankings. */
public class RankAdapter extends RowAdapter<RankEntry> {

    public RankAdapter(Activity activity, List<RankEntry> items) {
        super(activity, items, R.layout.rank_item);
    }

    @Override
    public void bind(View row, RankEntry e) {
        rank(row, e.rank, e.imageUrl, e.name, e.matches, e.rating, e.points);
    }
}
