// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip): a bottom bar of equal-width tabs (icon over text).
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PageNavigationView extends LinearLayout {
    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public MaterialBuilder material() {
        return new MaterialBuilder();
    }

    public class MaterialBuilder {
        private final List<Integer> icons = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        private int defaultColor = 0xFF757575;

        public MaterialBuilder addItem(int drawableRes, String title) {
            icons.add(drawableRes);
            titles.add(title);
            return this;
        }

        /** Colour of the tabs that are not selected. */
        public MaterialBuilder setDefaultColor(int color) {
            defaultColor = color;
            return this;
        }

        /** Adds the tabs to the view; the first is selected and drawn in the theme's primary colour. */
        public NavigationController build() {
            Context context = getContext();
            float dp = getResources().getDisplayMetrics().density;
            TypedValue primary = new TypedValue();
            int selectedColor = context.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true)
                    && primary.type >= TypedValue.TYPE_FIRST_COLOR_INT && primary.type <= TypedValue.TYPE_LAST_COLOR_INT
                    ? primary.data : 0xFF009688;
            removeAllViews();
            List<LinearLayout> tabs = new ArrayList<>();
            for (int i = 0; i < icons.size(); i++) {
                LinearLayout tab = new LinearLayout(context);
                tab.setOrientation(VERTICAL);
                tab.setGravity(Gravity.CENTER);
                ImageView icon = new ImageView(context);
                icon.setImageResource(icons.get(i));
                tab.addView(icon, new LayoutParams((int) (24 * dp), (int) (24 * dp)));
                TextView text = new TextView(context);
                text.setText(titles.get(i));
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tab.addView(text);
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                tabs.add(tab);
            }
            return new NavigationController(tabs, defaultColor, selectedColor);
        }
    }
}
