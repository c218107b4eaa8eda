// Stand-in for the Facebook Audience Network SDK: renders a loaded native ad as a view (never
// reached, since native ads never fill).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
