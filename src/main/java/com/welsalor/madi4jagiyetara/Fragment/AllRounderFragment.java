/*
 * Shows the all-rounder ranking list with three tabs: Test, ODI and T20. onCreateView builds the
 * view, decodes the URLs with loadUrls and selects Test. It also posts InitialLoadTask to run 500
 * ms later, which calls loadRanks. loadRanks sends a Volley GET, and RankResponseListener fills
 * the shared players list from the JSON section that matchType chooses. Each tab listener sets
 * matchType, restyles the three tab buttons and calls loadRanks again.
 */
package com.welsalor.madi4jagiyetara.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalor.madi4jagiyetara.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.Volley;
import unnamed.AllRounderAdapter;
import unnamed.AllRounderPlayer;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class AllRounderFragment extends Fragment {

    /**
     * Shown while a request is in flight and hidden by both the success and the error path.
     */
    public LinearLayout progressBar;
    public LinearLayout notFoundView;
    public TextView testTabButton;
    public TextView odiTabButton;
    public TextView t20TabButton;

    public RecyclerView recyclerView;

    /**
     * Selects the JSON section to read: 1 is TEST, 2 is ODI and 3 is T20. It is read when the
     * response arrives, not when the request is sent.
     */
    public int matchType;

    /**
     * Created on the first loadRanks call with an attached activity, then reused for every later
     * request.
     */
    public RequestQueue requestQueue;
    /**
     * The same list instance is handed to the adapter, so clearing or adding here followed by
     * notifyDataSetChanged changes what is displayed.
     */
    public List<AllRounderPlayer> players = new ArrayList<>();
    public AllRounderAdapter adapter;

    public String requestUrl;
    public String baseUrl;
    /**
     * Prefix for player photos, joined with the player id and ".jpg" in the response listener.
     */
    public String imageBaseUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //        Initiate view
        final View view = inflater.inflate(R.layout.fragment_rank_allrounder, container, false);

//        Initiate local variables
        String lc = str20();
        // Dashes are dropped before grouping. The remaining length must be a multiple of three, or
        // substring throws on the last group.
        String p = lc.replace("-", "");
        baseUrl = "";
        // each group of three: one character, then a two-digit hex key it is XORed with
        for (int i = 0; i < p.length(); i += 3) {
            String hexCode = p.substring(i + 1, i + 3);
            // Worked example: the group "A20" gives 'A' (0x41) XOR 0x20 = 0x61, which is 'a'.
            // Integer.parseInt throws NumberFormatException if the two characters are not hex.
            baseUrl = baseUrl + (char) (p.charAt(i) ^ Integer.parseInt(hexCode, 16));
        }
        // Fills requestUrl and imageBaseUrl, which loadRanks and the response listener need.
        loadUrls();
        // Test is the default tab, so the delayed first load reads the TEST section.
        matchType = 1;

//        cast views
        progressBar = view.findViewById(R.id.rallr_progressbar);
        notFoundView = view.findViewById(R.id.rallr_notfound);

        recyclerView = view.findViewById(R.id.rallr_recycler);
        // The adapter exists only when the fragment is attached. If it is not, adapter stays null,
        // and a later response would fail at notifyDataSetChanged.
        if (getActivity() != null) {
            // The adapter keeps a reference to players rather than a snapshot, which is why the
            // listener notifies it after each change.
            adapter = new AllRounderAdapter(getActivity(), players);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }

        testTabButton = view.findViewById(R.id.rallr_testbtn);
        // Each tab gets its own listener class. The first request is posted from the Handler call
        // below, not from these listeners.
        testTabButton.setOnClickListener(new TestTabClickListener());
        odiTabButton = view.findViewById(R.id.rallr_odibtn);
        odiTabButton.setOnClickListener(new OdiTabClickListener());
        t20TabButton = view.findViewById(R.id.rallr_t20btn);
        t20TabButton.setOnClickListener(new T20TabClickListener());

        //        Initiate UI ready method
        new Handler().postDelayed(new InitialLoadTask(), 500);


        //        Return initiated view
        return view;
    }

    /**
     * Sends one ranking request for the current requestUrl. It does nothing when the fragment has
     * no activity, because both the queue and the adapter need one.
     */
    public void loadRanks() {
        if (getActivity() == null) {
            return;
        }
        if (requestQueue == null) {
            if (getActivity() != null) {
                requestQueue = Volley.newRequestQueue(getActivity());
            }
        }
        // The request has no body. Volley delivers the result to RankResponseListener or to the
        // error listener below on the main thread.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, requestUrl, null,
                new RankResponseListener(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP failure hides the spinner and shows the not-found view, and
                // the list keeps whatever it held before.
                progressBar.setVisibility(View.GONE);
                notFoundView.setVisibility(View.VISIBLE);
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Rebuilds players from the "Player" object, using the "allrounder" entry of the section that
     * matchType names.
     */
    public class RankResponseListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject mainObject) {
            try {
                notFoundView.setVisibility(View.GONE);
                // Clearing first stops rows from the previously selected tab from staying under
                // the new ones.
                players.clear();
                adapter.notifyDataSetChanged();
                // Path read: Player, then TEST, ODI or T20, then allrounder, then
                // playerCurrentRanks. A missing Player key throws and goes to the catch block.
                JSONObject object = mainObject.getJSONObject("Player");
                if (matchType == 1) {
                    // If the section key is absent, nothing is added. The list stays empty, yet
                    // the not-found view stays hidden.
                    if (object.has("TEST")) {
                        JSONArray array = object.getJSONObject("TEST").getJSONObject("allrounder")
                                .getJSONArray("playerCurrentRanks");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject playerObject = array.getJSONObject(i);
                            AllRounderPlayer player = new AllRounderPlayer();
                            player.rank = playerObject.getString("currentRank");
                            // For example, an id of "253" gives imageBaseUrl + "253.jpg". Every
                            // field is read as a string, so a missing field throws JSONException.
                            player.imageUrl = imageBaseUrl + playerObject.getString("id") + ".jpg";
                            player.name = playerObject.getString("name");
                            player.rating = playerObject.getString("currentRating");
                            player.id = playerObject.getString("id");
                            player.country = playerObject.getString("country");
                            players.add(player);
                            // The adapter is notified once per added player, not once after the
                            // loop.
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else if (matchType == 2) {
                    if (object.has("ODI")) {
                        JSONArray array = object.getJSONObject("ODI").getJSONObject("allrounder")
                                .getJSONArray("playerCurrentRanks");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject playerObject = array.getJSONObject(i);
                            AllRounderPlayer player = new AllRounderPlayer();
                            player.rank = playerObject.getString("currentRank");
                            player.imageUrl = imageBaseUrl + playerObject.getString("id") + ".jpg";
                            player.name = playerObject.getString("name");
                            player.rating = playerObject.getString("currentRating");
                            player.id = playerObject.getString("id");
                            player.country = playerObject.getString("country");
                            players.add(player);
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else if (matchType == 3) {
                    if (object.has("T20")) {
                        JSONArray array = object.getJSONObject("T20").getJSONObject("allrounder")
                                .getJSONArray("playerCurrentRanks");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject playerObject = array.getJSONObject(i);
                            AllRounderPlayer player = new AllRounderPlayer();
                            player.rank = playerObject.getString("currentRank");
                            player.imageUrl = imageBaseUrl + playerObject.getString("id") + ".jpg";
                            player.name = playerObject.getString("name");
                            player.rating = playerObject.getString("currentRating");
                            player.id = playerObject.getString("id");
                            player.country = playerObject.getString("country");
                            players.add(player);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Reached after a full parse, including an empty array or a missing section key.
                progressBar.setVisibility(View.GONE);
                notFoundView.setVisibility(View.GONE);
            } catch (JSONException e) {
                // Players added before the failing element stay in the list, shown beneath the
                // not-found view.
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                notFoundView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Re-decodes the URLs, marks Test as the active tab and reloads. The styling sets the active
     * drawable and white text on one button and the inactive look on the other two.
     */
    public class TestTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadUrls();
            matchType = 1;
            testTabButton.setBackgroundResource(R.drawable.submenu_active);
            odiTabButton.setBackgroundResource(R.drawable.submenu_deactive);
            t20TabButton.setBackgroundResource(R.drawable.submenu_deactive);
            testTabButton.setTextColor(getResources().getColor(R.color.white));
            odiTabButton.setTextColor(getResources().getColor(R.color.textcolor));
            t20TabButton.setTextColor(getResources().getColor(R.color.textcolor));
            progressBar.setVisibility(View.VISIBLE);
            loadRanks();
        }
    }

    /**
     * Same sequence as the Test listener, with matchType 3.
     */
    public class T20TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadUrls();
            matchType = 3;
            testTabButton.setBackgroundResource(R.drawable.submenu_deactive);
            odiTabButton.setBackgroundResource(R.drawable.submenu_deactive);
            t20TabButton.setBackgroundResource(R.drawable.submenu_active);
            testTabButton.setTextColor(getResources().getColor(R.color.textcolor));
            odiTabButton.setTextColor(getResources().getColor(R.color.textcolor));
            t20TabButton.setTextColor(getResources().getColor(R.color.white));
            progressBar.setVisibility(View.VISIBLE);
            loadRanks();
        }
    }

    /**
     * Unlike the Test and T20 listeners, this one does not call loadUrls. It reuses requestUrl and
     * imageBaseUrl from the last decode.
     */
    public class OdiTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            matchType = 2;
            testTabButton.setBackgroundResource(R.drawable.submenu_deactive);
            odiTabButton.setBackgroundResource(R.drawable.submenu_active);
            t20TabButton.setBackgroundResource(R.drawable.submenu_deactive);
            testTabButton.setTextColor(getResources().getColor(R.color.textcolor));
            odiTabButton.setTextColor(getResources().getColor(R.color.white));
            t20TabButton.setTextColor(getResources().getColor(R.color.textcolor));
            progressBar.setVisibility(View.VISIBLE);
            loadRanks();
        }
    }

    /**
     * Runs on the main thread through the Handler 500 ms after onCreateView. It decodes the URLs
     * again and sends the first request.
     */
    public class InitialLoadTask implements Runnable {
        @Override
        public void run() {
            loadUrls();
            loadRanks();
        }
    }



    /**
     * Builds requestUrl from str18 and imageBaseUrl from str19, using the same three-character
     * grouping as in onCreateView. Each string is rebuilt from empty on every call.
     */
    public void loadUrls() {
        String ac = str18();
        String u = ac.replace("-", "");
        requestUrl = "";
        // Each group of three adds one character: the first character XORed with the hex value of
        // the next two.
        for (int i = 0; i < u.length(); i += 3) {
            String hexCode = u.substring(i + 1, i + 3);
            requestUrl = requestUrl + (char) (u.charAt(i) ^ Integer.parseInt(hexCode, 16));
        }
        String ic = str19();

        String g2 = ic.replace("-", "");
        imageBaseUrl = "";
        for (int i = 0; i < g2.length(); i += 3) {
            String hexCode = g2.substring(i + 1, i + 3);
            imageBaseUrl = imageBaseUrl + (char) (g2.charAt(i) ^ Integer.parseInt(hexCode, 16));
        }
    }

    /**
     * Implemented in the native library loaded by the static block.
     */
    public native String str18();
    public native String str19();
    public native String str20();


    static {
        // Runs once when the class is loaded, so the library is present before any str method is
        // called.
        System.loadLibrary("native-lib");
    }
}
