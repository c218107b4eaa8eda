package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.startapp.android.publish.adsCommon.Mrec;

/**
 * Loads an AdMob medium rectangle into the frame. When none fills, the StartApp MREC shows in the
 * placeholder instead.
 */
public class MrecAdLoader extends FrameAdLoader {
    public MrecAdLoader(Activity activity, FrameLayout container, RelativeLayout placeholder) {
        // Same flow as the banner, but at 300x250 with a StartApp MREC as the fallback; the ad
        // unit is still gBannerId.
        super(activity, container, placeholder, AdSize.MEDIUM_RECTANGLE, new Mrec(activity));
    }
}
