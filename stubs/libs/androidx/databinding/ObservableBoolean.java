// Stand-in for the androidx data binding runtime (androidx.databinding:databinding-runtime): a boolean
// that notifies its callbacks when its value changes.
package androidx.databinding;

public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
