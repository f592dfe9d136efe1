/*
 * Declares no view fields; it holds only a protected InstrumentDetailsPresenter2 reference and
 * passes the binding component, root and field count unchanged to ViewDataBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding type of fragment_future_cal that its screen names; the screen looks its views up by id.
 */
public abstract class FutureCalculatorBinding extends ViewDataBinding {

    protected InstrumentDetailsPresenter2 viewModel;

    protected FutureCalculatorBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
