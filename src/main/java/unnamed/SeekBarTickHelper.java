package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SeekBarTickHelper extends s3 {
    public Drawable tickMarkDrawable;
    public ColorStateList tickMarkTintList = null;
    public PorterDuff.Mode tickMarkTintMode = null;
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
        a5 a =
                a5.a(this.seekBar.getContext()
                        , attrs, v0.AppCompatSeekBar, defStyleAttr, 0);
        Drawable drawable = a.c(v0.AppCompatSeekBar_android_thumb);
        if (drawable != null) {
            this.seekBar.setThumb(drawable);
        }

        this.setTickMark(a.b(v0.AppCompatSeekBar_tickMark));
        if (a.f(v0.AppCompatSeekBar_tickMarkTintMode)) {
            this.tickMarkTintMode =
                    g4.a(a.d(v0.AppCompatSeekBar_tickMarkTintMode
                            , -1), this.tickMarkTintMode);
            this.hasTickMarkTintMode = true;
        }

        if (a.f(v0.AppCompatSeekBar_tickMarkTint)) {
            this.tickMarkTintList =
                    a.a(v0.AppCompatSeekBar_tickMarkTint);
            this.hasTickMarkTint = true;
        }

        a.b_3.recycle();
        this.applyTickMarkTint();
    }

    private void setTickMark(Drawable tickMark) {
        if (this.tickMarkDrawable != null) {
            this.tickMarkDrawable.setCallback(null);
        }

        this.tickMarkDrawable = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(this.seekBar);
            b.a(tickMark, p9.m(this.seekBar));
            if (tickMark.isStateful()) {
                tickMark.setState(this.seekBar.getDrawableState());
            }

            this.applyTickMarkTint();
        }

        this.seekBar.invalidate();
    }

    public final void applyTickMarkTint() {
        if (this.tickMarkDrawable != null && (this.hasTickMarkTint || this.hasTickMarkTintMode)) {
            this.tickMarkDrawable = b.d(this.tickMarkDrawable.mutate());
            if (this.hasTickMarkTint) {
                b.a(this.tickMarkDrawable, this.tickMarkTintList);
            }

            if (this.hasTickMarkTintMode) {
                b.a(this.tickMarkDrawable, this.tickMarkTintMode);
            }

            if (this.tickMarkDrawable.isStateful()) {
                this.tickMarkDrawable.setState(this.seekBar.getDrawableState());
            }

        }
    }

    public void drawTickMarks(Canvas canvas) {
        if (this.tickMarkDrawable != null) {
            int count = this.seekBar.getMax();
            if (count > 1) {
                int w = this.tickMarkDrawable.getIntrinsicWidth();
                int h = this.tickMarkDrawable.getIntrinsicHeight();
                int halfW = w >= 0 ? w / 2 : 1;
                int halfH = h >= 0 ? h / 2 : 1;
                this.tickMarkDrawable.setBounds(-halfW, -halfH, halfW, halfH);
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
