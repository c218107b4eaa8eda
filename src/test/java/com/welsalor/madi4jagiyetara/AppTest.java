package com.welsalor.madi4jagiyetara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import feed.FeedServer;

/** Shared by the tests: the feed stub on the port of FEED_URL, and running the app's looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final int PORT = Integer.parseInt(System.getenv().getOrDefault("FEED_URL", "http://127.0.0.1:8089")
            .replaceAll(".*:", ""));
    /**
     * One stub for all test classes, started when AppTest loads.
     */
    public static FeedServer feed = FeedServer.start(PORT);

    /** Lets real threads (Volley, timers) and the main looper's clock run for about ms. */
    public static void run(long ms) throws InterruptedException {
        // Runs in 50 ms steps, so ms rounds up to a multiple of 50, e.g. 120 runs 150.
        for (long t = 0; t < ms; t += 50) {
            // The real sleep lets background threads work; idleFor then moves the looper clock by
            // the same step.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity the given one started last, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the shown text views under view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // isShown needs every ancestor visible, so hidden subtrees give no text.
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
