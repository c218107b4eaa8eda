/*
 * On failure only the progress view changes; this listener shows no not-found view and leaves the
 * rest of the fragment as it is.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed player info request hides PlayerInfoFragment's progress view.
 */
public class InfoErrorListener implements Response.ErrorListener {
    public PlayerInfoFragment fragment;

    public InfoErrorListener(PlayerInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
