/*
 * Refills the manage-indices list from a presenter's observable quote list. Setting the presenter,
 * or any change to that list, sets the single dirty bit and requests a rebind. executeBindings
 * registers on the list again. When the RecyclerView's adapter is an IndicesManageAdapter, it
 * clears the adapter and adds every quote again.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.solnonex.xts.data.models.marketData.MarketData;
import com.ssbpl.xts.R;

/**
 * Binding of fragment_indices_manage (IndicesManageFragment): the view model's (variable 59)
 * quotes fill the list's IndicesManageAdapter whenever they change, as
 * RecyclerViewAdapters.setMarketTicks does.
 */
public class FragmentIndicesManageBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerViewListIndices, 1);
    }

    public final RecyclerView recyclerViewListIndices;
    /**
     * Read fresh on each pass, so replacing the presenter also replaces the list the binding
     * listens to.
     */
    protected IndexQuotesPresenter viewModel;
    private long mDirtyFlags = -1L;

    public FragmentIndicesManageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentIndicesManageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, for the quote list.
        super(bindingComponent, root, 1);
        this.recyclerViewListIndices = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Stores the presenter without a null check. A null presenter binds no list, and the adapter
     * is left as it was.
     */
    public void setViewModel(IndexQuotesPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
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
        if (59 == variableId) {
            setViewModel((IndexQuotesPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every notification from the registered list marks the binding dirty, whatever its ids.
        // Returning true makes the library request a rebind, so each quote update rebuilds the
        // adapter's contents.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        IndexQuotesPresenter viewModel = this.viewModel;
        ObservableList<MarketData> list = viewModel != null ? viewModel.getMarketDataQuotes() : null;
        // Pointing slot 0 at the current list drops the listener on any list from an earlier
        // presenter.
        updateRegistration(0, list);
        if (list != null) {
            if (recyclerViewListIndices.getAdapter() instanceof IndicesManageAdapter) {
                IndicesManageAdapter adapter = (IndicesManageAdapter) recyclerViewListIndices.getAdapter();
                // Clearing and then adding makes each pass a full replace. With no adapter, or an
                // adapter of another type, nothing is copied until a later pass.
                adapter.clearList();
                adapter.addItems(list);
            }
        }
    }
}
