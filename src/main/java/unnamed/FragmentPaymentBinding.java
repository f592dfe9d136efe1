/*
 * Passes id 82 to PortfolioBinding and adds no views or binding logic of its own.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of fragment_payment (PaymentFragment); variable 82 binds no view. */
public class FragmentPaymentBinding extends PortfolioBinding {

    public FragmentPaymentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 82);
    }
}
