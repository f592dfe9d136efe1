/*
 * Adds nothing to HoldingsView: the binding component and root pass straight to its constructor.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class LayoutBinderMapper creates for fragment_holding. */
public class FragmentHoldingBinding extends HoldingsView {

    public FragmentHoldingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
