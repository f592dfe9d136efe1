/*
 * Binds fragment_gtt_book on top of GttBookBinding and keeps no view or variable. Variable 35 is
 * accepted but not stored, so the only state is the dirty flags, which invalidateAll sets to 0x2
 * and executeBindings clears.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;

/**
 * Binding of fragment_gtt_book: the presenter (variable 35) binds nothing.
 */
public class FragmentGttBookBinding extends GttBookBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    public FragmentGttBookBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private FragmentGttBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (35 == variableId) {
            // Returns true so the id counts as handled, yet the value is dropped and no rebind is
            // requested.
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // A non-zero value keeps hasPendingBindings true until the pass scheduled by requestRebind
        // runs.
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
