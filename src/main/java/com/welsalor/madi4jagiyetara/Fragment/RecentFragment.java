/*
 * Shows a list of recent matches fetched over HTTP, with native ads that can be mixed into the
 * same list. onCreateView wires up the views, schedules a first load after 500 ms and asks for up
 * to four native ads; pull-to-refresh repeats the load. loadMatches and decodeUrls both turn
 * strings from the native library into URLs with the same three-character XOR scheme. loadMatches
 * decodes its own request URL, while decodeUrls sets the imageBaseUrl field that the response
 * parser reads for team images, so decodeUrls runs before each load. Parsed rows replace the
 * shared matches list, and insertAds can interleave the entries of adItems into it.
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

import com.welsalor.madi4jagiyetara.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import unnamed.MatchAdapter;
import com.android.volley.Response;
import com.google.android.gms.ads.AdLoader;
import unnamed.NativeAdItem;
import com.google.android.gms.ads.AdRequest;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import unnamed.AdConfig;
import unnamed.MatchItem;
import com.android.volley.toolbox.StringRequest;
import unnamed.RecentAdListener;
import unnamed.RecentNativeAdListener;

public class RecentFragment extends Fragment {

    public RecyclerView recyclerView;
    public LinearLayout progressBar, notFoundView;
    public RequestQueue requestQueue;
    public String baseUrl, imageBaseUrl;
    /**
     * Typed as a list of Object so MatchItem rows and NativeAdItem entries can share one list. The
     * response handler clears and refills it, and insertAds adds ads into it.
     */
    public List<Object> matches = new ArrayList<>();
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Ads waiting to be merged into matches by insertAds, which does nothing while this list is
     * empty.
     */
    public List<NativeAdItem> adItems = new ArrayList<>();
    public AdLoader adLoader;

    public RecentFragment() {
        // Required empty public constructor
    }

    /**
     * Runs on every view creation, so each recreation schedules another delayed load and starts
     * another ad request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recent, container, false);

        LinearLayout linearLayout = view.findViewById(R.id.banner_container_recent);

        // Sets imageBaseUrl before anything else, so it has a value before any response is parsed.
        decodeUrls();

        recyclerView = view.findViewById(R.id.recent_match_recycler);
        progressBar = view.findViewById(R.id.recent_progressbar);
        notFoundView = view.findViewById(R.id.recent_notfound);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh_recent);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                decodeUrls();
                loadMatches();
            }
        });

        // The first load runs 500 ms after the view is created, on the handler of the current
        // thread. It is not tied to the view's lifecycle, so it can run after the fragment is
        // detached; loadMatches checks getActivity() for that case.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                decodeUrls();
                loadMatches();
            }
        }, 500);

        final Context context = getContext();

        String adUnitId = AdConfig.gNativeId;

        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

        final RecentNativeAdListener recentNativeAdListener = new RecentNativeAdListener(RecentFragment.this);

        builder.forUnifiedNativeAd(recentNativeAdListener);

        final RecentAdListener adListener = new RecentAdListener(RecentFragment.this);

        adLoader = builder.withAdListener(adListener).build();

        // Asks for up to 4 ads with a default request. build() gives null when the ads service
        // fails to build the loader; then no ads are asked for.
        if (adLoader != null) adLoader.loadAds(new AdRequest.Builder().build(), 4);

        return view;
    }

    /**
     * Fetches a JSON array of matches and replaces the matches list with one MatchItem per
     * element. The request goes to the URL decoded here from str025, not to the baseUrl field set
     * by decodeUrls. On success the list is shown through a new MatchAdapter; on a parse or
     * network failure the not-found view is shown instead.
     */
    public void loadMatches() {
        String url = str025();

        String baseUrl = "";

        // Dashes are dropped first. The rest is read in groups of three characters: one data
        // character followed by two hex digits.
        String encodedUrl = url.replace("-", "");

        int index = 0;

        // Each group yields one character: the first character XORed with the byte given by the
        // two hex digits. For the group "a0f", 'a' is 0x61 and 0x61 ^ 0x0f is 0x6e, giving 'n'.
        // The cleaned length must be a multiple of three or substring throws
        // StringIndexOutOfBoundsException, and a non-hex pair throws NumberFormatException;
        // neither is caught here.
        while (index < encodedUrl.length()) {
            String substring = encodedUrl.substring(index + 1, index + 3);
            int ascii = Integer.parseInt(substring, 16);
            baseUrl += String.valueOf((char) (encodedUrl.charAt(index) ^ ascii));
            index += 3;
        }

        // Nothing is requested while getActivity() is null. The request queue is made once and reused on
        // later calls.
        if (getActivity() != null) {

            requestQueue = requestQueue != null ? requestQueue :
                    (getActivity() != null ? Volley.newRequestQueue(getActivity()) : null);

            StringRequest stringRequest = new StringRequest(Request.Method.GET, baseUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Hidden first, so a load that succeeds after an earlier failure shows
                            // the list again.
                            notFoundView.setVisibility(View.GONE);

                            // Cleared before parsing, so a refresh replaces rows instead of
                            // appending them; ads merged earlier by insertAds are removed as well.
                            matches.clear();

                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0 ; i < jsonArray.length(); i++) {

                                JSONObject matchObject = jsonArray.getJSONObject(i);

                                MatchItem matchItem = new MatchItem();

                                // getString throws JSONException when a key is missing, which ends
                                // the parse of the whole array in the catch below. Only the header
                                // and team blocks are optional, guarded by has().
                                matchItem.matchId = matchObject.getString("matchId");
                                matchItem.seriesId = matchObject.getString("srsid"); // Series ID
                                String series = matchObject.getString("srs");//Series name

                                matchItem.dataPath = matchObject.getString("datapath");

                                if (matchObject.has("header")) {

                                    JSONObject headerObject = matchObject.getJSONObject("header");

                                    String date = headerObject.getString("startdt");
                                    String time = headerObject.getString("stTme");

                                    // Turns a 24-hour "HH:mm" time into 12-hour form with an AM/PM
                                    // marker and appends the date; "19:30" with date d gives
                                    // "07:30 PM • d". If parsing fails, only the stack trace is
                                    // printed, startTime is left as it was, and the rest of the
                                    // row is still filled.
                                    try {
                                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                        Date myDate = sdf.parse(time);
                                        sdf = new SimpleDateFormat("hh:mm a");
                                        matchItem.startTime = sdf.format(myDate) + " \u2022 " + date;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    String number = headerObject.getString("mnum");//Match number

                                    // Joins match number and series name with a bullet, for
                                    // example "2nd Match • S".
                                    matchItem.title = number + " \u2022 " + series;

                                    matchItem.description = headerObject.getString("mchDesc");

                                    matchItem.status = headerObject.getString("status");
                                }

                                if (matchObject.has("team1")) {
                                    JSONObject team1Object = matchObject.getJSONObject("team1");

                                    String id = team1Object.getString("id");

                                    String teamName1 = team1Object.getString("sName");

                                    matchItem.team1Name = teamName1;
                                    // The image URL is imageBaseUrl plus the team id and ".png",
                                    // so it depends on decodeUrls having run. Each call to
                                    // loadMatches shown here follows a decodeUrls call.
                                    matchItem.team1Image = imageBaseUrl + id + ".png";
                                }

                                if (matchObject.has("team2")) {
                                    JSONObject team2Object = matchObject.getJSONObject("team2");

                                    String id = team2Object.getString("id");

                                    String teamName2 = team2Object.getString("sName");

                                    matchItem.team2Name = teamName2;
                                    matchItem.team2Image = imageBaseUrl + id + ".png";
                                }

                                matches.add(matchItem);
                            }

                            if (getActivity() != null) {

                                // A new adapter and layout manager are installed on every
                                // successful load rather than updating the previous ones.
                                RecyclerView.Adapter adapter = new MatchAdapter(getActivity(), matches);

                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                                // The spinner and refresh indicator are cleared here only when
                                // getActivity() is present. The error paths clear both too.
                                progressBar.setVisibility(View.GONE);
                                swipeRefreshLayout.setRefreshing(false);
                            }

                        } catch (JSONException e) {
                            // Rows parsed before the failing element stay in matches.
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            notFoundView.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("sdfsdf", "Mira: ----------------------------------" + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    notFoundView.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

            // The queue is non-null here because this branch only runs while an activity is
            // present.
            requestQueue.add(stringRequest);
        }
    }

    static {
        // Loads the native library that backs str025, str24 and str25. The static initializer runs
        // when the class is first initialized, before any instance can call them.
        System.loadLibrary("native-lib");
    }

    /**
     * Interleaves adItems into matches in place, with the spacing fixed from the sizes before any
     * insert. With 10 matches and 4 ads, offset = 10 / 4 + 1 = 3, so ads go in at positions 0, 3,
     * 6 and 9 of the growing list: two matches sit between ads and four follow the last one. With
     * 2 matches and 3 ads, offset is 1, so the three ads land at 0, 1 and 2, ahead of both
     * matches. No adapter is notified here.
     */
    public static void insertAds(RecentFragment recentFragment) {
        if (recentFragment.adItems.size() > 0) {
            int offset = (recentFragment.matches.size() / recentFragment.adItems.size()) + 1;
            int index = 0;
            for (NativeAdItem adItem : recentFragment.adItems) {
                recentFragment.matches.add(index, adItem);
                index = index + offset;
            }
        }
    }

    public native String str025();

    /**
     * Decodes str24 into baseUrl and str25 into imageBaseUrl with the same three-character XOR
     * scheme as loadMatches, and logs each value after decoding. Of the two, only imageBaseUrl is
     * read by the response parser.
     */
    public void decodeUrls() {

        String decodedUrl;

        String bUrl = str24();

        String encodedUrl = bUrl.replace("-", "");

        bUrl = "";

        int index = 0;

        while (index < encodedUrl.length()) {
            String substring = encodedUrl.substring(index + 1, index + 3);
            int ascii = Integer.parseInt(substring, 16);
            bUrl += String.valueOf((char) (encodedUrl.charAt(index) ^ ascii));
            index += 3;
        }

        baseUrl = bUrl;

        decodedUrl = baseUrl;

        Log.e("sdfsdf", "Mira: ----------------------------------" + decodedUrl);

        String imagUrl = str25();

        String encodedImageUrl = imagUrl.replace("-", "");

        imagUrl = "";

        int imageIndex = 0;

        while (imageIndex < encodedImageUrl.length()) {
            String substring = encodedImageUrl.substring(imageIndex + 1, imageIndex + 3);
            int ascii = Integer.parseInt(substring, 16);
            imagUrl += String.valueOf((char) (encodedImageUrl.charAt(imageIndex) ^ ascii));
            imageIndex += 3;
        }

        imageBaseUrl = imagUrl;

        decodedUrl = imageBaseUrl;

        Log.e("sdfsdf", "Mira: ----------------------------------" + decodedUrl);
    }

    public native String str24();

    public native String str25();
}
