/*
 * Hands innings 2 batsmen to Inning1BatsmanAdapter, which binds the rows and opens profiles.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

/** Innings 2 batsmen: Inning1BatsmanAdapter's rows. */
public class Inning2BatsmanAdapter extends Inning1BatsmanAdapter {

    public Inning2BatsmanAdapter(Activity activity, List<Inning2Batsman> items) {
        super(activity, items);
    }
}
