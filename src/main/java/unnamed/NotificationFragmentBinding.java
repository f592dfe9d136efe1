/*
 * Abstract data binding for the notification screen that hands out its RecyclerView through one
 * abstract getter.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding type of fragment_notification as NotificationFragment names it: the list it fills.
 */
public abstract class NotificationFragmentBinding extends ViewDataBinding {

    protected NotificationFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * No field backs this getter, so each concrete subclass decides which view it returns.
     */
    public abstract RecyclerView getRecyclerHorizontalView();
}
