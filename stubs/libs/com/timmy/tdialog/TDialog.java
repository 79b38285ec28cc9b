// Stand-in for TDialog 2.x (com.timmy.tdialog): a DialogFragment built from a layout, with bind and click callbacks.
package com.timmy.tdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

public class TDialog extends DialogFragment {
    private FragmentManager fragmentManager;
    private int layoutRes;
    private int width;
    private int height;
    private int gravity;
    private String tag;
    private float dimAmount = 0.2f;
    private boolean cancelableOutside = true;
    private int animationRes;
    private DialogInterface.OnDismissListener onDismissListener;
    private OnBindViewListener onBindViewListener;
    private int[] clickIds = new int[0];
    private OnViewClickListener onViewClickListener;
    private DialogInterface.OnKeyListener onKeyListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        dialog.setOnKeyListener(onKeyListener);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRes, container, false);
        BindViewHolder holder = new BindViewHolder(view);
        if (onBindViewListener != null) onBindViewListener.bindView(holder);
        for (int id : clickIds) {
            View target = view.findViewById(id);
            if (target != null) {
                target.setOnClickListener(v -> {
                    if (onViewClickListener != null) onViewClickListener.onViewClick(holder, v, this);
                });
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setLayout(width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT);
        if (gravity != 0) window.setGravity(gravity);
        window.setDimAmount(dimAmount);
        if (animationRes != 0) window.setWindowAnimations(animationRes);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
    }

    public TDialog show() {
        show(fragmentManager, tag);
        return this;
    }

    public static class Builder {
        private final TDialog dialog = new TDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            dialog.layoutRes = layoutRes;
            return this;
        }

        /** Width in px. */
        public Builder setWidth(int width) {
            dialog.width = width;
            return this;
        }

        /** Height in px. */
        public Builder setHeight(int height) {
            dialog.height = height;
            return this;
        }

        /** Width as a share of the screen width; 0 leaves the width to the layout. */
        public Builder setScreenWidthAspect(Context context, float aspect) {
            dialog.width = (int) (context.getResources().getDisplayMetrics().widthPixels * aspect);
            return this;
        }

        /** Height as a share of the screen height; 0 leaves the height to the layout. */
        public Builder setScreenHeightAspect(Context context, float aspect) {
            dialog.height = (int) (context.getResources().getDisplayMetrics().heightPixels * aspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setTag(String tag) {
            dialog.tag = tag;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            dialog.dimAmount = dimAmount;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            dialog.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setDialogAnimationRes(int animationRes) {
            dialog.animationRes = animationRes;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.onDismissListener = listener;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            dialog.onBindViewListener = listener;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            dialog.clickIds = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            dialog.onViewClickListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            dialog.onKeyListener = listener;
            return this;
        }

        public TDialog create() {
            return dialog;
        }
    }
}
