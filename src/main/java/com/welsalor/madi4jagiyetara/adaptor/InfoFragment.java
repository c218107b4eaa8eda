/*
 * Fragment that shows details of a live match. onCreateView inflates the layout and stores the
 * info text views and the progress and not-found layouts in public fields. After 500 ms it builds
 * three URLs from native strings and sends two Volley GET requests: one for match info, and one
 * JSON request made from a prefix, LiveActivity.dataPath and a suffix. The listener classes get
 * this fragment, so they can reach its public views and result strings.
 */
package com.welsalor.madi4jagiyetara.adaptor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welsalor.madi4jagiyetara.LiveActivity;
import com.welsalor.madi4jagiyetara.R;

import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.MatchInfoErrorListener;
import unnamed.MatchInfoRequest;
import unnamed.MatchInfoSuccessListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import unnamed.UrlErrorListener;
import unnamed.UrlSuccessListener;

public class InfoFragment extends Fragment{

    public Context context;
    public String matchInfoUrl,urlPrefix,urlSuffix;
    public String infoResult,dataResult;
    public LinearLayout pBar,notFoundLayout,tlayout;
    public TextView match,series,date,time,toss,umpires,thirdUmpire,referee,stadium,city,country;
    public RequestQueue queue,queue1;

    static {
        // The native library has to be loaded before str26, str27 or str28 is called; the static
        // block does this when the class initializes.
        System.loadLibrary("native-lib");
    }
    public InfoFragment(Context context){
        this.context=context;

    }

    public InfoFragment(){
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // Replaces any context given to the constructor with the one the fragment is attached to;
        // the first request queue is built from this field.
        this.context=context;
    }
    public native String str26();
    public native String str27();
    public native String str28();

    /**
     * Each native string has its dashes removed and is then read in groups of three characters.
     * The first character is the key, and the next two are hex digits for a byte. The output
     * character is that byte XOR the key's code, so key 'a' (0x61) with "01" gives 0x60. A length
     * that is not a multiple of three makes substring throw.
     */
    public void decodeUrls(){
        //Decoded Match Info API
        String data= str26().replace("-","");
        // Each field is reset before appending, so calling this again rebuilds the URL instead of
        // extending it.
        matchInfoUrl="";
        String y;
        for(int i=0;i<data.length();i=i+3){
            y=data.substring(i+1,i+3);
            matchInfoUrl+=String.valueOf((char) (Integer.parseInt(y, 16) ^ data.charAt(i)));
        }
        //URL PREfIX
        data= str27().replace("-","");
        urlPrefix="";
        for(int i=0;i<data.length();i=i+3){
            y=data.substring(i+1,i+3);
            urlPrefix+=String.valueOf((char) (Integer.parseInt(y, 16) ^ data.charAt(i)));
        }
        //URL SUFFIX
        data= str28().replace("-","");
        urlSuffix="";
        for(int i=0;i<data.length();i=i+3){
            y=data.substring(i+1,i+3);
            urlSuffix+=String.valueOf((char) (Integer.parseInt(y, 16) ^ data.charAt(i)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_live_info, container,false);

        LinearLayout adContainer = v.findViewById(R.id.banner_container_info);

        decodeUrls();
        match=v.findViewById(R.id.l_info_match);
        series=v.findViewById(R.id.l_info_series);
        date=v.findViewById(R.id.l_info_date);
        time=v.findViewById(R.id.l_info_time);
        toss=v.findViewById(R.id.l_info_toss);
        umpires=v.findViewById(R.id.l_info_umpires);
        thirdUmpire=v.findViewById(R.id.l_info_3rdumpire);
        referee=v.findViewById(R.id.l_info_referee);
        stadium=v.findViewById(R.id.l_info_stadium);
        city=v.findViewById(R.id.l_info_city);
        country=v.findViewById(R.id.l_info_country);
        tlayout=v.findViewById(R.id.l_info_tosslayout);
        pBar=v.findViewById(R.id.live_info_progressbar);
        notFoundLayout=v.findViewById(R.id.live_info_notfound);


        // A Handler built with no looper uses the current thread's looper, here the UI thread, so
        // the runnable also runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Builds the URLs again when the runnable runs, overwriting the values made in
                // onCreateView.
                decodeUrls();
                // Both requests are skipped when getActivity() returns null.
                if(getActivity() != null) {
                    String url= matchInfoUrl;
                    // The queues are created once and kept in fields, so later runs reuse them;
                    // this one uses the stored context, and the second uses getContext().
                    if(queue==null) queue= Volley.newRequestQueue(context);
                    MatchInfoRequest matchInfoRequest = new MatchInfoRequest(InfoFragment.this,Request.Method.GET, url, new MatchInfoSuccessListener(InfoFragment.this), new MatchInfoErrorListener(InfoFragment.this));
                    queue.add(matchInfoRequest);

                    // The URL is put together at run time, so it uses whatever
                    // LiveActivity.dataPath holds when the delay ends.
                    url= urlPrefix+ LiveActivity.dataPath+urlSuffix;
                    if(queue1==null) queue1= Volley.newRequestQueue(getContext());
                    JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET,url, null, new UrlSuccessListener(InfoFragment.this), new UrlErrorListener(InfoFragment.this));
                    queue1.add(jsonRequest);
                }
            }
        }, 500);
        return v;
    }
}
