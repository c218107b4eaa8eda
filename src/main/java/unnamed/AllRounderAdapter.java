/*
 * Hands all-rounder rows to PlayerRankAdapter, which binds rank_item rows that open the profile.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

/** All-rounder rankings: PlayerRankAdapter's rows. */
public class AllRounderAdapter extends PlayerRankAdapter {

    public AllRounderAdapter(Activity activity, List<AllRounderPlayer> items) {
        super(activity, items);
    }
}
