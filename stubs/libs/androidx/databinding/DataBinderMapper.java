// Stand-in for the androidx data binding runtime (androidx.databinding:databinding-runtime): maps an
// inflated layout to its generated binding; the app's generated mappers extend it.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding of layoutId for its inflated root view, or null when the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The layout id whose root carries tag (e.g. "layout/activity_main_0"), or 0. */
    public abstract int getLayoutId(String tag);
}
