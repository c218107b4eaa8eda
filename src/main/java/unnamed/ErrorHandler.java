package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welsalor.madi4jagiyetara.Fragment.HomeFragment;

/**
 * Error listener of HomeFragment's second request. Like the fragment's own list request, it shows
 * nothing on failure: itemList keeps what it holds.
 */
public class ErrorHandler implements Response.ErrorListener {
    /**
     * The fragment is not kept, so a failure changes nothing on screen.
     */
    public ErrorHandler(HomeFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
