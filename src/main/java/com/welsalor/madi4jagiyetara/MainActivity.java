/*
 * Hosts the home screen: a fragment container swapped by bottom-navigation items, an ad area
 * picked by AdConfig settings, an offline notice, and an exit flow on the Back key. Back does not
 * pop fragments. Instead it shows a progress dialog and tries a Facebook Audience Network
 * interstitial. If that fails, it falls back to an AdMob interstitial when AdConfig.live is "1",
 * or to a StartApp ad otherwise, and these paths lead on to LastActivity. The fields
 * progressDialog, interstitialAd, interstitialLoader and snackbar are shared between methods and
 * their callbacks, and each new call replaces the previous object.
 */
package com.welsalor.madi4jagiyetara;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.welsalor.madi4jagiyetara.Fragment.HomeFragment;
import com.welsalor.madi4jagiyetara.Fragment.RecentFragment;
import com.startapp.android.publish.adsCommon.StartAppAd;

import unnamed.AdConfig;
import unnamed.BannerAdLoader;
import unnamed.DefaultFragment;
import unnamed.FrameAdLoader;
import unnamed.MoreFragment;
import unnamed.RecentMatchesFragment;
import unnamed.RetryActionListener;

public class MainActivity extends AppCompatActivity {

    public BottomNavigationView bottomNavigation;
    /**
     * Created by showInterstitial. The callbacks that close the flow check it for null before
     * dismissing it.
     */
    public ProgressDialog progressDialog = null;
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd interstitialLoader;
    public Snackbar snackbar;
    /**
     * Set to "home", "recent", "shcedule" or "more" on each navigation tap, and null until the
     * first tap. The default branch keeps the previous value.
     */
    public String currentTab;

    /**
     * getActiveNetworkInfo returns null when there is no active network, so null counts as
     * offline. A network that is still connecting counts as available.
     */
    public final boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Returns false only for a null fragment. Otherwise the replacement is committed
     * asynchronously, and returning true tells the navigation view to highlight the tapped item.
     */
    public final boolean showFragment(Fragment fragment) {
        if (fragment == null) {
            return false;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        // add to the back stack without a name, then commit
        if (!fragmentTransaction.isAddToBackStackAllowed()) {
            // isAddToBackStackAllowed is false after disallowAddToBackStack() has been called on
            // the transaction; in that case this throws instead of adding.
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        return true;
    }

    /**
     * super is not called, so Back never pops the back stack built by showFragment and never
     * closes this activity directly. Every press starts a new interstitial attempt.
     */
    @Override
    public void onBackPressed() {
        showInterstitial();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Any exception here, including one from a null adsLink, is swallowed so that navigation
        // still gets set up. In mode "3" the static frameTurn flips, so banner and frame styles
        // alternate with the other screens that read it.
        try {
            if (AdConfig.adsLink.equals("1")) {
                FrameLayout adContainerView = findViewById(R.id.ad_view_container);
                RelativeLayout start_app_cover_ad_pl = findViewById(R.id.startAppCover);
                new FrameAdLoader(MainActivity.this, adContainerView, start_app_cover_ad_pl);
            }
            if (AdConfig.adsLink.equals("2")) {
                LinearLayout adView = findViewById(R.id.banner_container);
                RelativeLayout start_app_banner_ad_pl = findViewById(R.id.startAppCover);
                new BannerAdLoader(MainActivity.this, adView, start_app_banner_ad_pl);
            }
            if (AdConfig.adsLink.equals("3")) {
                if (AdConfig.frameTurn) {
                    LinearLayout adView = findViewById(R.id.banner_container);
                    RelativeLayout start_app_banner_ad_pl = findViewById(R.id.startAppCover);
                    new BannerAdLoader(MainActivity.this, adView, start_app_banner_ad_pl);
                    AdConfig.frameTurn = false;
                } else {
                    FrameLayout adContainerView = findViewById(R.id.ad_view_container);
                    RelativeLayout start_app_cover_ad_pl = findViewById(R.id.startAppCover);
                    new FrameAdLoader(MainActivity.this, adContainerView, start_app_cover_ad_pl);
                    AdConfig.frameTurn = true;
                }
            }
        }catch (Exception ex){}

        // The first fragment goes through showFragment just as taps do, so HomeFragment is also
        // placed on the back stack.
        checkInternet();
        showFragment(new HomeFragment());
        bottomNavigation = findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Fragment fragment = null;
                switch (item.getItemId()) {
                    case R.id.home:
                        fragment = new HomeFragment();
                        currentTab = "home";
                        break;
                    case R.id.recent:
                        fragment = new RecentFragment();
                        currentTab = "recent";
                        break;
                    case R.id.shcedule:
                        fragment = new RecentMatchesFragment();
                        currentTab = "shcedule";
                        break;
                    case R.id.more:
                        fragment = new MoreFragment();
                        currentTab = "more";
                        break;
                    // Any id not listed above shows DefaultFragment and leaves currentTab
                    // unchanged.
                    default:
                        fragment = new DefaultFragment();
                        break;
                }


                return showFragment(fragment);
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the notice is shown again if the device went
        // offline while the user was away.
        checkInternet();
    }


    /**
     * Puts a dialog up, loads the Facebook interstitial with AdConfig.fbInterId, then checks once
     * after 100 ms. When the ad loads it is shown, and when it is dismissed the dialog closes and
     * LastActivity starts. On error, AdConfig.live "1" hands off to showAdMobInterstitial with the
     * dialog still up. Any other value closes the dialog, shows a StartApp ad and starts
     * LastActivity.
     */
    public void showInterstitial() {

        progressDialog = ProgressDialog.show(this, "", "Loading...", true);

        interstitialAd = new InterstitialAd(getApplicationContext(), AdConfig.fbInterId);

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Intent intent = new Intent(MainActivity.this, LastActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("sadfasdfasf", "onError: --------------" + adError.getErrorMessage());
                try {
                    if (AdConfig.live.equals("1")) {
                        showAdMobInterstitial();
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        StartAppAd.showAd(MainActivity.this);
                        Intent intent = new Intent(MainActivity.this, LastActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception ex) {
                    Intent intent = new Intent(MainActivity.this, LastActivity.class);
                    startActivity(intent);
                }
            }


        });

        // loadAd returns before loading completes, which is why the listener had to be attached
        // first.
        interstitialAd.loadAd();
        showAdWithDelay();
    }


    /**
     * The progress dialog from showInterstitial stays open until this ad loads or fails. A load
     * failure closes the dialog, shows a StartApp ad and starts LastActivity. A shown ad starts
     * LastActivity once it is closed.
     */
    public void showAdMobInterstitial() {
        interstitialLoader = new com.google.android.gms.ads.InterstitialAd(MainActivity.this);
        interstitialLoader.setAdUnitId(AdConfig.gInterId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialLoader.loadAd(adRequest);
        interstitialLoader.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                interstitialLoader.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                StartAppAd.showAd(MainActivity.this);
                Intent intent = new Intent(MainActivity.this, LastActivity.class);
                startActivity(intent);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                Intent intent = new Intent(MainActivity.this, LastActivity.class);
                startActivity(intent);
            }

            @Override
            public void onAdClicked() {

            }
        });
    }

    /**
     * Shows the notice and the snackbar only when no network is found. When online, it leaves the
     * notice's visibility as it is.
     */
    public void checkInternet() {

        if (!isNetworkAvailable(this)) {
            LinearLayout no_int_view = findViewById(R.id.nointernet);
            String txt = "No Internet Connection!";
            showSnackbar(txt, no_int_view);
            no_int_view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Restarts the screen by finishing it and launching its own Intent again, so onCreate runs the
     * network check once more.
     */
    public class RetryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            finish();
            startActivity(getIntent());
            snackbar.show();
        }
    }

    /**
     * Checks once, 100 ms after the call, on the calling thread's looper. If the ad has not loaded
     * by then, nothing happens here and onAdLoaded shows it later.
     */
    public final void showAdWithDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null && interstitialAd.isAdLoaded()
                        && !interstitialAd.isAdInvalidated()) {
                    interstitialAd.show();
                }
            }
        }, 100);
    }

    public void showSnackbar(String s, LinearLayout activityMainView) {

        // LENGTH_INDEFINITE keeps the snackbar on screen until something dismisses it.
        snackbar = Snackbar.make(activityMainView, s, Snackbar.LENGTH_INDEFINITE);
        View.OnClickListener retryListener = new RetryClickListener();

        // Reaches into the snackbar's view: its first child is cast to SnackbarContentLayout to
        // get the action TextView directly. A different internal layout would throw
        // ClassCastException here.
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
        TextView tv = contentLayout.getActionView();

        if (!TextUtils.isEmpty("Retry")) {
            snackbar.setAction("Retry", retryListener);
            tv.setVisibility(View.VISIBLE);
            tv.setText("Retry");
            tv.setOnClickListener(new RetryActionListener(snackbar, retryListener));
        } else {
            tv.setVisibility(View.GONE);
            tv.setOnClickListener(null);
            snackbar.setAction(null, null);
        }

        // Resources.getColor(int) is called without a theme. The action text takes colorretry from
        // resources, overriding the snackbar's default action color.
        int color = getResources().getColor(R.color.colorretry);
        tv.setTextColor(color);

        snackbar.show();
    }
}
