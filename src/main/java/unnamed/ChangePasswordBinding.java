/*
 * An abstract base with no views of its own; it only passes the binding component, root and local
 * field count on to ViewDataBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding type the screen of fragment_change_password names; FragmentChangePasswordBinding is the one the mapper creates.
 */
public abstract class ChangePasswordBinding extends ViewDataBinding {

    protected ChangePasswordBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
