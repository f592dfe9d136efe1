/*
 * Passes id 79 to PortfolioBinding and adds no views or binding logic of its own.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of fragment_payin (PayInFragment); variable 79 binds no view. */
public class FragmentPayinBinding extends PortfolioBinding {

    public FragmentPayinBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 79);
    }
}
