/*
 * Shows the squad of the team chosen in TeamActivity as a vertical list. onCreateView inflates the
 * layout and schedules fetchPlayers half a second later. fetchPlayers builds the address and sends
 * a GET through a Volley queue that it creates on first use. PlayersResponseListener rebuilds
 * playerList from the reply and hands it to TeamPlayerAdapter. A network error or a parse error
 * hides the progress view and shows the not-found view.
 */
package com.welsalor.madi4jagiyetara.Fragment.TeamMTFragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.welsalor.madi4jagiyetara.R;
import com.welsalor.madi4jagiyetara.TeamActivity;
import com.welsalor.madi4jagiyetara.adaptor.Team.TeamPlayerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Player;

/**
 * Lists the players of the team chosen in TeamActivity. The request URL is the decoded str40()
 * followed by TeamActivity.teamSrsId, "/" and teamKey.
 */
public class TeamPlayerFragment extends Fragment {
    public RecyclerView recyclerView;
    /**
     * The same list object is cleared and refilled by each reply, and a new adapter is given it
     * each time.
     */
    public List<Player> playerList=new ArrayList<>();
    public LinearLayout progressBar,notFoundView;
    public RequestQueue requestQueue;
    public String baseUrl;

    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Implemented in native-lib, which the static block loads when the class is first used.
     */
    public native String str40();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_team_players, container, false);
        recyclerView=view.findViewById(R.id.teamplayers_recycler);
        progressBar=view.findViewById(R.id.teamplayers_progressbar);
        notFoundView=view.findViewById(R.id.teamplayers_notfound);
        // The Handler posts to the looper of the thread running onCreateView. If the fragment is
        // detached within the 500 ms, the getActivity() check in fetchPlayers skips the request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchPlayers();
            }
        }, 500);
        return view;
    }

    public void fetchPlayers() {
        // Without a host activity there is no context for the queue, so nothing is sent and the
        // progress view stays as it is.
        if(getActivity()!=null) {
            // Each three-character group is a key character followed by two hex digits XORed with it
            String encodedBase = str40().replace("-", "");
            // Reset before each decode, so a second call does not append to the address from the
            // first.
            baseUrl = "";
            // The stripped string's length must be a multiple of three, or the last substring
            // throws. For example, the group "k0F" gives 'k' (0x6B) ^ 0x0F = 0x64, which is 'd'.
            for (int i = 0; i < encodedBase.length(); i += 3) {
                String hexVal = encodedBase.substring(i + 1, i + 3);
                int charVal = Integer.parseInt(hexVal, 16) ^ encodedBase.charAt(i);
                baseUrl = baseUrl + (char) charVal;
            }
            String url = baseUrl + TeamActivity.teamSrsId + "/" + TeamActivity.teamKey;
            // The queue is created once and reused by later fetches.
            if(requestQueue==null) {
                requestQueue=Volley.newRequestQueue(getActivity());
            }
            // The error path only toggles the views; playerList and any adapter already set are
            // left unchanged.
            requestQueue.add(new JsonObjectRequest(Request.Method.GET, url, null, new PlayersResponseListener(), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressBar.setVisibility(View.GONE);
                    notFoundView.setVisibility(View.VISIBLE);
                }
            }));
        }
    }

    // Builds the player list from the "players" array of the response
    public class PlayersResponseListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            try {
                // Clearing first stops a repeated reply from doubling the rows.
                playerList.clear();
                JSONArray players = response.getJSONArray("players");
                for (int i = 0; i < players.length(); i++) {
                    JSONObject obj = players.getJSONObject(i);
                    // getString throws JSONException on a missing key. One incomplete player
                    // therefore ends the loop and jumps to the catch. The players added before it
                    // stay in playerList, but no adapter is set from this reply.
                    playerList.add(new Player(obj.getString("id"), obj.getString("name"), obj.getString("role")));
                }
                // The adapter is attached only while the fragment still has an activity, but the
                // view toggles below run either way.
                if (getActivity() != null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                    recyclerView.setAdapter(new TeamPlayerAdapter(getActivity(), playerList));
                }
                // Both views are hidden on success, including a not-found view that an earlier
                // failure left showing.
                progressBar.setVisibility(View.GONE);
                notFoundView.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                notFoundView.setVisibility(View.VISIBLE);
            }
        }
    }
}
