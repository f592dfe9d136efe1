/*
 * Gives fragment_change_password a binding object that ties nothing to its views; every
 * ViewDataBinding hook either does nothing or answers false.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_change_password: it binds no variable; the screen looks its views up by id.
 */
public class FragmentChangePasswordBinding extends ChangePasswordBinding {

    public FragmentChangePasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Clears the root's tag before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so executePendingBindings stops before reaching executeBindings.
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
