/*
 * Shows a fixed list of 62 fixtures (58 numbered matches and 4 playoff rows) in a vertical
 * RecyclerView, with native ads that can be mixed into the same list. onCreateView binds the views
 * and wires pull-to-refresh. It schedules the first loadMatches half a second later and starts an
 * ad request whose two listeners get this fragment. loadMatches rebuilds matches from scratch and
 * hands it to a new MatchAdapter. insertNativeAds places the entries of adItems into matches at
 * even gaps. loadMatches reads the view fields, so it must not run before onCreateView has set
 * them, and because it clears matches, any ads inserted earlier are dropped on each reload.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.welsalor.madi4jagiyetara.R;

import java.util.ArrayList;
import java.util.List;

public class RecentMatchesFragment extends Fragment {

    /**
     * Bound in onCreateView and null before it runs; loadMatches dereferences this, progressBar
     * and matchRecycler without checks.
     */
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView matchRecycler;
    public LinearLayout progressBar;
    /**
     * Only made visible by loadMatches when the fragment has no activity.
     */
    public LinearLayout notFoundView;
    /**
     * Typed as Object so one list can hold both MatchItem rows and NativeAdItem entries;
     * MatchAdapter receives this same list instance.
     */
    public List<Object> matches=new ArrayList<>();
    /**
     * Filled outside the shown code; insertNativeAds reads it, and its size sets the spacing of
     * the ads.
     */
    public List<NativeAdItem> adItems = new ArrayList<>();
    /**
     * Kept as a field after the request is sent; it is null if build() returned null.
     */
    public AdLoader adLoader;



    /**
     * The framework re-creates fragments through a public no-argument constructor, so state can't
     * be passed in here.
     */
    public RecentMatchesFragment() {
        // Required empty public constructor
    }

    /**
     * Fills matches with hard-coded MatchItem values, each with a title, two drawable ids, a venue
     * line and a date-time text, then shows them with a new adapter. Called from the delayed
     * start-up runnable and from every pull-to-refresh, so it must stay repeatable.
     */
    public void loadMatches()
    {

        // Needed because each refresh calls this again; without it the 62 rows would grow to 124,
        // then 186. It also removes any ads placed earlier by insertNativeAds.
        matches.clear();
        matches.add(new MatchItem("1st Match",R.drawable.cskicon,R.drawable.micon,"Venue: Wankhede Stadium, Mumbai, Maharashtra.","29 March 2020, Sunday - 4:00 PM IST"));
        matches.add(new MatchItem("2nd Match",R.drawable.kkricon,R.drawable.srhicon,"Venue: Eden Gardens Stadium, Kolkata, West Bengal.","29 March 2020, Sunday - 8:00 PM IST"));
        matches.add(new MatchItem("3rd Match",R.drawable.micon,R.drawable.dcicon,"Venue: Wankhede Stadium, Mumbai, Maharashtra.","30 March 2020, Monday - 8:00 PM IST"));
        matches.add(new MatchItem("4th Match",R.drawable.rricon,R.drawable.kxiiicon,"Venue: Sawai Mansingh Stadium, Jaipur, Rajasthan","31 March 2020, Tuesday - 8:00 PM IST"));
        matches.add(new MatchItem("5th Match",R.drawable.dcicon,R.drawable.cskicon,"Venue: Feroz Shah Kotla Stadium, Delhi","1 April 2020, Wednesday - 8:00 PM IST"));
        matches.add(new MatchItem("6th Match",R.drawable.kkricon,R.drawable.kxiiicon,"Venue: Eden Gardens Stadium, Kolkata, WB.","2 April 2020, Thursday - 8:00 PM IST"));
        matches.add(new MatchItem("7th Match",R.drawable.rcbion,R.drawable.micon,"Venue: M.Chinnaswamy Stadium, Bengaluru, Karnataka.","3 April 2020, Friday - 8:00 PM IST"));
        matches.add(new MatchItem("8th Match",R.drawable.srhicon,R.drawable.rricon,"Venue: RGI Stadium, Hyderabad, Telangana.","4 April 2020, Saturday - 4:00 PM IST"));
        matches.add(new MatchItem("9th Match",R.drawable.kxiiicon,R.drawable.micon,"Venue: PCA Stadium, Mohali, Punjab.","4 April 2020, Saturday - 8:00 PM IST"));
        matches.add(new MatchItem("10th Match",R.drawable.dcicon,R.drawable.kkricon,"Venue: Feroz Shah Kotla Stadium, Delhi, Delhi.","5 April 2020, Sunday - 4:00 PM IST"));
        matches.add(new MatchItem("11th Match",R.drawable.srhicon,R.drawable.rcbion,"Venue: RGI Stadium, Hyderabad, Telangana.","5 April 2020, Sunday - 8:00 PM IST"));
        matches.add(new MatchItem("12th Match",R.drawable.cskicon,R.drawable.rricon,"Venue: M.A.Chidambaram Stadium, Chennai, Tamilnadu.","6 April 2020, Monday - 8:00 PM IST"));
        matches.add(new MatchItem("13th Match",R.drawable.kxiiicon,R.drawable.dcicon,"Venue: PCA Stadium, Mohali, Punjab.","7 April 2020, Tuesday - 8:00 PM IST"));
        matches.add(new MatchItem("14th Match",R.drawable.rricon,R.drawable.rcbion,"Venue: Sawai Mansingh Stadium, Jaipur, Rajasthan.","8 April 2020, Wednesday - 8:00 PM IST"));
        matches.add(new MatchItem("15th Match",R.drawable.cskicon,R.drawable.micon,"Venue: Wankhede Stadium, Mumbai, Maharashtra.","9 April 2020, Thursday - 8:00 PM IST"));
        matches.add(new MatchItem("16th Match",R.drawable.dcicon,R.drawable.srhicon,"Venue: Feroz Shah Kotla Stadium, Delhi, Delhi.","10 April 2020, Friday - 8:00 PM IST"));
        matches.add(new MatchItem("17th Match",R.drawable.rcbion,R.drawable.kkricon,"Venue: M.Chinnaswamy Stadium, Bangalore, Karnataka.","11 April 2020, Saturday - 4:00 PM IST"));
        matches.add(new MatchItem("18th Match",R.drawable.kkricon,R.drawable.kxiiicon,"Venue: Eden Gardens, Kolkata, West Bengal.","11 April 2020,Saturday, 8:00 PM IST"));
        matches.add(new MatchItem("19th Match",R.drawable.rcbion,R.drawable.dcicon,"Venue: Sheikh Zayed Cricket Stadium, Abu Dhabi.","12 April 2020, Sunday - 4:00 PM IST"));
        matches.add(new MatchItem("20th Match",R.drawable.cskicon,R.drawable.srhicon,"Venue: R.G.I. Cricket Stadium, Hyderabad, Telangana.","12 April 2020, Sunday - 8:00 PM IST"));
        matches.add(new MatchItem("21st Match",R.drawable.rricon,R.drawable.micon,"Venue: Sawai Mansingh Stadium, Jaipur, Rajasthan.","13 April 2020, Monday - 8:00 PM IST"));
        matches.add(new MatchItem("22nd Match",R.drawable.dcicon,R.drawable.kxiiicon,"Venue: Feroz Shah Kotla Stadium, Delhi, Delhi.","14 April 2020, Tuesday - 8:00 PM IST"));
        matches.add(new MatchItem("23rd Match",R.drawable.srhicon,R.drawable.micon,"Venue: Wankhede Stadium, Mumbai, Maharashtra.","15 April 2020, Wednesday - 8:00 PM IST"));
        matches.add(new MatchItem("24th Match",R.drawable.cskicon,R.drawable.rcbion,"Venue: M.Chinnaswamy Stadium, Bengaluru, Karnataka.","16 April 2020, Thursday - 8:00 PM IST"));
        matches.add(new MatchItem("25th Match",R.drawable.srhicon,R.drawable.kxiiicon,"Venue: R.G.I. Cricket Stadium, Hyderabad, Telangana.","17 April 2020, Friday - 8:00 PM IST"));
        matches.add(new MatchItem("26th Match",R.drawable.dcicon,R.drawable.kkricon,"Venue: Feroz Shah Kotla Stadium, Delhi, Delhi","18 April 2020, Saturday - 8:00 PM IST"));
        matches.add(new MatchItem("27th Match",R.drawable.cskicon,R.drawable.micon,"Venue: M.A.Chidambaram Chepauk Stadium, Chennai, Tamilnadu.","18 April 2020, Saturday - 4:00 PM IST"));
        matches.add(new MatchItem("28th Match",R.drawable.rricon,R.drawable.srhicon,"Venue: Sawai Mansingh Stadium, Jaipur, Rajasthan.","19 April 2020, Sunday - 4:00 PM IST"));
        matches.add(new MatchItem("29th Match",R.drawable.rcbion,R.drawable.kkricon,"Venue: M.Chinnaswamy Stadium, Bengaluru, Karnataka.","19 April 2020, Sunday - 8:00 PM IST"));
        matches.add(new MatchItem("30th Match",R.drawable.cskicon,R.drawable.dcicon,"Venue: M.A.Chidambaram Chepauk Stadium, Chennai, Tamilnadu.","20 April 2020, Monday - 8:00 PM IST"));
        matches.add(new MatchItem("31st Match",R.drawable.rcbion,R.drawable.micon,"Venue: M.Chinnaswamy Stadium, Bengaluru, Karnataka.","21 April 2020, Tuesday - 8:00 PM IST"));
        matches.add(new MatchItem("32nd Match",R.drawable.dcicon,R.drawable.rricon,"Venue: Feroz Shah Kotla Stadium, Delhi, Delhi.","22 April 2020, Wednesday - 8:00 PM IST"));
        matches.add(new MatchItem("33rd Match",R.drawable.cskicon,R.drawable.kkricon,"Venue: Eden Gardens, Kolkata, West Bengal.","23 April 2020, Thursday - 8:00 PM IST"));
        matches.add(new MatchItem("34th Match",R.drawable.kxiiicon,R.drawable.micon,"Venue: PCA Stadium, Mohali, Punjab.","24 April 2020, Friday - 8:00 PM IST"));
        matches.add(new MatchItem("35th Match",R.drawable.cskicon,R.drawable.rcbion,"Venue: M.A.Chidambaram Chepauk Stadium, Chennai, Tamilnadu.","25 April 2020,Saturday - 4:00 PM IST"));
        matches.add(new MatchItem("36th Match",R.drawable.srhicon,R.drawable.dcicon,"Venue: R.G.I. Cricket Stadium, Hyderabad, Telangana.","25 April 2020,Saturday - 8:00 PM IST"));
        matches.add(new MatchItem("37th Match",R.drawable.kkricon,R.drawable.micon,"Venue: Wankhede Stadium, Mumbai, Maharashtra.","26 April 2020, Sunday - 4:00 PM IST"));
        matches.add(new MatchItem("38th Match",R.drawable.kxiiicon,R.drawable.rricon,"Venue: PCA Stadium, Mohali, Punjab.","26 April 2020, Sunday - 8:00 PM IST"));
        matches.add(new MatchItem("39th Match",R.drawable.srhicon,R.drawable.rcbion,"Venue: R.G.I. Cricket Stadium, Hyderabad, Telangana.","27 April 2020, Monday - 8:00 PM IST"));
        matches.add(new MatchItem("40th Match",R.drawable.rricon,R.drawable.kxiiicon,"Venue: Sawai Mansingh Stadium, Jaipur, Rajasthan.","28 April 2020, Tuesday - 8:00 PM IST"));
        matches.add(new MatchItem("41st Match",R.drawable.kkricon,R.drawable.micon,"Venue: Eden Gardens, Kolkata, West Bengal.","29 April 2020, Wednesday - 8:00 PM IST"));
        matches.add(new MatchItem("42nd Match",R.drawable.dcicon,R.drawable.srhicon,"Venue: Feroz Shah Kotla Stadium, Delhi, Delhi.","30 April 2020, Thursday - 8:00 PM IST"));
        matches.add(new MatchItem("43rd Match",R.drawable.cskicon,R.drawable.rricon,"Venue: Sawai Mansingh Stadium, Jaipur, Rajasthan.","1 May 2020, Friday - 8:00 PM IST"));
        matches.add(new MatchItem("44th Match",R.drawable.kxiiicon,R.drawable.kkricon,"Venue: PCA Stadium, Mohali, Punjab.","2 May 2020, Saturday - 4:00 PM IST"));
        matches.add(new MatchItem("45th Match",R.drawable.dcicon,R.drawable.rricon,"Venue: Sheikh Zayed Cricket Stadium, Abu Dhabi.","2 May 2020, Saturday - 8:00 PM IST"));
        matches.add(new MatchItem("46th Match",R.drawable.kxiiicon,R.drawable.rcbion,"Venue: PCA Stadium, Mohali, Punjab.","3 May 2020, Sunday - 4:00 PM IST"));
        matches.add(new MatchItem("47th Match",R.drawable.micon,R.drawable.rricon,"Venue: Wankhede Stadium, Mumbai, Maharashtra.","3 May 2020, Sunday - 8:00 PM IST"));
        matches.add(new MatchItem("48th Match",R.drawable.kkricon,R.drawable.srhicon,"Venue: Eden Gardens, Kolkata, West Bengal.","4 May 2020, Monday - 8:00 PM IST"));
        matches.add(new MatchItem("49th Match",R.drawable.cskicon,R.drawable.micon,"Venue: M.A.Chidambaram Chepauk Stadium, Chennai, Tamilnadu.","5 May 2020, Tuesday - 8:00 PM IST"));
        matches.add(new MatchItem("50th Match",R.drawable.kkricon,R.drawable.rricon,"Venue: Eden Gardens, Kolkata, West Bengal.","6 May 2020, Wednesday - 8:00 PM IST"));
        matches.add(new MatchItem("51st Match",R.drawable.micon,R.drawable.kxiiicon,"Venue: Wankhede Stadium, Mumbai, Maharashtra.","7 May 2020, Thursday - 8:00 PM IST"));
        matches.add(new MatchItem("52nd Match",R.drawable.rcbion,R.drawable.rricon,"Venue: M.Chinnaswamy Stadium, Bengaluru, Karnataka.","8 May 2020, Friday - 8:00 PM IST"));
        matches.add(new MatchItem("53rd Match",R.drawable.dcicon,R.drawable.cskicon,"Venue: Feroz Shah Kotla Stadium, Delhi, Delhi.","9 May 2020, Saturday - 4:00 PM IST"));
        matches.add(new MatchItem("54th Match",R.drawable.rcbion,R.drawable.srhicon,"Venue: M.Chinnaswamy Stadium, Bengaluru, Karnataka.","9 May 2020, Saturday - 8:00 PM IST"));
        matches.add(new MatchItem("55th Match",R.drawable.micon,R.drawable.kkricon,"Venue: Wankhede Stadium, Mumbai, Maharashtra.","10 May 2020, Sunday - 4:00 PM IST"));
        matches.add(new MatchItem("56th Match",R.drawable.rricon,R.drawable.rcbion,"Venue: Sawai Mansingh Stadium, Jaipur, Rajasthan.","10 May 2020, Sunday - 8:00 PM IST"));
        matches.add(new MatchItem("57th Match",R.drawable.dcicon,R.drawable.cskicon,"Venue: Feroz Shah Kotla Stadium, Delhi, Delhi.","11 May 2020, Monday - 8:00 PM IST"));
        matches.add(new MatchItem("58th Match",R.drawable.micon,R.drawable.kxiiicon,"Venue: Wankhede Stadium, Mumbai, Maharashtra.","12 May 2020, Tuesday - 8:00 PM IST"));
        // The four playoff rows use the help and ic_help drawables in place of team icons, with
        // the pair swapped from one row to the next.
        matches.add(new MatchItem("Qualifier-1",R.drawable.help,R.drawable.ic_help,"Venue: Eden Gardens, Kolkata, West Bengal.","14 May 2020, Thursday - 8:00 PM IST"));
        matches.add(new MatchItem("Eliminator",R.drawable.ic_help,R.drawable.help,"Venue: M.Chinnaswamy Stadium, Bengaluru, Karnataka.","15 May 2020, Friday - 8:00 PM IST"));
        matches.add(new MatchItem("Qualifier-2",R.drawable.help,R.drawable.ic_help,"Venue: M.A.Chidambaram Chepauk Stadium, Chennai, Tamilnadu.","16 May 2020, Saturday - 8:00 PM IST"));
        matches.add(new MatchItem("FINAL",R.drawable.ic_help,R.drawable.help,"Venue: Wankhede Stadium, Mumbai, Maharashtra.","24 May 2020, Sunday - 8:00 PM IST"));

        // getActivity() is null while the fragment is not attached to an activity, for example if
        // the 500 ms post runs after it has been detached.
        if (getActivity()!=null){
            // A fresh adapter is made on every call; it gets the same matches list object each
            // time.
            final MatchAdapter adapter= new MatchAdapter(getActivity(),matches);
            // Vertical and not reversed, so the first fixture is at the top.
            matchRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
            matchRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Hides the start-up loading panel and stops the spinner that a pull-to-refresh
            // gesture started.
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);

        }

        else {
            // Without an activity no adapter is set, so the list stays empty and the not-found
            // view is shown in its place.
            progressBar.setVisibility(View.GONE);
            notFoundView.setVisibility(View.VISIBLE);
        }



    }


    /**
     * Inflates the layout without attaching it to the container, since the framework attaches the
     * returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_recent, container, false);

        LinearLayout adContainerView = view.findViewById(R.id.banner_container_recent);




        // These lookups must come before loadMatches can run, which the 500 ms delay below allows
        // for.
        matchRecycler=view.findViewById(R.id.recent_match_recycler);
        progressBar=view.findViewById(R.id.recent_progressbar);
        notFoundView=view.findViewById(R.id.recent_notfound);
        swipeRefresh=view.findViewById(R.id.swiperefresh_recent);
        // Sets the colour of the refresh spinner.
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        // A pull gesture reloads the whole fixture list through loadMatches.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs on the main thread, where SwipeRefreshLayout calls its listener.
                loadMatches();
            }
        });
        // The no-argument Handler binds to the looper of the calling thread, here the main thread,
        // so the delayed load can touch views.
        Handler handler=new Handler();
        // The first load is put off by 500 ms while the progress panel is visible; any ad request
        // started below is already under way.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same entry point as refresh, so first load and reload give the same list.
                loadMatches();

            }
        }, 500);

        //native ad load here

        AdLoader.Builder builder = new AdLoader.Builder(getContext(), AdConfig.gNativeId);

        // Hands this fragment to the native-ad callback, so that callback can reach adItems and
        // matches.
        builder.forUnifiedNativeAd(new NativeAdListener(this));

        // The general ad-event listener also gets this fragment; build() follows both
        // registrations, so each is attached to the loader.
        adLoader = builder.withAdListener(new AdLoadListener(this)).build();
        // Asks for up to 4 native ads in one request. Fewer may arrive, and insertNativeAds spaces
        // whatever count ends up in adItems. build() gives null when the ads service fails to
        // build the loader; then no ads are asked for.
        if (adLoader != null) adLoader.loadAds(new AdRequest.Builder().build(),4);
        // Returns the inflated root; the fields set above point into this view.
        return view;


    }

    // Spreads the loaded native ads evenly through the match list
    public static void insertNativeAds(RecentMatchesFragment fragment) {
        // Guards the division below: with no ads there would be a divide by zero, and matches
        // stays unchanged.
        if (fragment.adItems.size() > 0) {
            // Gap between ads counted in the growing list. With 62 matches and 4 ads: 62 / 4 = 15,
            // plus 1 is 16, so ads go to indexes 0, 16, 32 and 48, each followed by 15 matches,
            // and the list ends at 66. The last index, (ads-1) * offset, never exceeds the list
            // size at that moment, so add never throws. With 0 matches the offset is 1 and the ads
            // come one after another.
            int offset = fragment.matches.size() / fragment.adItems.size() + 1;
            int index = 0;
            // Ads keep their order from adItems; the first always goes to the top of the list.
            for (NativeAdItem adItem : fragment.adItems) {
                // Inserting shifts every later element right by one. Adding offset, one more than
                // the floor of matches per ad, steps past the ad just placed plus that many
                // matches.
                fragment.matches.add(index, adItem);
                index += offset;
            }
        }
    }






}
