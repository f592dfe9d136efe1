/*
 * Shows or hides the progress bar from the EmptyPresenter's observable loading flag. The dirty
 * bits are 0x1 for a flag change, 0x2 for a new presenter and 0x4 from invalidateAll. Any of them
 * makes executeBindings re-read the flag and register it as observed field 0, so each later set on
 * it returns through onFieldChange.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_share_holding: the view model (variable 0) drives the progress bar from its loading flag.
 */
public class FragmentShareHoldingBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private EmptyPresenter viewModel;

    private final View progressBar;

    private long mDirtyFlags = -1L;

    public FragmentShareHoldingBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: index 0 holds the root and index 1 the progress bar, taken from its binding
        // tag because sViewsWithIds is empty.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentShareHoldingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        progressBar = (View) bindings[1];
        progressBar.setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (0 == variableId) {
            // The cast throws ClassCastException if the value is not an EmptyPresenter.
            viewModel = (EmptyPresenter) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ObservableBoolean.set notifies with field id 0, so changes of the loading flag in slot 0
        // pass and all else is ignored.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirty & 0x7L) != 0) {
            androidx.databinding.ObservableBoolean loading = viewModel != null ? viewModel.getLoading() : null;
            updateRegistration(0, loading);
            // Null presenter, null flag or false all give GONE, and only true gives VISIBLE.
            progressBar.setVisibility(loading != null && loading.get() ? View.VISIBLE : View.GONE);
        }
    }
}
