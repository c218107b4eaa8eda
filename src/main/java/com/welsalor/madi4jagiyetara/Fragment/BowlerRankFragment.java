/*
 * Shows the bowler ranking list with Test, ODI and T20 tabs, following the same flow as the
 * all-rounder screen but reading the "bowling" entries. onCreateView decodes the URLs, picks Test,
 * wires the views and posts InitialLoadTask to run after 500 ms. loadRanks sends a Volley GET, and
 * RankResponseListener refills the players list that the adapter shares. Every tab listener
 * decodes the URLs again, sets matchType, restyles the buttons and reloads.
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
import unnamed.BowlerAdapter;
import unnamed.BowlerPlayer;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class BowlerRankFragment extends Fragment {

    public LinearLayout progressBar;
    /**
     * Made visible when the request fails or its JSON cannot be parsed. It is hidden at the start
     * of each successful response.
     */
    public LinearLayout notFoundView;
    public TextView testTabButton;
    public TextView odiTabButton;
    public TextView t20TabButton;

    public RecyclerView recyclerView;

    /**
     * 1 selects TEST, 2 selects ODI and 3 selects T20. The listener checks it when the response
     * arrives.
     */
    public int matchType;

    /**
     * Built lazily by loadRanks and kept for the life of the fragment instance.
     */
    public RequestQueue requestQueue;
    /**
     * Shared by reference with the adapter, so every change is followed by notifyDataSetChanged.
     */
    public List<BowlerPlayer> players = new ArrayList<>();
    public BowlerAdapter adapter;

    public String requestUrl;
    /**
     * Player photo URLs are this prefix plus the id plus ".jpg".
     */
    public String imageBaseUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //        Initiate view
        final View view = inflater.inflate(R.layout.fragment_rank_bowler, container, false);

//        Initiate local variables
        loadUrls();
        // The fragment opens on the Test tab, matching the section read by the first load.
        matchType = 1;

//        cast views
        progressBar = view.findViewById(R.id.rbow_progressbar);
        notFoundView = view.findViewById(R.id.rbow_notfound);

        recyclerView = view.findViewById(R.id.rbow_recycler);
        // Without an attached activity the adapter stays null, and any response would
        // then fail at notifyDataSetChanged.
        if (getActivity() != null) {
            // The adapter and layout manager are set only when an activity exists.
            adapter = new BowlerAdapter(getActivity(), players);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }

        testTabButton = view.findViewById(R.id.rbow_testbtn);
        // Listeners are attached here, and the first fetch is posted after them.
        testTabButton.setOnClickListener(new TestTabClickListener());
        odiTabButton = view.findViewById(R.id.rbow_odibtn);
        odiTabButton.setOnClickListener(new OdiTabClickListener());
        t20TabButton = view.findViewById(R.id.rbow_t20btn);
        t20TabButton.setOnClickListener(new T20TabClickListener());

        //        Initiate UI ready method
        new Handler().postDelayed(new InitialLoadTask(), 500);


        //        Return initiated view
        return view;
    }

    /**
     * Queues a GET for requestUrl. It returns early without an activity, since
     * Volley.newRequestQueue needs a context.
     */
    public void loadRanks() {
        if (getActivity() == null) {
            return;
        }
        // The outer check already guarantees an activity, so the inner one always holds here. The
        // queue is made only once.
        if (requestQueue == null) {
            if (getActivity() != null) {
                requestQueue = Volley.newRequestQueue(getActivity());
            }
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, requestUrl, null,
                new RankResponseListener(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the spinner goes away and the not-found view appears. The players
                // list is not cleared here.
                progressBar.setVisibility(View.GONE);
                notFoundView.setVisibility(View.VISIBLE);
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Parses Player, then TEST, ODI or T20, then bowling, then playerCurrentRanks into
     * BowlerPlayer rows.
     */
    public class RankResponseListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject mainObject) {
            try {
                notFoundView.setVisibility(View.GONE);
                // Removes the previous tab's rows before any new ones are added.
                players.clear();
                adapter.notifyDataSetChanged();
                JSONObject object = mainObject.getJSONObject("Player");
                // The branch is chosen from matchType as it is when the response arrives. If the
                // tab changed after the request was sent, the branch follows the new tab.
                if (matchType == 1) {
                    // A response without this section leaves an empty list and no not-found view.
                    if (object.has("TEST")) {
                        JSONArray array = object.getJSONObject("TEST").getJSONObject("bowling")
                                .getJSONArray("playerCurrentRanks");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject playerObject = array.getJSONObject(i);
                            BowlerPlayer player = new BowlerPlayer();
                            player.rank = playerObject.getString("currentRank");
                            // For example, id "77" yields imageBaseUrl + "77.jpg". The id is read
                            // twice, once for the URL and once for player.id.
                            player.imageUrl = imageBaseUrl + playerObject.getString("id") + ".jpg";
                            player.name = playerObject.getString("name");
                            player.rating = playerObject.getString("currentRating");
                            player.id = playerObject.getString("id");
                            player.country = playerObject.getString("country");
                            players.add(player);
                            // Notifies after each row, so the list redraws as it grows.
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else if (matchType == 2) {
                    if (object.has("ODI")) {
                        JSONArray array = object.getJSONObject("ODI").getJSONObject("bowling")
                                .getJSONArray("playerCurrentRanks");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject playerObject = array.getJSONObject(i);
                            BowlerPlayer player = new BowlerPlayer();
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
                        JSONArray array = object.getJSONObject("T20").getJSONObject("bowling")
                                .getJSONArray("playerCurrentRanks");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject playerObject = array.getJSONObject(i);
                            BowlerPlayer player = new BowlerPlayer();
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
                // Success path: the spinner is hidden even when zero players were added.
                progressBar.setVisibility(View.GONE);
                notFoundView.setVisibility(View.GONE);
            } catch (JSONException e) {
                // Rows added before the bad element remain in players while the not-found view is
                // shown.
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                notFoundView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Decodes the URLs, selects Test, restyles the tabs and reloads.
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
     * Selects T20 (matchType 3) with the same steps as the Test listener.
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
     * Selects ODI (matchType 2). Like the other two listeners, it decodes the URLs before loading.
     */
    public class OdiTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadUrls();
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
     * Posted from onCreateView and run on the main thread after 500 ms. It runs loadUrls a second
     * time before the first loadRanks.
     */
    public class InitialLoadTask implements Runnable {
        @Override
        public void run() {
            loadUrls();
            loadRanks();
        }
    }



    /**
     * Fills requestUrl from str16 and imageBaseUrl from str17. It must run before loadRanks and
     * before any response is parsed.
     */
    public void loadUrls() {
        String ac = str16();
        String u = ac.replace("-", "");
        requestUrl = "";
        // each group of three: one character, then a two-digit hex key it is XORed with
        for (int i = 0; i < u.length(); i += 3) {
            // The two characters after the lead character are a hex key. For example, "A20" yields
            // (char)(0x41 ^ 0x20), which is 'a'.
            String hexCode = u.substring(i + 1, i + 3);
            requestUrl = requestUrl + (char) (u.charAt(i) ^ Integer.parseInt(hexCode, 16));
        }
        String ic = str17();

        String g2 = ic.replace("-", "");
        imageBaseUrl = "";
        // Same three-character decoding as the loop above, applied to the image prefix.
        for (int i = 0; i < g2.length(); i += 3) {
            String hexCode = g2.substring(i + 1, i + 3);
            imageBaseUrl = imageBaseUrl + (char) (g2.charAt(i) ^ Integer.parseInt(hexCode, 16));
        }
    }

    /**
     * Both strings come from native-lib, loaded in the static block below.
     */
    public native String str16();
    public native String str17();


    static {
        // The static initializer loads the library when the class is first loaded, before loadUrls
        // can call str16 or str17.
        System.loadLibrary("native-lib");
    }
}
