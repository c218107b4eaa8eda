package unnamed;

import android.app.Activity;
import android.view.View;

import com.welsalor.madi4jagiyetara.PlayerProfileActivity;
import com.welsalor.madi4jagiyetara.R;

import java.util.List;

/**
 * Bowlers of an innings from the TextFields slots (see Inning1Bowler): name, overs, maidens,
 * runs, wickets, no balls, wides, strike rate; a row opens the profile.
 */
public class Inning1BowlerAdapter extends RowAdapter<TextFields> {

    public Inning1BowlerAdapter(Activity activity, List<? extends TextFields> items) {
        super(activity, items, R.layout.stat_item);
    }

    @Override
    public void bind(View row, TextFields f) {
        stat(row, f.value1, null, f.value2, f.value3, f.value4, f.value6, f.value5, f.value9, f.value7);
        open(row, PlayerProfileActivity.class, "playerkey", f.value8);
    }
}
