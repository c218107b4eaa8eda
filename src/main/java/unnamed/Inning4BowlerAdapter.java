/*
 * Hands innings 4 bowlers to Inning1BowlerAdapter, taking plain TextFields because innings 4 fills
 * them directly.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

/** Innings 4 bowlers: Inning1BowlerAdapter's rows. */
public class Inning4BowlerAdapter extends Inning1BowlerAdapter {

    public Inning4BowlerAdapter(Activity activity, List<TextFields> items) {
        super(activity, items);
    }
}
