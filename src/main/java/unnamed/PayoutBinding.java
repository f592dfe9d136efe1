/*
 * Always passes 81 as PortfolioBinding's third argument; callers supply only the component and the
 * root.
 */
package unnamed;

import android.view.View;

/** Binding of fragment_payout (PayoutFragment); variable 81 binds no view, the screen looks its views up. */
public abstract class PayoutBinding extends PortfolioBinding {

    protected PayoutBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 81);
    }
}
