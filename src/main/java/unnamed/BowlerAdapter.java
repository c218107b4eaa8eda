/*
 * Hands bowler rows to PlayerRankAdapter, which binds rank_item rows that open the profile.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

/** Bowler rankings: PlayerRankAdapter's rows. */
public class BowlerAdapter extends PlayerRankAdapter {

    public BowlerAdapter(Activity activity, List<BowlerPlayer> items) {
        super(activity, items);
    }
}
