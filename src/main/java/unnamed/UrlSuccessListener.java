package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.welsalor.madi4jagiyetara.LiveActivity;
import com.welsalor.madi4jagiyetara.SeriesActivity;
import com.welsalor.madi4jagiyetara.adaptor.InfoFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills match, series, date, time and toss of InfoFragment from the match data reply, kept in
 * dataResult. A tap on the series line opens that series.
 */
public class UrlSuccessListener implements Response.Listener<JSONObject> {
    public InfoFragment fragment;

    public UrlSuccessListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Kept before parsing, so the reply is stored even when a field is missing.
        fragment.dataResult = response.toString();
        // The bar hides whether or not parsing succeeds.
        fragment.pBar.setVisibility(View.GONE);
        try {
            JSONObject header = response.getJSONObject("header");
            fragment.match.setText(header.getString("mnum"));
            fragment.series.setText(response.getString("srs"));
            fragment.date.setText(header.getString("startdt"));
            fragment.time.setText(header.getString("stTme"));
            // A winner of one character or fewer counts as not yet known.
            String tossWinner = header.getString("TW");
            fragment.toss.setText(tossWinner + " (" + header.getString("decisn") + ")");
            // The toss row shows only once the toss is known, as on the LIVE tab.
            fragment.tlayout.setVisibility(tossWinner.length() > 1 ? View.VISIBLE : View.GONE);
            // Set only after every field parsed; on a failure the series line keeps any listener
            // it had.
            fragment.series.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), SeriesActivity.class);
                    // The series key is LiveActivity's static field at tap time, not a value from
                    // this reply.
                    intent.putExtra("serieskey", LiveActivity.seriesId);
                    // The name is whatever the series line shows at tap time.
                    intent.putExtra("seriesname", ((TextView) v).getText().toString());
                    v.getContext().startActivity(intent);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // Fields set before the failing key keep their new text beside the not-found layout.
            fragment.notFoundLayout.setVisibility(View.VISIBLE);
        }
    }
}
