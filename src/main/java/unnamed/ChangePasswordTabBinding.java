/*
 * An abstract base that holds no views; it only hands the binding component, root and local field
 * count to ViewDataBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding type the screen of fragment_change_password_tab names; FragmentChangePasswordTabBinding is the one the mapper creates.
 */
public abstract class ChangePasswordTabBinding extends ViewDataBinding {

    protected ChangePasswordTabBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
