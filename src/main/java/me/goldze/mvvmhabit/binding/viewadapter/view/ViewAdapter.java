package me.goldze.mvvmhabit.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import androidx.databinding.BindingAdapter;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ViewAdapter {
    /** With isThrottleFirst, clicks within this many ms after a handled one are dropped. */
    public static final int CLICK_INTERVAL = 1000;

    /**
     * app:onClickCommand runs the command on click; a null command leaves the view without a click
     * handler.
     */
    @BindingAdapter(value = {"onClickCommand", "isThrottleFirst"}, requireAll = false)
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        if (clickCommand == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                if (isThrottleFirst && lastClick != 0 && now - lastClick < CLICK_INTERVAL) {
                    return;
                }
                lastClick = now;
                clickCommand.execute();
            }
        });
    }
}
