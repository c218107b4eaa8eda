/*
 * Runs the launch screen: it fades the layout in, sets push-notification options, then on each
 * resume starts an 8 second timeout and requests the remote ad configuration. The JSON reply is
 * written into AdConfig's static fields, which later screens read to choose ad layouts. When live
 * is "1", the ad SDKs are initialised and a Facebook interstitial is tried, then a Google
 * interstitial, then a StartApp ad. Leaving goes through navigateToMain, which the shared flags
 * proceedDone and adShowing gate so the splash exits only once no ad is on screen.
 */
package com.welsalor.madi4jagiyetara;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfig;
import unnamed.FallbackService;
import unnamed.SplashTimeoutTask;
import unnamed.StringDecoder;
import unnamed.r94;

public class SplashActivity extends AppCompatActivity {
    public RequestQueue requestQueue;
    public StringRequest configRequest;
    public String configUrl;
    public FrameLayout splashLayout;
    /**
     * Assigned in onCreate. It holds only the "firstrun" flag read in onResume.
     */
    public SharedPreferences prefs = null;
    /**
     * Set once the splash counts as done (by navigation, an ad click or an ad opening). A loaded
     * interstitial is not shown after this is set.
     */
    public boolean proceedDone;
    /**
     * While true, navigateToMain records that the splash is done but does not leave. The dismiss
     * or close callback clears it and calls again.
     */
    public boolean adShowing = false;
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd fallbackInterstitial;
    public Timer timeoutTimer;

    /**
     * Called from the timer and from ad callbacks. proceedDone marks that the splash is finished.
     * If an ad is on screen, leaving is deferred until that ad closes and calls here again. Once
     * the splash has left (it is finishing), later calls start nothing.
     */
    public static void navigateToMain(SplashActivity activity) {
        // Timer.cancel may be called repeatedly, so callbacks can safely arrive after the timer
        // has already been cancelled.
        activity.timeoutTimer.cancel();
        activity.proceedDone = true;
        // The isFinishing check stops MainActivity from starting twice, for example when the
        // timeout and an ad-close callback both arrive.
        if (!activity.adShowing && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before setContentView, so the layout is laid out fullscreen
        // from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        splashLayout = findViewById(R.id.main);
        // The fade runs from fully transparent to opaque over 3000 ms, well inside the 8000 ms
        // timeout.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(3000);
        splashLayout.startAnimation(fadeIn);
        // The preferences file is named after the package and is private to the app.
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // OneSignal Initialization
        r94.p defaultType = r94.p.Notification;
        r94.h currentOptions = r94.f(this);

        currentOptions.i = false;
        currentOptions.j = defaultType;
        currentOptions.g = true;

        r94.h prevOptions = r94.I;
        if (prevOptions.i)
            currentOptions.j = prevOptions.j;

        r94.I = currentOptions;

        r94.h oneSignalOptions = r94.I;
        Context context = oneSignalOptions.a;
        oneSignalOptions.a = null;

        // Any failure here, such as an app with no meta-data bundle (metaData is then null), is
        // caught and printed, so the splash still continues.
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String projectNumber = bundle.getString("onesignal_google_project_number");
            // Values of four characters or fewer are kept whole. Longer values lose their first
            // four characters, so "abcd123" becomes "123".
            if (projectNumber != null && projectNumber.length() > 4) {
                projectNumber = projectNumber.substring(4);
            }
            String appId = bundle.getString("onesignal_app_id");
            r94.a(context, projectNumber, appId);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both branches start the same 8 second timeout; onPause cancels it, so each resume starts
        // a fresh one. Without a network, the screen moves on only when that timer fires.
        boolean networkAvailable = isNetworkAvailable();
        if (networkAvailable) {
            timeoutTimer = new Timer();
            timeoutTimer.schedule(new SplashTimeoutTask(this), 8000);
            // Both branches fetch the configuration, once per splash. The first run additionally
            // clears the flag.
            if (prefs.getBoolean("firstrun", true)) {
                // commit() writes synchronously, so the flag is saved before onResume returns.
                fetchConfig();
                prefs.edit().putBoolean("firstrun", false).commit();
            } else if (configRequest == null) {
                fetchConfig();
            }
        } else {
            // Without a network no configuration arrives, so adShowing is cleared to let the
            // timeout navigate straight away.
            timeoutTimer = new Timer();
            timeoutTimer.schedule(new SplashTimeoutTask(this), 8000);
            StartAppSDK.init(SplashActivity.this, "YOUR_STARTAPP_APP_ID", true);
            // Turns off StartApp's own splash screen so it does not stack on top of this one.
            StartAppAd.disableSplash();
            adShowing = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This stops the timeout from firing while the screen is hidden. onResume schedules a new
        // one.
        timeoutTimer.cancel();
    }

    public final void fetchConfig(){
        String obfuscation = "76f-773-97d-676-576-53f-22d-52a-374-87f-275-22c-477-87c-160-270-86a-37a-276-366-46d-56b-563-56a-276-86d-360-46c-729-86b-669-36e-629-87b-672-564-577-564-86c-66b-56c-56b-86a-77e-571-267-629-760-164-470-440-263-672-263-84e-577-56a-76a-85b-762-371-97f-86d-87a-628-878-66e-878";
        // The dashes only separate groups. Removing them leaves a string whose length is a
        // multiple of three.
        obfuscation = obfuscation.replace("-","");
        String decodedUrl = "";

        // Each group of three hex digits yields one character
        for (int i = 0; i < obfuscation.length(); i+=3) {
            // The value from decodeChar at position i is XORed with the next two hex digits, read
            // in base 16.
            int d = StringDecoder.decodeChar(obfuscation,i);
            String val = obfuscation.substring(i+1,i+3);
            d ^= Integer.parseInt(val, 16);
            decodedUrl = StringDecoder.startBuilder(decodedUrl).append((char) d).toString();
        }
        configUrl = decodedUrl;
        // Each call creates a new request queue for this activity.
        requestQueue = Volley.newRequestQueue(SplashActivity.this);
        // The request is a POST and sends the package name as a parameter through getParams().
        configRequest = new StringRequest(Request.Method.POST, configUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply must be an object with a "data" array. A missing key throws
                    // JSONException, which is only logged, so leaving is then left to the timeout.
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("MainActivity", "onResponse: " + jsonObject.toString());
                    JSONArray array = jsonObject.getJSONArray("data");
                    // Every element overwrites the same static fields, so with several elements
                    // the last one wins.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        AdConfig.appId = object.getString("appid");
                        AdConfig.gBannerId = object.getString("gbanner");
                        AdConfig.gInterId = object.getString("ginter");
                        AdConfig.gNativeId = object.getString("gnative");
                        AdConfig.fbBannerId = object.getString("fbbanner");
                        AdConfig.fbInterId = object.getString("fbinter");
                        AdConfig.fbNativeId = object.getString("fbnative");
                        AdConfig.startAppId = object.getString("startapp");
                        AdConfig.live = object.getString("live");
                        AdConfig.adsLink = object.getString("adslink");
                        // Starting frameTurn at true makes the first series screen in alternating
                        // mode show a banner.
                        if (AdConfig.adsLink.equals("3")) {
                            AdConfig.frameTurn = true;
                        }
                    }

                    // In the live branch the timeout keeps running while the interstitial loads.
                    // In the other branch the splash leaves at once.
                    if (AdConfig.live.equals("1")) {
                        MobileAds.initialize(SplashActivity.this, AdConfig.appId);
                        AudienceNetworkAds.initialize(SplashActivity.this);
                        AdSettings.addTestDevice("17ebb90b-b060-4a5a-b9f8-54d632c6545c");
                        AdSettings.addTestDevice("e92b87f7-7d72-438d-8f68-f6f690b50837");
                        StartAppSDK.init(SplashActivity.this, AdConfig.startAppId, true);
                        StartAppAd.disableSplash();
                        adShowing = false;
                        loadInterstitial();

                    } else {
                        StartAppSDK.init(SplashActivity.this, "YOUR_STARTAPP_APP_ID", true);
                        StartAppAd.disableSplash();
                        adShowing = false;
                        navigateToMain(SplashActivity.this);
                    }
                    Log.e("MainActivity", "appid: " + AdConfig.fbInterId);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("MainActivity", StringDecoder.startBuilder("onErrorResponse: ").append(error.toString()).
                        toString());
                // No navigation happens here. The splash waits for the timeout after starting
                // FallbackService.
                startService(new Intent(SplashActivity.this, FallbackService.class));
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body.
                Map<String, String> params = new HashMap<>();
                params.put("pgname", getPackageName());
                return params;
            }
        };
        requestQueue.add(configRequest);
    }

    public void loadInterstitial() {
        // The Facebook interstitial is created with the application context and the fbinter id
        // from the configuration.
        interstitialAd = new InterstitialAd(getApplicationContext(), AdConfig.fbInterId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // adShowing must be cleared before the call, otherwise navigateToMain would only
                // mark the splash done and stay.
                adShowing = false;
                navigateToMain(SplashActivity.this);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("sadfasdfasf", StringDecoder.startBuilder("onError: --------------").append(adError.getErrorMessage()).toString());
                // When live is "1", the Google interstitial is tried next. Otherwise the splash
                // leaves and a StartApp ad is shown.
                if (AdConfig.live.equals("1")) {
                    loadFallbackAd();
                    Log.e("sadfasdfasf", "googleAds: ----------if----");
                } else {
                    Log.e("sadfasdfasf", "googleAds: --------else------");
                    adShowing = false;
                    navigateToMain(SplashActivity.this);
                    StartAppAd.showAd(SplashActivity.this);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Cancelling the timeout lets the splash wait for the ad however long it stays
                // open. adShowing blocks leaving until onInterstitialDismissed.
                timeoutTimer.cancel();
                adShowing = true;
                if (!proceedDone) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // A click counts as finishing the splash. Leaving still waits for the dismiss
                // callback, because adShowing is set.
                timeoutTimer.cancel();
                proceedDone = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();

        // 100 ms later the ad is shown again if it is loaded and still valid. This is a second
        // path to showing, alongside onAdLoaded.
        scheduleAdShow();
    }

    public void loadFallbackAd() {
        fallbackInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // Uses the ginter id from the configuration.
        fallbackInterstitial.setAdUnitId(AdConfig.gInterId);
        AdRequest adRequest = new AdRequest.Builder().build();
        fallbackInterstitial.loadAd(adRequest);
        fallbackInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Both flags are set before show(). If the timeout fires before onAdOpened cancels
                // it, navigateToMain sees adShowing true and does not leave.
                if (!proceedDone) {
                    proceedDone = true;
                    adShowing = true;
                    fallbackInterstitial.show();
                }
            }

            @Override
            public void onAdOpened() {
                // Opening the ad cancels the timeout, so only onAdClosed moves the screen on.
                timeoutTimer.cancel();
                proceedDone = true;
            }

            @Override
            public void onAdClosed() {
                // Closing is the only path out of the splash once this ad has shown.
                adShowing = false;
                navigateToMain(SplashActivity.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("sadfasdfasf", "errorCode: ----------if----" + errorCode);
                // The last fallback: a StartApp ad is requested, and the splash leaves at the same
                // time.
                StartAppAd.showAd(getApplicationContext());
                navigateToMain(SplashActivity.this);
            }
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdImpression() {
            }
        });
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as no
        // network.
        return networkInfo != null && networkInfo.isConnected();
    }

    public final void scheduleAdShow() {
        // The Handler is bound to the looper of the creating thread, which is the Volley response
        // thread here.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    if (!interstitialAd.isAdInvalidated()) {
                        interstitialAd.show();
                    }
                }
            }
        }, 100);

    }
}
