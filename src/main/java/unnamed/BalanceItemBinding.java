/*
 * Same shape as AuthorizedDataBinding but passes 9, so subclasses supply only the binding
 * component and root.
 */
package unnamed;

import android.view.View;

/** Binding of fragment_balance (BalanceFragment); variable 9 binds no view, the screen writes its figures itself. */
public abstract class BalanceItemBinding extends PortfolioBinding {

    protected BalanceItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 9);
    }
}
