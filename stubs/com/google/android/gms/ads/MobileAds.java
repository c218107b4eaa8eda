// Stand-in for the Google Mobile Ads (AdMob) SDK: initialisation just returns.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
