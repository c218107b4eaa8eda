/*
 * Hands innings 2 bowlers to Inning1BowlerAdapter, which binds the rows and opens profiles.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

/** Innings 2 bowlers: Inning1BowlerAdapter's rows. */
public class Inning2BowlerAdapter extends Inning1BowlerAdapter {

    public Inning2BowlerAdapter(Activity activity, List<Inning2Bowler> items) {
        super(activity, items);
    }
}
