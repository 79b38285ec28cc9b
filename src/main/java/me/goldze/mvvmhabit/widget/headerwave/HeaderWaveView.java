/*
 * Fills the bottom of the view with two translucent sine waves, each drawn as one closed path.
 * onDraw draws the behind wave a quarter wave length ahead of the front one, both taken from the
 * shift ratio the caller last set.
 */
package me.goldze.mvvmhabit.widget.headerwave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two sine waves along the bottom of a header, a behind and a front one, shifted horizontally by
 * the shift ratio (0..1 is one wave length).
 */
public class HeaderWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int behindColor = 0x40FFFFFF;
    private int frontColor = 0x80FFFFFF;
    private float shiftRatio;

    public HeaderWaveView(Context context) {
        super(context);
    }

    public HeaderWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveColor(int behindColor, int frontColor) {
        this.behindColor = behindColor;
        this.frontColor = frontColor;
        invalidate();
    }

    public void setShiftRatio(float shiftRatio) {
        this.shiftRatio = shiftRatio;
        invalidate();
    }

    /** Wave height in pixels, from crest to mean level. */
    public float getAmplitude() {
        // One twelfth of the height: 20 px for a 240 px tall view.
        return getHeight() / 12f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWave(canvas, behindColor, shiftRatio + 0.25f);
        drawWave(canvas, frontColor, shiftRatio);
    }

    private void drawWave(Canvas canvas, int color, float shift) {
        int w = getWidth();
        int h = getHeight();
        float amplitude = getAmplitude();
        // The mean line sits two amplitudes above the bottom, so crests reach three amplitudes up
        // and troughs stay one amplitude above the bottom edge.
        float level = h - 2 * amplitude;
        path.reset();
        path.moveTo(0, h);
        // Samples every 4 px; when the width is not a multiple of 4, the last sample falls short
        // and the closing line to (w, h) covers the rest.
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * ((float) x / w + shift)));
        }
        path.lineTo(w, h);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
