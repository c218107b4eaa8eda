// Stand-in for the StartApp SDK medium rectangle: a plain grey 250dp box shown where a network ad
// did not fill.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class Mrec extends Banner {
    public Mrec(Context context) {
        super(context, 250);
    }
}
