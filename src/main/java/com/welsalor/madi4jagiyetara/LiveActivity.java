/*
 * Shows one match: the description passed in the launching Intent, plus a four-tab pager (INFO,
 * LIVE, SCORECARD, POINT TABLE) served by MainPagerAdapter. onCreate first loads an ad chosen by
 * AdConfig.adsLink and the shared AdConfig.frameTurn toggle. It then copies the Intent extras into
 * static fields and finally builds the tabs and the adapter. Tab taps move the pager and pager
 * swipes move the tab indicator, so both stay on the same index.
 */
package com.welsalor.madi4jagiyetara;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import unnamed.AdConfig;
import unnamed.BannerAdLoader;
import unnamed.FrameAdLoader;
import unnamed.MainPagerAdapter;

public class LiveActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * These four are static, so they hold the most recently opened match for the whole process.
     * Each new LiveActivity overwrites them in onCreate, and each one is null when its extra was
     * not supplied.
     */
    public static String matchId;
    public static String matchDescription;
    public static String dataPath;
    public static String seriesId;


    /**
     * Runs BackPressHandler.handle() before finishing. super is not called, so finish() is what
     * closes the screen.
     */
    @Override

    public void onBackPressed() {
        BackPressHandler.handle();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);



        // Errors in ad setup, such as a null adsLink, are swallowed here so the rest of onCreate
        // still builds the match view. In mode "3" the static frameTurn flips on every opening, so
        // banner and frame ads alternate across the screens that share it.
        try {
            if (AdConfig.adsLink.equals("1")) {
                FrameLayout adContainerView = findViewById(R.id.ad_view_container);
                RelativeLayout start_app_cover_ad_pl = findViewById(R.id.startAppCover);
                new FrameAdLoader(LiveActivity.this, adContainerView, start_app_cover_ad_pl);
            }
            if (AdConfig.adsLink.equals("2")) {
                LinearLayout adView = findViewById(R.id.banner_container);
                RelativeLayout start_app_banner_ad_pl = findViewById(R.id.startAppCover);
                new BannerAdLoader(LiveActivity.this, adView, start_app_banner_ad_pl);
            }
            if (AdConfig.adsLink.equals("3")) {
                if (AdConfig.frameTurn) {
                    LinearLayout adView = findViewById(R.id.banner_container);
                    RelativeLayout start_app_banner_ad_pl = findViewById(R.id.startAppCover);
                    new BannerAdLoader(LiveActivity.this, adView, start_app_banner_ad_pl);
                    AdConfig.frameTurn = false;
                } else {
                    FrameLayout adContainerView = findViewById(R.id.ad_view_container);
                    RelativeLayout start_app_cover_ad_pl = findViewById(R.id.startAppCover);
                    new FrameAdLoader(LiveActivity.this, adContainerView, start_app_cover_ad_pl);
                    AdConfig.frameTurn = true;
                }
            }
        } catch (Exception ex) {
        }


        // These keys must match the ones the launcher puts in the Intent. A missing key yields
        // null, and setText(null) then shows an empty description.
        matchId = getIntent().getStringExtra("matchid");
        matchDescription = getIntent().getStringExtra("mchDesc");
        dataPath = getIntent().getStringExtra("datapath");
        seriesId = getIntent().getStringExtra("seriesid");

        TextView descriptionView = findViewById(R.id.mchDesc);
        descriptionView.setText(matchDescription);

        tabLayout = findViewById(R.id.live_tablyout);
        viewPager = findViewById(R.id.live_viewpager);

        ImageView backclick = findViewById(R.id.live_back);
        backclick.setOnClickListener(new BackClickListener());

        // All four tabs are added before the adapter is built, so getTabCount() hands it a count
        // of 4.
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText("INFO");
        tabLayout.addTab(tab1);

        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText("LIVE");
        tabLayout.addTab(tab2);

        TabLayout.Tab tab3 = tabLayout.newTab();
        tab3.setText("SCORECARD");
        tabLayout.addTab(tab3);

        TabLayout.Tab tab4 = tabLayout.newTab();
        tab4.setText("POINT TABLE");
        tabLayout.addTab(tab4);

        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this));

        // Only selection is handled. Together with the page change listener added below, this
        // forms a two-way link: a tap calls setCurrentItem, and a swipe selects the matching tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }


    /**
     * Closes only this screen. Unlike the Back key path, it does not call
     * BackPressHandler.handle().
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
