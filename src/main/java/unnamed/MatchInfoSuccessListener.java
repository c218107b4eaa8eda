/*
 * Stores the raw reply in the fragment, hides the progress view, then parses the reply as JSON
 * into the six officials and venue fields. A parse error shows the not-found view.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.welsalor.madi4jagiyetara.adaptor.InfoFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the officials and venue of InfoFragment from the match info reply, kept in infoResult.
 */
public class MatchInfoSuccessListener implements Response.Listener<String> {
    public InfoFragment fragment;

    public MatchInfoSuccessListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // The reply is stored before parsing, so infoResult holds it even when parsing then fails.
        fragment.infoResult = response;
        // The progress view hides for success and parse failure alike.
        fragment.pBar.setVisibility(View.GONE);
        try {
            JSONObject info = new JSONObject(response);
            // getString throws on a missing key. Fields set before that key keep their new text,
            // the ones after it stay as they were, and the not-found view appears.
            fragment.umpires.setText(info.getString("umpires"));
            fragment.thirdUmpire.setText(info.getString("third_umpire"));
            fragment.referee.setText(info.getString("referee"));
            fragment.stadium.setText(info.getString("stadium"));
            fragment.city.setText(info.getString("city"));
            fragment.country.setText(info.getString("country"));
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.notFoundLayout.setVisibility(View.VISIBLE);
        }
    }
}
