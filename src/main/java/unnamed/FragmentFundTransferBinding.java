/*
 * Hands fragment_fund_transfer's binding component and root to PortfolioBinding together with the
 * value 30, adding nothing of its own.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of fragment_fund_transfer (FundTransferFragment); variable 30 binds no view. */
public class FragmentFundTransferBinding extends PortfolioBinding {

    public FragmentFundTransferBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 30);
    }
}
