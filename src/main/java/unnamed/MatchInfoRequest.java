package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.welsalor.madi4jagiyetara.adaptor.InfoFragment;

/**
 * InfoFragment's match info request: a plain StringRequest built inside the fragment, which is
 * passed along as its first argument.
 */
public class MatchInfoRequest extends StringRequest {

    public MatchInfoRequest(InfoFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The fragment is not kept; the request acts as a plain StringRequest.
        super(method, url, listener, errorListener);
    }
}
