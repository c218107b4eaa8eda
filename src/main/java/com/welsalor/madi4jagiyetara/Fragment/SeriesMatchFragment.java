/*
 * Shows the matches of one series page by page. Each request URL is built from a decoded base, the
 * series key held statically by SeriesActivity and the page number. onCreateView sets up four
 * things: the adapter over the shared matches list, a scroll listener that asks for the next page
 * when the last row is fully visible, a refresh that cancels queued requests and restarts at page
 * 0, and a first load after 500 ms. isLoading is set when a load starts and cleared when its
 * response or error is handled, which stops the scroll listener from starting a second request.
 * page advances only after a page parses fully, and decodeBaseUrls must run before loadMatches so
 * the base URLs are set.
 */
package com.welsalor.madi4jagiyetara.Fragment;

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
import com.welsalor.madi4jagiyetara.SeriesActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SeriesMatchAdapter;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.SeriesMatchItem;

public class SeriesMatchFragment extends Fragment {

    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public LinearLayout progressBar;
    /**
     * The adapter is built over this list, responses append to it and a refresh clears it in
     * place; this class never reassigns it.
     */
    public List<SeriesMatchItem> matches = new ArrayList<>();
    public SeriesMatchAdapter matchAdapter;
    public RequestQueue requestQueue;
    /**
     * Zero-based page to request next. It goes up after each fully parsed page and is reset to 0
     * on refresh.
     */
    public int page = 0;
    /**
     * While this is true, the scroll listener starts no new load.
     */
    public boolean isLoading;
    public String seriesBaseUrl, imageBaseUrl;
    public SwipeRefreshLayout swipeRefreshLayout;

    public SeriesMatchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Decoded before inflating, so the URLs are set even if a scroll or refresh starts a load
        // before the delayed first load runs.
        decodeBaseUrls();

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_series_matchs, container, false);

        recyclerView = view.findViewById(R.id.srsmatches_rcycler);
        progressBar = view.findViewById(R.id.srsmatches_progressbar);
        swipeRefreshLayout = view.findViewById(R.id.seriesmatches_swipe);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // A refresh drops any page request still in flight, empties the list and goes back to
        // page 0 before reloading. The adapter keeps the same list instance and is told of it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Cancelling first keeps a late response for an older page from being appended
                // after the list is cleared. Volley does not deliver cancelled requests to their
                // listeners.
                if (requestQueue != null) requestQueue.cancelAll(request -> true);
                matches.clear();
                matchAdapter.notifyDataSetChanged();
                page = 0;
                loadMatches();
            }
        });

        // The adapter and paging listener are set up only if getActivity() is non-null when the view is
        // created. Without them, later calls to matchAdapter would fail.
        if (getActivity() != null) {

            matchAdapter = new SeriesMatchAdapter(getActivity(), matches, SeriesMatchFragment.this);

            layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(matchAdapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // findLastCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1)
                    // when no item is fully visible. That equals matches.size() - 1 for an empty
                    // list, so an empty list also starts a load whenever onScrolled fires and
                    // nothing is loading.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Load the next page once the last item is reached
                    if (!isLoading && layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == matches.size() - 1) {
                        decodeBaseUrls();
                        loadMatches();
                        isLoading = true;
                    }
                }
            });
        }

        // The first page loads 500 ms after creation. The scroll listener and a refresh can both
        // call loadMatches; a refresh cancels the requests still in flight.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                decodeBaseUrls();
                loadMatches();
            }
        }, 500);

        return view;
    }

    /**
     * Marks a load as in progress and, if the fragment has an activity, queues a GET for the
     * current page. For page 2 the URL is seriesBaseUrl + seriesKey + "?page=2". Each element of
     * the response's "matches" array becomes a SeriesMatchItem appended to matches. When
     * getActivity() is null, nothing is requested and isLoading stays true.
     */
    public void loadMatches() {
        isLoading = true;

        if (getActivity() != null) {

            String BASE_URL = seriesBaseUrl + SeriesActivity.seriesKey + "?page=" + page;

            requestQueue = requestQueue != null ? requestQueue :
                    (getActivity() != null ? Volley.newRequestQueue(getActivity()) : null);

            final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, BASE_URL,  null,
                new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Size before this page, kept so the catch block can remove exactly the rows
                    // this response added.
                    int added = matches.size();
                    try {
                        SeriesMatchFragment.this.isLoading = true;

                        // getJSONArray throws when "matches" is missing, which reaches the catch
                        // with nothing added.
                        JSONArray jsonArray = response.getJSONArray("matches");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject object = jsonArray.getJSONObject(i);

                            SeriesMatchItem matchItem = new SeriesMatchItem();

                            // These three keys are required; a missing one ends the parse of the
                            // whole page.
                            matchItem.dataPath = (object.getString("data_path"));
                            matchItem.matchId = (object.getString("match_id"));
                            matchItem.seriesId = (object.getString("series_id"));

                            if (object.has("header")) {

                                JSONObject matchObject = object.getJSONObject("header");

                                matchItem.description = (matchObject.getString("match_desc") + " \u2022 " + object.getString("series_name"));
                                // Get Unix timestamp from server and make date from it
                                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a \u2022 dd MMM yyyy");

                                try {
                                    // start_time holds seconds since the epoch as a string, and
                                    // multiplying by 1000 gives the milliseconds Date expects:
                                    // "60" becomes 60000. The format uses the device's default
                                    // time zone and locale. A non-numeric value is caught here and
                                    // only leaves startTime unset for this row.
                                    long timestamp = Long.valueOf(matchObject.getString("start_time")) * 1000;

                                    String date = sdf.format(new Date(timestamp));
                                    matchItem.startTime = (date);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // "Complete" is shown as "Finished" and "Preview" as "Upcoming".
                                // Any other non-empty state only has its first letter capitalized.
                                String stateT = matchObject.getString("state_title");
                                if (stateT.equals("Complete")) {
                                    stateT = "Finished";
                                } else if (stateT.equals("Preview")) {
                                    stateT = "Upcoming";
                                } else if (!stateT.isEmpty()) {
                                    // The isEmpty check is needed because substring(0, 1) throws
                                    // on an empty string; "live" becomes "Live".
                                    stateT = stateT.substring(0, 1).toUpperCase() + stateT.substring(1);
                                }
                                matchItem.state = (stateT);

                                if (matchObject.has("status")) {
                                    matchItem.status = (matchObject.getString("status"));
                                }
                            }

                            // When team1 is present but team2 is not yet fixed, the title names
                            // team1 alone.
                            if (object.has("team1")) {

                                JSONObject team1 = object.getJSONObject("team1");

                                String id = team1.getString("id");

                                String img1 = id;

                                matchItem.team1Name = (team1.getString("s_name"));
                                // Team images use imageBaseUrl + id + ".jpg", so decodeBaseUrls
                                // must have set imageBaseUrl first.
                                matchItem.team1Image = (imageBaseUrl + img1 + ".jpg");

                                JSONObject team2 = object.optJSONObject("team2");

                                // optJSONObject returns null instead of throwing when team2 is
                                // missing or is not an object, and that null selects the
                                // single-name title.
                                String matchTitle = team1.getString("s_name") + (team2 != null ? " vs " + team2.getString("s_name") : "");

                                matchItem.matchTitle = (matchTitle);
                            }

                            if (object.has("team2")) {
                                JSONObject team2 = object.getJSONObject("team2");

                                String id = team2.getString("id");

                                String img2 = id;

                                matchItem.team2Name = (team2.getString("s_name"));
                                matchItem.team2Image = (imageBaseUrl + img2 + ".jpg");
                            }

                            if (object.has("venue")) {

                                JSONObject venueObj = object.getJSONObject("venue");
                                String venue = venueObj.getString("name") + " \u2022 " + venueObj.getString("location");

                                matchItem.venue = (venue);
                            }

                            // Scores are placed by which side is batting. If bat_team's id matches
                            // team1's, bat_team's innings feed team1's score and bow_team's feed
                            // team2's; otherwise the two are swapped. Only the first innings of
                            // each array is read.
                            if (object.has("bat_team")) {

                                JSONObject bat_teamObject = object.getJSONObject("bat_team");

                                String battingTeamId = bat_teamObject.getString("id");
                                // Reads team1 directly, so a bat_team entry without team1 throws
                                // and the page is rolled back.
                                String team1Id = object.getJSONObject("team1").getString("id");
                                if (battingTeamId.equals(team1Id)) {

                                    JSONArray batTeamInnings = bat_teamObject.getJSONArray("innings");

                                    // isNull(0) is also true for an empty array, so a side with no
                                    // innings yet is skipped instead of throwing.
                                    if (!batTeamInnings.isNull(0)) {
                                        JSONObject inningObj = batTeamInnings.getJSONObject(0);

                                        if (inningObj.has("score") && inningObj.has("wkts") && inningObj.has("overs")) {
                                            // Score is runs/wickets and overs get a suffix: score
                                            // 145, wkts 6 and overs 18.2 give "145/6" and "18.2
                                            // Overs". All three keys must be present, or that
                                            // side's score is left unset.
                                            String score1 = inningObj.getString("score") + "/" + inningObj.getString("wkts");
                                            String over1 = inningObj.getString("overs") + " Overs";
                                            matchItem.setTeam1Score(score1);
                                            matchItem.setTeam1Overs(over1);
                                        }
                                    }

                                    if (object.has("bow_team")) {

                                        JSONArray bowlTeamInnings = object.getJSONObject("bow_team").getJSONArray("innings");

                                        if (!bowlTeamInnings.isNull(0)) {
                                            JSONObject inningObj = bowlTeamInnings.getJSONObject(0);
                                            if (inningObj.has("score") && inningObj.has("wkts") && inningObj.has("overs")) {
                                                String score2 = inningObj.getString("score") + "/" + inningObj.getString("wkts");
                                                String over2 = inningObj.getString("overs") + " Overs";
                                                matchItem.setTeam2Score(score2);
                                                matchItem.setTeam2Overs(over2);
                                            }
                                        }
                                    }

                                } else {

                                    // In this branch the batting side is treated as team2.
                                    JSONArray team2Innings = bat_teamObject.getJSONArray("innings");
                                    if (!team2Innings.isNull(0)) {

                                        JSONObject inningObj = team2Innings.getJSONObject(0);
                                        if (inningObj.has("score") && inningObj.has("wkts") && inningObj.has("overs")) {
                                            String score2 = inningObj.getString("score") + "/" + inningObj.getString("wkts");
                                            String over2 = inningObj.getString("overs") + " Overs";
                                            matchItem.setTeam2Score(score2);
                                            matchItem.setTeam2Overs(over2);
                                        }
                                    }


                                    // For team1
                                    if (object.has("bow_team")) {

                                        JSONArray team1Innings = object.getJSONObject("bow_team").getJSONArray("innings");

                                        if (!team1Innings.isNull(0)) {

                                            JSONObject inningObj = team1Innings.getJSONObject(0);
                                            if (inningObj.has("score") && inningObj.has("wkts") && inningObj.has("overs")) {
                                                String score1 = inningObj.getString("score") + "/" + inningObj.getString("wkts");
                                                String over1 = inningObj.getString("overs") + " Overs";
                                                matchItem.setTeam1Score(score1);
                                                matchItem.setTeam1Overs(over1);
                                            }
                                        }
                                    }
                                }
                            }

                            matches.add(matchItem);
                            // Notifies the adapter after each item is added. The spinner and
                            // refresh indicator are cleared here and, for an empty page, below.
                            matchAdapter.notifyDataSetChanged();

                            progressBar.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        // Repeated after the loop so the spinner and refresh indicator also clear
                        // when the page had no matches.
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        SeriesMatchFragment.this.isLoading = false;

                        // Goes up only after a full page parses. After a failure, the same page is
                        // requested again on the next scroll, so its rows added before the failure
                        // are taken out again.
                        page++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // subList from the saved size to the end is a view onto matches, so
                        // clearing it removes only this response's rows and keeps earlier pages.
                        matches.subList(added, matches.size()).clear();
                        matchAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        SeriesMatchFragment.this.isLoading = false;
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error neither advances page nor touches matches, so the next load
                    // asks for the same page.
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    SeriesMatchFragment.this.isLoading = false;
                }
            });

            // The queue is non-null here because this branch only runs while an activity is
            // present.
            requestQueue.add(jsonObjectRequest);
        }
    }

    static {
        // Loads the native library that provides str9 and str10. It runs when the class is
        // initialized, before any instance calls them.
        System.loadLibrary("native-lib");
    }

    public native String str9();

    public native String str10();

    /**
     * Fills seriesBaseUrl from str9 and imageBaseUrl from str10, recomputing both on every call.
     * Each string has its dashes removed and is read in three-character groups. Each group yields
     * its first character XORed with the byte given by its next two hex digits.
     */
    public void decodeBaseUrls() {

        String bUrl = str9();

        String encodedUrl = bUrl.replace("-", "");

        bUrl = "";

        int index = 0;

        // The cleaned length must be a multiple of three; otherwise substring runs past the end
        // and throws StringIndexOutOfBoundsException. A non-hex pair throws NumberFormatException,
        // and neither is caught here.
        while (index < encodedUrl.length()) {
            String substring = encodedUrl.substring(index + 1, index + 3);
            int ascii = Integer.parseInt(substring, 16);
            bUrl += String.valueOf((char) (encodedUrl.charAt(index) ^ ascii));
            index += 3;
        }

        seriesBaseUrl = bUrl;

        String imagUrl = str10();

        String encodedImageUrl = imagUrl.replace("-", "");

        imagUrl = "";

        int imageIndex = 0;

        while (imageIndex < encodedImageUrl.length()) {
            String substring = encodedImageUrl.substring(imageIndex + 1, imageIndex + 3);
            int ascii = Integer.parseInt(substring, 16);
            imagUrl += String.valueOf((char) (encodedImageUrl.charAt(imageIndex) ^ ascii));
            imageIndex += 3;
        }

        imageBaseUrl = imagUrl;
    }
}
