/*
 * Shows the closing screen, loads ads into its layout and offers two choices: open MainActivity
 * again or close the app's task. The ad loaders are picked from the shared string
 * AdConfig.adsLink. In mode "3" they also depend on the static flag AdConfig.frameTurn, which the
 * other activities here read and flip too, so the ad style alternates from one screen opening to
 * the next.
 */
package com.welsalor.madi4jagiyetara;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;

import unnamed.AdConfig;
import unnamed.BannerAdLoader;
import unnamed.FrameAdLoader;
import unnamed.MrecAdLoader;
import unnamed.NativeAdLoader;

public class LastActivity extends AppCompatActivity {


    /**
     * Starts a new MainActivity without finishing this one, so this screen stays beneath it on the
     * back stack. It takes a View so it can be bound as a click handler.
     */
    public void no(View v) {

        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last);
        try {
            // Any exception in this block, including the NullPointerException from a null adsLink,
            // is swallowed by the empty catch and leaves the screen without ads. A value other
            // than "1", "2" or "3" matches no branch and loads nothing either.
            if (AdConfig.adsLink.equals("1")) {
                FrameLayout ad_placeHolder = findViewById(R.id.fl_adplaceholder);
                RelativeLayout start_app_mrec_ad_pl = findViewById(R.id.startAppMrec);
                FrameLayout ad_view_container = findViewById(R.id.ad_view_container);
                RelativeLayout start_app_cover_ad_pl = findViewById(R.id.startAppCover);
                new MrecAdLoader(LastActivity.this, ad_placeHolder, start_app_mrec_ad_pl);
                new FrameAdLoader(LastActivity.this, ad_view_container, start_app_cover_ad_pl);
            }
            if (AdConfig.adsLink.equals("2")) {
                NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
                RelativeLayout start_app_native_ad_pl = findViewById(R.id.startAppMrec);
                LinearLayout adView = findViewById(R.id.banner_container);
                RelativeLayout start_app_banner_ad_pl = findViewById(R.id.startAppCover);
                new NativeAdLoader(LastActivity.this, nativeAdLayout, start_app_native_ad_pl);
                new BannerAdLoader(LastActivity.this, adView, start_app_banner_ad_pl);
            }
            if (AdConfig.adsLink.equals("3")) {
                // When true, loads the native and banner pair and clears the flag. When false,
                // loads the mrec and frame pair and sets it. Because the flag is static and
                // shared, opening LiveActivity and then this screen gives one style on each.
                if (AdConfig.frameTurn) {
                    NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
                    RelativeLayout start_app_native_ad_pl = findViewById(R.id.startAppMrec);
                    LinearLayout adView = findViewById(R.id.banner_container);
                    RelativeLayout start_app_banner_ad_pl = findViewById(R.id.startAppCover);
                    new NativeAdLoader(LastActivity.this, nativeAdLayout, start_app_native_ad_pl);
                    new BannerAdLoader(LastActivity.this, adView, start_app_banner_ad_pl);
                    AdConfig.frameTurn = false;
                } else {
                    FrameLayout ad_placeHolder = findViewById(R.id.fl_adplaceholder);
                    RelativeLayout start_app_mrec_ad_pl = findViewById(R.id.startAppMrec);
                    FrameLayout ad_view_container = findViewById(R.id.ad_view_container);
                    RelativeLayout start_app_cover_ad_pl = findViewById(R.id.startAppCover);
                    new MrecAdLoader(LastActivity.this, ad_placeHolder, start_app_mrec_ad_pl);
                    new FrameAdLoader(LastActivity.this, ad_view_container, start_app_cover_ad_pl);
                    AdConfig.frameTurn = true;
                }
            }
        } catch (Exception ex) {
        }
    }


    /**
     * finishAffinity closes this activity and every activity below it in the task that shares its
     * affinity.
     */
    public void yes(View v) {
        finishAffinity();
    }
}
