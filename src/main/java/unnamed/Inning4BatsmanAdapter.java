/*
 * Hands innings 4 batsmen to Inning1BatsmanAdapter, which binds the rows and opens profiles.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

/** Innings 4 batsmen: Inning1BatsmanAdapter's rows. */
public class Inning4BatsmanAdapter extends Inning1BatsmanAdapter {

    public Inning4BatsmanAdapter(Activity activity, List<Inning4Batsman> items) {
        super(activity, items);
    }
}
