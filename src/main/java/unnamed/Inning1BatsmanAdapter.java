package unnamed;

import android.app.Activity;
import android.view.View;

import com.welsalor.madi4jagiyetara.PlayerProfileActivity;
import com.welsalor.madi4jagiyetara.R;

import java.util.List;

/** Batsmen of an innings: name, how out, runs, balls, fours, sixes, strike rate; a row opens the profile. */
public class Inning1BatsmanAdapter extends RowAdapter<Inning1Batsman> {

    public Inning1BatsmanAdapter(Activity activity, List<? extends Inning1Batsman> items) {
        super(activity, items, R.layout.stat_item);
    }

    @Override
    public void bind(View row, Inning1Batsman b) {
        // The values go to stat_item in this order: name, how out, runs, balls, fours, sixes,
        // strike rate.
        stat(row, b.name, b.outDescription, b.runs, b.balls, b.fours, b.sixes, b.strikeRate);
        // "playerkey" is the same key every other profile opener uses.
        open(row, PlayerProfileActivity.class, "playerkey", b.id);
    }
}
