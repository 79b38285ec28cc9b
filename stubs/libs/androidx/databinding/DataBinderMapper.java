// Stand-in for the androidx data binding runtime (androidx.databinding:databinding-runtime): maps an
// inflated layout to its generated binding; the app's generated mappers extend it.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding of layoutId for its inflated root view, or null when the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
