/*
 * Shows a live cricket scorecard for the match id held in LiveActivity.matchId by polling a score
 * endpoint and an innings endpoint and copying their JSON into text and image views. onCreateView
 * binds the views, builds URL pieces into fields with decodeUrls and posts InitialLoadTask. That
 * task fetches once and starts a loop in which scheduleRefresh and DelayedRefreshTask call
 * requestScores every two seconds. MatchResponseListener parses each score reply, records
 * battingTeamId, which the innings request needs, and triggers the man-of-the-match request once,
 * guarded by momState. onDestroyView clears the handler so no further polls are posted.
 */
package com.welsalor.madi4jagiyetara.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welsalor.madi4jagiyetara.LiveActivity;
import com.welsalor.madi4jagiyetara.PlayerProfileActivity;
import com.welsalor.madi4jagiyetara.R;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.MomPlayerClickListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Fields fall into three groups: views bound in onCreateView, URL pieces rebuilt by decodeUrls,
 * and state shared between the polling methods and the Volley listeners. Volley delivers responses
 * on the main thread by default, so the listeners and the handler tasks do not run at the same
 * time.
 */
public class LiveFragment extends Fragment {
    public LinearLayout notLiveMatchLayout;
    /**
     * Set by the first constructor and again in onAttach. Used to create the score and innings
     * queues and as the Glide context.
     */
    public Context context;
    public LinearLayout liveMatchProgress;
    public LinearLayout liveMatchNotFound;
    public TextView liveSeriesInfo;
    /**
     * Set to 1 in onCreateView. requestScores and DelayedRefreshTask only fetch while it is 1,
     * though the loop keeps rescheduling whatever its value.
     */
    public int liveMode;
    public TextView liveBattingTeam;
    public TextView liveStatus;
    public TextView liveBattingRuns;
    public TextView lastWicket;
    public TextView partnership;
    public TextView liveOvers;
    public TextView liveRequiredRunRate;
    public TextView liveCurrentRunRate;
    public TextView liveTeam1Name;
    public ImageView liveTeam1Icon;
    public TextView liveTeam2Name;
    public ImageView liveTeam2Icon;
    public TextView batsman1Name;
    public TextView batsman1Runs;
    public TextView batsman1Balls;
    public TextView batsman1Fours;
    public TextView batsman1Sixes;
    public TextView batsman2Name;
    public TextView batsman2Runs;
    public TextView batsman2Balls;
    public TextView batsman2Fours;
    public TextView batsman2Sixes;
    public ImageView batsman1Profile;
    public ImageView batsman2Profile;
    public LinearLayout batsman1Layout;
    public LinearLayout batsman2Layout;
    public TextView bowler1Name;
    public TextView bowler1Overs;
    public TextView bowler1Maidens;
    public TextView bowler1Runs;
    public TextView bowler1Wickets;
    public TextView bowler2Name;
    public TextView bowler2Overs;
    public TextView bowler2Maidens;
    public TextView bowler2Runs;
    public TextView bowler2Wickets;
    public ImageView bowler1Profile;
    public ImageView bowler2Profile;
    public LinearLayout bowler1Layout;
    public LinearLayout bowler2Layout;
    /**
     * Player photo URLs are this prefix plus the player id plus ".jpg". It is used for batsmen,
     * bowlers and the man of the match.
     */
    public String playerImageBaseUrl;
    public String momUrlHead;
    /**
     * Team logo URLs are this prefix plus the team id plus ".png".
     */
    public String teamImageBaseUrl;
    /**
     * The score URL is a decoded prefix, then this head, then LiveActivity.matchId, then
     * scoreUrlTail.
     */
    public String scoreUrlHead;
    public String scoreUrlTail;
    public TextView previousOver;
    /**
     * The innings URL is built the same way as the score URL, using this head and inningsUrlTail
     * around the match id.
     */
    public String inningsUrlHead;
    public String inningsUrlTail;
    public TextView nextBatsman;
    /**
     * Null until a score reply containing "miniscore" arrives. requestScores sends the innings
     * request only once it is set, and InningsResponseListener matches innings against it.
     */
    public String battingTeamId;
    public TextView momTeam1Name;
    public TextView momTeam1Score;
    public TextView momTeam2Name;
    public TextView momTeam2Score;
    public TextView momName;
    public ImageView momPic;
    public LinearLayout momLayout;
    /**
     * Holds the header's "TW" value from the latest reply that had a header. When a reply has no
     * miniscore, the toss panel is shown if this has more than one character.
     */
    public String tossWinner;
    public LinearLayout momPlayerLayout;
    /**
     * Value 1 means the man-of-the-match request has not been sent. Value 2 means it has been
     * sent, and while it is 2 the score listener leaves the progress view to the man-of-the-match
     * listeners.
     */
    public int momState;
    public TextView liveMatchTime;
    /**
     * The three queues are created lazily on first use and then reused on every poll.
     */
    public RequestQueue liveRequestQueue;
    public RequestQueue momRequestQueue;
    public RequestQueue inningsRequestQueue;
    public SwipeRefreshLayout liveRefreshLayout;
    public LinearLayout tossLayout;
    public TextView tossWinTeam;
    /** Runs the first load and the polling loop; onDestroyView removes what it still holds. */
    public Handler refreshHandler = new Handler();

    static {
        // Runs once when the class loads, so the native methods below can be called from any
        // instance method.
        System.loadLibrary("native-lib");
    }

    public LiveFragment(Context context) {
        this.context = context;
    }

    /**
     * The framework uses this public no-argument constructor to recreate the fragment. In that
     * case context is filled in only by onAttach.
     */
    public LiveFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Each of these native methods returns a dash-separated code string that the XOR loops turn
     * into a URL piece. decodeUrls uses str29 through str35, and requestScores uses str41 and
     * str42 as the score and innings prefixes.
     */
    public native String str29();

    public native String str30();

    public native String str31();

    public native String str32();

    public native String str33();

    public native String str34();

    public native String str35();

    public native String str41();

    public native String str42();

    /**
     * Builds the score URL and queues a GET whose text goes to MatchResponseListener. Once
     * battingTeamId is known, it also queues a JSON GET for the innings data. Any exception, such
     * as a malformed code string or a missing queue, is caught and silently ends this call.
     */
    public void requestScores() {
        try {
            if (liveMode == 1) {
                String decoded = "";
                // Same scheme as in decodeUrls. For example, a group "341" has key digit 3 and hex
                // pair 0x41 (65), and 3 ^ 65 = 66 becomes one character. A string whose length
                // after removing dashes is not a multiple of three makes substring throw, and the
                // catch below absorbs it.
                String seedKey = str41().replace("-", "");
                for (int i = 0; i < seedKey.length(); i += 3) {
                    String key = seedKey.substring(i + 1, i + 3);
                    decoded += (char) (Integer.parseInt(String.valueOf(seedKey.charAt(i))) ^ Integer.parseInt(key, 16));
                }
                // The matchId is read on every poll, so a change to LiveActivity.matchId is picked
                // up on the next request.
                String liveUrl = decoded + scoreUrlHead + LiveActivity.matchId + scoreUrlTail;

                Log.e("dsfdsfdsf", "mo4001d0: ----------------1-------------------" + liveUrl);
                // The queue is created once and reused on later polls. If getActivity() is null on the first
                // poll it stays null, add throws, and the catch ends this poll.
                if (liveRequestQueue == null) {
                    if (getActivity() != null) {
                        liveRequestQueue = Volley.newRequestQueue(context);
                    }
                }
                // On a network or HTTP failure, the error listener swaps the progress view for the
                // not-found view and stops any pull-to-refresh spinner.
                StringRequest liveRequest = new StringRequest(Request.Method.GET, liveUrl, new MatchResponseListener(), new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        liveMatchProgress.setVisibility(View.GONE);

                        liveMatchNotFound.setVisibility(View.VISIBLE);
                        liveRefreshLayout.setRefreshing(false);

                    }
                });
                liveRequestQueue.add(liveRequest);

                // Replies arrive asynchronously, so the first poll never sends the innings
                // request. It starts on the first poll after a reply with "miniscore" has set
                // battingTeamId.
                if (battingTeamId != null) {
                    String decoded1 = "";
                    String seedKey1 = str42().replace("-", "");
                    for (int i = 0; i < seedKey1.length(); i += 3) {
                        String key = seedKey1.substring(i + 1, i + 3);
                        decoded1 += (char) (Integer.parseInt(String.valueOf(seedKey1.charAt(i))) ^ Integer.parseInt(key, 16));
                    }
                    String inningsUrl = decoded1 + inningsUrlHead + LiveActivity.matchId + inningsUrlTail;
                    Log.e("dsfdsfdsf", "mo4001d0: ---------------2--------------------" + liveUrl);
                    // Unlike the score queue, this queue is created without checking getActivity().
                    if (inningsRequestQueue == null) {
                        inningsRequestQueue = Volley.newRequestQueue(context);
                    }
                    // The innings error listener does nothing, so a failed innings fetch leaves
                    // nextBatsman showing its previous text.
                    JsonObjectRequest inningsRequest = new JsonObjectRequest(Request.Method.GET, inningsUrl, null, new InningsResponseListener(), new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });

                    inningsRequestQueue.add(inningsRequest);


                }

            }
        } catch (Exception ex) {

        }
    }
    /**
     * Rebuilds all seven URL fields from the native strings. It runs in onCreateView, on every
     * poll and on every pull-to-refresh. Unlike requestScores, it has no catch, so a malformed
     * code string throws out to the caller.
     */
    public void decodeUrls() {

        // Each group of three characters is a decimal key digit followed by two hex digits; XOR of both gives one character.
        String headKey = str29().replace("-", "");

        // Each field is reset to an empty string before its loop appends characters. Without this,
        // calling the method on every poll would keep extending the URL.
        momUrlHead = "";

        for (int i = 0; i < headKey.length(); i += 3) {


            String key = headKey.substring(i + 1, i + 3);

            momUrlHead += (char) (Integer.parseInt(String.valueOf(headKey.charAt(i))) ^ Integer.parseInt(key, 16));

        }

        // The same reset-then-append pattern repeats for each remaining piece, each from its own
        // native string.
        String imagekey = str30().replace("-", "");
        playerImageBaseUrl = "";
        for (int i = 0; i < imagekey.length(); i += 3) {

            String key = imagekey.substring(i + 1, i + 3);
            playerImageBaseUrl += (char) (Integer.parseInt(String.valueOf(imagekey.charAt(i))) ^ Integer.parseInt(key, 16));
        }


        String scorekey = str31().replace("-", "");

        scoreUrlHead = "";

        for (int i = 0; i < scorekey.length(); i += 3) {


            String key = scorekey.substring(i + 1, i + 3);

            scoreUrlHead += (char) (Integer.parseInt(String.valueOf(scorekey.charAt(i))) ^ Integer.parseInt(key, 16));

        }


        String scoretail = str32().replace("-", "");

        scoreUrlTail = "";

        for (int i = 0; i < scoretail.length(); i += 3) {


            String key = scoretail.substring(i + 1, i + 3);

            scoreUrlTail += (char) (Integer.parseInt(String.valueOf(scoretail.charAt(i))) ^ Integer.parseInt(key, 16));

        }

        String logoKey = str33().replace("-", "");

        teamImageBaseUrl = "";

        for (int i = 0; i < logoKey.length(); i += 3) {


            String key = logoKey.substring(i + 1, i + 3);

            teamImageBaseUrl += (char) (Integer.parseInt(String.valueOf(logoKey.charAt(i))) ^ Integer.parseInt(key, 16));

        }


        String inningKeyHead = str34().replace("-", "");

        inningsUrlHead = "";

        for (int i = 0; i < inningKeyHead.length(); i += 3) {


            String key = inningKeyHead.substring(i + 1, i + 3);

            inningsUrlHead += (char) (Integer.parseInt(String.valueOf(inningKeyHead.charAt(i))) ^ Integer.parseInt(key, 16));

        }

        String inningKeyTail = str35().replace("-", "");

        inningsUrlTail = "";

        for (int i = 0; i < inningKeyTail.length(); i += 3) {


            String key = inningKeyTail.substring(i + 1, i + 3);

            inningsUrlTail += (char) (Integer.parseInt(String.valueOf(inningKeyTail.charAt(i))) ^ Integer.parseInt(key, 16));

        }

    }


    /**
     * The "Innings" object is keyed "1" to "4". Keys are checked in ascending order, and any
     * innings whose "battingteamid" equals battingTeamId writes its "nextbatsman". If innings 1
     * and 3 both match, for example, the value from 3 is left showing.
     */
    public class InningsResponseListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject jsonObject) {
            Log.e("RESPONCE", "onResponse: " + jsonObject);
            try {
                // A reply without "Innings" changes nothing.
                if (jsonObject.has("Innings")) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("Innings");

                    if (jsonObject2.has("1")) {
                        JSONObject jsonObject3 = jsonObject2.getJSONObject("1");
                        String batTeamId = jsonObject3.getString("battingteamid");
                        // battingTeamId is non-null here, because requestScores sends this request
                        // only after it is set, and it is only ever assigned from getString.
                        if (!battingTeamId.isEmpty()) {
                            if (battingTeamId.equals(batTeamId)) {
                                nextBatsman.setText(jsonObject3.getString("nextbatsman"));
                            }
                        }
                    }
                    if (jsonObject2.has("2")) {
                        JSONObject jsonObject3 = jsonObject2.getJSONObject("2");
                        String batTeamId = jsonObject3.getString("battingteamid");
                        if (!battingTeamId.isEmpty()) {
                            if (battingTeamId.equals(batTeamId)) {
                                nextBatsman.setText(jsonObject3.getString("nextbatsman"));
                            }
                        }
                    }
                    if (jsonObject2.has("3")) {
                        JSONObject jsonObject3 = jsonObject2.getJSONObject("3");
                        String batTeamId = jsonObject3.getString("battingteamid");
                        if (!battingTeamId.isEmpty()) {
                            if (battingTeamId.equals(batTeamId)) {
                                nextBatsman.setText(jsonObject3.getString("nextbatsman"));
                            }
                        }
                    }
                    if (jsonObject2.has("4")) {
                        JSONObject jsonObject3 = jsonObject2.getJSONObject("4");
                        String batTeamId = jsonObject3.getString("battingteamid");
                        if (!battingTeamId.isEmpty()) {
                            if (battingTeamId.equals(batTeamId)) {
                                nextBatsman.setText(jsonObject3.getString("nextbatsman"));
                            }
                        }
                    }
                }
            } catch (JSONException exception) {
                // A missing key in one innings throws and skips the later innings checks for this
                // reply.
                exception.printStackTrace();
            }
        }
    }

    /**
     * Sections are handled in a fixed order: header, miniscore, batsman, bowler, team1, team2. The
     * first missing required key throws a JSONException, and the catch shows the not-found view.
     * Views updated before the failure keep their new values.
     */
    public class MatchResponseListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {

            JSONObject jsonObject;

            Log.e("dsfdsfdsf", "mo4001d0: ----------------1-------------------" + response);

            try {
                // Hiding the not-found view first clears an error shown by an earlier failed poll
                // as soon as a reply arrives.
                liveMatchNotFound.setVisibility(View.GONE);
                jsonObject = new JSONObject(response);

                if (jsonObject.has("matchId")) {
                    String matchId = jsonObject.getString("matchId");
                    String seriesId = jsonObject.getString("srsid");
                    String series = jsonObject.getString("srs");
                    String dataPath = jsonObject.getString("datapath");
                }


                if (jsonObject.has("header")) {

                    JSONObject header = jsonObject.getJSONObject("header");

                     String startTime = header.getString("start_time");
                     String endTime = header.getString("end_time");
                     String matchDate = header.getString("startdt");
                    String time = header.getString("stTme");
                    // Only the time formatting is guarded here. A bad time string is logged, and
                    // the rest of the header is still read.
                    try {
                        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
                        // The start time is parsed as 24-hour and shown as 12-hour with a marker.
                        // For example, "19:30" becomes "07:30 PM" in an English default locale.
                        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");

                        java.util.Date date = parseFormat.parse(time);
                        String msgTime = displayFormat.format(date);
                        liveMatchTime.setText("Start Time : " + msgTime);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String gmt = header.getString("stTmeGMT");

                    String matchEndDate = header.getString("enddt");
                    String matchNumber = header.getString("mnum");
                    String seriesHeader = jsonObject.getString("srs");

                    String matchState = header.getString("mchState");
                    // The match number and series name are joined by a bullet character, for
                    // example "3rd ODI • Series Name".
                    liveSeriesInfo.setText(matchNumber + " \u2022 " + seriesHeader);
                    tossWinner = header.getString("TW");
                    // Shown as "team (decision)", using the header's "decisn" value.
                    tossWinTeam.setText(tossWinner + " (" + header.getString("decisn") + ")");
                    String summary = header.getString("vzone");
                    liveStatus.setText(header.getString("status"));
                    String rout = header.getString("addnStatus");
                    // A "MOM" value longer than one character means a man of the match is named.
                    // Because of the momState check, the request fires at most once per view.
                    if (header.getString("MOM").length() > 1) {
                        if (momState == 1) {
                            requestManOfMatch();
                            // requestManOfMatch already sets 2 when it sends. Setting it here also
                            // covers the case where getActivity() was null and nothing was sent.
                            momState = 2;
                        }

                    }

                    String totalInnings = header.getString("NoOfIngs");

                }


                // A "miniscore" section means the match is in progress. The not-live layout is
                // hidden, and the batting summary comes from this object.
                if (jsonObject.has("miniscore")) {
                    notLiveMatchLayout.setVisibility(View.GONE);
                    JSONObject minScore = jsonObject.getJSONObject("miniscore");
                    String batTeamId = minScore.getString("batteamid");
                    // Kept in the field so the next poll can send the innings request and
                    // InningsResponseListener can match innings against it.
                    battingTeamId = minScore.getString("batteamid");
                    JSONObject team1 = jsonObject.getJSONObject("team1");
                    JSONObject team2 = jsonObject.getJSONObject("team2");

                    String team1id = team1.getString("id");
                    String team2id = team2.getString("id");
                    // If the batting id matches neither team, the batting-team label keeps its
                    // previous text.
                    if (batTeamId.equals(team1id)) {

                        liveBattingTeam.setText(team1.getString("sName"));
                    } else if (batTeamId.equals(team2id)) {

                        liveBattingTeam.setText(team2.getString("sName"));
                    }

                    // The team1 row always shows team1's name, but its score depends on who is
                    // batting. If team2 is batting, for example, team1 gets "bowlteamscore
                    // (bowlteamovers)" and team2 gets "batteamscore (overs)". An id matching
                    // neither team also takes this else branch.
                    if (batTeamId.equals(team1id)) {
                        momTeam1Name.setText(team1.getString("fName"));
                        momTeam1Score.setText(minScore.getString("batteamscore") + " (" + minScore.getString("overs") + ")");
                        momTeam2Name.setText(team2.getString("fName"));
                        momTeam2Score.setText(minScore.getString("bowlteamscore") + " (" + minScore.getString("bowlteamovers") + ")");
                    } else {
                        momTeam1Name.setText(team1.getString("fName"));
                        momTeam1Score.setText(minScore.getString("bowlteamscore") + " (" + minScore.getString("bowlteamovers") + ")");
                        momTeam2Name.setText(team2.getString("fName"));
                        momTeam2Score.setText(minScore.getString("batteamscore") + " (" + minScore.getString("overs") + ")");
                    }

                    liveBattingRuns.setText(minScore.getString("batteamscore"));
                    liveOvers.setText(minScore.getString("overs"));
                    liveRequiredRunRate.setText(minScore.getString("rrr"));
                    liveCurrentRunRate.setText(minScore.getString("crr"));
                    partnership.setText(minScore.getString("cprtshp"));
                    previousOver.setText(minScore.getString("prevOvers"));

                    lastWicket.setText(minScore.getString("lWkt"));


                } else {
                    // With no miniscore, the not-live layout is shown. The toss panel is added
                    // when a toss winner was recorded, and since the header is parsed first, that
                    // can be from this same reply.
                    if (tossWinner != null && tossWinner.length() > 1) {
                        tossLayout.setVisibility(View.VISIBLE);
                    }
                    notLiveMatchLayout.setVisibility(View.VISIBLE);
                }

                if (jsonObject.has("batsman")) {

                    JSONArray batsman = jsonObject.getJSONArray("batsman");
                    // Only one or two batsmen are handled. Any other length leaves both batsman
                    // rows as they were.
                    if (batsman.length() == 1) {
                        JSONObject batsman1 = batsman.getJSONObject(0);

                        String batsman1id = batsman1.getString("id");

                        // Glide is skipped while the fragment has no activity, but the text fields
                        // below are still updated.
                        if (getActivity() != null) {
                            Glide.with(context).load(playerImageBaseUrl + batsman1id + ".jpg")
                                    .placeholder(R.drawable.loader).into(batsman1Profile);
                        }

                        batsman1Name.setText(batsman1.getString("sName"));
                        batsman1Runs.setText(batsman1.getString("runs"));
                        batsman1Balls.setText(batsman1.getString("ballsFaced"));
                        batsman1Fours.setText(batsman1.getString("fours"));
                        batsman1Sixes.setText(batsman1.getString("sixes"));

                        // A new listener holding this id replaces the previous one on every poll,
                        // so a click always opens the player from the latest reply.
                        batsman1Layout.setOnClickListener(new SingleBatsmanClickListener(batsman1id));


                        // Only the second row's text is cleared here. Its photo and click listener
                        // keep whatever the previous reply set.
                        batsman2Name.setText("");
                        batsman2Runs.setText("");
                        batsman2Balls.setText("");
                        batsman2Fours.setText("");
                        batsman2Sixes.setText("");


                    } else if (batsman.length() == 2) {
                        JSONObject batsman1 = batsman.getJSONObject(0);

                        String batsma1Id = batsman1.getString("id");

                        if (getActivity() != null) {
                            Glide.with(context).load(playerImageBaseUrl + batsma1Id + ".jpg")
                                    .placeholder(R.drawable.loader).into(batsman1Profile);
                        }

                        batsman1Name.setText(batsman1.getString("sName"));
                        batsman1Runs.setText(batsman1.getString("runs"));
                        batsman1Balls.setText(batsman1.getString("ballsFaced"));
                        batsman1Fours.setText(batsman1.getString("fours"));
                        batsman1Sixes.setText(batsman1.getString("sixes"));

                        batsman1Layout.setOnClickListener(new FirstBatsmanClickListener(batsma1Id));

                        JSONObject batsman2 = batsman.getJSONObject(1);

                        String batsma2Id = batsman2.getString("id");

                        if (getActivity() != null) {
                            Glide.with(context).load(playerImageBaseUrl + batsma2Id + ".jpg")
                                    .placeholder(R.drawable.loader).into(batsman2Profile);
                        }


                        batsman2Name.setText(batsman2.getString("sName"));
                        batsman2Runs.setText(batsman2.getString("runs"));
                        batsman2Balls.setText(batsman2.getString("ballsFaced"));
                        batsman2Fours.setText(batsman2.getString("fours"));
                        batsman2Sixes.setText(batsman2.getString("sixes"));

                        batsman2Layout.setOnClickListener(new SecondBatsmanClickListener(batsma2Id));
                    }


                }

                if (jsonObject.has("bowler")) {
                    JSONArray bowler = jsonObject.getJSONArray("bowler");
                    // Unlike the batsman case, when only one bowler is listed the second bowler
                    // row is left unchanged.
                    if (bowler.length() == 1) {
                        JSONObject bowler1 = bowler.getJSONObject(0);

                        String bol1PlyerId = bowler1.getString("id");

                        if (getActivity() != null) {
                            Glide.with(context).load(playerImageBaseUrl + bol1PlyerId + ".jpg")
                                    .placeholder(R.drawable.loader).into(bowler1Profile);
                        }

                        bowler1Name.setText(bowler1.getString("sName"));
                        bowler1Overs.setText(bowler1.getString("ovrs"));
                        bowler1Maidens.setText(bowler1.getString("mdns"));
                        bowler1Runs.setText(bowler1.getString("runs"));
                        bowler1Wickets.setText(bowler1.getString("wkts"));

                        bowler1Layout.setOnClickListener(new SingleBowlerClickListener(bol1PlyerId));


                    } else if (bowler.length() == 2) {

                        JSONObject bowler1 = bowler.getJSONObject(0);

                        String bol1PlyerId = bowler1.getString("id");


                        if (getActivity() != null) {
                            Glide.with(context).load(playerImageBaseUrl + bol1PlyerId + ".jpg")
                                    .placeholder(R.drawable.loader).into(bowler1Profile);
                        }

                        bowler1Name.setText(bowler1.getString("sName"));
                        bowler1Overs.setText(bowler1.getString("ovrs"));
                        bowler1Maidens.setText(bowler1.getString("mdns"));
                        bowler1Runs.setText(bowler1.getString("runs"));
                        bowler1Wickets.setText(bowler1.getString("wkts"));

                        bowler1Layout.setOnClickListener(new FirstBowlerClickListener(bol1PlyerId));

                        JSONObject bowler2 = bowler.getJSONObject(1);
                        String bol2PlyerId = bowler2.getString("id");

                        if (getActivity() != null) {
                            Glide.with(context).load(playerImageBaseUrl + bol2PlyerId + ".jpg")
                                    .placeholder(R.drawable.loader).into(bowler2Profile);
                        }

                        bowler2Name.setText(bowler2.getString("sName"));
                        bowler2Overs.setText(bowler2.getString("ovrs"));
                        bowler2Maidens.setText(bowler2.getString("mdns"));
                        bowler2Runs.setText(bowler2.getString("runs"));
                        bowler2Wickets.setText(bowler2.getString("wkts"));

                        bowler2Layout.setOnClickListener(new SecondBowlerClickListener(bol2PlyerId));


                    }

                }

                // Team names and logos are refreshed on every reply that includes them,
                // independently of the miniscore section.
                if (jsonObject.has("team1")) {
                    JSONObject team1 = jsonObject.getJSONObject("team1");
                    String team1id = team1.getString("id");
                    String team1Sname = team1.getString("name");

                    liveTeam1Name.setText(team1.getString("sName"));

                    if (getActivity() != null) {
                        Glide.with(context).load(teamImageBaseUrl + team1id + ".png")
                                .placeholder(R.drawable.loader).into(liveTeam1Icon);
                    }
                }

                if (jsonObject.has("team2")) {
                    JSONObject team2 = jsonObject.getJSONObject("team2");
                    String team2Id = team2.getString("id");
                    String team2Sname = team2.getString("name");
                    liveTeam2Name.setText(team2.getString("sName"));

                    if (getActivity() != null) {
                        Glide.with(context).load(teamImageBaseUrl + team2Id + ".png")
                                .placeholder(R.drawable.loader).into(liveTeam2Icon);
                    }
                }

                if (jsonObject.has("valueAdd")) {
                    JSONObject valueAdd = jsonObject.getJSONObject("valueAdd");
                    JSONObject alerts = valueAdd.getJSONObject("alerts");
                    String apiKey = alerts.getString("enabled");
                    String pubnubChannel = alerts.getString("type");


                }

                // Ends a pull-to-refresh spinner on any successful parse. The error paths stop it
                // too.
                liveRefreshLayout.setRefreshing(false);
                // While momState is 2 the man-of-the-match path owns the progress view, and
                // MomResponseListener or its error listener hides it.
                if (momState != 2) {
                    liveMatchProgress.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                // Reached when any required key is missing or the body is not valid JSON. The user
                // then sees the not-found view instead of the progress view, and the spinner
                // stops.
                e.printStackTrace();
                liveMatchProgress.setVisibility(View.GONE);

                liveMatchNotFound.setVisibility(View.VISIBLE);
                liveRefreshLayout.setRefreshing(false);

            }

        }
    }

    /**
     * Each of the six player listeners stores the player id captured when the row was bound. On
     * click, it opens PlayerProfileActivity with that id under the "playerkey" extra.
     */
    public class FirstBatsmanClickListener implements View.OnClickListener {
        public final String batsman;

        public FirstBatsmanClickListener(String batsma1Id) {
            this.batsman = batsma1Id;

        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(getActivity(), PlayerProfileActivity.class);
            intent.putExtra("playerkey",batsman);
            startActivity(intent);
        }
    }

    /**
     * Used when the reply lists a single batsman, and bound to the first batsman row.
     */
    public class SingleBatsmanClickListener implements View.OnClickListener {
        public final String batsman1id;

        public SingleBatsmanClickListener(String batsman1id) {
            this.batsman1id = batsman1id;
        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(getActivity(), PlayerProfileActivity.class);
            intent.putExtra("playerkey",batsman1id);
            startActivity(intent);
        }
    }

    /**
     * Bound to the first bowler row when two bowlers are listed.
     */
    public class FirstBowlerClickListener implements View.OnClickListener {
        public final String bol1PlyerId;

        public FirstBowlerClickListener(String bol1PlyerId) {
            this.bol1PlyerId = bol1PlyerId;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), PlayerProfileActivity.class);
            intent.putExtra("playerkey",bol1PlyerId);
            startActivity(intent);
        }
    }

    /**
     * Bound to the second bowler row when two bowlers are listed.
     */
    public class SecondBowlerClickListener implements View.OnClickListener {
        public final String bol2PlyerId;

        public SecondBowlerClickListener(String bol2PlyerId) {
            this.bol2PlyerId = bol2PlyerId;
        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(getActivity(), PlayerProfileActivity.class);
            intent.putExtra("playerkey",bol2PlyerId);
            startActivity(intent);
        }
    }

    /**
     * Bound to the second batsman row when two batsmen are listed.
     */
    public class SecondBatsmanClickListener implements View.OnClickListener {
        public final String batsma2Id;

        public SecondBatsmanClickListener(String batsma2Id) {

            this.batsma2Id=batsma2Id;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), PlayerProfileActivity.class);
            intent.putExtra("playerkey",batsma2Id);
            startActivity(intent);
        }
    }

    /**
     * Bound to the first bowler row when only one bowler is listed.
     */
    public class SingleBowlerClickListener implements View.OnClickListener {
        public final String bol1PlyerId;

        public SingleBowlerClickListener(String bol1PlyerId) {
            this.bol1PlyerId = bol1PlyerId;
        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(getActivity(), PlayerProfileActivity.class);
            intent.putExtra("playerkey",bol1PlyerId);
            startActivity(intent);
        }
    }


    /**
     * Shows the man-of-the-match panel and sends its request at most once. It sends only when getActivity()
     * is non-null and momState is still 1.
     */
    public void requestManOfMatch() {
        // The panel is made visible even when no request is sent, so it appears as soon as a name
        // is reported.
        momLayout.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            if (momState == 1) {
                // Setting the state before sending stops a second call from sending again. It also
                // tells MatchResponseListener to leave the progress view visible until this reply
                // or its error arrives.
                momState = 2;
                String basefinal = "";
                // The prefix for this URL comes from an inline code string rather than a native
                // method, decoded with the same three-character XOR scheme.
                String seedKey = "66e-175-377-373-172-53f-32c-728-76a-362-979-373-97a-22c-162-775-960-86b-361-673-17b-872-52b-764-669-568-52a-261-567-77d-26b-26d-576-52a".replace("-", "");


                for (int i = 0; i < seedKey.length(); i += 3) {
                    String key = seedKey.substring(i + 1, i + 3);
                    basefinal += (char) (Integer.parseInt(String.valueOf(seedKey.charAt(i))) ^ Integer.parseInt(key, 16));
                }

                // No tail is appended. The URL ends with matchId from LiveActivity.
                String liveUrl = basefinal + momUrlHead + LiveActivity.matchId;
                Log.e("dsfdsfdsf", "mo4005f0: ---------------------a--------------" + liveUrl);

                if (getActivity() != null) {
                    if (momRequestQueue == null) {
                        // This queue uses the activity as its context, while the score and innings
                        // queues use the context field.
                        momRequestQueue = Volley.newRequestQueue(getActivity());
                    }
                }

                StringRequest momRequest = new StringRequest(Request.Method.GET, liveUrl, new MomResponseListener(), new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the progress view is hidden. The panel stays visible
                        // with whatever it showed before.
                        liveMatchProgress.setVisibility(View.GONE);
                    }
                });

                momRequestQueue.add(momRequest);

            }
        }
    }

    /**
     * Fills the man-of-the-match photo and name. Only the first entry of each array is used, and
     * an empty array raises a JSONException that is logged; the progress view is hidden either way.
     */
    public class MomResponseListener implements Response.Listener<String> {
        @Override
        public void onResponse(String stringResponse) {

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(stringResponse);
                if (jsonObject.has("header")) {
                    JSONObject header = jsonObject.getJSONObject("header");
                    if (header.has("mom")) {

                        JSONArray momArray = header.getJSONArray("mom");
                        // Only the first id is used. An empty array throws here, and the catch
                        // below still hides the progress view.
                        String momId = momArray.getString(0);
                        if (getActivity() != null) {
                            Glide.with(context).load(playerImageBaseUrl + momId + ".jpg")
                                    .placeholder(R.drawable.loader).into(momPic);
                        }

                        momPlayerLayout.setOnClickListener(new MomPlayerClickListener(this,momId));


                    }
                    if (header.has("momNames")) {
                        JSONArray momNames = header.getJSONArray("momNames");
                        // The name is read from a separate array, and only its first entry is
                        // used.
                        momName.setText(momNames.getString(0));
                    }
                }
                // Hiding the progress view here balances MatchResponseListener, which skips hiding
                // it while momState is 2.
                liveMatchProgress.setVisibility(View.GONE);


            } catch (JSONException e) {
                e.printStackTrace();
                liveMatchProgress.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Each call posts a single run 2000 ms later. DelayedRefreshTask calls this again, so polling
     * continues every two seconds until onDestroyView removes the pending run.
     */
    public void scheduleRefresh() {

        refreshHandler.postDelayed(new DelayedRefreshTask(),2000);




    }


    /**
     * Re-decodes the URLs and fetches while liveMode is 1, then always posts the next run. This
     * keeps the two-second loop going until onDestroyView clears the handler.
     */
    public class DelayedRefreshTask implements Runnable {
        @Override
        public void run() {

            if (liveMode == 1) {
                decodeUrls();
                requestScores();
            }
            scheduleRefresh();
        }
    }

    /**
     * Inflates the layout and fills the URL fields before any request can use them. It binds every
     * view field, resets liveMode and momState to 1, and schedules the first load for 500 ms
     * later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_match, container, false);

        LinearLayout adContainer;
        adContainer = rootView.findViewById(R.id.banner_container_live);


        // decodeUrls only sets string fields, so it can run before any view is bound. The URLs are
        // then ready before InitialLoadTask's first request.
        decodeUrls();


        momTeam1Name = rootView.findViewById(R.id.mom_team1_name);
        momTeam1Score = rootView.findViewById(R.id.mom_team1_score);

        momTeam2Name = rootView.findViewById(R.id.mom_team2_name);
        momTeam2Score = rootView.findViewById(R.id.mom_team2_score);
        momName = rootView.findViewById(R.id.mom_name);
        momPic = rootView.findViewById(R.id.mom_pic);
        momLayout = rootView.findViewById(R.id.mom_layout);
        momPlayerLayout = rootView.findViewById(R.id.mom_player_layout);
        notLiveMatchLayout = rootView.findViewById(R.id.not_live_match_layout);
        liveMatchTime = rootView.findViewById(R.id.live_match_time);
        tossWinTeam = rootView.findViewById(R.id.toss_win_team);

        // momState is reset with each new view. A recreated view therefore requests the man of the
        // match again when the header names one.
        liveMode = 1;
        momState = 1;

        liveSeriesInfo = rootView.findViewById(R.id.l_srs);
        liveTeam1Name = rootView.findViewById(R.id.l_team1_name);
        liveTeam2Name = rootView.findViewById(R.id.l_team2_name);

        liveStatus = rootView.findViewById(R.id.l_status);


        liveBattingTeam = rootView.findViewById(R.id.l_bat_team);
        liveBattingRuns = rootView.findViewById(R.id.l_bat_run);
        liveOvers = rootView.findViewById(R.id.l_overs);
        liveCurrentRunRate = rootView.findViewById(R.id.l_crr);
        liveRequiredRunRate = rootView.findViewById(R.id.l_rrr);
        liveTeam1Icon = rootView.findViewById(R.id.l_team1_icon);
        liveTeam2Icon = rootView.findViewById(R.id.l_team2_icon);
        batsman1Profile = rootView.findViewById(R.id.batsman1_profile);
        batsman1Name = rootView.findViewById(R.id.batsman1_name);
        batsman1Runs = rootView.findViewById(R.id.batsman1_r);
        batsman1Balls = rootView.findViewById(R.id.batsman1_b);
        batsman1Fours = rootView.findViewById(R.id.batsman1_4s);
        batsman1Sixes = rootView.findViewById(R.id.batsman1_6s);
        batsman2Profile = rootView.findViewById(R.id.batsman2_profile);
        batsman2Name = rootView.findViewById(R.id.batsman2_name);
        batsman2Runs = rootView.findViewById(R.id.batsman2_r);
        batsman2Balls = rootView.findViewById(R.id.batsman2_b);
        batsman2Fours = rootView.findViewById(R.id.batsman2_4s);
        batsman2Sixes = rootView.findViewById(R.id.batsman2_6s);
        bowler1Profile = rootView.findViewById(R.id.bowler1_profile);
        bowler1Name = rootView.findViewById(R.id.bowler1_name);
        bowler1Overs = rootView.findViewById(R.id.bowler1_o);
        bowler1Maidens = rootView.findViewById(R.id.bowler1_m);
        bowler1Runs = rootView.findViewById(R.id.bowler1_r);
        bowler1Wickets = rootView.findViewById(R.id.bowler1_w);
        bowler2Profile = rootView.findViewById(R.id.bowler2_profile);
        bowler2Name = rootView.findViewById(R.id.bowler2_name);
        bowler2Overs = rootView.findViewById(R.id.bowler2_o);
        bowler2Maidens = rootView.findViewById(R.id.bowler2_m);
        bowler2Runs = rootView.findViewById(R.id.bowler2_r);
        bowler2Wickets = rootView.findViewById(R.id.bowler2_w);

        previousOver = rootView.findViewById(R.id.prev_over);
        lastWicket = rootView.findViewById(R.id.last_wicket);
        partnership = rootView.findViewById(R.id.partnership);
        nextBatsman = rootView.findViewById(R.id.next_batsman);
        batsman1Layout = rootView.findViewById(R.id.batsman1_layout);
        batsman2Layout = rootView.findViewById(R.id.batsman2_layout);
        bowler1Layout = rootView.findViewById(R.id.bowler1_layout);
        bowler2Layout = rootView.findViewById(R.id.bowler2_layout);

        liveMatchProgress = rootView.findViewById(R.id.live_match_progressbar);
        liveMatchNotFound = rootView.findViewById(R.id.live_match_notfound);
        tossLayout = rootView.findViewById(R.id.toss_layout_view);

        // The task is posted before liveRefreshLayout is assigned. This works because the handler
        // runs it 500 ms later, after onCreateView has returned with every field set.
        refreshHandler.postDelayed(new InitialLoadTask(), 500);

        liveRefreshLayout = rootView.findViewById(R.id.swiperefresh_livematch);
        liveRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh triggers a single extra fetch through PullRefreshListener, alongside the
        // timed loop.
        liveRefreshLayout.setOnRefreshListener(new PullRefreshListener());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null token removes every pending run on this handler, whether InitialLoadTask or
        // DelayedRefreshTask, which ends the loop. Requests already queued in Volley are not
        // cancelled here, so their listeners can still run.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Posted once per onCreateView, so each view starts exactly one polling loop. It does the
     * first decode and fetch, then hands over to scheduleRefresh.
     */
    public class InitialLoadTask implements Runnable {
        @Override
        public void run() {
            decodeUrls();
            requestScores();
            scheduleRefresh();

        }
    }

    /**
     * Pull-to-refresh fetches once and does not start another polling loop. The spinner is stopped
     * when the score reply is parsed or fails.
     */
    public class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // liveMode is not checked here; requestScores checks it itself and does nothing unless
            // it is 1.
            decodeUrls();
            requestScores();


        }
    }
}
