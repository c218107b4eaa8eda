/*
 * RecyclerView adapter that lists players. Each row shows a name and role, plus an image that
 * Glide loads from a base URL followed by the player id and ".jpg". Tapping a row passes the
 * adapter and the row position to a PlayerClickListener. The base URL is rebuilt from the native
 * str39 string each time a row is bound.
 */
package com.welsalor.madi4jagiyetara.adaptor.Team;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsalor.madi4jagiyetara.R;

import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.Player;
import unnamed.PlayerClickListener;

public class TeamPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    public List<Player> players;
    public String imageBaseUrl;
    public Activity activity;

    static {
        // Loads the native library when the class initializes, so str39 can be called during
        // binding.
        System.loadLibrary("native-lib");
    }
    public native String str39();

    /**
     * Finds the image and two text views once when a row is inflated, so binding does not search
     * the view tree again.
     */
    public class PlayerViewHolder extends RecyclerView.ViewHolder {
        public ImageView profileImage;
        public TextView nameText;
        public TextView roleText;

        public PlayerViewHolder(View view) {
            super(view);
            profileImage = view.findViewById(R.id.tplayer_pprofile);
            nameText =view.findViewById(R.id.tplayer_pname);
            roleText =view.findViewById(R.id.tplayer_prole);
        }
    }

    public TeamPlayerAdapter(Activity activity, List<Player> list) {
        this.activity=activity;
        // The list is stored as given, so changes the caller makes to it show up in getItemCount
        // and binding.
        this.players = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.teamplayer_item, parent, false);
        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        PlayerViewHolder convertView = (PlayerViewHolder) viewHolder;
        //Decoded Image URL
        String data= str39().replace("-", "");
        imageBaseUrl ="";
        String y="";
        for(int i=0;i<data.length();i=i+3){
            y=data.substring(i+1,i+3);
            imageBaseUrl +=String.valueOf((char) (Integer.parseInt(y, 16) ^ data.charAt(i)));
        }
        convertView.nameText.setText(players.get(position).name);
        convertView.roleText.setText(players.get(position).role);
        // For example, a player with id 123 gets the base URL followed by "123.jpg".
        String url= imageBaseUrl +(players.get(position).getId())+".jpg";

        // The loader drawable shows until the image arrives; the request is tied to the activity's
        // lifecycle.
        Glide.with(activity).load(url).placeholder(R.drawable.loader).into(convertView.profileImage);
        // Each bind sets a new listener holding the position at bind time, so a recycled row
        // reports its current item.
        convertView.itemView.setOnClickListener(new PlayerClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

}
