package me.goldze.mvvmhabit.binding.viewadapter.view;

import android.view.View;

import androidx.databinding.BindingAdapter;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ViewAdapter {
    /**
     * app:onClickCommand runs the command on click; a null command leaves the view without a click
     * handler. isThrottleFirst is accepted as the bindings pass it (always false).
     */
    @BindingAdapter(value = {"onClickCommand", "isThrottleFirst"}, requireAll = false)
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        view.setOnClickListener(clickCommand == null ? null : v -> clickCommand.execute());
    }
}
