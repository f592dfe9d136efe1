/*
 * The binding's only state is the view model reference and a dirty flag. The constructor marks it
 * dirty and asks for a rebind, and executeBindings clears the flag, so hasPendingBindings is true
 * only until the first pass runs.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_login (LoginActivity). The layout binds no expression: the toolbar,
 * containerLogin and btnNext are looked up by id, so the binding only holds the CompanyViewModel
 * set under variable id 55.
 */
public class ActivityLoginBinding extends ViewDataBinding {

    public CompanyViewModel viewModel;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The "layout/activity_login_0" tag has done its job once the mapper picked this class.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks the binding as pending; the field starts with every bit
                // set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (55 == variableId) {
            setViewModel((CompanyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference; it marks nothing dirty and requests no rebind, since no view
     * reads it.
     */
    public void setViewModel(CompanyViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag, under the same lock that hasPendingBindings reads it with, is the
            // only work a pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
