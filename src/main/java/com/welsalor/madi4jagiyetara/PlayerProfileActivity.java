/*
 * Shows a player's profile: a photo, the name and nationality, and a three-tab pager (INFO,
 * BATTING, BOWLING) served by PlayerTabsAdapter. Three strings from the native library are decoded
 * with a hex-and-XOR scheme into fields. The one stored in imageBaseUrl prefixes the photo URL,
 * which Glide loads behind a placeholder. A separate encoded literal, decoded the same way,
 * prefixes the Volley info request, whose response fills the name and nationality views.
 */
package com.welsalor.madi4jagiyetara;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.PlayerTabsAdapter;
import com.android.volley.Response;

public class PlayerProfileActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public String decodedKey, imageBaseUrl, decodedValue;


    @Override

    public void onBackPressed() {
        BackPressHandler.handle();
        finish();
    }

    /**
     * Implemented in native-lib, which the static initializer loads when the class is initialized,
     * so these resolve before any instance exists. If the library is missing, class initialization
     * fails with UnsatisfiedLinkError.
     */
    public native String str13();

    public native String str14();

    public native String str15();

    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Hyphens are only separators. After they are removed, the length must be a multiple of three
     * and every pair must be hex; otherwise substring throws StringIndexOutOfBoundsException or
     * parseInt throws NumberFormatException. Example: "a03" gives 0x03 XOR 'a' (0x61) = 0x62,
     * which is "b". decodeKey and decodeToken repeat this loop and differ only in the field they
     * fill.
     */
    public String decodeValue(String s) {


        s = s.replace("-", "");
        StringBuilder string_d = new StringBuilder();
        // each group of three: a key char followed by a hex byte, XORed together
        for (int bit_word = 0; bit_word < s.length(); bit_word += 3) {
            String bit_val = s.substring(bit_word + 1, bit_word + 3);
            string_d.append((char) (Integer.parseInt(bit_val, 16) ^ s.charAt(bit_word)));
        }
        decodedValue = string_d.toString();
        return decodedValue;
    }

    /**
     * Same decoding as decodeValue; the result is kept in decodedKey.
     */
    public String decodeKey(String s) {
        s = s.replace("-", "");
        StringBuilder string_d = new StringBuilder();
        for (int bit_word = 0; bit_word < s.length(); bit_word += 3) {
            String bit_val = s.substring(bit_word + 1, bit_word + 3);
            string_d.append((char) (Integer.parseInt(bit_val, 16) ^ s.charAt(bit_word)));
        }
        decodedKey = string_d.toString();
        return decodedKey;
    }

    /**
     * Same decoding. The result becomes imageBaseUrl, which onCreate places in front of the player
     * key, so this must run before that URL is built.
     */
    public String decodeToken(String s) {

        s = s.replace("-", "");
        StringBuilder string_d = new StringBuilder();
        for (int bit_word = 0; bit_word < s.length(); bit_word += 3) {
            String bit_val = s.substring(bit_word + 1, bit_word + 3);
            string_d.append((char) (Integer.parseInt(bit_val, 16) ^ s.charAt(bit_word)));
        }
        imageBaseUrl = string_d.toString();

        return imageBaseUrl;
    }

    /**
     * Static, so it outlives this activity and is replaced by each new profile launch. A missing
     * extra leaves it null.
     */
    public static String playerKey;
    public TextView nameView, countryView;
    public ImageView profileImage;
    public RequestQueue requestQueue;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_profile);

        // Order matters: setupNativeKeys fills imageBaseUrl, which the photo URL below needs. Run
        // any later, the URL would begin with "null".
        setupNativeKeys();
        decodeValue(str15());

        LinearLayout adView = findViewById(R.id.banner_container_player);

        // getting intents and requests
        playerKey = getIntent().getStringExtra("playerkey");

        // initialize
        profileImage = findViewById(R.id.p_profile);
        // String concatenation turns a null playerKey into the text "null", giving base +
        // "null.jpg".
        String url = imageBaseUrl + playerKey + ".jpg";

        // Glide loads asynchronously, bound to this activity's lifecycle, and shows
        // R.drawable.loader until the image arrives.
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.loader)
                .into(profileImage);

        nameView = findViewById(R.id.p_name);
        countryView = findViewById(R.id.p_country);
        LinearLayout profile_back = findViewById(R.id.p_back);
        profile_back.setOnClickListener(new BackClickListener());

        // calling the network request
        fetchPlayerInfo();

        tabLayout = findViewById(R.id.player_tablyout);
        viewPager = findViewById(R.id.player_viewpager);

        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText("INFO");
        tabLayout.addTab(tab1);

        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText("BATTING");
        tabLayout.addTab(tab2);

        TabLayout.Tab tab3 = tabLayout.newTab();
        tab3.setText("BOWLING");
        tabLayout.addTab(tab3);

        // Three tabs exist at this point, so the adapter receives a count of 3.
        viewPager.setAdapter(new PlayerTabsAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));



    }

    public class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            finish();
        }
    }


    // fetch the data from the server
    public void fetchPlayerInfo() {

        // Decodes the literal with the same scheme as decodeValue, but inline, building the result
        // by string concatenation. The player key is appended as is, with no URL encoding.
        StringBuilder type_string = new StringBuilder();
        String url;
        String multiplyTradePrice = "860-377-87c-474-576-832-827-728-36e-362-878-373-87b-52b-86b-87a-26b-261-86a-471-67c-77d-826-566-768-865-52a-86b-765-57f-26b-669-172-32c-271-87c-869-672-477-42b-171-864-564-27b-663-371-629";
        multiplyTradePrice = multiplyTradePrice.replace("-", "");

        String price_2;
        String ans = "";
        // each group of three: a key char followed by a hex byte, XORed together
        for (int i = 0; i < multiplyTradePrice.length(); i += 3) {
            price_2 = multiplyTradePrice.substring(i + 1, i + 3);
            ans = ans + (char) (Integer.parseInt(price_2, 16) ^
                    multiplyTradePrice.charAt(i));
        }
        url = type_string.append(ans).append(playerKey).toString();
        // Created once on first use and reused by later calls on this instance.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        // A GET with no request body. Errors are ignored, so
        // the name and country stay blank on failure.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new ProfileResponseListener(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(jsonRequest);
    }

    /**
     * Volley delivers this on the main thread, so the views can be updated directly. A response
     * without "info" changes nothing. If "name" is present but "nationality" is missing, the name
     * is set and then getString throws, leaving the country blank.
     */
    public class ProfileResponseListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject jsonObject) {
            Log.e("RESPONCE", "onResponse: " + jsonObject);
            try {
                if (jsonObject.has("info")) {
                    JSONObject info = jsonObject.getJSONObject("info");
                    nameView.setText(info.getString("name"));
                    countryView.setText(info.getString("nationality"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills decodedKey and imageBaseUrl from the native strings; it must run before anything reads
     * those fields.
     */
    public void setupNativeKeys() {
        decodeKey(str13());
        decodeToken(str14());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
