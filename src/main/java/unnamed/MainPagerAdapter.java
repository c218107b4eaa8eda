/*
 * Backs a four-page tab pager. FragmentPagerAdapter calls getItem for each position and getCount
 * for the page total, and each getItem call builds a new fragment bound to the stored context.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welsalor.madi4jagiyetara.Fragment.LiveFragment;
import com.welsalor.madi4jagiyetara.Fragment.PointFragment;
import com.welsalor.madi4jagiyetara.Fragment.ScorecardFragment;
import com.welsalor.madi4jagiyetara.adaptor.InfoFragment;

public class MainPagerAdapter extends FragmentPagerAdapter{

    public int tabCount;
    public Context context;

    /**
     * getCount reports tabCount unchanged, so a tabCount above four sends the extra positions to
     * the default branch, where each shows another InfoFragment.
     */
    public MainPagerAdapter(FragmentManager fm, int tabCount, Context context) {
        super(fm);
        this.tabCount=tabCount;
        this.context=context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new InfoFragment(context);
                break;
            case 1:
                fragment = new LiveFragment(context);
                break;
            case 2:
                fragment = new ScorecardFragment(context);
                break;
            case 3:
                fragment = new PointFragment(context);
                break;
            // Any position outside 0 to 3 gets an InfoFragment, so getItem never returns null.
            default:
                fragment = new InfoFragment(context);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
