/*
 * Builds the screen for one series: it first picks an ad layout from the shared AdConfig values,
 * then fills the title and a four-tab pager from the launching intent. AdConfig.adsLink selects
 * frame ads ("1"), banner ads ("2") or alternation between the two ("3"), and the
 * AdConfig.frameTurn flag is flipped on each creation. The tab strip and the ViewPager each listen
 * to the other, so a tap and a swipe end on the same page.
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
import unnamed.SeriesPagerAdapter;

public class SeriesActivity extends AppCompatActivity {

    /**
     * Static, so the key and name always hold the values from the most recently created instance,
     * whichever instance reads them.
     */
    public static String seriesKey;
    public static String seriesName;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);

        // Every ad-setup failure is swallowed, including a NullPointerException from equals when
        // adsLink was never set, so the title and tabs below are still built.
        try {
            // Each loader also receives the startAppCover layout along with its own container.
            if (AdConfig.adsLink.equals("1")) {
                FrameLayout container = findViewById(R.id.ad_view_container);
                RelativeLayout relativeLayout = findViewById(R.id.startAppCover);

                new FrameAdLoader(SeriesActivity.this, container, relativeLayout);
            }

            if (AdConfig.adsLink.equals("2")) {
                LinearLayout linearLayout = findViewById(R.id.banner_container);
                RelativeLayout relativeLayout = findViewById(R.id.startAppCover);


                new BannerAdLoader(SeriesActivity.this, linearLayout, relativeLayout);

            }

            if (AdConfig.adsLink.equals("3")) {
                // Alternation example: after SplashActivity loads a configuration with adslink
                // "3", frameTurn is true. The first opening shows a banner and sets the flag to
                // false, and the next opening shows a frame ad and sets it back to true.
                if (AdConfig.frameTurn) {
                    LinearLayout linearLayout = findViewById(R.id.banner_container);
                    RelativeLayout relativeLayout = findViewById(R.id.startAppCover);
                    new BannerAdLoader(SeriesActivity.this, linearLayout, relativeLayout);


                    AdConfig.frameTurn = false;

                } else {

                    FrameLayout container = findViewById(R.id.ad_view_container);
                    RelativeLayout relativeLayout = findViewById(R.id.startAppCover);

                    new FrameAdLoader(SeriesActivity.this, container, relativeLayout);
                    AdConfig.frameTurn = true;
                }
            }
        } catch (Exception e) {
        }
        // getStringExtra returns null for a missing extra, so without "seriesname" the title is
        // set to null.
        seriesKey = getIntent().getStringExtra("serieskey");
        seriesName = getIntent().getStringExtra("seriesname");
        tabLayout = findViewById(R.id.series_tablyout);
        viewPager = findViewById(R.id.series_viewpager);
        TextView textView = findViewById(R.id.series_title);
        textView.setText(seriesName);
        ImageView imageView = findViewById(R.id.series_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The order in which tabs are added fixes their positions 0 to 3, and onTabSelected passes
        // those positions straight to the pager as page indexes.
        TabLayout.Tab one = tabLayout.newTab();
        one.setText("MATCHES");
        tabLayout.addTab(one);
        TabLayout.Tab two = tabLayout.newTab();
        two.setText("TEAMS");
        tabLayout.addTab(two);
        TabLayout.Tab three = tabLayout.newTab();
        three.setText("STATS");
        tabLayout.addTab(three);
        TabLayout.Tab four = tabLayout.newTab();
        four.setText("POINT TABLE");
        tabLayout.addTab(four);
        // The page count comes from getTabCount(), so all four tabs must be added before the
        // adapter is built.
        SeriesPagerAdapter pagerAdapter = new SeriesPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // Only selection is handled. Reselecting the current tab does nothing.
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
        // This closes the loop: a swipe updates the selected tab, and onTabSelected moves the
        // pager only when the position actually changes.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }
}
