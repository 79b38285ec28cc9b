// Stand-in for the androidx data binding runtime (androidx.databinding:databinding-runtime): base of
// the generated bindings. It maps a layout's views into binding slots and runs executeBindings on the
// main thread whenever a rebind is requested.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;
    private final FieldListener[] mLocalFieldObservers;
    private boolean mIsExecutingPendingBindings;
    private boolean mRebindRequested;
    private boolean mWaitingForAttach;

    /** bindingComponent is accepted for the generated constructors; this app's layouts use none. */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mLocalFieldObservers = new FieldListener[localFieldCount];
    }

    /** Present in the layout's generated shape; this app's layouts include none. */
    protected static class IncludedLayouts {
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Nothing here looks a binding up from its view, so none is kept on it. */
    protected void setRootTag(View view) {
    }

    /**
     * Runs the pending bindings now on the main thread, or posts them there from any other thread.
     * As in the real runtime, a root that is not attached to a window (a closed screen) is bound
     * only once it is attached again.
     */
    protected void requestRebind() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::requestRebind);
        } else if (mRoot.isAttachedToWindow()) {
            executePendingBindings();
        } else if (!mWaitingForAttach) {
            mWaitingForAttach = true;
            mRoot.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    mWaitingForAttach = false;
                    executePendingBindings();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    /**
     * Runs executeBindings while bindings are pending. A rebind requested from inside
     * executeBindings is run by the loop here once the current pass ends.
     */
    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            mRebindRequested = true;
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            do {
                mRebindRequested = false;
                if (hasPendingBindings()) {
                    executeBindings();
                }
            } while (mRebindRequested);
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /**
     * Watches observable as local field localFieldId, in place of what was watched there before;
     * null stops watching. Returns false when observable is already the one watched.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldListener listener = mLocalFieldObservers[localFieldId];
        if (listener != null) {
            if (listener.target == observable) {
                return false;
            }
            listener.target.removeOnPropertyChangedCallback(listener);
            mLocalFieldObservers[localFieldId] = null;
        }
        if (observable == null) {
            return false;
        }
        listener = new FieldListener(localFieldId, observable);
        mLocalFieldObservers[localFieldId] = listener;
        observable.addOnPropertyChangedCallback(listener);
        return true;
    }

    private final class FieldListener extends Observable.OnPropertyChangedCallback {
        final int localFieldId;
        final Observable target;

        FieldListener(int localFieldId, Observable target) {
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int fieldId) {
            if (onFieldChange(localFieldId, sender, fieldId)) {
                requestRebind();
            }
        }
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Walks the tree under root and returns numBindings slots: the root (tagged "layout/<name>_0")
     * in slot 0, a view tagged "binding_N" in slot N, a view whose id viewsWithIds maps to N in
     * slot N. The first view found for a slot keeps it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, true, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, boolean isRoot, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        if (tag instanceof String) {
            String tagText = (String) tag;
            if (isRoot && tagText.startsWith("layout")) {
                putSlot(bindings, Integer.parseInt(tagText.substring(tagText.lastIndexOf('_') + 1)), view);
            } else if (tagText.startsWith(BINDING_TAG_PREFIX)) {
                putSlot(bindings, Integer.parseInt(tagText.substring(BINDING_TAG_PREFIX.length())), view);
            }
        }
        if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0) {
                putSlot(bindings, index, view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), false, bindings, viewsWithIds);
            }
        }
    }

    private static void putSlot(Object[] bindings, int index, View view) {
        if (bindings[index] == null) {
            bindings[index] = view;
        }
    }
}
