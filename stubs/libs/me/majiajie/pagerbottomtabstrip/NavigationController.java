// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip): selects tabs and reports selections.
package me.majiajie.pagerbottomtabstrip;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class NavigationController {
    private final List<LinearLayout> tabs;
    private final int defaultColor;
    private final int selectedColor;
    private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private int selected;

    NavigationController(List<LinearLayout> tabs, int defaultColor, int selectedColor) {
        this.tabs = tabs;
        this.defaultColor = defaultColor;
        this.selectedColor = selectedColor;
        for (int i = 0; i < tabs.size(); i++) {
            int index = i;
            tabs.get(i).setOnClickListener(v -> setSelect(index));
        }
        paint();
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    /** Selects a tab as a tap on it does: onSelected(index, old), or onRepeat(index) if already selected. */
    public void setSelect(int index) {
        int old = selected;
        if (index == old) {
            for (OnTabItemSelectedListener l : listeners) l.onRepeat(index);
            return;
        }
        selected = index;
        paint();
        for (OnTabItemSelectedListener l : listeners) l.onSelected(index, old);
    }

    private void paint() {
        for (int i = 0; i < tabs.size(); i++) {
            int color = i == selected ? selectedColor : defaultColor;
            ((ImageView) tabs.get(i).getChildAt(0)).setImageTintList(ColorStateList.valueOf(color));
            ((TextView) tabs.get(i).getChildAt(1)).setTextColor(color);
            tabs.get(i).setSelected(i == selected);
        }
    }
}
