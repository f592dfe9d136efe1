/*
 * Holds a PlainViewModel2 for the IPO screen without pushing anything into views. Setting it marks
 * bit 0x2 and requests a rebind. executeBindings only takes and clears the dirty bits, so the pass
 * changes nothing on screen.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_ipo: the view model (variable 49) drives nothing; the screen looks its views up by id.
 */
public class FragmentIpoBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Stored by setVariable; executeBindings never reads it.
     */
    private PlainViewModel2 viewModel;

    private long mDirtyFlags = -1L;

    public FragmentIpoBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, for the root, and no views keyed by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private FragmentIpoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots, so onFieldChange has nothing to report and returns false.
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (49 == variableId) {
            viewModel = (PlainViewModel2) variable;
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
            // Sets 0x4 only, which replaces any pending 0x2 from setVariable. Since
            // executeBindings ignores the bits, the result is the same either way.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
