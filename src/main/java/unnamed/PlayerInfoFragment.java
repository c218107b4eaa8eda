/*
 * Shows one player's profile and per-format rankings. onCreateView inflates the layout, binds
 * every label, builds a request URL from a decoded prefix plus PlayerProfileActivity.playerKey,
 * and queues a Volley GET. PlayerInfoListener then receives the JSON on the main thread, fills the
 * profile and the batting, bowling and all-round ranking labels, and hides the progress view half
 * a second later. The labels are fields shared between the two, so onCreateView must have bound
 * them before a response arrives. A JSONException stops filling at the failing key and hides the
 * progress view at once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.welsalor.madi4jagiyetara.PlayerProfileActivity;
import com.welsalor.madi4jagiyetara.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerInfoFragment extends Fragment {
    /**
     * Hidden by the listener after a response has been handled, or at once after a JSONException.
     */
    public LinearLayout progressBar;
    public TextView born,birthPlace,role,batting,bowling;
    public TextView batTest,batTestDeviation,batTestBest;
    public TextView batOdi,batOdiDeviation,batOdiBest;
    public TextView batT20,batT20Deviation,batT20Best;
    public TextView bowlTest,bowlTestDeviation,bowlTestBest;
    /**
     * These names break the pattern: bowlOdiBest holds the bowl_odi current-rank label, and
     * bowlOdiBestLabel holds bowl_odi_best.
     */
    public TextView bowlOdiBest,bowlOdiDeviation,bowlOdiBestLabel;
    public TextView bowlT20,bowlT20Deviation,bowlT20Best;
    public TextView allTest,allTestDeviation,allTestBest;
    public TextView allOdi,allOdiDeviation,allOdiBest;
    public TextView allT20,allT20Deviation,allT20Best;
    public TextView profileDesc,teamsDesc;
    /**
     * Created lazily in onCreateView and kept, so recreating the view reuses the same queue.
     */
    public RequestQueue requestQueue;
    public Context context;

    /**
     * Stores a context for use before attachment; onAttach later replaces it with the attached
     * one.
     */
    public PlayerInfoFragment(Context context){
       this.context=context;
    }

    /**
     * Lets the framework recreate the fragment; context is then set only in onAttach.
     */
    public PlayerInfoFragment(){
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // Overwrites any constructor-supplied context, so Volley.newRequestQueue in onCreateView
        // uses the attached one.
        this.context=context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_player_info, container, false);
        progressBar=view.findViewById(R.id.p_progressbar);
        born=view.findViewById(R.id.p_born);
        birthPlace=view.findViewById(R.id.p_birthp);
        role=view.findViewById(R.id.p_role);
        batting=view.findViewById(R.id.p_batting);
        bowling=view.findViewById(R.id.p_bowling);

        batTest=view.findViewById(R.id.bat_test);
        batTestDeviation=view.findViewById(R.id.bat_test_deviation);
        batTestBest=view.findViewById(R.id.bat_test_best);

        batOdi=view.findViewById(R.id.bat_odi);
        batOdiDeviation=view.findViewById(R.id.bat_odi_deviation);
        batOdiBest=view.findViewById(R.id.bat_odi_best);

        batT20=view.findViewById(R.id.bat_t20);
        batT20Deviation=view.findViewById(R.id.bat_t20_deviation);
        batT20Best=view.findViewById(R.id.bat_t20_best);

        bowlTest=view.findViewById(R.id.bowl_test);
        bowlTestDeviation=view.findViewById(R.id.bowl_test_deviation);
        bowlTestBest=view.findViewById(R.id.bowl_test_best);

        bowlOdiBest=view.findViewById(R.id.bowl_odi);
        bowlOdiDeviation=view.findViewById(R.id.bowl_odi_deviation);
        bowlOdiBestLabel=view.findViewById(R.id.bowl_odi_best);

        bowlT20=view.findViewById(R.id.bowl_t20);
        bowlT20Deviation=view.findViewById(R.id.bowl_t20_deviation);
        bowlT20Best=view.findViewById(R.id.bowl_t20_best);

        allTest=view.findViewById(R.id.all_test);
        allTestDeviation=view.findViewById(R.id.all_test_deviation);
        allTestBest=view.findViewById(R.id.all_test_best);

        allOdi=view.findViewById(R.id.all_odi);
        allOdiDeviation=view.findViewById(R.id.all_odi_deviation);
        allOdiBest=view.findViewById(R.id.all_odi_best);

        allT20=view.findViewById(R.id.all_t20);
        allT20Deviation=view.findViewById(R.id.all_t20_deviation);
        allT20Best=view.findViewById(R.id.all_t20_best);

        profileDesc=view.findViewById(R.id.profile_dec);
        teamsDesc=view.findViewById(R.id.teams_dec);

        // k1 gains one decoded character for each three-character group of sk.
        String k1 = "";
        // Dashes are stripped before decoding, so they act only as separators and never count
        // towards the three-character groups.
        String sk = ""
                .replace("-", "");

        // each group of three holds a key char followed by two hex digits, XORed into one char
        for (int i = 0; i < sk.length(); i = i + 3) {
            // Example: the group "a03" parses "03" as 3, and 'a' (97) XOR 3 is 98, so 'b' is
            // appended. sk's length must be a multiple of three, or the last substring call throws
            // StringIndexOutOfBoundsException.
            String s = sk.substring(i + 1, i + 3);
            int x = Integer.parseInt(s, 16);
            int key = x ^ (int) (
                    sk.charAt(i));
            k1 += (char) (key);
        }
        // The player key is read from a static field of PlayerProfileActivity, so it must be set
        // before this view is created.
        String url = k1+PlayerProfileActivity.playerKey;

        Log.e("player",url);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }

        // Successful results go to PlayerInfoListener, an inner class that writes this fragment's
        // label fields. Failures go to InfoErrorListener, which is given this fragment.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new PlayerInfoListener(), new InfoErrorListener(this));

        // The request runs asynchronously, so the view is returned before any label is filled.
        requestQueue.add(jsObjRequest);
        return view;
    }

    /**
     * An inner class rather than a static one, so it writes straight into the enclosing fragment's
     * views.
     */
    public class PlayerInfoListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.e("RESPONCE", "onResponse: " + response);
            try {
                // Each top-level section is optional: a missing info or rankings object leaves
                // those labels as the layout set them.
                if (response.has("info")) {
                    JSONObject object = response.getJSONObject("info");
                    born.setText(object.getString(""));
                    birthPlace.setText(object.getString("birth_place"));
                    role.setText(object.getString("role"));
                    // Missing style keys throw JSONException, which skips every label after this
                    // point.
                    JSONObject style = object.getJSONObject("style");
                    batting.setText(style.getString(""));
                    bowling.setText(style.getString("bowl"));
                    JSONArray jsonArray = object.getJSONArray("teams");
                    // Each team is followed by ", ", so teams A and B show as "A, B, " with a
                    // trailing separator.
                    StringBuilder teams = new StringBuilder();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        teams.append(jsonArray.getString(i));
                        teams.append(", ");
                    }
                    teamsDesc.setText(teams);
                }

                if (response.has("rankings")) {
                    JSONObject rankings = response.getJSONObject("rankings");

                    // batting, and bowling below, are local JSONObjects that shadow the fragment's
                    // TextView fields of the same names, so inside this block those labels cannot
                    // be reached by those names.
                    JSONObject batting = rankings.getJSONObject("batting");
                    JSONObject obj = batting.getJSONObject("test");
                    // Every ranking block follows the same three steps: show the current rank, or
                    // "- -" when it is empty; show the deviation with a sign chosen by trend; and
                    // show a "Best: " label only when best is non-empty.
                    String current = obj.getString("current");
                    if (current.length() > 0) {
                        batTest.setText(current);
                    } else {
                        batTest.setText("- -");
                    }

                    // Only two trend values change the deviation label. One adds a "+" prefix and
                    // a colour, and "Down" adds a "-" prefix, so "Down" with deviation 3 shows
                    // "-3". Any other value leaves the label unchanged.
                    if (obj.getString("trend").equals("")) {
                        batTestDeviation.setText("+" + obj.getString("deviation"));
                        batTestDeviation.setTextColor(Color.parseColor(""));
                    } else if (obj.getString("trend").equals("Down")) {
                        batTestDeviation.setText("-" + obj.getString("deviation"));
                    }

                    // An empty best leaves the existing label text in place rather than clearing
                    // it.
                    if (obj.getString("best").length() > 0) {
                        batTestBest.setText("Best: " + obj.getString("best"));
                    }



                    JSONObject odi = batting.getJSONObject("");
                    // getJSONObject and getString throw if a key is absent, so one missing format
                    // object aborts every remaining block, including bowling and all-round.
                    String odiCurrent = odi.getString("current");
                    if (odiCurrent.length() > 0) {
                        batOdi.setText(odiCurrent);
                    } else {
                        batOdi.setText("- -");
                    }

                    if (odi.getString("trend").equals("")) {
                        batOdiDeviation.setText("+" + odi.getString("deviation"));
                        batOdiDeviation.setTextColor(Color.parseColor(""));
                    } else if (odi.getString("trend").equals("Down")) {
                        batOdiDeviation.setText("-" + odi.getString("deviation"));
                    }

                    if (odi.getString("best").length() > 0) {
                        batOdiBest.setText("Best: " + odi.getString("best"));
                    }


                    JSONObject t20 = batting.getJSONObject("");
                    String T20Current = t20.getString("current");

                    if (T20Current.length() > 0) {
                        batT20.setText(T20Current);
                    } else {
                        batT20.setText("- -");
                    }

                    if (t20.getString("trend").equals("")) {
                        batT20Deviation.setText("+" + t20.getString("deviation"));
                        batT20Deviation.setTextColor(Color.parseColor(""));
                    } else if (t20.getString("trend").equals("Down")) {
                        batT20Deviation.setText("-" + t20.getString("deviation"));
                    }

                    if (t20.getString("best").length() > 0) {
                        batT20Best.setText("Best: " + t20.getString("best"));
                    }



                    // Bowling ranks fill the bowl* labels through the same three steps as batting.
                    JSONObject bowling = rankings.getJSONObject("bowling");
                    JSONObject testBowl = bowling.getJSONObject("test");
                    String testBowlCurrent = testBowl.getString("current");
                    if (testBowlCurrent.length() > 0) {
                        bowlTest.setText(testBowlCurrent);
                    } else {
                        bowlTest.setText("- -");
                    }

                    if (testBowl.getString("trend").equals("")) {
                        bowlTestDeviation.setText("+" + testBowl.getString("deviation"));
                        bowlTestDeviation.setTextColor(Color.parseColor(""));
                    } else if (testBowl.getString("trend").equals("Down")) {
                        bowlTestDeviation.setText("-" + testBowl.getString("deviation"));
                    }

                    if (testBowl.getString("best").length() > 0) {
                        bowlTestBest.setText("Best: " + testBowl.getString("best"));
                    }


                    JSONObject bowlTestOdi = bowling.getJSONObject("");
                    String OdiCurrent = bowlTestOdi.getString("current");
                    if (OdiCurrent.length() > 0) {
                        bowlOdiBest.setText(OdiCurrent);
                    } else {
                        bowlOdiBest.setText("- -");
                    }

                    if (bowlTestOdi.getString("trend").equals("")) {
                        bowlOdiDeviation.setText("+" + bowlTestOdi.getString("deviation"));
                        bowlOdiDeviation.setTextColor(Color.parseColor(""));
                    } else if (bowlTestOdi.getString("trend").equals("Down")) {
                        bowlOdiDeviation.setText("-" + bowlTestOdi.getString("deviation"));
                    }

                    if (bowlTestOdi.getString("best").length() > 0) {
                        bowlOdiBestLabel.setText("Best: " + bowlTestOdi.getString("best"));
                    }

                    JSONObject bowlTestT20 = bowling.getJSONObject("");

                    if (bowlTestT20.getString("current").length() > 0) {
                        bowlT20.setText(bowlTestT20.getString("current"));
                    } else {
                        bowlT20.setText("- -");
                    }

                    if (bowlTestT20.getString("trend").equals("")) {
                        bowlT20Deviation.setText("+" + bowlTestT20.getString("deviation"));
                        bowlT20Deviation.setTextColor(Color.parseColor(""));
                    } else if (bowlTestT20.getString("trend").equals("Down")) {
                        bowlT20Deviation.setText("-" + bowlTestT20.getString("deviation"));
                    }

                    if (bowlTestT20.getString("best").length() > 0) {
                        bowlT20Best.setText("Best: " + bowlTestT20.getString("best"));
                    }



                    // All-round ranks use the same arrangement of a test object and two further
                    // format objects as batting and bowling.
                    JSONObject allround = rankings.getJSONObject("allround");
                    JSONObject testAround = allround.getJSONObject("test");

                    String testAroundCurrent = testAround.getString("current");
                    if (testAroundCurrent.length() > 0) {
                        allTest.setText(testAroundCurrent);
                    } else {
                        allTest.setText("- -");
                    }

                    if (testAround.getString("trend").equals("")) {
                        allTestDeviation.setText("+" + testAround.getString("deviation"));
                        allTestDeviation.setTextColor(Color.parseColor(""));
                    } else if (testAround.getString("trend").equals("Down")) {
                        allTestDeviation.setText("-" + testAround.getString("deviation"));
                    }

                    if (testAround.getString("best").length() > 0) {
                        allTestBest.setText("Best: " + testAround.getString("best"));
                    }


                    JSONObject allroundOdi = allround.getJSONObject("");

                    String OdiAllroundCurrent = allroundOdi.getString("current");
                    if (OdiAllroundCurrent.length() > 0) {
                        allOdi.setText(OdiAllroundCurrent);
                    } else {
                        allOdi.setText("- -");
                    }

                    if (allroundOdi.getString("trend").equals("")) {
                        allOdiDeviation.setText("+" + allroundOdi.getString("deviation"));
                        allOdiDeviation.setTextColor(Color.parseColor(""));
                    } else if (allroundOdi.getString("trend").equals("Down")) {
                        allOdiDeviation.setText("-" + allroundOdi.getString("deviation"));
                    }

                    if (allroundOdi.getString("best").length() > 0) {
                        allOdiBest.setText("Best: " + allroundOdi.getString("best"));
                    }


                    JSONObject cricketAroundT20 = allround.getJSONObject("");

                    String allAroundT20Current = cricketAroundT20.getString("current");
                    if (allAroundT20Current.length() > 0) {
                        allT20.setText(allAroundT20Current);
                    } else {
                        allT20.setText("- -");
                    }

                    if (cricketAroundT20.getString("trend").equals("")) {
                        allT20Deviation.setText("+" + cricketAroundT20.getString("deviation"));
                        allT20Deviation.setTextColor(Color.parseColor(""));
                    } else if (cricketAroundT20.getString("trend").equals("Down")) {
                        allT20Deviation.setText("-" + cricketAroundT20.getString("deviation"));
                    }

                    if (cricketAroundT20.getString("best").length() > 0) {
                        allT20Best.setText("Best: " + cricketAroundT20.getString("best"));
                    }

                    // The profile text is parsed as HTML, so its markup renders as formatting. It
                    // is set only when rankings exist, since it sits inside that branch.
                    profileDesc.setText(Html.fromHtml(response.getString("")));

                }


                // Handler() binds to the current thread's looper, and Volley calls onResponse on
                // the main thread, so the delayed hide also runs there.
                Handler handler = new Handler();
                // The progress view stays for 500 ms after the labels are filled, then is hidden.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                }, 500);

            } catch (JSONException e) {
                // On a JSON error the progress view is hidden at once, and any labels already
                // filled keep their values.
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }


        }
    }


}
