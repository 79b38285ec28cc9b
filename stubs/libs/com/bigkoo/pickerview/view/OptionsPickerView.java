// Stand-in for Android-PickerView (com.bigkoo.pickerview): a one-column options picker shown as a single-choice
// AlertDialog of the items' toString(); a choice closes it and reports its index (the other columns are 0).
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> items = new ArrayList<>();
    private int selected = -1;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, selected < labels.length ? selected : -1, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onOptionsSelect(which, 0, 0, ((AlertDialog) dialog).getListView());
                })
                .show();
    }
}
