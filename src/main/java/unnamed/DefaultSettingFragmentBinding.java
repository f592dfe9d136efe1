/*
 * Abstract binding with no view fields or variables; its constructor only passes the component,
 * root and field count on to ViewDataBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding type of fragment_default_setting as DefaultSettingFragment names it.
 */
public abstract class DefaultSettingFragmentBinding extends ViewDataBinding {

    protected DefaultSettingFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
