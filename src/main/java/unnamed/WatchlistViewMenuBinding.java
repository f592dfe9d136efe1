/*
 * The binding for the view-mode menu, with no variables. Its constructor takes the root and the
 * list, grid and heat-map entries from the inflated tree and passes the three entries to
 * IncludedViewModel's constructor. A single dirty bit, set by invalidateAll and cleared by
 * executeBindings, is its only binding state.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;

/**
 * Binding for watchlist_view_menu (included in watchlist_setting_popup): the list, grid and
 * heat-map entries. It binds no variable.
 */
public class WatchlistViewMenuBinding extends IncludedViewModel {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The entries take slots 1 to 3 and the root takes slot 0, hence the 4 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.listViewPopup, 1);
        sViewsWithIds.put(R.id.gridLayout, 2);
        sViewsWithIds.put(R.id.heatMapLayout, 3);
    }

    public final LinearLayout menuLayout;
    private long mDirtyFlags = -1L;

    public WatchlistViewMenuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WatchlistViewMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the views in the order grid (slot 2), heat map (slot 3), list
        // (slot 1). The order of these arguments, not the slot numbers, decides which entry each
        // one is.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[1]);
        this.menuLayout = (LinearLayout) bindings[0];
        this.menuLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // One dirty bit is enough because nothing is bound. requestRebind leads to
        // executeBindings, which clears it.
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
        // No variable id is accepted.
        return false;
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
