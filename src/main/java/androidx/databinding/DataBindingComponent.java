package androidx.databinding;

/**
 * The interface a data-binding build step generates for the app, with one getter for each class
 * holding instance @BindingAdapter methods. The app declares no binding adapters of its own, so
 * it has none; the runtime and the binding classes pass it around as the binding component.
 */
public interface DataBindingComponent {
}
