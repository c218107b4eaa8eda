package unnamed;

import android.app.Activity;
import android.view.View;

import com.welsalor.madi4jagiyetara.PlayerProfileActivity;
import com.welsalor.madi4jagiyetara.R;

import java.util.List;

/**
 * Bowlers of an innings (TextFields, see Inning1Bowler): name, overs, maidens,
 * runs, wickets, no balls, wides, strike rate; a row opens the profile.
 */
public class Inning1BowlerAdapter extends RowAdapter<TextFields> {

    public Inning1BowlerAdapter(Activity activity, List<? extends TextFields> items) {
        super(activity, items, R.layout.stat_item);
    }

    /**
     * Takes TextFields, so innings 4 can pass its rows without a bowler subclass.
     */
    @Override
    public void bind(View row, TextFields f) {
        // null fills the how-out slot, so bowler values begin in the same column as batsmen's.
        stat(row, f.name, null, f.overs, f.maidens, f.runs, f.wickets, f.noBalls, f.wideBalls, f.strikeRate);
        open(row, PlayerProfileActivity.class, "playerkey", f.id);
    }
}
