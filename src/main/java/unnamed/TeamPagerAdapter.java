/*
 * Builds TeamActivity's tab pages: position 1 gets the player list and every other position the
 * match list, which receives the stored context.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welsalor.madi4jagiyetara.Fragment.TeamMTFragment.TeamMatchFragment;
import com.welsalor.madi4jagiyetara.Fragment.TeamMTFragment.TeamPlayerFragment;

/**
 * Pages of TeamActivity: MATCHES and PLAYERS.
 */
public class TeamPagerAdapter extends FragmentPagerAdapter {

    /**
     * Returned as is by getCount, so the caller's value sets how many pages exist.
     */
    public int tabCount;
    public Context context;

    public TeamPagerAdapter(FragmentManager fm, int tabCount, Context context) {
        super(fm);
        this.tabCount=tabCount;
        this.context=context;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new TeamPlayerFragment();
        }
        // Any position but 1, including 0, lands here and gets a new match fragment.
        return new TeamMatchFragment(context);
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
