/*
 * Adds tick marks to a SeekBar on top of s3. a(...) reads the thumb, the tick-mark drawable and
 * the tick-mark tint list and mode from AppCompatSeekBar attributes. setTickMark attaches the
 * drawable to the bar, applyTickMarkTint tints a mutated wrapped copy, and drawTickMarks paints
 * the marks across the track. A tint or mode is applied only when its has-flag was set from the
 * attributes.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.R;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

public class SeekBarTickHelper extends s3 {
    public Drawable tickMarkDrawable;
    public ColorStateList tickMarkTintList = null;
    public PorterDuff.Mode tickMarkTintMode = null;
    /**
     * Set only when the attribute is present, so an unset tint or mode leaves the drawable's own
     * tint alone.
     */
    public boolean hasTickMarkTint = false;
    public boolean hasTickMarkTintMode = false;
    public final SeekBar seekBar;

    public SeekBarTickHelper(SeekBar view) {
        super(view);
        this.seekBar = view;
    }

    @Override
    public void a(AttributeSet attrs, int defStyleAttr) {
        super.a(attrs, defStyleAttr);
        TintTypedArray a =
                TintTypedArray.obtainStyledAttributes(this.seekBar.getContext()
                        , attrs, R.styleable.AppCompatSeekBar, defStyleAttr, 0);
        Drawable drawable = a.getDrawableIfKnown(R.styleable.AppCompatSeekBar_android_thumb);
        if (drawable != null) {
            this.seekBar.setThumb(drawable);
        }

        // setTickMark runs before the tint attributes are read. On a first call its own
        // applyTickMarkTint sees the flags still unset, so the tint takes effect in the call after
        // recycle.
        this.setTickMark(a.getDrawable(R.styleable.AppCompatSeekBar_tickMark));
        if (a.hasValue(R.styleable.AppCompatSeekBar_tickMarkTintMode)) {
            this.tickMarkTintMode =
                    DrawableUtils.parseTintMode(a.getInt(R.styleable.AppCompatSeekBar_tickMarkTintMode
                            , -1), this.tickMarkTintMode);
            this.hasTickMarkTintMode = true;
        }

        if (a.hasValue(R.styleable.AppCompatSeekBar_tickMarkTint)) {
            this.tickMarkTintList =
                    a.getColorStateList(R.styleable.AppCompatSeekBar_tickMarkTint);
            this.hasTickMarkTint = true;
        }

        a.recycle();
        this.applyTickMarkTint();
    }

    private void setTickMark(Drawable tickMark) {
        // The old drawable's callback is cleared so that it no longer invalidates the bar.
        if (this.tickMarkDrawable != null) {
            this.tickMarkDrawable.setCallback(null);
        }

        this.tickMarkDrawable = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(this.seekBar);
            DrawableCompat.setLayoutDirection(tickMark, ViewCompat.getLayoutDirection(this.seekBar));
            if (tickMark.isStateful()) {
                tickMark.setState(this.seekBar.getDrawableState());
            }

            this.applyTickMarkTint();
        }

        this.seekBar.invalidate();
    }

    public final void applyTickMarkTint() {
        if (this.tickMarkDrawable != null && (this.hasTickMarkTint || this.hasTickMarkTintMode)) {
            // mutate() keeps the tint off other users of the same drawable state. The wrapped copy
            // replaces the field, so later draws use the tinted drawable.
            this.tickMarkDrawable = DrawableCompat.wrap(this.tickMarkDrawable.mutate());
            if (this.hasTickMarkTint) {
                DrawableCompat.setTintList(this.tickMarkDrawable, this.tickMarkTintList);
            }

            if (this.hasTickMarkTintMode) {
                DrawableCompat.setTintMode(this.tickMarkDrawable, this.tickMarkTintMode);
            }

            if (this.tickMarkDrawable.isStateful()) {
                this.tickMarkDrawable.setState(this.seekBar.getDrawableState());
            }

        }
    }

    public void drawTickMarks(Canvas canvas) {
        if (this.tickMarkDrawable != null) {
            int count = this.seekBar.getMax();
            // With a max of 0 or 1, no marks are drawn.
            if (count > 1) {
                int w = this.tickMarkDrawable.getIntrinsicWidth();
                int h = this.tickMarkDrawable.getIntrinsicHeight();
                // A negative intrinsic size gives a half-extent of 1. A 10x6 mark gets bounds
                // -5,-3 to 5,3, centred on the origin.
                int halfW = w >= 0 ? w / 2 : 1;
                int halfH = h >= 0 ? h / 2 : 1;
                this.tickMarkDrawable.setBounds(-halfW, -halfH, halfW, halfH);
                // Example: width 500, padding 20 on each side and max 4 give a spacing of 115. The
                // loop then draws max+1 marks at 0, 115, 230, 345 and 460 from the left padding,
                // at half height.
                float spacing =
                        (float) (this.seekBar.getWidth() - this.seekBar.getPaddingLeft() - this.seekBar.getPaddingRight()) / (float) count;
                int saveCount = canvas.save();
                canvas.translate(this.seekBar.getPaddingLeft(), this.seekBar.getHeight() / 2);

                for (int i = 0; i <= count; ++i) {
                    this.tickMarkDrawable.draw(canvas);
                    canvas.translate(spacing, 0.0F);
                }

                canvas.restoreToCount(saveCount);
            }

        }
    }
}
