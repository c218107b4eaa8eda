package unnamed;

import com.welsalor.madi4jagiyetara.SplashActivity;

import java.util.TimerTask;

/**
 * The splash timeout: when the timer fires, the splash moves on, on the UI thread.
 */
public class SplashTimeoutTask extends TimerTask {
    public SplashActivity activity;

    public SplashTimeoutTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Timer callbacks run off the main thread, so the move to main is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SplashActivity.navigateToMain(activity);
            }
        });
    }
}
