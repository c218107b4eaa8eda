/*
 * Binds a mixed list: NativeAdItem entries use the ad_item layout, and all other entries are
 * treated as MatchItem with match_item. Each pair of alternative MatchItem fields goes through or.
 * A match row's click opens LiveActivity with that match's keys.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.welsalor.madi4jagiyetara.LiveActivity;
import com.welsalor.madi4jagiyetara.R;

import java.util.List;

/** Match rows (MatchItem) and native ad rows (NativeAdItem); a match row opens LiveActivity. */
public class MatchAdapter extends RowAdapter<Object> {

    public MatchAdapter(Activity activity, List<?> items) {
        super(activity, items, R.layout.match_item);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource doubles as the view type, which keeps ad rows and match rows apart.
        return items.get(position) instanceof NativeAdItem ? R.layout.ad_item : layout;
    }

    @Override
    public void bind(View row, Object item) {
        if (item instanceof NativeAdItem) {
            text(row, R.id.ad_headline, ((NativeAdItem) item).ad.getHeadline());
            // Ad rows get only the headline and no click handler, and they return before the match
            // binding.
            return;
        }
        // An item that is neither a NativeAdItem nor a MatchItem fails this cast with
        // ClassCastException.
        MatchItem m = (MatchItem) item;
        text(row, R.id.match_title, or(m.title, m.matchTitle));
        text(row, R.id.match_desc, m.description);
        // image gets a URL from either image field plus the team's drawable id. The id is 0 unless
        // the five-argument MatchItem constructor set it.
        image(row, R.id.match_team1_image, or(m.team1Image, m.team1ImageUrl), m.team1Icon);
        text(row, R.id.match_team1_name, or(m.team1Name, m.team1ShortName));
        text(row, R.id.match_team1_score, m.team1Score);
        text(row, R.id.match_team1_overs, m.team1Overs);
        image(row, R.id.match_team2_image, or(m.team2Image, m.team2ImageUrl), m.team2Icon);
        text(row, R.id.match_team2_name, or(m.team2Name, m.team2ShortName));
        text(row, R.id.match_team2_score, m.team2Score);
        text(row, R.id.match_team2_overs, m.team2Overs);
        text(row, R.id.match_venue, m.venue);
        text(row, R.id.match_time, or(m.startTime, m.dateTime));
        text(row, R.id.match_state, or(m.state, m.matchState));
        text(row, R.id.match_status, m.status);
        // The extras for LiveActivity are passed as key/value pairs: match id, description, data
        // path and series id.
        open(row, LiveActivity.class, "matchid", m.matchId, "mchDesc", m.description,
                "datapath", m.dataPath, "seriesid", m.seriesId);
    }
}
