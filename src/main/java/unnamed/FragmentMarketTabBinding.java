/*
 * Keeps the market-tab root with a single dirty bit and no data to bind. invalidateAll sets the
 * bit and requests a rebind, and executeBindings only clears it, leaving every view untouched.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;

/**
 * Binding of fragment_market_tab (MarketTabFragment). The screen looks its views up itself; its
 * view model (variable 63) binds nothing.
 */
public class FragmentMarketTabBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    public FragmentMarketTabBinding(DataBindingComponent bindingComponent, View root) {
        // One slot for the root and an empty id map, so nothing beyond the root is captured.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private FragmentMarketTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, consistent with onFieldChange returning false.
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
        // Only id 63 gets true. The value itself is discarded and no rebind is requested.
        return 63 == variableId;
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
