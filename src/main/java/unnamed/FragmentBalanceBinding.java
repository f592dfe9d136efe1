/*
 * Adds no members; the constructor passes the component and root straight to BalanceItemBinding,
 * so all behavior is inherited.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class LayoutBinderMapper creates for fragment_balance. */
public class FragmentBalanceBinding extends BalanceItemBinding {

    public FragmentBalanceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
