/*
 * Defers starting an activity for a result: the intent, host activity and request code are stored
 * at construction and used only when a() runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLaunchAction extends d30 {

    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public ActivityLaunchAction(final Intent intent,
                                final Activity activity,
                                final int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void a() {
        // A null intent makes a() do nothing.
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }


}
