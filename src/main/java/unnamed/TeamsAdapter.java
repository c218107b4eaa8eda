/*
 * Shows a series' teams in rank_item rows and makes each row open TeamActivity for that team.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.welsalor.madi4jagiyetara.R;
import com.welsalor.madi4jagiyetara.SeriesActivity;
import com.welsalor.madi4jagiyetara.TeamActivity;

import java.util.List;

/** A series' teams; a row opens TeamActivity. */
public class TeamsAdapter extends RowAdapter<TeamEntry> {

    public TeamsAdapter(Activity activity, List<TeamEntry> items) {
        super(activity, items, R.layout.rank_item);
    }

    @Override
    public void bind(View row, TeamEntry e) {
        // Rank, rating and points are null, so text() hides those views; the group shows as the
        // line under the name.
        rank(row, null, e.imageUrl, e.name, e.group, null, null);
        // Extras go as name/value pairs; SeriesActivity.seriesKey is read when the row is bound,
        // not when it is tapped.
        open(row, TeamActivity.class, "teamkey", e.id, "teamtitle", e.name, "teamsrsid", SeriesActivity.seriesKey);
    }
}
