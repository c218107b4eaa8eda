package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * The snackbar's action: runs the retry listener, then dismisses the snackbar.
 */
public class RetryActionListener implements View.OnClickListener {
    public Snackbar snackbar;
    public View.OnClickListener listener;

    public RetryActionListener(Snackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The retry runs first, with the action's view, and the snackbar is dismissed after it.
        listener.onClick(view);
        snackbar.dismiss();
    }
}
