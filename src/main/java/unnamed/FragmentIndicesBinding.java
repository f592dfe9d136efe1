/*
 * Refills a market-indices list from a view model's observable list. Setting the view model, or
 * any change to that list, sets the single dirty bit and requests a rebind. executeBindings then
 * registers on the list again. If the RecyclerView's adapter is a MarketIndicesAdapter, it clears
 * the adapter and adds the whole list again.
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
 * Binding of fragment_indices (IndicesFragment): the view model's (variable 47) index list fills
 * the list's MarketIndicesAdapter whenever it changes, as RecyclerViewAdapters.setMarketQuotes
 * does.
 */
public class FragmentIndicesBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerViewListIndices, 1);
    }

    /**
     * Filled from slot 1, which sViewsWithIds maps from the recyclerViewListIndices id.
     */
    public final RecyclerView recyclerViewListIndices;
    protected IndicesViewModel viewModel;
    private long mDirtyFlags = -1L;

    public FragmentIndicesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentIndicesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the view model's list.
        super(bindingComponent, root, 1);
        this.recyclerViewListIndices = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(IndicesViewModel viewModel) {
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
        if (47 == variableId) {
            setViewModel((IndicesViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any notification from the registered list marks the whole binding dirty, whatever the
        // slot or change. Returning true makes the library request a rebind, so each insert,
        // remove or change rebuilds the list.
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
        IndicesViewModel viewModel = this.viewModel;
        ObservableList<MarketData> list = viewModel != null ? viewModel.getIndicesList() : null;
        // Points slot 0 at the current list and drops the listener on a list from an earlier view
        // model.
        updateRegistration(0, list);
        if (list != null) {
            // With no adapter, or an adapter of another type, nothing is copied. The data appears
            // on a later pass once a MarketIndicesAdapter is in place.
            if (recyclerViewListIndices.getAdapter() instanceof MarketIndicesAdapter) {
                MarketIndicesAdapter adapter = (MarketIndicesAdapter) recyclerViewListIndices.getAdapter();
                // Clearing before adding makes each pass a full replace, so the adapter never
                // keeps entries from an earlier list.
                adapter.clearMarketDataList();
                adapter.addMarketData(list);
            }
        }
    }
}
