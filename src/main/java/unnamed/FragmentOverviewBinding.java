/*
 * Binds a layout that has no variables and no views known by id. The constructor tags the root and
 * marks one dirty bit, and executeBindings only clears that bit, so a pass changes no view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_overview: no variables.
 */
public class FragmentOverviewBinding extends ViewDataBinding {

    /**
     * Left empty, so mapBindings fills only index 0, the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    public FragmentOverviewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private FragmentOverviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: nothing here is registered.
        super(bindingComponent, root, 0);
        // Clears the root's layout tag once mapBindings has read it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False for every id: this layout accepts no variable.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the only bit this class sets; it reads as pending until executeBindings runs.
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
            // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
