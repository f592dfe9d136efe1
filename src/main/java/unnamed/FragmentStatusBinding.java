/*
 * Delegates all binding to PortfolioBinding, passing it the binding component, the root and the
 * number 110.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of fragment_status (StatusFragment); variable 110 binds no view, the screen fills its list. */
public class FragmentStatusBinding extends PortfolioBinding {

    public FragmentStatusBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 110);
    }
}
