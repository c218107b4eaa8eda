/*
 * Builds SeriesActivity's tab pages: the position picks which fragment to create, and getCount
 * reports the tab count the caller passed in.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welsalor.madi4jagiyetara.Fragment.SeriesMatchFragment;
import com.welsalor.madi4jagiyetara.Fragment.SeriesPointFragment;
import com.welsalor.madi4jagiyetara.Fragment.SeriesTeamFragment;
import com.welsalor.madi4jagiyetara.Fragment.dommyFrgamet;

/**
 * Pages of SeriesActivity: MATCHES, TEAMS, STATS and POINT TABLE.
 */
public class SeriesPagerAdapter extends FragmentPagerAdapter {

    /**
     * Returned as is by getCount, so the caller's value alone decides how many pages the pager
     * asks for.
     */
    public int tabCount;

    public SeriesPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount=tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0, and any position other than 1 to 3, falls to the default match list;
        // FragmentPagerAdapter calls this only when it has no fragment for that page yet.
        switch (position) {
            case 1:
                return new SeriesTeamFragment();
            case 2:
                return new dommyFrgamet();
            case 3:
                return new SeriesPointFragment();
            default:
                return new SeriesMatchFragment();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
