/*
 * The id is read from adapter.players at click time, so the click opens whichever player sits at
 * position then. A list shrunk below position makes get throw.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welsalor.madi4jagiyetara.PlayerProfileActivity;
import com.welsalor.madi4jagiyetara.adaptor.Team.TeamPlayerAdapter;

/** Opens the profile of the player at position in a team's player list. */
public class PlayerClickListener implements View.OnClickListener {

    public TeamPlayerAdapter adapter;
    public int position;

    public PlayerClickListener(TeamPlayerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Starts the profile from the adapter's activity rather than the clicked view's context.
        adapter.activity.startActivity(new Intent(adapter.activity, PlayerProfileActivity.class)
                .putExtra("playerkey", adapter.players.get(position).getId()));
    }
}
