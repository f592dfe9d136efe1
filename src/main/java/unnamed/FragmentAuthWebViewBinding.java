/*
 * Adds nothing to PortfolioBinding; it only passes 19 as the third constructor argument, along
 * with the component and root.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of fragment_auth_web_view (ResultFragment); variable 19 binds no view. */
public class FragmentAuthWebViewBinding extends PortfolioBinding {

    public FragmentAuthWebViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 19);
    }
}
