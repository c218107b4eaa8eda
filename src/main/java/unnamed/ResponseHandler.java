/*
 * Turns a JSON reply into one MatchSummary and appends it to HomeFragment's itemList: the title
 * joins header.mnum and srs, and the status is header.status.
 */
package unnamed;

import com.android.volley.Response;
import com.welsalor.madi4jagiyetara.Fragment.HomeFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads HomeFragment's second reply, the data of LiveActivity.dataPath, into its itemList.
 */
public class ResponseHandler implements Response.Listener<JSONObject> {
    public HomeFragment fragment;

    public ResponseHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONObject header = response.getJSONObject("header");
            MatchSummary summary = new MatchSummary();
            // For mnum M and srs S the title is "M • S".
            summary.title = header.getString("mnum") + " • " + response.getString("srs");
            summary.status = header.getString("status");
            fragment.itemList.add(summary);
        } catch (JSONException e) {
            // A missing key or header stops the parse before the append, so nothing is added to
            // itemList; the error is only printed.
            e.printStackTrace();
        }
    }
}
