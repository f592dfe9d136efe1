/*
 * Adds nothing to ViewDataBinding: the constructor forwards its three arguments, and no views or
 * variables are declared.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding type the screen of fragment_guest_user_mobile_login names; FragmentGuestUserMobileLoginBinding is the one the mapper creates.
 */
public abstract class GuestMobileLoginBinding extends ViewDataBinding {

    protected GuestMobileLoginBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
