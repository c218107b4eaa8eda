/*
 * Builds four tabs, then a pager whose page count is the tab count, and links the two both ways.
 * Selecting a tab moves the pager, and swiping selects the matching tab through
 * TabLayoutOnPageChangeListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welsalor.madi4jagiyetara.Fragment.AllRounderFragment;
import com.welsalor.madi4jagiyetara.Fragment.BowlerRankFragment;
import com.welsalor.madi4jagiyetara.Fragment.TeamFragment;
import com.welsalor.madi4jagiyetara.Fragment.dommyFrgamet;
import com.welsalor.madi4jagiyetara.R;

/**
 * The rankings screen: BATSMEN, BOWLERS, ALL-ROUNDERS and TEAMS, with tab and pager kept in step
 * both ways.
 */
public class MoreFragment extends Fragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        tabLayout = view.findViewById(R.id.more_tablyout);
        viewPager = view.findViewById(R.id.more_viewpager);
        // The tabs must exist before the adapter is set, because getCount reads
        // tabLayout.getTabCount(). With no tabs the pager would have no pages.
        for (String title : new String[]{"BATSMEN", "BOWLERS", "ALL-ROUNDERS", "TEAMS"}) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // The child fragment manager ties the pages to this fragment's lifecycle.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0, BATSMEN, and any unexpected position fall to the default branch,
                // dommyFrgamet.
                switch (position) {
                    case 1:
                        return new BowlerRankFragment();
                    case 2:
                        return new AllRounderFragment();
                    case 3:
                        return new TeamFragment();
                    default:
                        return new dommyFrgamet();
                }
            }

            @Override
            public int getCount() {
                return tabLayout.getTabCount();
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // For example, tapping ALL-ROUNDERS gives position 2, and getItem maps page 2 to
                // AllRounderFragment.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Swiping to page 1 selects BOWLERS. That fires onTabSelected, which calls setCurrentItem
        // on the page already shown.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        return view;
    }
}
