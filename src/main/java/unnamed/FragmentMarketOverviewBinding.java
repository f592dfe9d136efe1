/*
 * Holds the market-overview root with a one-bit dirty state and nothing to bind. invalidateAll
 * raises the bit and asks for a rebind, and executeBindings just clears it, so hasPendingBindings
 * turns false after a pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;

/**
 * Binding of fragment_market_overview (MarketOverviewFragment). The screen looks its views up
 * itself; its view model (variable 62) binds nothing.
 */
public class FragmentMarketOverviewBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    public FragmentMarketOverviewBinding(DataBindingComponent bindingComponent, View root) {
        // Only the root slot is mapped, and no id lookups are registered.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private FragmentMarketOverviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots are declared, so onFieldChange returns false.
        super(bindingComponent, root, 0);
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
        // Accepts 62 by returning true but keeps nothing, so the variable changes neither state
        // nor views.
        return 62 == variableId;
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
