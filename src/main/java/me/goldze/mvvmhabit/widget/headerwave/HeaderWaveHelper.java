/*
 * Animates a HeaderWaveView. start runs an endless linear 0..1 animation every 2 s, passes each
 * value to the view as its shift ratio, and moves the layout up and down along a sine of the same
 * value.
 */
package me.goldze.mvvmhabit.widget.headerwave;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

/**
 * Runs the wave of a HeaderWaveView (one wave length every 2 s) and lets the given layout bob on
 * it.
 */
public class HeaderWaveHelper {
    private final HeaderWaveView waveView;
    private final LinearLayout layout;
    private ValueAnimator animator;

    public HeaderWaveHelper(HeaderWaveView waveView, int behindColor, int frontColor, LinearLayout layout) {
        this.waveView = waveView;
        this.layout = layout;
        waveView.setWaveColor(behindColor, frontColor);
    }

    public void start() {
        // Stops any running animator first, so calling start twice does not leave two animators
        // driving the view.
        cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (float) animation.getAnimatedValue();
                waveView.setShiftRatio(ratio);
                // The swing is half the wave amplitude: a 240 px tall view has amplitude 20, so
                // the layout moves between -10 and +10 px, and is at +10 (down) when the ratio is
                // 0.25.
                layout.setTranslationY(waveView.getAmplitude() / 2 * (float) Math.sin(2 * Math.PI * ratio));
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
