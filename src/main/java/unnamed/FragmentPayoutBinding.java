/*
 * Adds nothing to PayoutBinding; the constructor hands the component and root view straight to it.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class LayoutBinderMapper creates for fragment_payout. */
public class FragmentPayoutBinding extends PayoutBinding {

    public FragmentPayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
