/*
 * Shows a series' SeriesMatchItem list with MatchAdapter's rows and binding, adding no behaviour
 * of its own.
 */
package unnamed;

import android.app.Activity;

import com.welsalor.madi4jagiyetara.Fragment.SeriesMatchFragment;

import java.util.List;

/** A series' match list: MatchAdapter's rows. */
public class SeriesMatchAdapter extends MatchAdapter {

    public SeriesMatchAdapter(Activity activity, List<SeriesMatchItem> items, SeriesMatchFragment fragment) {
        super(activity, items);
    }
}
