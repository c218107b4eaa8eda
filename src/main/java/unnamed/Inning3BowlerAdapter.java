/*
 * Hands innings 3 bowlers to Inning1BowlerAdapter, which binds the rows and opens profiles.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

/** Innings 3 bowlers: Inning1BowlerAdapter's rows. */
public class Inning3BowlerAdapter extends Inning1BowlerAdapter {

    public Inning3BowlerAdapter(Activity activity, List<Inning3Bowler> items) {
        super(activity, items);
    }
}
