package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welsalor.madi4jagiyetara.adaptor.InfoFragment;

/**
 * A failed InfoFragment request hides the progress view and shows the not-found view.
 */
public class MatchInfoErrorListener implements Response.ErrorListener {
    public InfoFragment fragment;

    public MatchInfoErrorListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Unlike a failed player info request, this also shows the not-found view.
        fragment.pBar.setVisibility(View.GONE);
        fragment.notFoundLayout.setVisibility(View.VISIBLE);
    }
}
