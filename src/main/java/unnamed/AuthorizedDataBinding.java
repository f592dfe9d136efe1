/*
 * Fixes PortfolioBinding's third constructor argument at 8, so subclasses supply only the binding
 * component and root view.
 */
package unnamed;

import android.view.View;

/** Binding of fragment_authorized_data (AuthorizedDataFragment); variable 8 binds no view, the screen looks its views up. */
public abstract class AuthorizedDataBinding extends PortfolioBinding {

    protected AuthorizedDataBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 8);
    }
}
