package com.welsalor.madi4jagiyetara;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/**
 * The start: Robolectric is the host. Starts the feed stub, launches the launcher activity, runs
 * the looper past the splash, follows each started activity and prints the screen it reaches.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = start(SplashActivity.class, null);
        // At most 150 steps of 100 ms, 15 s in all.
        for (int i = 0; i < 150; i++) {
            run(100);
            Intent next = next(activity);
            if (next != null) {
                activity = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                // After a hop, at most 29 steps (2.9 s) remain.
                i = Math.max(i, 120);
            }
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.print(texts(activity.getWindow().getDecorView()));
        feed.stop();
    }
}
