/*
 * Lists the teams of the series named by SeriesActivity.seriesKey. decodeUrls rebuilds baseUrl
 * from the native str7 string and imageBaseUrl from str8. fetchTeams then requests baseUrl + key +
 * "/teams" as JSON and maps each entry of the "teams" array to a TeamEntry, whose image URL is
 * imageBaseUrl + id + ".jpg". A new TeamsAdapter shows the list. The first fetch runs 500 ms after
 * the view is created and another runs on each pull-to-refresh, each one preceded by decodeUrls.
 * Each outcome sets the progress view, notFoundView and the refresh spinner.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import unnamed.TeamEntry;
import unnamed.TeamsAdapter;

public class SeriesTeamFragment extends Fragment {
    /**
     * Both are overwritten by decodeUrls. imageBaseUrl is read inside the response callback, so
     * its value at the time the response arrives is the one used.
     */
    public String baseUrl, imageBaseUrl;
    public RecyclerView teamsRecycler;
    public LinearLayout progressBar, notFoundView;
    /**
     * Cleared and then refilled on each successful response; the adapter is given this same list.
     */
    public List<TeamEntry> teamsList = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Created on the first fetch that has an attached activity, then reused.
     */
    public RequestQueue requestQueue;

    static {
        // Loads native-lib, which supplies str7 and str8, once when the class is loaded.
        System.loadLibrary("native-lib");
    }

    public SeriesTeamFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        decodeUrls();
        View rootView = inflater.inflate(R.layout.fragment_series_teams, container, false);
        teamsRecycler = rootView.findViewById(R.id.teams_recycler);
        progressBar = rootView.findViewById(R.id.teams_progressbar);
        notFoundView = rootView.findViewById(R.id.teams_notfound);
        swipeRefresh = rootView.findViewById(R.id.swiperefresh_teams);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        // Each refresh decodes both URLs again and then fetches; every outcome stops the refresh
        // spinner.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                decodeUrls();
                fetchTeams();
            }
        });
        // The first load runs 500 ms after the view is created. If the fragment has no activity by
        // then, fetchTeams does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                decodeUrls();
                fetchTeams();
            }
        }, 500);
        return rootView;
    }

    /**
     * Decodes two strings with the same scheme. Dashes are removed, and then in each
     * three-character group the first character is XORed with the value of the two hex digits that
     * follow. Example: "k0a" gives 'k' (107) XOR 0x0a (10) = 97, which is 'a'. Each target is
     * reset to empty first, so repeated calls replace the value rather than append to it. If the
     * dash-free length is not divisible by three, substring throws; a non-hex pair throws
     * NumberFormatException.
     */
    public void decodeUrls() {
        String a = str7();
        String b = a.replace("-", "");
        baseUrl = "";
        // each group of three chars is a key char followed by two hex digits
        for (int i = 0; i < b.length(); i = i + 3) {
            String temp2 = b.substring(i + 1, i + 3);
            int temp3 = Integer.parseInt(temp2, 16);
            char temp4 = (char) (temp3 ^ b.charAt(i));
            String temps2 = Character.toString(temp4);
            baseUrl += temps2;
        }
        // The same loop builds imageBaseUrl from str8.
        String a2 = str8();
        String b2 = a2.replace("-", "");
        imageBaseUrl = "";
        for (int i = 0; i < b2.length(); i = i + 3) {
            String temp2 = b2.substring(i + 1, i + 3);
            int temp3 = Integer.parseInt(temp2, 16);
            char temp4 = (char) (temp3 ^ b2.charAt(i));
            String temps2 = Character.toString(temp4);
            imageBaseUrl += temps2;
        }
    }

    public native String str7();

    public native String str8();

    public void fetchTeams() {
        if (getActivity() != null) {
            // The key and "/teams" are joined directly, so baseUrl has to end with whatever
            // separator the key needs.
            String url = baseUrl + SeriesActivity.seriesKey + "/teams";
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(getActivity());
            // The null body with GET requests JSON, and the result arrives as a JSONObject.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        notFoundView.setVisibility(View.GONE);
                        teamsList.clear();
                        // If the "teams" array is missing, or a team lacks "id", "name" or
                        // "group", JSONException sends control to the catch block, which shows
                        // notFoundView. teamsList may then hold only the teams parsed before the
                        // failure.
                        JSONArray teamsArray = response.getJSONArray("teams");
                        for (int i = 0; i < teamsArray.length(); i++) {
                            JSONObject teamObj = teamsArray.getJSONObject(i);
                            String id = teamObj.getString("id");
                            String name = teamObj.getString("name");
                            String group = teamObj.getString("group");
                            // Only the team id is used to build the image URL. Example: id "5"
                            // gives imageBaseUrl + "5.jpg".
                            String imgUrl = imageBaseUrl + id + ".jpg";
                            TeamEntry teamEntry = new TeamEntry();
                            teamEntry.id = id;
                            teamEntry.name = name;
                            teamEntry.group = group;
                            teamEntry.imageUrl = imgUrl;
                            teamsList.add(teamEntry);
                        }
                        if (getActivity() != null) {
                            // A fresh adapter and layout manager are set on every successful
                            // response.
                            TeamsAdapter teamsAdapter = new TeamsAdapter(getActivity(), teamsList);
                            teamsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                            teamsRecycler.setAdapter(teamsAdapter);
                            teamsAdapter.notifyDataSetChanged();
                        }
                        progressBar.setVisibility(View.GONE);
                        notFoundView.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        notFoundView.setVisibility(View.VISIBLE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP errors leave teamsList and the recycler as the last
                    // successful response left them.
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    notFoundView.setVisibility(View.VISIBLE);
                }
            });
            requestQueue.add(jsonRequest);
        }
    }
}
