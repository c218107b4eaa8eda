/*
 * Builds a team screen: it reads the team key, title and series id from the launching intent into
 * static fields and shows the title. It then builds two tabs, MATCHES and PLAYERS, backed by a
 * TeamPagerAdapter that also receives this activity. The tabs and the ViewPager each listen to the
 * other, so taps and swipes stay in step, and the back button finishes the screen.
 */
package com.welsalor.madi4jagiyetara;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import unnamed.TeamPagerAdapter;

public class TeamActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView backButton;
    public TextView titleView;
    /**
     * Static, so these always reflect the most recently opened team, whichever instance reads
     * them. Missing extras leave them null.
     */
    public static String teamKey;
    public static String teamTitle;
    public static String teamSrsId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);

        LinearLayout linearLayout;
        linearLayout = findViewById(R.id.banner_container_team);
        teamKey = getIntent().getStringExtra("teamkey");
        teamTitle = getIntent().getStringExtra("teamtitle");
        teamSrsId = getIntent().getStringExtra("teamsrsid");
        backButton = findViewById(R.id.team_back);
        backButton.setOnClickListener(new TeamActivity.BackClickListener());
        titleView = findViewById(R.id.team_title);
        titleView.setText(teamTitle);
        tabLayout = findViewById(R.id.team_tablyout);
        viewPager = findViewById(R.id.team_viewpager);
        // Tab positions 0 and 1 are passed straight to the pager as page indexes by onTabSelected.
        TabLayout.Tab one = tabLayout.newTab();
        one.setText("MATCHES");
        tabLayout.addTab(one);
        TabLayout.Tab two = tabLayout.newTab();
        two.setText("PLAYERS");
        tabLayout.addTab(two);

        // The page count comes from getTabCount(), so both tabs must be added before the adapter
        // is built.
        TeamPagerAdapter pagerAdapter = new TeamPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), TeamActivity.this);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
        // Links swipes back to tab selection. Together with onTabSelected, each side follows the
        // other.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    /**
     * A non-static inner class, so finish() closes the enclosing TeamActivity.
     */
    public class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
