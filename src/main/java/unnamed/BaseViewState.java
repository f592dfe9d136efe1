/*
 * Adds nothing to ViewDataBinding; its constructor passes the binding component, root view and
 * observed-field count straight through.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding type the screen of fragment_enter_otp names; FragmentEnterOtpBinding is the one the mapper creates.
 */
public abstract class BaseViewState extends ViewDataBinding {

    protected BaseViewState(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
