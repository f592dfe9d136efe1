/*
 * Passes id 86 to PortfolioBinding and adds no views or binding logic of its own, giving the tab
 * screen the shared variable handling.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of fragment_position_holding_tabs (NavigationScreenFive); variable 86 binds no view. */
public class FragmentPositionHoldingTabsBinding extends PortfolioBinding {

    public FragmentPositionHoldingTabsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 86);
    }
}
