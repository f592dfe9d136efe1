/*
 * A thin subclass: the constructor forwards the component and root unchanged to
 * AuthorizedDataBinding, and it adds no members of its own.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class LayoutBinderMapper creates for fragment_authorized_data. */
public class FragmentAuthorizedDataBinding extends AuthorizedDataBinding {

    public FragmentAuthorizedDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
