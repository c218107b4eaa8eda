/*
 * Shows a live cricket scorecard for up to four innings and keeps it current by polling a web
 * endpoint. onCreateView binds the views, wires the innings headers and the pull-to-refresh
 * gesture, and posts a first load that fires intTime milliseconds later and starts the repeating
 * chain in scheduleRefresh. Each load builds the request URL from strings returned by native
 * methods, decoded with an XOR loop, plus LiveActivity.dataPath, and sends it through a Volley
 * queue. The reply clears and refills the eight player lists that the RecyclerView adapters wrap,
 * and sets team names, scores and extras. onDestroyView ends the polling by emptying
 * refreshHandler.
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
import android.widget.TextView;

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
import unnamed.Inning1Batsman;
import unnamed.Inning1BatsmanAdapter;
import unnamed.Inning1Bowler;
import unnamed.Inning1BowlerAdapter;
import unnamed.Inning2Batsman;
import unnamed.Inning2BatsmanAdapter;
import unnamed.Inning2Bowler;
import unnamed.Inning2BowlerAdapter;
import unnamed.Inning3Batsman;
import unnamed.Inning3BatsmanAdapter;
import unnamed.Inning3Bowler;
import unnamed.Inning3BowlerAdapter;
import unnamed.Inning4Batsman;
import unnamed.Inning4BatsmanAdapter;
import unnamed.Inning4BowlerAdapter;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import unnamed.TextFields;

public class ScorecardFragment extends Fragment {
    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Each of these returns encoded text from native code. str36 feeds prefixText, str37 feeds
     * suffixText, and str037 feeds the start of the request URL, all through the same
     * group-of-three XOR loop after '-' characters are removed.
     */
    public native String str36();
    public native String str37();
    public native String str037();

    /**
     * Rebuilt by decodeKeys before every load. suffixText is the last part of the request URL, so
     * it has to be decoded before loadScorecard runs; if it were still unset, StringBuilder.append
     * would add the text null.
     */
    public String prefixText;
    public String suffixText;

    /**
     * Delay in milliseconds, used both for the first load and between polls. At 3000, a request
     * goes out about every three seconds while isActive is 1.
     */
    int intTime = 3000;
    /**
     * Both polling runnables check this flag, and onCreateView sets it to 1. With any other value
     * the scheduleRefresh chain keeps re-posting but skips the load, while the first-load runnable
     * starts no chain at all.
     */
    public int isActive;
    public LinearLayout progressBar;
    /**
     * Shown when the reply has no Innings object, fails to parse, or fails at network level;
     * hidden again only when a reply with Innings arrives.
     */
    public LinearLayout emptyView;
    /**
     * Created on the first load from context and reused for every later request.
     */
    public RequestQueue requestQueue;
    public TextView statusText;
    /**
     * Each RecyclerView gets a new adapter and layout manager on every loadScorecard call, and
     * each adapter wraps the matching list field below.
     */
    public RecyclerView inning1BatsmenList,inning1BowlerList,inning2BatsmenList,inning2BowlerList,inning3BatsmenList,inning3BowlerList,inning4BatsmenList,inning4BowlerList;
    public TextView inning1Score, inning2Score, inning3Score, inning4Score, inning1TeamName,inning2TeamName,inning3TeamName,inning4TeamName, inning1ExtrasDetail, inning1ExtrasTotal, inning2ExtrasDetail, inning2ExtrasTotal, inning3ExtrasDetail, inning3ExtrasTotal, inning4ExtrasDetail, inning4ExtrasTotal;
    /**
     * Panels hold an innings' details, and headers are the tappable rows above them. The response
     * parser makes the headers visible, and each header tap leaves at most one panel open.
     */
    public LinearLayout inning1Panel,inning1Header, inning2Panel,inning2Header, inning3Panel, inning3Header, inning4Panel, inning4Header;
    /**
     * Set by the one-argument constructor and replaced in onAttach, so it is non-null by the time
     * onCreateView schedules the loads.
     */
    public Context context;
    public SwipeRefreshLayout swipeRefresh;
    /** Runs the first load and the polling loop; onDestroyView removes what it still holds. */
    public Handler refreshHandler = new Handler();


    /**
     * Stores the given context up front; onAttach overwrites it with the host context later.
     */
    public ScorecardFragment(Context context) {
        this.context = context;
    }

    /**
     * No-argument constructor the fragment framework uses when it recreates the fragment; context
     * is then filled in by onAttach.
     */
    public ScorecardFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for Volley.newRequestQueue in loadScorecard, which needs a Context.
        this.context = context;
    }


    /**
     * onResponse clears and refills these lists in place, so the list objects never change and
     * each new adapter created in loadScorecard wraps the same instance.
     */
    public List<Inning1Bowler> inning1Bowlers = new ArrayList<>();
    public List<Inning2Batsman> inning2Batsmen = new ArrayList<>();
    public List<Inning2Bowler> inning2Bowlers = new ArrayList<>();
    public List<Inning3Batsman> inning3Batsmen = new ArrayList<>();
    public List<Inning3Bowler> inning3Bowlers = new ArrayList<>();
    public List<Inning4Batsman> inning4Batsmen = new ArrayList<>();
    /**
     * Innings 4 bowlers use TextFields, the bowler fields that Inning1Bowler extends.
     */
    public List<TextFields> inning4Bowlers = new ArrayList<>();
    public List<Inning1Batsman> inning1Batsmen = new ArrayList<>();


    /**
     * Posts a task that calls itself again after intTime, so the chain keeps going whether or not
     * isActive is 1, until onDestroyView removes it. While isActive is 1, each run decodes the
     * keys before loading, so suffixText is set when the URL is built.
     */
    public void scheduleRefresh() {
        // The delay counts from when this post is made. loadScorecard only queues the request and
        // returns, so the next post follows almost at once, and requests go out about every
        // intTime no matter how long replies take.
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActive == 1) {
                    decodeKeys();
                    loadScorecard();
                }
                // Each run posts exactly one successor, so the chain holds one pending runnable at
                // a time; removeCallbacksAndMessages(null) in onDestroyView drops it and ends the
                // loop.
                scheduleRefresh();
            }
        }, intTime);
    }



    public void decodeKeys(){
        String key;
        // Dashes are removed first. The remaining length must be a multiple of three, or
        // substring(i+1, i+3) throws on the last group. The two chars after each lead char must be
        // hex digits, or parseInt throws NumberFormatException.
        key = str36().replace("-","");
        // Reset before decoding so a repeated call rebuilds the text instead of appending to the
        // previous result.
        prefixText = "";

        // each group of three: a char XOR-ed with the two hex digits that follow it
        for (int i = 0; i < key.length(); i+=3) {
            String toConvert = key.substring(i+1, i+3);
            int codedAscii = Integer.parseInt(toConvert, 16);
            // For a group such as A03, 'A' is 0x41 and 0x41 ^ 0x03 is 0x42, which gives 'B'. Each
            // group yields one char, so 3n input chars give n output chars.
            int originalAscii = (int) key.charAt(i) ^ codedAscii;
            char originalChar = (char) originalAscii;
            prefixText = prefixText + originalChar;
        }
        // Same procedure for the second native string, written into suffixText.
        key = str37().replace("-","");
        suffixText = "";
        for (int i = 0; i < key.length(); i+=3) {
            String toConvert = key.substring(i+1, i+3);
            int codedAscii = Integer.parseInt(toConvert, 16);
            int originalAscii = (int) key.charAt(i) ^ codedAscii;
            char originalChar = (char) originalAscii;
            suffixText = suffixText + originalChar;
        }


    }



    /**
     * Builds the URL as decoded str037() + LiveActivity.dataPath + suffixText and sends a GET. The
     * adapters are bound right after the request is queued, before any reply arrives, so at that
     * moment they show whatever the lists hold; the reply notifies them once it has refilled them.
     */
    public void loadScorecard(){
        StringBuilder res1 = new StringBuilder();

        // The base is decoded again into a local on every call; unlike prefixText and suffixText,
        // it is not kept in a field.
        String endPoint = str037();

        String endPoint_1 ="";
        // Dashes are stripped before the loop, as in decodeKeys, so the multiple-of-three and
        // hex-digit rules apply to the stripped text.
        endPoint = endPoint.replace("-","");

        // same decoding as in decodeKeys()
        for (int i = 0; i < endPoint.length(); i+=3) {
            String toConvert = endPoint.substring(i+1, i+3);
            int codedAscii = Integer.parseInt(toConvert, 16);
            int originalAscii = (int) endPoint.charAt(i) ^ codedAscii;
            char originalChar = (char) originalAscii;
            endPoint_1 = endPoint_1 + originalChar;
        }

        // Decoded base, then LiveActivity.dataPath, then suffixText, joined with no separators.
        // Any slash or query mark has to be inside those parts already.
        res1.append(endPoint_1).append(LiveActivity.dataPath).append(suffixText);
        String endpoint = res1.toString();

        Log.e("dsfsdf", "mo7277ag: ------------------------------------------" + endpoint );

        // The queue is built from context, which onAttach has supplied before onCreateView
        // schedules any load.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        // Volley runs the GET off the main thread and delivers onResponse or onErrorResponse on
        // the main thread, so the listeners can update views directly.
        requestQueue.add(new StringRequest(Request.Method.GET, endpoint,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // All eight lists are cleared before parsing so rows from the previous
                            // poll do not pile up. If the parse then fails, the lists stay empty
                            // or only partly filled.
                            inning1Batsmen.clear();
                            inning1Bowlers.clear();
                            inning2Batsmen.clear();
                            inning2Bowlers.clear();
                            inning3Batsmen.clear();
                            inning3Bowlers.clear();
                            inning4Batsmen.clear();
                            inning4Bowlers.clear();

                            // Throws JSONException if the body is not a JSON object; the catch
                            // then runs with the lists already cleared.
                            JSONObject jsonObject = new JSONObject(response);


                            // status is read only when header is present. A header without status
                            // makes getString throw, and the rest of the parse is skipped.
                            if (jsonObject.has("header")) {
                                statusText.setText(jsonObject.getJSONObject("header").getString("status"));
                                Log.e("devlog", "onResponse: -------------------------------------------" + jsonObject.getJSONObject("header").getString("status"));
                            }

                            // Innings is an object keyed by the strings 1 to 4, not an array, and
                            // each key present is handled on its own. A reply with only 1 and 2
                            // fills two innings; the text views of innings 3 and 4 keep whatever
                            // earlier polls wrote, while their lists stay empty.
                            if (jsonObject.has("Innings")) {
                                emptyView.setVisibility(View.GONE);
                                JSONObject innings = jsonObject.getJSONObject("Innings");
                                if (innings.has("1")) {
                                    Log.e("devlog", "onResponse: --------------batsmen-------------1----------------");
                                    // Nothing in this method hides the header again, so once an
                                    // innings has appeared its header stays shown for the life of
                                    // the view.
                                    inning1Header.setVisibility(View.VISIBLE);
                                    JSONObject inning1 = innings.getJSONObject("1");
                                    // Each getString throws JSONException when its key is absent,
                                    // so a missing battingteam, runs, wickets or overs aborts the
                                    // whole parse. The values are kept as text and never converted
                                    // to numbers.
                                    String battingTeam = inning1.getString("battingteam");
                                    String runs = inning1.getString("runs");
                                    String wicket = inning1.getString("wickets");
                                    String overs = inning1.getString("overs");
                                    inning1TeamName.setText(battingTeam);
                                    Log.e("devlog", "onResponse: --------------f6067ao-----------------------------" + battingTeam);
                                    StringBuilder score = new StringBuilder();

                                    // With runs 145, wickets 3 and overs 20.0, the score reads
                                    // 145/3 (20.0).
                                    score.append(runs).append("/").append(wicket).append(" (").append(overs).append(")");

                                    inning1Score.setText(score.toString());
                                    Log.e("devlog", "onResponse: --------------textView-----------------------------" + score.toString());
                                    // Extras, batsmen and bowlers are all parsed only inside this
                                    // check. An innings without a batsmen array, or a reply
                                    // without players, shows its score but no player rows, extras
                                    // or bowlers.
                                    if (inning1.has("batsmen") && jsonObject.has("players")) {

                                        JSONArray players = jsonObject.getJSONArray("players");
                                        JSONArray batsmen = inning1.getJSONArray("batsmen");
                                        // Extras are optional. Without an extras object, the total
                                        // and detail views keep the text from an earlier poll, or
                                        // their layout default.
                                        if (inning1.has("extras")) {
                                            JSONObject extras = inning1.getJSONObject("extras");
                                            inning1ExtrasTotal.setText(extras.getString("total"));
                                            StringBuilder extrasDetail = new StringBuilder();
                                            String byes = extras.getString("byes");
                                            String legByes = extras.getString("legByes");
                                            String wides = extras.getString("wideBalls");
                                            String noBalls = extras.getString("noBalls");
                                            String penalty = extras.getString("penalty");

                                            // With byes 1, legByes 2, wideBalls 5, noBalls 0 and
                                            // penalty 0, this reads b 1, lb 2, w 5, nb 0, p 0.
                                            extrasDetail.append("b ").append(byes).append(", lb ").append(legByes).append(", w ").append(wides).append(", nb ").append(noBalls).append(", p ").append(penalty);

                                            inning1ExtrasDetail.setText(extrasDetail.toString());

                                            Log.e("devlog" , "onResponse: --------------batsmen-----------------------------" + extrasDetail.toString());


                                        }
                                        // One Inning1Batsman is built per entry of batsmen. An
                                        // empty array leaves inning1Batsmen empty, while the
                                        // header and score still show.
                                        for (int i = 0; i < batsmen.length(); i++) {

                                            Inning1Batsman player = new Inning1Batsman();
                                            JSONObject inning1_2 = batsmen.getJSONObject(i);

                                            // Linear search of players for the batsman's id,
                                            // costing batsmen times players comparisons. With no
                                            // match the name is never set; with several matches
                                            // the last one wins, because the loop does not break.
                                            for (int j = 0; j < players.length(); j++) {
                                                JSONObject player1 = players.getJSONObject(j);
                                                // Ids are compared as strings, so they must match
                                                // exactly as text.
                                                if (player1.getString("id").equals(inning1_2.getString("batsmanId"))) {
                                                    player.setName(player1.getString("fName"));

                                                }
                                            }
                                            // Stats are copied as text, unchanged. Any missing key
                                            // throws and ends the whole parse in the catch,
                                            // keeping the rows added so far.
                                            player.setId(inning1_2.getString("batsmanId"));
                                            player.setOutDescription(inning1_2.getString("outdescription"));
                                            player.setRuns(inning1_2.getString("run"));
                                            player.setBalls(inning1_2.getString("ball"));
                                            player.setFours(inning1_2.getString("four"));
                                            player.setSixes(inning1_2.getString("six"));
                                            player.setStrikeRate(inning1_2.getString("sr"));

                                            // Rows are added in the reply's array order, which is
                                            // the order the list shows them.
                                            inning1Batsmen.add(player);
                                        }

                                        // Bowlers reuse the players array fetched for the batsmen,
                                        // which is why this block sits inside the players check.
                                        if (inning1.has("bowlers")) {

                                            JSONArray bowlers = inning1.getJSONArray("bowlers");
                                            for (int i = 0; i < bowlers.length(); i++) {

                                                Inning1Bowler player = new Inning1Bowler();
                                                JSONObject inning1_2 = bowlers.getJSONObject(i);

                                                for (int j = 0; j < players.length(); j++) {
                                                    JSONObject player1 = players.getJSONObject(j);
                                                    if (player1.getString("id").equals(inning1_2.getString("bowlerId"))) {
                                                        player.setName(player1.getString("fName"));

                                                    }
                                                }
                                                // The id comes from the bowler entry itself, so it
                                                // is set even when no player matched and the name
                                                // stays unset.
                                                player.setId(inning1_2.getString("bowlerId"));
                                                player.setOvers(inning1_2.getString("over"));
                                                player.setMaidens(inning1_2.getString("maiden"));
                                                player.setRuns(inning1_2.getString("run"));
                                                player.setWickets(inning1_2.getString("wicket"));
                                                player.setNoBalls(inning1_2.getString("noball"));
                                                player.setWideBalls(inning1_2.getString("wideball"));
                                                player.setStrikeRate(inning1_2.getString("sr"));
                                                inning1Bowlers.add(player);
                                            }
                                        }
                                    }
                                }
                                // Besides the fields innings 1 reads, innings 2 requires
                                // battingteamid, innDesc and RR, since getString throws when any
                                // of them is absent.
                                if (innings.has("2")) {
                                    Log.e("devlog", "onResponse: --------------batsmen-------------2----------------");
                                    inning2Header.setVisibility(View.VISIBLE);
                                    JSONObject inning2 = innings.getJSONObject("2");
                                    String battingTeamId = inning2.getString("battingteamid");
                                    String battingTeam = inning2.getString("battingteam");
                                    String runs = inning2.getString("runs");
                                    String wicket = inning2.getString("wickets");
                                    String overs = inning2.getString("overs");
                                    String innDesc = inning2.getString("innDesc");
                                    String RR = inning2.getString("RR");
                                    inning2TeamName.setText(battingTeam);
                                    // Same runs/wickets (overs) text as innings 1, built here by
                                    // plain concatenation.
                                    inning2Score.setText(runs + "/" + wicket + " (" + overs + ")");
                                    if (inning2.has("batsmen") && jsonObject.has("players")) {

                                        JSONArray players = jsonObject.getJSONArray("players");
                                        JSONArray batsmen = inning2.getJSONArray("batsmen");
                                        if (inning2.has("extras")) {
                                            JSONObject extras = inning2.getJSONObject("extras");
                                            inning2ExtrasTotal.setText(extras.getString("total"));
                                            String byes = extras.getString("byes");
                                            String legByes = extras.getString("legByes");
                                            String wides = extras.getString("wideBalls");
                                            String nobs = extras.getString("noBalls");
                                            String penalty = extras.getString("penalty");
                                            inning2ExtrasDetail.setText("b " + byes + ", lb " + legByes + ", w " + wides + ", nb " + nobs + ", p " + penalty);
                                        }
                                        for (int i = 0; i < batsmen.length(); i++) {

                                            Inning2Batsman player = new Inning2Batsman();
                                            JSONObject inning1_2 = batsmen.getJSONObject(i);

                                            for (int j = 0; j < players.length(); j++) {
                                                JSONObject player1 = players.getJSONObject(j);
                                                if (player1.getString("id").equals(inning1_2.getString("batsmanId"))) {
                                                    player.setName(player1.getString("fName"));

                                                }
                                            }
                                            player.setId(inning1_2.getString("batsmanId"));
                                            player.setOutDescription(inning1_2.getString("outdescription"));
                                            player.setRuns(inning1_2.getString("run"));
                                            player.setBalls(inning1_2.getString("ball"));
                                            player.setFours(inning1_2.getString("four"));
                                            player.setSixes(inning1_2.getString("six"));
                                            player.setStrikeRate(inning1_2.getString("sr"));
                                            inning2Batsmen.add(player);
                                        }

                                        if (inning2.has("bowlers")) {

                                            JSONArray bowlers = inning2.getJSONArray("bowlers");
                                            for (int i = 0; i < bowlers.length(); i++) {

                                                Inning2Bowler player = new Inning2Bowler();
                                                JSONObject inning1_2 = bowlers.getJSONObject(i);

                                                for (int j = 0; j < players.length(); j++) {
                                                    JSONObject player1 = players.getJSONObject(j);
                                                    if (player1.getString("id").equals(inning1_2.getString("bowlerId"))) {
                                                        player.setName(player1.getString("fName"));

                                                    }
                                                }
                                                player.setId(inning1_2.getString("bowlerId"));
                                                player.setOvers(inning1_2.getString("over"));
                                                player.setMaidens(inning1_2.getString("maiden"));
                                                player.setRuns(inning1_2.getString("run"));
                                                player.setWickets(inning1_2.getString("wicket"));
                                                player.setNoBalls(inning1_2.getString("noball"));
                                                player.setWideBalls(inning1_2.getString("wideball"));
                                                player.setStrikeRate(inning1_2.getString("sr"));
                                                inning2Bowlers.add(player);
                                            }
                                        }
                                    }

                                }
                                // Innings 3 and 4 also require bowlingteam and bowlingteamid. A
                                // reply missing either fails here, the catch shows the empty view,
                                // and innings 1 and 2 stay as already filled.
                                if (innings.has("3")) {
                                    Log.e("devlog", "onResponse: --------------batsmen-------------3----------------");
                                    inning3Header.setVisibility(View.VISIBLE);
                                    JSONObject inning3 = innings.getJSONObject("3");
                                    String battingTeamId = inning3.getString("battingteamid");
                                    String battingTeam = inning3.getString("battingteam");
                                    String bowlingTeam = inning3.getString("bowlingteam");
                                    String bowlingTeamId = inning3.getString("bowlingteamid");
                                    String runs = inning3.getString("runs");
                                    String wicket = inning3.getString("wickets");
                                    String overs = inning3.getString("overs");
                                    String innDesc = inning3.getString("innDesc");
                                    String RR = inning3.getString("RR");
                                    inning3TeamName.setText(battingTeam);
                                    inning3Score.setText(runs + "/" + wicket + " (" + overs + ")");
                                    // As in the earlier innings, extras and every player row
                                    // depend on both batsmen and players being present.
                                    if (inning3.has("batsmen") && jsonObject.has("players")) {

                                        JSONArray players = jsonObject.getJSONArray("players");
                                        JSONArray batsmen = inning3.getJSONArray("batsmen");
                                        if (inning3.has("extras")) {
                                            JSONObject extras = inning3.getJSONObject("extras");
                                            inning3ExtrasTotal.setText(extras.getString("total"));
                                            String byes = extras.getString("byes");
                                            String legByes = extras.getString("legByes");
                                            String wides = extras.getString("wideBalls");
                                            String nobs = extras.getString("noBalls");
                                            String penalty = extras.getString("penalty");
                                            inning3ExtrasDetail.setText("b " + byes + ", lb " + legByes + ", w " + wides + ", nb " + nobs + ", p " + penalty);
                                        }
                                        for (int i = 0; i < batsmen.length(); i++) {

                                            Inning3Batsman player = new Inning3Batsman();
                                            JSONObject inning1_2 = batsmen.getJSONObject(i);

                                            for (int j = 0; j < players.length(); j++) {
                                                JSONObject player1 = players.getJSONObject(j);
                                                if (player1.getString("id").equals(inning1_2.getString("batsmanId"))) {
                                                    player.setName(player1.getString("fName"));

                                                }
                                            }
                                            player.setId(inning1_2.getString("batsmanId"));
                                            player.setOutDescription(inning1_2.getString("outdescription"));
                                            player.setRuns(inning1_2.getString("run"));
                                            player.setBalls(inning1_2.getString("ball"));
                                            player.setFours(inning1_2.getString("four"));
                                            player.setSixes(inning1_2.getString("six"));
                                            player.setStrikeRate(inning1_2.getString("sr"));

                                            inning3Batsmen.add(player);
                                        }

                                        if (inning3.has("bowlers")) {

                                            JSONArray bowlers = inning3.getJSONArray("bowlers");
                                            for (int i = 0; i < bowlers.length(); i++) {

                                                Inning3Bowler player = new Inning3Bowler();
                                                JSONObject inning3_2 = bowlers.getJSONObject(i);

                                                for (int j = 0; j < players.length(); j++) {
                                                    JSONObject player1 = players.getJSONObject(j);
                                                    if (player1.getString("id").equals(inning3_2.getString("bowlerId"))) {
                                                        player.setName(player1.getString("fName"));

                                                    }
                                                }
                                                player.setId(inning3_2.getString("bowlerId"));
                                                player.setOvers(inning3_2.getString("over"));
                                                player.setMaidens(inning3_2.getString("maiden"));
                                                player.setRuns(inning3_2.getString("run"));
                                                player.setWickets(inning3_2.getString("wicket"));
                                                player.setNoBalls(inning3_2.getString("noball"));
                                                player.setWideBalls(inning3_2.getString("wideball"));
                                                player.setStrikeRate(inning3_2.getString("sr"));

                                                // Each inningN list is filled only by its own block,
                                                // so data never moves between innings.
                                                inning3Bowlers.add(player);
                                            }
                                        }
                                    }
                                }
                                if (innings.has("4")) {
                                    Log.e("devlog", "onResponse: --------------batsmen-------------4----------------");
                                    inning4Header.setVisibility(View.VISIBLE);
                                    JSONObject inning4 = innings.getJSONObject("4");
                                    String battingTeamId = inning4.getString("battingteamid");
                                    String battingTeam = inning4.getString("battingteam");
                                    String bowlingTeam = inning4.getString("bowlingteam");
                                    String bowlingTeamId = inning4.getString("bowlingteamid");
                                    String runs = inning4.getString("runs");
                                    String wicket = inning4.getString("wickets");
                                    String overs = inning4.getString("overs");
                                    String innDesc = inning4.getString("innDesc");
                                    String RR = inning4.getString("RR");

                                    inning4TeamName.setText(battingTeam);
                                    inning4Score.setText(runs + "/" + wicket + " (" + overs + ")");
                                    if (inning4.has("batsmen") && jsonObject.has("players")) {

                                        JSONArray players = jsonObject.getJSONArray("players");
                                        JSONArray batsmen = inning4.getJSONArray("batsmen");
                                        if (inning4.has("extras")) {
                                            JSONObject extras = inning4.getJSONObject("extras");
                                            inning4ExtrasTotal.setText(extras.getString("total"));
                                            String byes = extras.getString("byes");
                                            String legByes = extras.getString("legByes");
                                            String wides = extras.getString("wideBalls");
                                            String nobs = extras.getString("noBalls");
                                            String penalty = extras.getString("penalty");
                                            inning4ExtrasDetail.setText("b " + byes + ", lb " + legByes + ", w " + wides + ", nb " + nobs + ", p " + penalty);
                                        }
                                        for (int i = 0; i < batsmen.length(); i++) {

                                            Inning4Batsman player = new Inning4Batsman();
                                            JSONObject inning1_2 = batsmen.getJSONObject(i);

                                            for (int j = 0; j < players.length(); j++) {
                                                JSONObject player1 = players.getJSONObject(j);
                                                if (player1.getString("id").equals(inning1_2.getString("batsmanId"))) {
                                                    player.setName(player1.getString("fName"));

                                                }
                                            }
                                            player.setId(inning1_2.getString("batsmanId"));
                                            player.setOutDescription(inning1_2.getString("outdescription"));
                                            player.setRuns(inning1_2.getString("run"));
                                            player.setBalls(inning1_2.getString("ball"));
                                            player.setFours(inning1_2.getString("four"));
                                            player.setSixes(inning1_2.getString("six"));
                                            player.setStrikeRate(inning1_2.getString("sr"));

                                            inning4Batsmen.add(player);
                                        }

                                        if (inning4.has("bowlers")) {

                                            JSONArray bowlers = inning4.getJSONArray("bowlers");
                                            for (int i = 0; i < bowlers.length(); i++) {

                                                // Built through the same setters the other bowler
                                                // classes use, and stored in inning4Bowlers, which
                                                // Inning4BowlerAdapter wraps.
                                                TextFields player = new TextFields();
                                                JSONObject inning1_2 = bowlers.getJSONObject(i);

                                                for (int j = 0; j < players.length(); j++) {
                                                    JSONObject player1 = players.getJSONObject(j);
                                                    if (player1.getString("id").equals(inning1_2.getString("bowlerId"))) {
                                                        player.setName(player1.getString("fName"));

                                                    }
                                                }
                                                player.setId(inning1_2.getString("bowlerId"));
                                                player.setOvers(inning1_2.getString("over"));
                                                player.setMaidens(inning1_2.getString("maiden"));
                                                player.setRuns(inning1_2.getString("run"));
                                                player.setWickets(inning1_2.getString("wicket"));
                                                player.setNoBalls(inning1_2.getString("noball"));
                                                player.setWideBalls(inning1_2.getString("wideball"));
                                                player.setStrikeRate(inning1_2.getString("sr"));

                                                inning4Bowlers.add(player);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // With no Innings object, the empty view is shown. Headers, names
                                // and scores from earlier polls stay as they were, while the lists
                                // are now empty.
                                emptyView.setVisibility(View.VISIBLE);
                                Log.e("devlog", "onErrorResponse: -------------else------------------");
                            }
                            // Reached only on a successful parse. The catch below and the error
                            // listener clear them too.
                            progressBar.setVisibility(View.GONE);
                            // Ends the spinner that a pull gesture starts; after a polled load it
                            // is already off, and the call changes nothing visible.
                            swipeRefresh.setRefreshing(false);
                        } catch (JSONException e) {
                            // Any JSONException from getString, getJSONObject or getJSONArray
                            // lands here. Work done before it, such as headers shown and rows
                            // already added, is kept.
                            e.printStackTrace();
                            Log.e("devlog", "onErrorResponse: -------------------------------" + e.getMessage());
                            emptyView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            swipeRefresh.setRefreshing(false);
                        }
                        // The adapters were bound to these lists when the request was queued.
                        inning1BatsmenList.getAdapter().notifyDataSetChanged();
                        inning1BowlerList.getAdapter().notifyDataSetChanged();
                        inning2BatsmenList.getAdapter().notifyDataSetChanged();
                        inning2BowlerList.getAdapter().notifyDataSetChanged();
                        inning3BatsmenList.getAdapter().notifyDataSetChanged();
                        inning3BowlerList.getAdapter().notifyDataSetChanged();
                        inning4BatsmenList.getAdapter().notifyDataSetChanged();
                        inning4BowlerList.getAdapter().notifyDataSetChanged();


                    }

                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure does not touch the lists, so the rows from the
                        // last successful reply remain in the adapters.
                        Log.e("devlog", "onErrorResponse: -------------------------------" + error.getMessage());
                        emptyView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);

                    }
                }));

        // A new adapter and a vertical LinearLayoutManager are created on every call and replace
        // the previous ones. Each adapter wraps the same list object that onResponse refills.
        Inning1BatsmanAdapter inning1BatsmenAdapter = new Inning1BatsmanAdapter(getActivity(), inning1Batsmen);
        inning1BatsmenList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        inning1BatsmenList.setAdapter(inning1BatsmenAdapter);


        //bowler
        Inning1BowlerAdapter inning1BowlersAdapter = new Inning1BowlerAdapter(getActivity(), inning1Bowlers);
        inning1BowlerList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        inning1BowlerList.setAdapter(inning1BowlersAdapter);

        inning1BowlersAdapter.notifyDataSetChanged();



        //inning2
        Inning2BatsmanAdapter inning2BatsmenAdapter = new Inning2BatsmanAdapter(getActivity(), inning2Batsmen);
        inning2BatsmenList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        inning2BatsmenList.setAdapter(inning2BatsmenAdapter);
        inning2BatsmenAdapter.notifyDataSetChanged();

        Inning2BowlerAdapter inning2BowlersAdapter = new Inning2BowlerAdapter(getActivity(), inning2Bowlers);
        inning2BowlerList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        inning2BowlerList.setAdapter(inning2BowlersAdapter);
        inning2BowlersAdapter.notifyDataSetChanged();



        //inning3
        Inning3BatsmanAdapter inning3BatsmenAdapter = new Inning3BatsmanAdapter(getActivity(), inning3Batsmen);
        inning3BatsmenList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        inning3BatsmenList.setAdapter(inning3BatsmenAdapter);
        inning3BatsmenAdapter.notifyDataSetChanged();


        Inning3BowlerAdapter inning3BowlersAdapter = new Inning3BowlerAdapter(getActivity(), inning3Bowlers);
        inning3BowlerList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        inning3BowlerList.setAdapter(inning3BowlersAdapter);
        inning3BowlersAdapter.notifyDataSetChanged();




        //inning4
        Inning4BatsmanAdapter inning4BatsmenAdapter = new Inning4BatsmanAdapter(getActivity(), inning4Batsmen);
        inning4BatsmenList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        inning4BatsmenList.setAdapter(inning4BatsmenAdapter);
        inning4BatsmenAdapter.notifyDataSetChanged();


        // Innings 4 binds the same way; its adapter receives inning4Bowlers, the TextFields list.
        Inning4BowlerAdapter inning4BowlersAdapter = new Inning4BowlerAdapter(getActivity(), inning4Bowlers);
        inning4BowlerList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        inning4BowlerList.setAdapter(inning4BowlersAdapter);
        inning4BowlersAdapter.notifyDataSetChanged();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to container here, because the fragment framework adds it.
        View inflate = inflater.inflate(R.layout.fragment_live_scorecard, container, false);
        LinearLayout mAdContainer = inflate.findViewById(R.id.banner_container_scorecard);

        // Decoding here fills suffixText before any load. The delayed runnables and the swipe
        // listener decode again before each of their own loads.
        decodeKeys();

        // Set before the first runnable is posted, so that its check passes when it fires intTime
        // later.
        isActive = 1;

        // Every view that loadScorecard or its listeners use is looked up in this method before
        // the first load is posted. Those methods use the fields without null checks.
        inning1BatsmenList = inflate.findViewById(R.id.inning1_card_recycler);
        inning1BowlerList = inflate.findViewById(R.id.inning1_card_recycler_bowl);
        inning2BatsmenList = inflate.findViewById(R.id.inning2_card_recycler);
        inning2BowlerList = inflate.findViewById(R.id.inning2_card_recycler_bowl);
        inning3BatsmenList = inflate.findViewById(R.id.inning3_card_recycler);
        inning3BowlerList = inflate.findViewById(R.id.inning3_card_recycler_bowl);
        inning4BatsmenList = inflate.findViewById(R.id.inning4_card_recycler);
        inning4BowlerList = inflate.findViewById(R.id.inning4_card_recycler_bowl);
        statusText = inflate.findViewById(R.id.l_scorecard_status);
        inning1TeamName = inflate.findViewById(R.id.inning1_tname);
        inning1Score = inflate.findViewById(R.id.inning1_run);
        inning1ExtrasTotal = inflate.findViewById(R.id.inn1_extras_total);
        inning1ExtrasDetail = inflate.findViewById(R.id.inn1_extras);
        inning2TeamName = inflate.findViewById(R.id.inning2_tname);
        inning2Score = inflate.findViewById(R.id.inning2_run);
        inning2ExtrasTotal = inflate.findViewById(R.id.inn2_extras_total);
        inning2ExtrasDetail = inflate.findViewById(R.id.inn2_extras);
        inning3TeamName = inflate.findViewById(R.id.inning3_tname);
        inning3Score = inflate.findViewById(R.id.inning3_run);
        inning3ExtrasTotal = inflate.findViewById(R.id.inn3_extras_total);
        inning3ExtrasDetail = inflate.findViewById(R.id.inn3_extras);
        inning4TeamName = inflate.findViewById(R.id.inning4_tname);
        inning4Score = inflate.findViewById(R.id.inning4_run);
        inning4ExtrasTotal = inflate.findViewById(R.id.inn4_extras_total);
        inning4ExtrasDetail = inflate.findViewById(R.id.inn4_extras);
        inning1Panel = inflate.findViewById(R.id.inn1_view_layout);
        inning2Panel = inflate.findViewById(R.id.inn2_view_layout);
        inning3Panel = inflate.findViewById(R.id.inn3_view_layout);
        inning4Panel = inflate.findViewById(R.id.inn4_view_layout);
        inning1Header = inflate.findViewById(R.id.inn1_click);
        inning2Header = inflate.findViewById(R.id.inn2_click);
        inning3Header = inflate.findViewById(R.id.inn3_click);
        inning4Header = inflate.findViewById(R.id.inn4_click);

        // Accordion behaviour: tapping a header toggles its own panel and hides the other three,
        // so after any tap at most one panel is open.
        inning1Header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current visibility so that a second tap on the same header closes its
                // panel again.
                if (inning1Panel.getVisibility()==View.GONE){
                    inning1Panel.setVisibility(View.VISIBLE);
                }else{
                    inning1Panel.setVisibility(View.GONE);
                }
                inning2Panel.setVisibility(View.GONE);
                inning3Panel.setVisibility(View.GONE);
                inning4Panel.setVisibility(View.GONE);
            }
        });
        inning2Header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inning2Panel.getVisibility()==View.GONE){
                    inning1Panel.setVisibility(View.GONE);
                    inning2Panel.setVisibility(View.VISIBLE);
                }else{
                    inning1Panel.setVisibility(View.GONE);
                    inning2Panel.setVisibility(View.GONE);
                }
                inning3Panel.setVisibility(View.GONE);
                inning4Panel.setVisibility(View.GONE);
            }
        });
        inning3Header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inning3Panel.getVisibility()==View.GONE){
                    inning1Panel.setVisibility(View.GONE);
                    inning2Panel.setVisibility(View.GONE);
                    inning3Panel.setVisibility(View.VISIBLE);
                }else{
                    inning1Panel.setVisibility(View.GONE);
                    inning2Panel.setVisibility(View.GONE);
                    inning3Panel.setVisibility(View.GONE);
                }
                inning4Panel.setVisibility(View.GONE);
            }
        });
        inning4Header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inning4Panel.getVisibility()==View.GONE){
                    inning1Panel.setVisibility(View.GONE);
                    inning2Panel.setVisibility(View.GONE);
                    inning3Panel.setVisibility(View.GONE);
                    inning4Panel.setVisibility(View.VISIBLE);
                }else{
                    inning1Panel.setVisibility(View.GONE);
                    inning2Panel.setVisibility(View.GONE);
                    inning3Panel.setVisibility(View.GONE);
                    inning4Panel.setVisibility(View.GONE);
                }
            }
        });

        // Looked up after the header wiring but before the first post. The loads that use these
        // views start intTime later or on a swipe, both after this method returns.
        progressBar = inflate.findViewById(R.id.l_scorecard_progressbar);
        emptyView  = inflate.findViewById(R.id.live_scorecard_notfound);
        swipeRefresh = inflate.findViewById(R.id.swiperefresh_scorecard);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A swipe loads at once, outside the polling chain, and does not move the next
                // scheduled poll. The spinner is stopped by whichever listener handles the reply.
                decodeKeys();
                loadScorecard();

            }
        });

        // The first load waits intTime instead of running at once. This runnable starts the
        // repeating chain before loading, so the next poll is already queued. If isActive is not 1
        // when it fires, no chain starts and this view never polls.
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActive == 1) {
                    decodeKeys();
                    scheduleRefresh();
                    loadScorecard();
                }
            }
        }, intTime);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing every callback and message on refreshHandler cancels both the pending
        // first-load runnable and the scheduleRefresh chain. Once the view is destroyed, no later
        // poll runs against its old views.
        refreshHandler.removeCallbacksAndMessages(null);
    }






}
