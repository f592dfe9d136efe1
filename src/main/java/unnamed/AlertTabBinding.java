/*
 * Adds one protected PlainViewModel slot to ViewDataBinding; the constructor hands the binding
 * component, root and observed-field count straight to it.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding type of fragment_alert_tab that its screen names; the screen looks its views up by id.
 */
public abstract class AlertTabBinding extends ViewDataBinding {

    protected PlainViewModel viewModel;

    protected AlertTabBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
