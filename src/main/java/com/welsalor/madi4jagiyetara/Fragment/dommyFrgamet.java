/*
 * Shows player batting rankings for one of three formats chosen by tabs. onCreateView binds a
 * single PlayerRankAdapter to rankList, then after half a second decodes baseUrl and imageBaseUrl
 * from the native str11 and str12 and fetches. Every format uses the same baseUrl request:
 * RankResponseListener reads the Player object and parses only the TEST, ODI or T20 section that
 * formatType selects when the response arrives. Each tab click sets formatType, restyles the three
 * tab buttons, shows the progress bar and fetches again, so the list is refilled from a new
 * response.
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.PlayerRankAdapter;
import unnamed.PlayerRankItem;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class dommyFrgamet extends Fragment {
    /**
     * Shared with rankAdapter, which is created once; each change to this list is followed by
     * notifyDataSetChanged so the RecyclerView stays in step.
     */
    public List<PlayerRankItem> rankList=new ArrayList<>();
    public PlayerRankAdapter rankAdapter;
    public RecyclerView recyclerView;
    public TextView testButton,odiButton,t20Button;
    public LinearLayout progressBar,notFoundView;
    public RequestQueue requestQueue;
    /**
     * 1 selects TEST, 2 ODI and 3 T20; any other value parses nothing and leaves the list empty.
     * It is read when a response arrives, so a response that returns after another tab was tapped
     * is parsed for the newer tab.
     */
    public int formatType;
    public String baseUrl;
    public String imageBaseUrl;

    static {
        // Loads the library behind str11 and str12; without it those calls throw
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    // Native methods to get obfuscated strings
    public native String str11();
    public native String str12();

    public dommyFrgamet() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_rank_batsman, container, false);
        
        // Initialize URLs
        initUrls();

        // Starts on TEST, the same value TestClickListener sets, though no click handler runs for
        // this first choice.
        formatType=1;
        progressBar=view.findViewById(R.id.rbat_progressbar);
        notFoundView=view.findViewById(R.id.rbat_notfound);
        recyclerView=view.findViewById(R.id.rbat_recycler);
        // Built before any data arrives and bound to the same rankList that each response refills.
        rankAdapter=new PlayerRankAdapter(getActivity(),rankList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(rankAdapter);

        testButton=view.findViewById(R.id.rbat_testbtn);
        testButton.setOnClickListener(new TestClickListener());

        odiButton=view.findViewById(R.id.rbat_odibtn);
        odiButton.setOnClickListener(new OdiClickListener());

        t20Button=view.findViewById(R.id.rbat_t20btn);
        t20Button.setOnClickListener(new T20ClickListener());

        // Load the rankings after a short delay
        new Handler().postDelayed(new InitialLoadRunnable(), 500);

        return view;
    }
    
    /**
     * Same decoding as the match list: each three-character group yields one character, a length
     * that is not a multiple of three throws StringIndexOutOfBoundsException, a non-hex pair
     * throws NumberFormatException, and both fields are rebuilt on every call.
     */
    public void initUrls() {
        // Each three-character group is a key character followed by two hex digits XORed with it
        String encodedBase = str11();
        encodedBase = encodedBase.replace("-", "");
        baseUrl = "";
        for (int i = 0; i < encodedBase.length(); i += 3) {
            String hexVal = encodedBase.substring(i + 1, i + 3);
            int charVal = Integer.parseInt(hexVal, 16) ^ encodedBase.charAt(i);
            baseUrl = baseUrl + (char) charVal;
        }
        
        // Decode the image base URL the same way
        String encodedImageUrl = str12();
        encodedImageUrl = encodedImageUrl.replace("-", "");
        imageBaseUrl = "";
        for (int i = 0; i < encodedImageUrl.length(); i += 3) {
            String hexVal = encodedImageUrl.substring(i + 1, i + 3);
            int charVal = Integer.parseInt(hexVal, 16) ^ encodedImageUrl.charAt(i);
            imageBaseUrl = imageBaseUrl + (char) charVal;
        }
    }

    /**
     * The queue is created only once, and only while the fragment is attached. If the first call
     * comes while detached, requestQueue stays null and nothing is sent.
     */
    public void fetchRanks()
    {
        if(getActivity()!=null && requestQueue==null)
        {
            requestQueue=Volley.newRequestQueue(getActivity());
        }
        // A null body sends a plain GET to baseUrl. The response holds every format,
        // and only the one named by formatType is parsed.
        JsonObjectRequest jsonRequest= new JsonObjectRequest(Request.Method.GET,baseUrl, null,
                new RankResponseListener(), new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the loader and notFoundView change here; rankList keeps whatever the
                // previous response left in it.
                progressBar.setVisibility(View.GONE);
                notFoundView.setVisibility(View.VISIBLE);
            }
        });
        if(requestQueue!=null) requestQueue.add(jsonRequest);
    }
    
    // Fills the list with the rankings of the selected format
    public class RankResponseListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject jsonObject) {
            try {
                notFoundView.setVisibility(View.GONE);
                // Clearing and notifying at once removes the old rows even if parsing then fails.
                rankList.clear();
                rankAdapter.notifyDataSetChanged();
                JSONObject player=jsonObject.getJSONObject("Player");
                // If the selected format's key is absent the list simply stays empty, and
                // notFoundView stays hidden.
                if(formatType==1) {
                    if (player.has("TEST")) {
                        JSONObject test = player.getJSONObject("TEST");
                        JSONObject batting = test.getJSONObject("batting");
                        // A missing batting or playerCurrentRanks object throws JSONException and
                        // ends in the catch below.
                        JSONArray ranks = batting.getJSONArray("playerCurrentRanks");

                        for (int i = 0; i < ranks.length(); i++) {
                            JSONObject object = ranks.getJSONObject(i);
                            PlayerRankItem item = new PlayerRankItem();
                            item.rank = object.getString("currentRank");
                            // For player id "8" the photo URL is imageBaseUrl followed by 8.jpg.
                            item.imageUrl = imageBaseUrl + object.getString("id") + ".jpg";
                            item.name = object.getString("name");
                            item.rating = object.getString("currentRating");
                            item.id = object.getString("id");
                            item.country = object.getString("country");
                            rankList.add(item);
                            // Notifying inside the loop refreshes after each added row, so a parse
                            // error midway leaves the rows added so far on screen.
                            rankAdapter.notifyDataSetChanged();
                        }
                    }
                }
                else if(formatType==2)
                {
                    // Same parsing as the TEST branch, reading the ODI section.
                    if(player.has("ODI"))
                    {
                        JSONObject test=player.getJSONObject("ODI");
                        JSONObject batting=test.getJSONObject("batting");
                        JSONArray ranks=batting.getJSONArray("playerCurrentRanks");

                        for(int i=0;i<ranks.length();i++)
                        {
                            JSONObject object=ranks.getJSONObject(i);
                            PlayerRankItem item=new PlayerRankItem();
                            item.rank=object.getString("currentRank");
                            item.imageUrl=imageBaseUrl+object.getString("id")+".jpg";
                            item.name=object.getString("name");
                            item.rating=object.getString("currentRating");
                            item.id=object.getString("id");
                            item.country=object.getString("country");
                            rankList.add(item);
                            rankAdapter.notifyDataSetChanged();
                        }
                    }

                }
                else if(formatType==3)
                {
                    // Same parsing again, reading the T20 section.
                    if(player.has("T20"))
                    {
                        JSONObject test=player.getJSONObject("T20");
                        JSONObject batting=test.getJSONObject("batting");
                        JSONArray ranks=batting.getJSONArray("playerCurrentRanks");

                        for(int i=0;i<ranks.length();i++)
                        {
                            JSONObject object=ranks.getJSONObject(i);
                            PlayerRankItem item=new PlayerRankItem();
                            item.rank=object.getString("currentRank");
                            item.imageUrl=imageBaseUrl+object.getString("id")+".jpg";
                            item.name=object.getString("name");
                            item.rating=object.getString("currentRating");
                            item.id=object.getString("id");
                            item.country=object.getString("country");
                            rankList.add(item);
                            rankAdapter.notifyDataSetChanged();
                        }
                    }

                }

                progressBar.setVisibility(View.GONE);
                notFoundView.setVisibility(View.GONE);
            } catch (JSONException e) {
                // Reached for a missing Player object or any missing required player field; the
                // list may already hold some rows from this response.
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                notFoundView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    // Initial load
    public class InitialLoadRunnable implements Runnable {
        @Override
        public void run() {
            initUrls();
            fetchRanks();
        }
    }
    
    // Test tab click listener
    public class TestClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The URLs are decoded again on every tab tap before the fetch.
            initUrls();
            formatType=1;
            testButton.setBackgroundResource(R.drawable.submenu_active);
            odiButton.setBackgroundResource(R.drawable.submenu_deactive);
            t20Button.setBackgroundResource(R.drawable.submenu_deactive);
            testButton.setTextColor(getResources().getColor(R.color.white));
            odiButton.setTextColor(getResources().getColor(R.color.textcolor));
            t20Button.setTextColor(getResources().getColor(R.color.textcolor));
            // The progress bar is hidden again by whichever listener handles the response.
            progressBar.setVisibility(View.VISIBLE);
            fetchRanks();
        }
    }
    
    // ODI tab click listener
    public class OdiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same steps as the TEST tab, with formatType 2 and the ODI button highlighted.
            initUrls();
            formatType=2;
            testButton.setBackgroundResource(R.drawable.submenu_deactive);
            odiButton.setBackgroundResource(R.drawable.submenu_active);
            t20Button.setBackgroundResource(R.drawable.submenu_deactive);
            testButton.setTextColor(getResources().getColor(R.color.textcolor));
            odiButton.setTextColor(getResources().getColor(R.color.white));
            t20Button.setTextColor(getResources().getColor(R.color.textcolor));
            progressBar.setVisibility(View.VISIBLE);
            fetchRanks();
        }
    }
    
    // T20 tab click listener
    public class T20ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same steps as the TEST tab, with formatType 3 and the T20 button highlighted.
            initUrls();
            formatType=3;
            testButton.setBackgroundResource(R.drawable.submenu_deactive);
            odiButton.setBackgroundResource(R.drawable.submenu_deactive);
            t20Button.setBackgroundResource(R.drawable.submenu_active);
            testButton.setTextColor(getResources().getColor(R.color.textcolor));
            odiButton.setTextColor(getResources().getColor(R.color.textcolor));
            t20Button.setTextColor(getResources().getColor(R.color.white));
            progressBar.setVisibility(View.VISIBLE);
            fetchRanks();
        }
    }
}
