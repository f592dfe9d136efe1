/*
 * Shows the presenter's order history in a list and its loading flag as a progress bar.
 * setViewModel stores the presenter, announces property 76 and requests a rebind. executeBindings
 * puts the list in slot 0 and the flag in slot 1, sets the bar's visibility, and reloads the
 * adapter. A change to either observable comes back through onFieldChange and repeats the whole
 * pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ssbpl.xts.R;

/**
 * Binding of fragment_order_history (OrderHistoryFragment: the presenter's order history (variable 76) fills the list, and its loading flag the progress bar.
 */
public class FragmentOrderHistoryBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the list is found by id. The progress bar, index 1, is not in this map, so it must
        // carry a binding tag in the layout for mapBindings to place it.
        sViewsWithIds.put(R.id.recyclerViewHistory, 2);
    }

    public final RecyclerView recyclerViewHistory;
    public final ContentLoadingProgressBar progressBar;
    protected OrderHistoryPresenter mViewModel;

    private long mDirtyFlags = -1L;

    public FragmentOrderHistoryBinding(DataBindingComponent bindingComponent, View root) {
        // Size 3: the root at 0, the progress bar at 1 and the list at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentOrderHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the order list, 1 for the loading flag.
        super(bindingComponent, root, 2);
        this.recyclerViewHistory = (RecyclerView) bindings[2];
        this.progressBar = (ContentLoadingProgressBar) bindings[1];
        // Clears the bar's layout tag, as is done for the root, after mapBindings has used it.
        this.progressBar.setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(OrderHistoryPresenter viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells listeners on this binding that property 76 changed, then schedules the rebind.
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    public OrderHistoryPresenter getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (76 == variableId) {
            setViewModel((OrderHistoryPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the bit for a full rebind; executeBindings ignores which bit is set.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /** Field 0 is the list, field 1 the loading flag: a change of either rebinds. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Slot 0, the list, sets 0x1, and any other slot, the flag, sets 0x2; either way the
            // next pass redoes both.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        OrderHistoryPresenter viewModel = mViewModel;
        ObservableList<com.solnonex.xts.data.models.order.OrderHistory> items = viewModel != null ? viewModel.getOrderHistoryItems() : null;
        // Both observables come from the same presenter; with none, both are null.
        ObservableBoolean loading = viewModel != null ? viewModel.getLoading() : null;
        // Registration happens before the values are read, so each slot's listener follows the
        // current objects; null drops the listener.
        updateRegistration(0, items);
        updateRegistration(1, loading);
        // The bar shows only while loading is true: a null flag and false both give GONE.
        progressBar.setVisibility(loading != null && loading.get() ? View.VISIBLE : View.GONE);
        // Skipped when there is no list or the adapter is not an OrderHistoryAdapter; otherwise
        // every order is cleared and added again.
        if (items != null && recyclerViewHistory.getAdapter() instanceof OrderHistoryAdapter) {
            OrderHistoryAdapter adapter = (OrderHistoryAdapter) recyclerViewHistory.getAdapter();
            adapter.clearOrders();
            adapter.addOrders(items);
        }
    }
}
