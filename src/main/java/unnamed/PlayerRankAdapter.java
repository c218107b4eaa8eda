/*
 * Binds each PlayerRankItem to a rank_item row that opens the profile. The wildcard list type lets
 * the bowler and all-rounder subclasses pass their own lists.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.welsalor.madi4jagiyetara.PlayerProfileActivity;
import com.welsalor.madi4jagiyetara.R;

import java.util.List;

/** Player rankings; a row opens the player's profile. */
public class PlayerRankAdapter extends RowAdapter<PlayerRankItem> {

    public PlayerRankAdapter(Activity activity, List<? extends PlayerRankItem> items) {
        super(activity, items, R.layout.rank_item);
    }

    @Override
    public void bind(View row, PlayerRankItem p) {
        // Rank, photo URL, name, country and rating fill the row, and null goes to rank's last
        // argument.
        rank(row, p.rank, p.imageUrl, p.name, p.country, p.rating, null);
        open(row, PlayerProfileActivity.class, "playerkey", p.id);
    }
}
