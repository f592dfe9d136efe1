/*
 * Abstract binding with no view fields, only the protected presenter slot, so screens that use it
 * find their views themselves.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding type of fragment_option_chain that its screen names; the screen looks its views up by id.
 */
public abstract class DataBinding extends ViewDataBinding {

    protected OptionChainPresenter viewModel;

    protected DataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
