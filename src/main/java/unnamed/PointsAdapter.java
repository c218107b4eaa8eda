package unnamed;

import android.app.Activity;
import android.view.View;

import com.welsalor.madi4jagiyetara.R;

import java.util.List;

/** Points table: team, played, won, lost, tied, net run rate, points. */
public class PointsAdapter extends RowAdapter<PointEntry> {

    public PointsAdapter(Activity activity, List<? extends PointEntry> items) {
        super(activity, items, R.layout.stat_item);
    }

    @Override
    public void bind(View row, PointEntry e) {
        // or() takes whichever of title or name the table set, and null leaves the second column
        // empty.
        stat(row, or(e.title, e.name), null, e.played, e.won, e.lost, e.tied, e.netRunRate, e.points);
    }
}
