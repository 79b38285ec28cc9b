// Stand-in for the androidx data binding runtime (androidx.databinding:databinding-runtime): the
// component handed to generated bindings; the app declares no binding adapters needing one.
package androidx.databinding;

public interface DataBindingComponent {
}
