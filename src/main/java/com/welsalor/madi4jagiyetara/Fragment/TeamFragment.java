/*
 * Shows team rankings for one of three formats, picked with three buttons. selectedFormat is the
 * shared state. Each button click sets it, restyles the buttons, shows the progress bar and calls
 * fetchRanks. When the response arrives, RankResponseListener reads selectedFormat to choose the
 * "TEST", "ODI" or "T20" section under "Team". Every format comes from the same baseUrl request,
 * so switching format fetches the whole document again and keeps one section. URLs are decoded
 * from native strings before each fetch. The first load, with the Test format, is posted 500 ms
 * after the view is created.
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
import unnamed.RankAdapter;
import unnamed.RankEntry;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class TeamFragment extends Fragment {
    /**
     * baseUrl is requested as it stands by fetchRanks, and imageBaseUrl prefixes each team image.
     * decodeUrls rebuilds both before every fetch.
     */
    public String baseUrl, imageBaseUrl, rankUrl;
    public LinearLayout progressBar, notFoundView;
    /**
     * 1, 2 and 3 select the TEST, ODI and T20 sections. With any other value a response only
     * clears the list.
     */
    public int selectedFormat;
    public RecyclerView rankRecycler;
    /**
     * Created once in onCreateView, and only when an activity is attached. Responses change
     * rankList in place and notify this adapter instead of replacing it.
     */
    public RankAdapter rankAdapter;
    /**
     * The adapter holds this list, so it must be changed with clear and add, not reassigned.
     */
    public List<RankEntry> rankList = new ArrayList<>();
    public TextView testButton, odiButton, t20Button;
    public RequestQueue requestQueue;

    static {
        // Loads native-lib, which supplies str21, str22 and str23.
        System.loadLibrary("native-lib");
    }

    public TeamFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        decodeUrls();
        // Test is the default format, and it is the one used by the first load posted below.
        selectedFormat = 1;
        View rootView = inflater.inflate(R.layout.fragment_rank_team, container, false);
        // rankUrl is decoded inline from str23, using the same triple scheme as decodeUrls.
        String a = str23();
        String b = a.replace("-", "");
        rankUrl = "";
        for (int i = 0; i < b.length(); i += 3) {
            String temp2 = b.substring(i + 1, i + 3);
            int temp3 = Integer.parseInt(temp2, 16);
            char temp4 = (char) (temp3 ^ b.charAt(i));
            String temps2 = Character.toString(temp4);
            rankUrl += temps2;
        }
        progressBar = rootView.findViewById(R.id.rteam_progressbar);
        notFoundView = rootView.findViewById(R.id.rteam_notfound);
        rankRecycler = rootView.findViewById(R.id.rteam_recycler);
        // The adapter is attached once here, so later responses only need notifyDataSetChanged.
        if (getActivity() != null) {
            rankAdapter = new RankAdapter(getActivity(), rankList);
            rankRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            rankRecycler.setAdapter(rankAdapter);
        }
        testButton = rootView.findViewById(R.id.rteam_testbtn);
        // Each format button has its own listener class. The three differ only in the format
        // number and in which button is styled as active.
        testButton.setOnClickListener(new TestClickListener());
        odiButton = rootView.findViewById(R.id.rteam_odibtn);
        odiButton.setOnClickListener(new OdiClickListener());
        t20Button = rootView.findViewById(R.id.rteam_t20btn);
        t20Button.setOnClickListener(new T20ClickListener());
        // The first fetch runs 500 ms later through RefreshRunnable. It uses whatever
        // selectedFormat holds at that moment, which is 1 unless a button was tapped first.
        new Handler().postDelayed(new RefreshRunnable(), 500);
        return rootView;
    }

    /**
     * Rebuilds baseUrl from str21 and imageBaseUrl from str22. For each, dashes are dropped and
     * each three-character group becomes its first character XOR the hex value of the next two.
     * Example: "Z3b" gives 'Z' (90) XOR 0x3b (59) = 97, which is 'a'. Each field is reset first,
     * so repeated calls replace it. A dash-free length that is not a multiple of three makes
     * substring throw, and non-hex digits throw NumberFormatException.
     */
    public void decodeUrls() {
        String a = str21();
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
        String a2 = str22();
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

    /**
     * Native sources: str21 feeds baseUrl, str22 feeds imageBaseUrl and str23 feeds rankUrl.
     */
    public native String str21();

    public native String str23();

    public native String str22();

    /**
     * The request URL is baseUrl alone; the chosen format is applied only when the response is
     * parsed. Without an activity nothing is requested, so a progress bar shown by a button click
     * stays visible.
     */
    public void fetchRanks() {
        if (getActivity() != null) {
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(getActivity());
            // A GET with a null body. Success is handled by RankResponseListener.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, baseUrl, null, new RankResponseListener(), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors hide the progress bar and show notFoundView while rankList is left
                    // unchanged.
                    progressBar.setVisibility(View.GONE);
                    notFoundView.setVisibility(View.VISIBLE);
                }
            });
            requestQueue.add(jsonRequest);
        }
    }

    /**
     * selectedFormat is read when the response arrives, not when the request was sent. A button
     * tapped while a request is in flight therefore changes which section that response fills.
     */
    public class RankResponseListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            try {
                notFoundView.setVisibility(View.GONE);
                // The list is cleared and the adapter notified at once, so the old rows disappear
                // even if parsing then fails.
                rankList.clear();
                rankAdapter.notifyDataSetChanged();
                // A missing "Team" object throws JSONException, which leaves the list empty and
                // shows notFoundView.
                JSONObject mainObj = response.getJSONObject("Team");
                if (selectedFormat == 1) {
                    // A missing format section is not an error: the list stays empty and
                    // notFoundView stays hidden.
                    if (mainObj.has("TEST")) {
                        JSONObject testObj = mainObj.getJSONObject("TEST");
                        JSONArray testArray = testObj.getJSONArray("teamCurrentRanks");
                        for (int i = 0; i < testArray.length(); i++) {
                            JSONObject testRankObj = testArray.getJSONObject(i);
                            String rank = testRankObj.getString("currentRank");
                            String id = testRankObj.getString("id");
                            // Example: id "7" gives imageBaseUrl + "7.jpg".
                            String imgUrl = imageBaseUrl + id + ".jpg";
                            String name = testRankObj.getString("name");
                            String rating = testRankObj.getString("currentRating");
                            String points = testRankObj.getString("currentPoints");
                            // matches is stored with its label, for example "Matches: 30"; the
                            // other fields are stored as raw strings.
                            String matches = "Matches: " + testRankObj.getString("matches");
                            RankEntry tEntry = new RankEntry();
                            tEntry.rank = rank;
                            tEntry.imageUrl = imgUrl;
                            tEntry.name = name;
                            tEntry.rating = rating;
                            tEntry.points = points;
                            tEntry.matches = matches;
                            rankList.add(tEntry);
                            // The adapter is notified after each added row, not once after the
                            // loop.
                            rankAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (selectedFormat == 2) {
                    if (mainObj.has("ODI")) {
                        JSONObject odiObj = mainObj.getJSONObject("ODI");
                        JSONArray odiArray = odiObj.getJSONArray("teamCurrentRanks");
                        for (int i = 0; i < odiArray.length(); i++) {
                            JSONObject odiRankObj = odiArray.getJSONObject(i);
                            String rank = odiRankObj.getString("currentRank");
                            String id = odiRankObj.getString("id");
                            String imgUrl = imageBaseUrl + id + ".jpg";
                            String name = odiRankObj.getString("name");
                            String rating = odiRankObj.getString("currentRating");
                            String points = odiRankObj.getString("currentPoints");
                            String matches = "Matches: " + odiRankObj.getString("matches");
                            RankEntry tEntry = new RankEntry();
                            tEntry.rank = rank;
                            tEntry.imageUrl = imgUrl;
                            tEntry.name = name;
                            tEntry.rating = rating;
                            tEntry.points = points;
                            tEntry.matches = matches;
                            rankList.add(tEntry);
                            rankAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (selectedFormat == 3) {
                    if (mainObj.has("T20")) {
                        JSONObject t20Obj = mainObj.getJSONObject("T20");
                        JSONArray t20Array = t20Obj.getJSONArray("teamCurrentRanks");
                        for (int i = 0; i < t20Array.length(); i++) {
                            JSONObject t20RankObj = t20Array.getJSONObject(i);
                            String rank = t20RankObj.getString("currentRank");
                            String id = t20RankObj.getString("id");
                            String imgUrl = imageBaseUrl + id + ".jpg";
                            String name = t20RankObj.getString("name");
                            String rating = t20RankObj.getString("currentRating");
                            String points = t20RankObj.getString("currentPoints");
                            String matches = "Matches: " + t20RankObj.getString("matches");
                            RankEntry tEntry = new RankEntry();
                            tEntry.rank = rank;
                            tEntry.imageUrl = imgUrl;
                            tEntry.name = name;
                            tEntry.rating = rating;
                            tEntry.points = points;
                            tEntry.matches = matches;
                            rankList.add(tEntry);
                            rankAdapter.notifyDataSetChanged();
                        }
                    }
                }
                progressBar.setVisibility(View.GONE);
                notFoundView.setVisibility(View.GONE);
            } catch (JSONException e) {
                // A parse failure partway through leaves the rows added so far in rankList, and
                // they are already shown because the adapter was notified for each row.
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                notFoundView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Chooses T20 (format 3): it decodes the URLs again, marks only the T20 button active with
     * white text, shows the progress bar and fetches. Either response path hides the progress bar
     * again.
     */
    public class T20ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            decodeUrls();
            selectedFormat = 3;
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

    /**
     * Chooses ODI (format 2) with the same steps as the T20 listener, with the ODI button styled
     * as active.
     */
    public class OdiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            decodeUrls();
            selectedFormat = 2;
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

    /**
     * Decodes the URLs and fetches without touching selectedFormat or the button styles, so it
     * reloads whichever format is current.
     */
    public class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            decodeUrls();
            fetchRanks();
        }
    }

    /**
     * Chooses Test (format 1) with the same steps as the T20 listener, with the Test button styled
     * as active.
     */
    public class TestClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            decodeUrls();
            selectedFormat = 1;
            testButton.setBackgroundResource(R.drawable.submenu_active);
            odiButton.setBackgroundResource(R.drawable.submenu_deactive);
            t20Button.setBackgroundResource(R.drawable.submenu_deactive);
            testButton.setTextColor(getResources().getColor(R.color.white));
            odiButton.setTextColor(getResources().getColor(R.color.textcolor));
            t20Button.setTextColor(getResources().getColor(R.color.textcolor));
            progressBar.setVisibility(View.VISIBLE);
            fetchRanks();
        }
    }
}
