// Stand-in for the androidx data binding runtime (androidx.databinding:databinding-runtime): an int
// that notifies its callbacks when its value changes.
package androidx.databinding;

public class ObservableInt extends BaseObservable {
    private int mValue;

    public ObservableInt(int value) {
        mValue = value;
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
