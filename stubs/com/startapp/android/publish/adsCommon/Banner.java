// Stand-in for the StartApp SDK banner: a plain grey 50dp strip shown where a network ad did not
// fill.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class Banner extends View {
    public Banner(Context context) {
        this(context, 50);
    }

    protected Banner(Context context, int heightDp) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (heightDp * context.getResources().getDisplayMetrics().density)));
    }
}
