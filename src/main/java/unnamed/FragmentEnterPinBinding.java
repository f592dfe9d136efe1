/*
 * Wraps fragment_enter_pin in a FormScreenBinding that holds only the root coordinator and the
 * progress bar. It binds no variable, so invalidation, rebinding and change handling all do
 * nothing.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_enter_pin: FormScreenBinding keeps only the root and the progress bar (tagged
 * binding_1), so only those two are passed; it binds no variable.
 */
public class FragmentEnterPinBinding extends FormScreenBinding {

    public FragmentEnterPinBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a two-slot array: slot 0 is the root and slot 1 is the view tagged
        // binding_1. With no id table, untagged views are not collected.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private FragmentEnterPinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Both views go into their FormScreenBinding positions and every other position is null. A
        // root that is not a CoordinatorLayout, or a binding_1 view that is not a
        // ContentLoadingProgressBar, throws a ClassCastException here.
        super(bindingComponent, root, 0, null, null, null, null, null, null, null, (CoordinatorLayout) bindings[0],
                null, null, null, null, null, (ContentLoadingProgressBar) bindings[1], null, null, null, null);
        // These read the fields the super call just set and clear the layout tags on both views.
        coordinatorLayout.setTag(null);
        progressBar.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
