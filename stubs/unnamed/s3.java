// Stand-in for appcompat's package-private progress-bar helper (shrunk name s3): applies the
// progress bar's indeterminate and progress drawables from its attributes.
package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class s3 {
    public final ProgressBar progressBar;

    public s3(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void a(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = progressBar.getContext().obtainStyledAttributes(attrs,
                new int[]{android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable}, defStyleAttr, 0);
        Drawable indeterminate = a.getDrawable(0);
        if (indeterminate != null) {
            progressBar.setIndeterminateDrawable(indeterminate);
        }
        Drawable progress = a.getDrawable(1);
        if (progress != null) {
            progressBar.setProgressDrawable(progress);
        }
        a.recycle();
    }
}
