package me.goldze.mvvmhabit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text button (with compound drawables for its image) that shrinks slightly while pressed.
 */
public class ScaleImageTextButton extends AppCompatTextView {
    public ScaleImageTextButton(Context context) {
        super(context);
    }

    public ScaleImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        float scale = pressed ? 0.95f : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }
}
