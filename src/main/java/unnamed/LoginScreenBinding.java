/*
 * Abstract binding base passing its component, root view and observed-field count unchanged to
 * ViewDataBinding; it declares no views.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding type the screen of fragment_login_screen names; FragmentLoginScreenBinding is the one the mapper creates.
 */
public abstract class LoginScreenBinding extends ViewDataBinding {

    protected LoginScreenBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
