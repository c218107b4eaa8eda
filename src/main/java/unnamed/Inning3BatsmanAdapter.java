/*
 * Hands innings 3 batsmen to Inning1BatsmanAdapter, which binds the rows and opens profiles.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

/** Innings 3 batsmen: Inning1BatsmanAdapter's rows. */
public class Inning3BatsmanAdapter extends Inning1BatsmanAdapter {

    public Inning3BatsmanAdapter(Activity activity, List<Inning3Batsman> items) {
        super(activity, items);
    }
}
