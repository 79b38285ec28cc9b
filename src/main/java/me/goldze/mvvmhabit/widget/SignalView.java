/*
 * Draws a signal meter: setSignalValue stores the count and redraws, and onDraw paints five bars
 * across the padded area, green for lit bars and grey for the rest.
 */
package me.goldze.mvvmhabit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Signal strength as five bars of rising height; the first signalValue (0..5) bars are lit.
 */
public class SignalView extends View {
    private static final int BARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Not clamped: 0 or less lights no bar, and 5 or more lights all five.
     */
    private int signalValue;

    public SignalView(Context context) {
        super(context);
    }

    public SignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSignalValue() {
        return signalValue;
    }

    public void setSignalValue(int signalValue) {
        this.signalValue = signalValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each bar gets a fifth of the width and fills the middle 70% of it (from 15% to 85%),
        // which leaves gaps between bars.
        float slot = w / BARS;
        float bottom = getPaddingTop() + h;
        for (int i = 0; i < BARS; i++) {
            paint.setColor(i < signalValue ? Color.parseColor("#1AAD19") : Color.parseColor("#D0D0D0"));
            float left = getPaddingLeft() + i * slot;
            // Bar i rises (i + 1)/5 of the height from the bottom: with h = 50, bar 0 is 10 px
            // tall and bar 4 is 50 px.
            canvas.drawRect(left + slot * 0.15f, bottom - h * (i + 1) / BARS, left + slot * 0.85f, bottom, paint);
        }
    }
}
