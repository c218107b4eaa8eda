/*
 * Fetches a points table for the current series and shows it in a list with pull-to-refresh.
 * onCreateView binds the views, rebuilds pointsUrl from the native str38 string through decodeUrl,
 * and schedules one load after 500 ms; a swipe calls the same pair. loadPointTable appends
 * LiveActivity.seriesId to pointsUrl, parses the Teams array under the reply's group object into
 * the shared teams list and installs a new PointsAdapter. Failures show notFoundView, and every
 * outcome hides the progress bar and stops the refresh spinner.
 */
package com.welsalor.madi4jagiyetara.Fragment;

import android.content.Context;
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

import com.welsalor.madi4jagiyetara.LiveActivity;
import com.welsalor.madi4jagiyetara.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import unnamed.PointsAdapter;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import unnamed.TeamItem;

public class PointFragment extends Fragment {

    public String pointsUrl;
    public RequestQueue requestQueue;
    public List<TeamItem> teams = new ArrayList<>();
    public RecyclerView pointsRecycler;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout progressBar,notFoundView;
    /**
     * Set by the one-argument constructor and replaced in onAttach. loadPointTable uses it as the
     * context for its request queue.
     */
    public Context context;
    static {
        System.loadLibrary("native-lib");
    }

    public PointFragment(Context context) {
        this.context = context;
    }

    /**
     * With this constructor the context is filled in later by onAttach.
     */
    public PointFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    public native String str38();

    // Each 3-char group decodes to one char: its first char XOR the hex value of the other two.
    public void decodeUrl(){
        {
            // Rebuilt from empty on each call. For example, "a-00" loses its hyphen to become
            // "a00" and yields 'a', since 0x61 XOR 0x00 is 0x61. The length after hyphen removal
            // must be a multiple of three, or substring throws.
            String pointsUrlTemp = str38().replace("-","");
            pointsUrl = "";
            int key;
            for(int i=0; i<pointsUrlTemp.length();i+=3){
                String hexStr = pointsUrlTemp.substring(i+1,i+3);

                key = Integer.parseInt(hexStr,16);
                pointsUrl = pointsUrl + (char)(pointsUrlTemp.charAt(i+0) ^ key);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_live_point_table, container, false);
        LinearLayout adLayout = v.findViewById(R.id.banner_container_lpoint);
        decodeUrl();
        pointsRecycler = v.findViewById(R.id.pointtable_recycler);
        progressBar = v.findViewById(R.id.live_pointt_progressbar);
        notFoundView = v.findViewById(R.id.live_pointt_notfound);
        swipeRefresh = v.findViewById(R.id.swiperefresh_pointt);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                decodeUrl();
                loadPointTable();
            }
        });
        // This delayed load runs once, separately from the swipe listener above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                decodeUrl();
                loadPointTable();
            }
        },500);
        return v;
    }

    public void loadPointTable(){
        // The URL is built before the activity check, from whatever pointsUrl and
        // LiveActivity.seriesId hold at call time.
        String url = pointsUrl + LiveActivity.seriesId;
        if(getActivity()!=null){
            if(requestQueue==null){
                requestQueue = Volley.newRequestQueue(context);
            }
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String body) {
                            try {

                                Log.e("devlog",body);
                                // Cleared before parsing, so each response replaces the table
                                // instead of adding to it.
                                teams.clear();
                            notFoundView.setVisibility(View.GONE);
                            JSONObject detailObject = new JSONObject(body);
                            // Without a "group" object the list stays empty, and an empty table is
                            // shown with notFoundView still hidden.
                            if(detailObject.has("group")){
                                JSONObject groupObject = detailObject.getJSONObject("group");
                                JSONArray teamsArray = groupObject.getJSONArray("Teams");
                                for (int i = 0; i < teamsArray.length(); i++) {

                                    JSONObject teamsItems = teamsArray.getJSONObject(i);

                                    TeamItem teamItem = new TeamItem();

                                    String name = teamsItems.getString("name");
                                    teamItem.name = name;

                                    String id = teamsItems.getString("id");
                                    teamItem.id = id;

                                    String p = teamsItems.getString("p");
                                    teamItem.played = p;
                                    String w = teamsItems.getString("w");
                                    teamItem.won = w;

                                    String l = teamsItems.getString("l");
                                    teamItem.lost = l;

                                    String t = teamsItems.getString("t");
                                    teamItem.tied = t;

                                    String points = teamsItems.getString("points");
                                    teamItem.points = points;

                                    String nrr = teamsItems.getString("nrr");
                                    teamItem.netRunRate = nrr;
                                    teams.add(teamItem);
                                }
                            }

                                if(getActivity()!=null){
                                    // A new adapter and layout manager are installed on every
                                    // successful response rather than notifying an existing
                                    // adapter.
                                    PointsAdapter pointsAdapter = new PointsAdapter(getActivity(),teams);
                                    pointsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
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
                    // A network failure gets the same view state as a parse error: progress
                    // hidden, spinner stopped, not-found view shown.
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    notFoundView.setVisibility(View.VISIBLE);
                }
            }){

            };
            requestQueue.add(stringRequest);
        }
    }
}
