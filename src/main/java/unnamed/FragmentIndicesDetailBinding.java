/*
 * Maps the detail screen's root and list into fields but binds no data. With no observable slots,
 * executeBindings only clears the dirty bit, and the accepted variable is never stored.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ssbpl.xts.R;

/**
 * Binding of fragment_indices_detail (IndicesDetailFragment): the constituents list; the view
 * model (variable 47) binds nothing.
 */
public class FragmentIndicesDetailBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerViewListIndices, 1);
    }

    /**
     * Taken from slot 1, which sViewsWithIds keys by the recyclerViewListIndices id.
     */
    public final RecyclerView recyclerViewListIndices;
    private long mDirtyFlags = -1L;

    public FragmentIndicesDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentIndicesDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.recyclerViewListIndices = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for 47 so that setting this variable is not reported as an unknown id. The
        // value itself is dropped and no rebind follows.
        return 47 == variableId;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending bit, so hasPendingBindings turns false; no view is touched.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
