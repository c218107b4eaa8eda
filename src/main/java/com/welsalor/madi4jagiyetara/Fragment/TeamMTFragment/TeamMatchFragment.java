/*
 * Shows a team's match list: after the view is inflated it waits half a second, decodes two
 * strings from the native str5 and str6 into baseUrl and imageBaseUrl, then sends one Volley GET
 * whose URL joins further decoded pieces with TeamActivity.teamSrsId and TeamActivity.teamKey.
 * MatchResponseListener turns the JSON "matches" array into MatchItem objects in matchList and
 * binds a fresh MatchAdapter to the RecyclerView. Pull-to-refresh repeats the same
 * decode-then-fetch path through RefreshListener. The progress bar, the swipe spinner and
 * notFoundView are view state shared by the success and error paths, and both paths stop the
 * spinner and hide the progress bar.
 */
package com.welsalor.madi4jagiyetara.Fragment.TeamMTFragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welsalor.madi4jagiyetara.R;
import com.welsalor.madi4jagiyetara.TeamActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.MatchAdapter;
import unnamed.MatchItem;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class TeamMatchFragment extends Fragment {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Filled by MatchResponseListener and handed to each new MatchAdapter; it is cleared at the
     * start of every successful response, so a refresh replaces the rows instead of appending to
     * them.
     */
    public List<MatchItem> matchList=new ArrayList<>();
    /**
     * progressBar stays visible until the first response or error hides it; notFoundView is shown
     * only after a request error or a JSON parse failure.
     */
    public LinearLayout progressBar,notFoundView;
    /**
     * Created lazily by the first fetch that finds an attached activity, then kept for every later
     * refresh.
     */
    public RequestQueue requestQueue;
    /**
     * Given through the constructor, or by onAttach when the framework recreates the fragment from
     * saved state, and used to create the request queue.
     */
    public Context context;
    /**
     * Both stay null until initUrls runs and are rebuilt from scratch on each call to it.
     */
    public String baseUrl;
    public String imageBaseUrl;

    static {
        // Must run before str5 or str6 is called, otherwise the native methods cannot be resolved
        // and throw UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    // Native methods to get obfuscated strings
    public native String str5();
    public native String str6();

    public TeamMatchFragment(Context context) {
        this.context=context;
    }

    /**
     * No-argument form used when the framework recreates the fragment; context is then supplied by
     * onAttach.
     */
    public TeamMatchFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * initUrls runs here and again inside InitialLoadRunnable, so the URLs are decoded twice on
     * first display.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        initUrls();
        
        View view=inflater.inflate(R.layout.fragment_team_matches, container, false);
        recyclerView=view.findViewById(R.id.teammatches_rcycler);
        progressBar=view.findViewById(R.id.teammatches_progressbar);
        notFoundView=view.findViewById(R.id.team_notfound);
        swipeRefreshLayout=view.findViewById(R.id.teammatches_swipe);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Each pull runs RefreshListener, which decodes the URLs again and fetches; the spinner is
        // stopped by whichever Volley listener handles the result.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
        
        // Load the matches after a short delay
        new Handler().postDelayed(new InitialLoadRunnable(), 500);

        // The runnable posted above runs on this thread's looper at least 500 ms later, after this
        // view is returned, so recyclerView and the other views are assigned by the time
        // fetchMatches uses them.
        return view;
    }

    /**
     * Each group of three characters, after dashes are removed, yields one character, so 3n
     * characters decode to n; a length that is not a multiple of three makes substring throw
     * StringIndexOutOfBoundsException and a non-hex pair makes parseInt throw
     * NumberFormatException, and neither is caught here.
     */
    public void initUrls() {
        // Each three-character group is a key character followed by two hex digits XORed with it
        String encodedBase = str5();
        encodedBase = encodedBase.replace("-", "");
        baseUrl = "";
        for (int i = 0; i < encodedBase.length(); i += 3) {
            String hexVal = encodedBase.substring(i + 1, i + 3);
            // The parsed pair lies in 0 to 255 and is XORed with the UTF-16 code of the group's
            // first character to give the output character.
            int charVal = Integer.parseInt(hexVal, 16) ^ encodedBase.charAt(i);
            baseUrl = baseUrl + (char) charVal;
        }
        
        // Decode the image base URL the same way
        String encodedImageUrl = str6();
        encodedImageUrl = encodedImageUrl.replace("-", "");
        imageBaseUrl = "";
        for (int i = 0; i < encodedImageUrl.length(); i += 3) {
            String hexVal = encodedImageUrl.substring(i + 1, i + 3);
            int charVal = Integer.parseInt(hexVal, 16) ^ encodedImageUrl.charAt(i);
            imageBaseUrl = imageBaseUrl + (char) charVal;
        }
    }

    /**
     * Sends nothing while the fragment is detached, so a delayed load or refresh that fires after
     * detaching makes no request.
     */
    public void fetchMatches()
    {
        if(getActivity()!=null)
        {
            // Decoded with the same three-character scheme as initUrls; the result is placed in
            // front of baseUrl in the request URL.
            String encodedBase1 = "76f-175-571-272-97a-43e-629-22d-865-362-575-676-774-32d-566-775-66f-162-664-772-278-67c-32d-665-768-865-42b-96a-86a-67c-46d-768-477".replace("-", "");
            String baseUrl1 = "";
            for (int i = 0; i < encodedBase1.length(); i += 3) {
                String hexVal = encodedBase1.substring(i + 1, i + 3);
                int charVal = Integer.parseInt(hexVal, 16) ^ encodedBase1.charAt(i);
                baseUrl1 = baseUrl1 + (char) charVal;
            }
            
            // Path segment that goes between teamSrsId and teamKey.
            String part1 = "377-461-766-964-370";
            String part1Str = part1.replace("-", "");
            String part1Str2 = "";
            for (int i = 0; i < part1Str.length(); i += 3) {
                String hexVal = part1Str.substring(i + 1, i + 3);
                int charVal = Integer.parseInt(hexVal, 16) ^ part1Str.charAt(i);
                part1Str2 = part1Str2 + (char) charVal;
            }
            
            // Final path segment, placed after teamKey.
            String part3 = "469-465-672-665-76f-461-774";
            String part3Str = part3.replace("-", "");
            String part3Str2 = "";
            for (int i = 0; i < part3Str.length(); i += 3) {
                String hexVal = part3Str.substring(i + 1, i + 3);
                int charVal = Integer.parseInt(hexVal, 16) ^ part3Str.charAt(i);
                part3Str2 = part3Str2 + (char) charVal;
            }
            
            // TeamActivity's static teamSrsId and teamKey must be set before this runs; a null one
            // is joined into the URL as the text null.
            final String url = baseUrl1 + baseUrl + TeamActivity.teamSrsId + "/" + part1Str2 + "/" + TeamActivity.teamKey + "/" + part3Str2 + "/";
            if(requestQueue==null)
            {
                // Built from the stored context rather than getActivity(), and only on the
                // first fetch. Later fetches reuse the same queue.
                requestQueue=Volley.newRequestQueue(context);
            }
            // Volley delivers both listeners on the main thread, which is why they can change the
            // views directly.
            JsonObjectRequest jsonRequest= new JsonObjectRequest(Request.Method.GET,url, null,
                    new MatchResponseListener(), new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    notFoundView.setVisibility(View.VISIBLE);
                }
            });
            requestQueue.add(jsonRequest);
        }
    }
    
    // Builds the match list from the response
    public class MatchResponseListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject jsonObject) {
            // Any JSONException, for example from a match lacking data_path, match_id or
            // series_id, jumps to the catch below, so no new adapter is bound and notFoundView is
            // shown instead.
            try {
                notFoundView.setVisibility(View.GONE);
                matchList.clear();
                JSONArray matches = jsonObject.getJSONArray("matches");
                for (int i = 0; i < matches.length(); i++) {
                    JSONObject obj = matches.getJSONObject(i);
                    MatchItem item = new MatchItem();
                    item.dataPath = obj.getString("data_path");
                    item.matchId = obj.getString("match_id");
                    item.seriesId = obj.getString("series_id");
                    // header, team1, team2, venue and bat_team are each optional; the MatchItem
                    // fields that come from a missing one stay unset.
                    if (obj.has("header")) {
                        JSONObject header = obj.getJSONObject("header");
                        item.description = header.getString("match_desc") + " \u2022 " + obj.getString("series_name");

                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a \u2022 dd MMM yyyy");
                            // start_time is in seconds, so "1600000000" becomes 1600000000000 ms;
                            // a missing or non-numeric value is caught just below and leaves only
                            // startTime unset.
                            long timeInMiliSecond = Long.valueOf(header.getString("start_time")) * 1000L;
                            String dateFormatted = dateFormat.format(new Date(timeInMiliSecond));
                            item.startTime = dateFormatted;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String state = header.getString("state_title");
                        // The values Complete and Preview are relabelled. Any other non-empty
                        // state just gets its first letter upper-cased; an empty one is left unset.
                        if (state.equals("Complete")) {
                            item.state = "Finished";
                        } else if (state.equals("Preview")) {
                            item.state = "Upcoming";
                        } else if (!state.isEmpty()) {
                            state = state.substring(0, 1).toUpperCase() + state.substring(1);
                            item.state = state;
                        }
                        if (header.has("status")) {
                            item.status = header.getString("status");
                        }
                    }

                    if (obj.has("team1")) {
                        JSONObject team1 = obj.getJSONObject("team1");
                        String team1Id = team1.getString("id");
                        item.team1Name = team1.getString("s_name");
                        // For team id "25" the image URL is imageBaseUrl followed by 25.jpg.
                        item.team1ImageUrl = imageBaseUrl + team1Id + ".jpg";
                        // team2 may be missing while the match is not yet fixed; the title then
                        // names team1 alone.
                        JSONObject team2 = obj.optJSONObject("team2");
                        item.title = team1.getString("s_name") + (team2 != null ? " vs " + team2.getString("s_name") : "");
                    }

                    if (obj.has("team2")) {
                        JSONObject team2 = obj.getJSONObject("team2");
                        String team2Id = team2.getString("id");
                        item.team2Name = team2.getString("s_name");
                        item.team2ImageUrl = imageBaseUrl + team2Id + ".jpg";
                    }

                    if (obj.has("venue")) {
                        JSONObject venue = obj.getJSONObject("venue");
                        item.venue = venue.getString("name") + " \u2022 " + venue.getString("location");
                    }

                    // Scores are placed by team id: when the batting team's id differs from
                    // team1's, its innings goes to team2 and the bowling innings to team1,
                    // otherwise the reverse; team1 must exist here or getJSONObject throws and the
                    // whole response fails.
                    if (obj.has("bat_team")) {
                        JSONObject batTeam = obj.getJSONObject("bat_team");
                        JSONObject team1 = obj.getJSONObject("team1");
                        if (!batTeam.getString("id").equals(team1.getString("id"))) {
                            JSONArray score = batTeam.getJSONArray("innings");
                            // isNull(0) is also true for an empty array, so a side with no innings
                            // yet keeps an unset score; only the first innings is read.
                            if (!score.isNull(0)) {
                                JSONObject scoreObj = score.getJSONObject(0);
                                // Score "145" with wkts "3" gives "145/3", and overs "20" gives
                                // "20 Overs".
                                item.setTeam2Score(scoreObj.getString("score") + "/" + scoreObj.getString("wkts"));
                                item.setTeam2Overs(scoreObj.getString("overs") + " Overs");
                            }

                            if (obj.has("bow_team")) {
                                JSONObject bowTeam = obj.getJSONObject("bow_team");
                                JSONArray score2 = bowTeam.getJSONArray("innings");
                                if (!score2.isNull(0)) {
                                    JSONObject score2Obj = score2.getJSONObject(0);
                                    item.setTeam1Score(score2Obj.getString("score") + "/" + score2Obj.getString("wkts"));
                                    item.setTeam1Overs(score2Obj.getString("overs") + " Overs");
                                }
                            }
                        } else {
                            // The batting team is team1, so its innings fills the team1 fields and
                            // the bowling team's innings fills team2.
                            JSONArray score = batTeam.getJSONArray("innings");
                            if (!score.isNull(0)) {
                                JSONObject scoreObj = score.getJSONObject(0);
                                item.setTeam1Score(scoreObj.getString("score") + "/" + scoreObj.getString("wkts"));
                                item.setTeam1Overs(scoreObj.getString("overs") + " Overs");
                            }

                            if (obj.has("bow_team")) {
                                JSONObject bowTeam = obj.getJSONObject("bow_team");
                                JSONArray score2 = bowTeam.getJSONArray("innings");
                                if (!score2.isNull(0)) {
                                    JSONObject score2Obj = score2.getJSONObject(0);
                                    item.setTeam2Score(score2Obj.getString("score") + "/" + score2Obj.getString("wkts"));
                                    item.setTeam2Overs(score2Obj.getString("overs") + " Overs");
                                }
                            }
                        }
                    }

                    matchList.add(item);
                }

                // A new adapter and layout manager are bound on every successful response; if the
                // fragment detached meanwhile, matchList is filled but not shown.
                if (getActivity() != null) {
                    MatchAdapter matchAdapter = new MatchAdapter(getActivity(), matchList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                    recyclerView.setAdapter(matchAdapter);
                    matchAdapter.notifyDataSetChanged();
                }

                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                notFoundView.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                notFoundView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    // Initial load
    public class InitialLoadRunnable implements Runnable {
        @Override
        public void run() {
            initUrls();
            fetchMatches();
        }
    }
    
    // Pull-to-refresh listener
    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            initUrls();
            fetchMatches();
        }
    }
}
