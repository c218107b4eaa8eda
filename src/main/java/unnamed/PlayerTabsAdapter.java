package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of PlayerProfileActivity. INFO is PlayerInfoFragment; as in MainPagerAdapter, the other
 * positions fall back to it.
 */
public class PlayerTabsAdapter extends FragmentPagerAdapter {

    public int tabCount;
    public Context context;

    public PlayerTabsAdapter(FragmentManager fm, int tabCount, Context context) {
        super(fm);
        this.tabCount=tabCount;
        this.context=context;
    }

    @Override
    public Fragment getItem(int position) {
        // Each position gets a new PlayerInfoFragment, so all tabCount pages show the info page.
        return new PlayerInfoFragment(context);
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
