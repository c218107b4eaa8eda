/*
 * Shows a points table for the series named by SeriesActivity.seriesKey. 500 ms after the view is
 * created, and again on each pull-to-refresh, decodeBaseUrl rebuilds baseUrl from the native str4
 * string and fetchPoints then sends a GET to baseUrl plus the key. Each entry of the response's
 * "group"."Teams" array becomes a PointEntry in pointsList, and a new PointsAdapter shows the
 * list. Each outcome (success, parse failure or network error) sets the progress view, the
 * not-found view and the refresh spinner. pointsList and requestQueue are kept across fetches.
 */
package com.welsalor.madi4jagiyetara.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import unnamed.PointEntry;
import unnamed.PointsAdapter;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class SeriesPointFragment extends Fragment {
    public RecyclerView pointsRecycler;
    /**
     * Cleared at the start of each successful response and then refilled, so rows from an earlier
     * fetch never mix with new ones; each new adapter is handed this same list object.
     */
    public List<PointEntry> pointsList = new ArrayList<>();
    public LinearLayout progressBar, notFoundView;
    public String baseUrl;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Created on the first fetchPoints call that has an attached activity, then reused by every
     * later fetch.
     */
    public RequestQueue requestQueue;

    static {
        // Loads the native library that implements str4. It runs once, when the class is first
        // loaded, so the native method is bound before any instance calls it.
        System.loadLibrary("native-lib");
    }

    public SeriesPointFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_series_point_t, container, false);
        // baseUrl is decoded here for the view, and decoded again before every later fetch.
        decodeBaseUrl();
        pointsRecycler = rootView.findViewById(R.id.srspointtable_recycler);
        progressBar = rootView.findViewById(R.id.srs_pointt_progressbar);
        notFoundView = rootView.findViewById(R.id.srs_pointt_notfound);
        swipeRefresh = rootView.findViewById(R.id.swiperefresh_srspointt);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // A pull-to-refresh rebuilds baseUrl and fetches again. Each outcome clears the
        // refreshing spinner.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                decodeBaseUrl();
                fetchPoints();
            }
        });
        // The first load waits 500 ms on a Handler bound to the thread that runs onCreateView. If
        // the fragment has lost its activity by then, fetchPoints does nothing and the progress
        // view stays as inflated.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                decodeBaseUrl();
                fetchPoints();
            }
        }, 500);
        return rootView;
    }

    /**
     * Builds baseUrl from str4(). Dashes are removed, and then each three characters give one
     * output character: the first character XOR the value of the two hex digits after it. Example:
     * the triple "a0f" gives 'a' (97) XOR 0x0f (15) = 110, which is 'n'. An empty input leaves
     * baseUrl empty. If the dash-free length is not a multiple of three, substring throws, and a
     * non-hex pair makes parseInt throw NumberFormatException.
     */
    public void decodeBaseUrl() {
        String a = str4();
        String b = a.replace("-", "");
        // Reset first so that repeated calls replace the previous result instead of appending to
        // it.
        baseUrl = "";
        // each group of three chars is a key char followed by two hex digits
        for (int i = 0; i < b.length(); i = i + 3) {
            String temp2 = b.substring(i + 1, i + 3);
            int temp3 = Integer.parseInt(temp2, 16);
            char temp4 = (char) (temp3 ^ b.charAt(i));
            String temps2 = Character.toString(temp4);
            baseUrl += temps2;
        }
    }

    /**
     * Implemented in native-lib. Its result must be in the dash-separated triple form that
     * decodeBaseUrl expects.
     */
    public native String str4();

    public void fetchPoints() {
        // The key is appended with no separator, so any slash between the base and the key has to
        // be part of baseUrl.
        String url = baseUrl + SeriesActivity.seriesKey;
        // Without an activity there is no Context for Volley, so nothing is sent and the visible
        // views stay as they are.
        if (getActivity() != null) {
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(getActivity());
            // A GET request. The trailing empty braces make an
            // anonymous subclass without overriding anything.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Logs the whole raw response body at error level under the tag "applog".
                    Log.e("applog", response);
                    try {
                        pointsList.clear();
                        notFoundView.setVisibility(View.GONE);
                        JSONObject mainObj = new JSONObject(response);
                        // A body without "group" is not treated as an error: the list stays empty,
                        // an empty table is set and notFoundView stays hidden. If "group" lacks
                        // "Teams", or a team lacks any of the eight keys, JSONException is thrown
                        // and the catch block runs.
                        if (mainObj.has("group")) {
                            JSONObject grpObj = mainObj.getJSONObject("group");
                            JSONArray teamsArray = grpObj.getJSONArray("Teams");
                            for (int i = 0; i < teamsArray.length(); i++) {
                                JSONObject teamObj = teamsArray.getJSONObject(i);
                                // getString turns numeric JSON values into their text form, so the
                                // played, won, lost, tied, points and nrr figures are all kept as
                                // strings.
                                String title = teamObj.getString("name");
                                String id = teamObj.getString("id");
                                String p = teamObj.getString("p");
                                String w = teamObj.getString("w");
                                String l = teamObj.getString("l");
                                String t = teamObj.getString("t");
                                String points = teamObj.getString("points");
                                String nrr = teamObj.getString("nrr");
                                PointEntry pEntry = new PointEntry();
                                pEntry.title = title;
                                pEntry.id = id;
                                pEntry.played = p;
                                pEntry.won = w;
                                pEntry.lost = l;
                                pEntry.tied = t;
                                pEntry.points = points;
                                pEntry.netRunRate = nrr;
                                pointsList.add(pEntry);
                            }
                        }
                        if (getActivity() != null) {
                            // Each successful response installs a fresh adapter and layout manager
                            // instead of reusing the earlier ones.
                            PointsAdapter pointsAdapter = new PointsAdapter(getActivity(), pointsList);
                            pointsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                            pointsRecycler.setAdapter(pointsAdapter);
                            pointsAdapter.notifyDataSetChanged();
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
                    // Network and HTTP failures end the same way as a parse failure, while
                    // pointsList and the recycler keep what the last successful response put
                    // there.
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    notFoundView.setVisibility(View.VISIBLE);
                }
            }) {
            };
            requestQueue.add(stringRequest);
        }
    }
}
