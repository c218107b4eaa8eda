/*
 * The player id is fixed when the listener is built and sent as the "playerkey" extra. The
 * activity is started from the clicked view's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welsalor.madi4jagiyetara.Fragment.LiveFragment;
import com.welsalor.madi4jagiyetara.PlayerProfileActivity;

/** Opens the profile of the man of the match. */
public class MomPlayerClickListener implements View.OnClickListener {

    public LiveFragment.MomResponseListener listener;
    public String id;

    public MomPlayerClickListener(LiveFragment.MomResponseListener listener, String id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), PlayerProfileActivity.class).putExtra("playerkey", id));
    }
}
