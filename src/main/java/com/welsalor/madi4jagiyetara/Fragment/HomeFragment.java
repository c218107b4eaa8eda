/*
 * Shows a list of matches fetched over HTTP and keeps it current. onCreateView picks an ad loader
 * from AdConfig.adsLink and binds MatchAdapter to the shared matches list. After 500 ms it starts
 * a two-second loop through scheduleRefresh and sends one JSON request built around
 * LiveActivity.dataPath, which ResponseHandler and ErrorHandler answer. Each loop pass rebuilds
 * the URL fields through decodeStrings from native strings; loadMatches then fetches matchUrl,
 * parses the JSON array into MatchItem objects and notifies the adapter. Every scheduled run goes
 * through refreshHandler, which onDestroyView clears.
 */
package com.welsalor.madi4jagiyetara.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.welsalor.madi4jagiyetara.LiveActivity;
import com.welsalor.madi4jagiyetara.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import unnamed.AdConfig;
import com.android.volley.toolbox.Volley;
import unnamed.BannerAdLoader;
import unnamed.ErrorHandler;
import com.android.volley.VolleyError;
import unnamed.FrameAdLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.MatchAdapter;
import unnamed.MatchItem;
import unnamed.MatchSummary;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import unnamed.ResponseHandler;
import com.android.volley.toolbox.StringRequest;

public class HomeFragment extends Fragment {
    static {
        // The native methods declared below come from this library. The static block loads it when
        // the class is first initialised, before any of them can be called.
        System.loadLibrary("native-lib");
    }
    /**
     * Set from the team1 and team2 objects of each parsed item and kept between items. The
     * miniscore step compares the batting team id with them to decide which side each score
     * belongs to.
     */
    public String team1Id;
    public String team2Id;
    /**
     * Filled by decodeStrings. loadMatches requests matchUrl and builds each team logo URL as
     * imageBaseUrl plus the team id plus ".png".
     */
    public String matchUrl;
    public String imageBaseUrl;
    public String extraUrl;
    /**
     * Shared with MatchAdapter, so the list is changed in place and the adapter notified rather
     * than the list replaced.
     */
    public List<MatchItem> matches = new ArrayList<>();
    public RecyclerView matchRecycler;
    public MatchAdapter matchAdapter;
    /**
     * Both queues are created on first use and reused: requestQueue for the match list,
     * secondaryQueue for the request sent by the first delayed run.
     */
    public RequestQueue requestQueue,secondaryQueue;
    public LinearLayout progressBar;
    /**
     * The refresh loop calls loadMatches only while this is 1; the loop keeps rescheduling either
     * way.
     */
    public int refreshFlag = 1;
    /** Runs the first load and the refresh loop; onDestroyView removes what it still holds. */
    public Handler refreshHandler = new Handler();
    public List<MatchSummary> itemList = new ArrayList<>();
    /**
     * Each returns a hyphen-separated string of three-character groups, which the XOR loops in
     * this class turn into a URL or part of one.
     */
    public native String str1();
    public native String str2();
    public native String str3();
    public native String str02();
    public native String str03();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        // Runs once now, so matchUrl and imageBaseUrl hold values before the first delayed load.
        decodeStrings();
        try {
            // adsLink "1" loads a frame ad, "2" a banner and "3" alternates between the two; any
            // other value loads no ad.
            if(AdConfig.adsLink.equals("1")){
                FrameLayout frameLayout = v.findViewById(R.id.ad_view_container);
                RelativeLayout startAppCover = v.findViewById(R.id.startAppCover);
                new FrameAdLoader(getActivity(),frameLayout,startAppCover);
            }
            if(AdConfig.adsLink.equals("2")){
                LinearLayout bannerLayout = v.findViewById(R.id.banner_container);
                RelativeLayout startAppCover = v.findViewById(R.id.startAppCover);
                new BannerAdLoader(getActivity(), bannerLayout,startAppCover);
            }
            if(AdConfig.adsLink.equals("3")){
                // Alternate between banner and frame ads on each creation
                if(AdConfig.frameTurn){
                    LinearLayout bannerLayout = v.findViewById(R.id.banner_container);
                    RelativeLayout startAppCover = v.findViewById(R.id.startAppCover);
                    new BannerAdLoader(getActivity(), bannerLayout,startAppCover);
                    AdConfig.frameTurn = false;
                }else {
                    FrameLayout frameLayout = v.findViewById(R.id.ad_view_container);
                    RelativeLayout startAppCover = v.findViewById(R.id.startAppCover);
                    new FrameAdLoader(getActivity(),frameLayout,startAppCover);
                    AdConfig.frameTurn=true;
                }
            }

        }catch (Exception e){

        }

        matchRecycler = v.findViewById(R.id.homematch_recycler);
        ScrollingPagerIndicator scrollingPagerIndicator = v.findViewById(R.id.indicator);
        NativeAdLayout nativeAdLayout = v.findViewById(R.id.native_ad_container);


        // The adapter is attached only while an activity is present. The response listener in
        // loadMatches uses matchAdapter directly.
        if(getActivity()!=null){
            matchAdapter = new MatchAdapter(getActivity(),matches);
            matchRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
            matchRecycler.setAdapter(matchAdapter);
        }
        progressBar = v.findViewById(R.id.home_progressbar);
        // This runnable runs once, 500 ms after the view is created.
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This starts a loop that fires every two seconds until onDestroyView ends it, so
                // each view has one chain.
                scheduleRefresh();
                // This call does not check refreshFlag, unlike the loop's runs. Because it comes
                // before decodeStrings, it uses the matchUrl set in onCreateView.
                loadMatches();
                decodeStrings();
                if(getActivity()!=null){
                    // Uses the same three-character XOR rule as decodeStrings on str02 and str03.
                    // The two results go before and after LiveActivity.dataPath to form the
                    // request URL.
                    String prefixTemp = str02().replace("-","");
                    String urlPrefix = "";
                    for(int i=0; i< prefixTemp.length(); i += 3) {
                        String hexStr = prefixTemp.substring(i +1, i+3);
                        urlPrefix += (char)(prefixTemp.charAt(i) ^ Integer.parseInt(hexStr, 16));
                    }
                    String suffixTemp = str03().replace("-","");
                    String urlSuffix = "";
                    for(int i=0; i< suffixTemp.length(); i += 3) {
                        String hexStr = suffixTemp.substring(i +1, i+3);
                        urlSuffix += (char)(suffixTemp.charAt(i) ^ Integer.parseInt(hexStr, 16));
                    }
                    String url = urlPrefix + LiveActivity.dataPath + urlSuffix;
                    if(secondaryQueue == null){
                        secondaryQueue = Volley.newRequestQueue(getActivity());
                    }
                    // Success and failure are handed to ResponseHandler and ErrorHandler, each
                    // given this fragment.
                    JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                            new ResponseHandler(HomeFragment.this), new ErrorHandler(HomeFragment.this));
                    secondaryQueue.add(request);
                }

            }
        },500);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback and message, which stops both the first
        // delayed run and the two-second loop so no refresh touches a destroyed view.
        refreshHandler.removeCallbacksAndMessages(null);
    }
    /**
     * This reschedules itself unconditionally while the view exists. onDestroyView removes the
     * pending run.
     */
    public void scheduleRefresh(){
        // Each run posts the next run 2000 ms later, whether or not it loaded. decodeStrings runs
        // before each load, so the URL fields are rebuilt from the native strings every pass.
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(refreshFlag==1){
                    decodeStrings();
                    loadMatches();
                }
                scheduleRefresh();
            }
        },2000);
    }
    // Each 3-char group decodes to one char: its first char XOR the hex value of the other two.
    public void decodeStrings(){
        {
            // All three fields are rebuilt on each call, each from its own native string. For
            // example, after hyphens are removed the group "b03" adds 'a', because 0x62 XOR 0x03
            // is 0x61. The length after hyphen removal must be a multiple of three, because
            // substring(i+1, i+3) reads two characters past each group start and throws otherwise.
            String match = str1().replace("-", "");
            // Reset to empty before appending, so repeated calls from the refresh loop don't keep
            // growing the URL.
            matchUrl = "";
            {
                int key;
                for(int i=0; i< match.length(); i += 3) {
                    String hexStr = match.substring(i +1, i+3);
                    key = Integer.parseInt(hexStr, 16);

                    matchUrl += (char)(key ^ match.charAt(i));
                }
            }
            String imageBaseUrlTemp =str2().replace("-","");
            imageBaseUrl = "";
            {
                int key;
                for(int i=0; i< imageBaseUrlTemp.length(); i += 3) {
                    String hexStr = imageBaseUrlTemp.substring(i +1, i+3);
                    key = Integer.parseInt(hexStr, 16);

                    imageBaseUrl += (char)(key ^ imageBaseUrlTemp.charAt(i));
                }
            }

            String extraUrlTemp =str3().replace("-","");
            extraUrl = "";
            {
                int key;
                for(int i=0; i< extraUrlTemp.length(); i += 3) {
                    String hexStr = extraUrlTemp.substring(i +1, i+3);
                    key = Integer.parseInt(hexStr, 16);

                    extraUrl += (char)(key ^ extraUrlTemp.charAt(i));
                }
            }
        }
    }


    /**
     * Sends one GET for matchUrl and rebuilds matches from the reply. Without an activity it does
     * nothing, since the queue is created with the activity as its context.
     */
    public void loadMatches(){
        if(getActivity()!=null){
            String url = matchUrl;

            if(requestQueue==null){
                requestQueue = Volley.newRequestQueue(getActivity());
            }
            // Volley delivers both callbacks on the main thread, so the listener can update the
            // adapter and views directly.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                Log.e("Tag",response);
                                // The list is cleared before parsing, and the adapter told. A
                                // JSONException halfway through leaves only the items parsed up
                                // to that point.
                                matches.clear();
                                matchAdapter.notifyDataSetChanged();
                                // The body must be a JSON array. Each element needs string fields
                                // matchId, srsid, srs and datapath; a missing one makes getString
                                // throw, and the catch below stops the loop and shows a toast.
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    MatchItem matchItem = new MatchItem();

                                    JSONObject matchItems = jsonArray.getJSONObject(i);

                                    String matchId = matchItems.getString("matchId");
                                    matchItem.matchId = matchId;

                                     String seriesId = matchItems.getString("srsid");
                                     matchItem.seriesId = seriesId;

                                    String series = matchItems.getString("srs");

                                    String dataPath = matchItems.getString("datapath");
                                    matchItem.dataPath = dataPath;

                                    // The header, team1, team2 and miniscore objects are optional.
                                    // An item without them is still added, with those fields left
                                    // unset.
                                    if(matchItems.has("header")){
                                        JSONObject headerObject = matchItems.getJSONObject("header");

                                        String date = headerObject.getString("startdt");
                                        String time = headerObject.getString("stTme");

                                        try {
                                            // Converts a 24-hour start time to 12-hour form:
                                            // "14:30" becomes "02:30 PM", with the AM/PM marker
                                            // following the default locale, giving dateTime "02:30
                                            // PM • " plus startdt. A time that fails to parse is
                                            // only logged and leaves dateTime unset.
                                            SimpleDateFormat inputTimeFormat = new SimpleDateFormat("HH:mm");
                                            SimpleDateFormat outputTimeFormat = new SimpleDateFormat("hh:mm a");
                                            Date dateObj = inputTimeFormat.parse(time);
                                            String formattedTime = outputTimeFormat.format(dateObj);
                                            matchItem.dateTime = formattedTime +" • "+date;
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                        String matchNumber = headerObject.getString("mnum");
                                        matchItem.title = matchNumber+" • "+series;

                                        String type = headerObject.getString("type");
                                        String venue = headerObject.getString("mchDesc");
                                        matchItem.description = venue;

                                        String matchState = headerObject.getString("mchState");
                                        // "complete" shows as "Finished" and "preview" as
                                        // "Upcoming". Any other state keeps its text with the
                                        // first letter capitalised, e.g. "stumps" becomes
                                        // "Stumps".
                                        if(matchState.equals("complete")){
                                            matchState = "Finished";
                                        }else if(matchState.equals("preview")){
                                            matchState = "Upcoming";
                                        }else {
                                            matchState = matchState.substring(0,1).toUpperCase()+matchState.substring(1);
                                        }
                                        matchItem.matchState = matchState;

                                        String status = headerObject.getString("status");
                                        matchItem.status = status;
                                    }

                                    if (matchItems.has("team1")) {
                                        JSONObject team1Object = matchItems.getJSONObject("team1");

                                      // Written to the field, not a local, so a later item without
                                      // a team1 object is compared against this id in the
                                      // miniscore step.
                                      team1Id = team1Object.getString("id");
                                        String team1FullName = team1Object.getString("name");
                                        String team1ShortName = team1Object.getString("sName");

                                        matchItem.team1ShortName = team1ShortName;
                                        matchItem.team1Image = imageBaseUrl+team1Id+".png";
                                    }

                                    if (matchItems.has("team2")) {
                                        JSONObject team2Object = matchItems.getJSONObject("team2");

                                       team2Id = team2Object.getString("id");
                                        String team2FullName = team2Object.getString("name");
                                        String team2ShortName = team2Object.getString("sName");

                                        matchItem.team2ShortName = team2ShortName;
                                        matchItem.team2Image = imageBaseUrl+team2Id+".png";
                                    }

                                    if(matchItems.has("miniscore")){
                                        JSONObject miniscoreObject = matchItems.getJSONObject("miniscore");

                                        String batteamidId = miniscoreObject.getString("batteamid");
                                        String bowlteamidId = miniscoreObject.getString("bowlteamid");

                                        // When team1 is batting, the batting figures go to team1
                                        // and the bowling figures to team2. An over count of
                                        // exactly "0" is not shown, so bowlteamovers "0" leaves
                                        // team2's overs unset. If neither stored id matches
                                        // batteamid, no scores are set.
                                        if(team1Id.equals(batteamidId)){
                                            String scoreT1 = miniscoreObject.getString("batteamscore");
                                            String scoreT1Overs = miniscoreObject.getString("overs");
                                            String scoreT2 = miniscoreObject.getString("bowlteamscore");
                                            String scoreT2Overs = miniscoreObject.getString("bowlteamovers");

                                            matchItem.setTeam1Score(scoreT1);
                                            matchItem.setTeam2Score(scoreT2);

                                            if(!scoreT1Overs.equals("0")){
                                                matchItem.setTeam1Overs(scoreT1Overs +" Overs");
                                            }
                                            if(!scoreT2Overs.equals("0")){
                                                matchItem.setTeam2Overs(scoreT2Overs +" Overs");
                                            }

                                        }else if(team2Id.equals(batteamidId)){

                                            // The order is swapped here so each score stays with
                                            // its own team. If team2 is batting on "120/3" after
                                            // "15.2" overs, team2 gets "120/3" and "15.2 Overs",
                                            // and team1 gets the bowling side's figures.
                                            String scoreT1 = miniscoreObject.getString("batteamscore");
                                            String scoreT1Overs = miniscoreObject.getString("overs");
                                            String scoreT2 = miniscoreObject.getString("bowlteamscore");
                                            String scoreT2Overs = miniscoreObject.getString("bowlteamovers");

                                            matchItem.setTeam1Score(scoreT2);
                                            if(!scoreT1Overs.equals("0")){
                                                matchItem.setTeam2Overs(scoreT1Overs +" Overs");
                                            }
                                            if(!scoreT2Overs.equals("0")){
                                                matchItem.setTeam1Overs(scoreT2Overs +" Overs");
                                            }

                                            matchItem.setTeam2Score(scoreT1);
                                        }

                                    }

                                    if(matchItems.has("valueAdd")){

                                        JSONObject valueAddObject = matchItems.getJSONObject("valueAdd");
                                        JSONObject alertsObjects = valueAddObject.getJSONObject("alerts");

                                        String enabled = alertsObjects.getString("enabled");
                                        String type = alertsObjects.getString("type");
                                    }

                                    // The adapter is notified after each item, so rows appear as
                                    // they are parsed.
                                    matches.add(matchItem);
                                    matchAdapter.notifyDataSetChanged();
                                }
                                // Reached only when every item parsed. A parse error leaves the
                                // progress bar as it was.
                                progressBar.setVisibility(View.GONE);
                            }catch (JSONException e) {
                                e.printStackTrace();
                                // getContext returns null once the fragment is detached, and the
                                // toast is then skipped.
                                if(getContext()!=null) Toast.makeText(getContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });

            // The request is queued and answered later. The next loop pass can queue another
            // request before this one returns.
            requestQueue.add(stringRequest);
        }
    }


}
