/*
 * Draws a two-state switch and keeps its state. A click flips the state through setChecked, which
 * redraws and tells the listener. onDraw paints the track green or grey, with the white thumb at
 * the matching end.
 */
package me.goldze.mvvmhabit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb; a click toggles it.
 */
public class SwitchButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through setChecked, so a tap also redraws and notifies the listener.
                setChecked(!checked);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes the state; the listener hears of it only when it really changes.
     */
    public void setChecked(boolean checked) {
        // Setting the same state again neither redraws nor calls the listener.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48 x 28 dp (144 x 84 px at density 3.0); resolveSize gives way to an exact or
        // smaller size from the parent.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Using half the height as the corner radius makes the track ends semicircles.
        float r = h / 2;
        paint.setColor(checked ? Color.parseColor("#1AAD19") : Color.parseColor("#D0D0D0"));
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(Color.WHITE);
        // The thumb centre sits one radius from the left edge when off and from the right edge
        // when on; its radius of 0.8r leaves a ring of track around it.
        canvas.drawCircle(checked ? w - r : r, r, r * 0.8f, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
