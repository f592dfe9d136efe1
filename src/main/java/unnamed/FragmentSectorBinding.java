/*
 * Keeps the sector RecyclerView in step with the view model's observable quote list. setViewModel
 * and invalidateAll mark the binding dirty and request a rebind. Each executeBindings pass
 * registers the current list as observed field 0, so any later change to it reaches onFieldChange,
 * which marks the binding dirty and schedules another pass. Every pass rebuilds the adapter's rows
 * from the whole list.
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
 * Binding of fragment_sector (SectorFragment): the view model's (variable 102) quotes fill the
 * list's MarketQuoteAdapter whenever they change, as RecyclerViewAdapters.setMarketDataEntries
 * does.
 */
public class FragmentSectorBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerViewListSector, 1);
    }

    public final RecyclerView recyclerViewListSector;
    protected MarketWatchViewModel viewModel;
    private long mDirtyFlags = -1L;

    public FragmentSectorBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: index 0 holds the root and index 1 the RecyclerView found by
        // R.id.recyclerViewListSector.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentSectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the slot the quote list is registered under.
        super(bindingComponent, root, 1);
        this.recyclerViewListSector = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(MarketWatchViewModel viewModel) {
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
        if (102 == variableId) {
            setViewModel((MarketWatchViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any notification marks the binding dirty, without checking ids, since the quote list is
        // the only thing observed.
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
        MarketWatchViewModel viewModel = this.viewModel;
        ObservableList<MarketData> list = viewModel != null ? viewModel.getQuoteList() : null;
        // A null list, from a missing view model, unregisters whatever list was observed before,
        // so stale quote lists stop triggering passes.
        updateRegistration(0, list);
        if (list != null) {
            // Without a MarketQuoteAdapter already attached the pass does nothing. The quotes show
            // on the next change or rebind after one is set.
            if (recyclerViewListSector.getAdapter() instanceof MarketQuoteAdapter) {
                MarketQuoteAdapter adapter = (MarketQuoteAdapter) recyclerViewListSector.getAdapter();
                // Clearing first keeps the rows equal to the list. For example, 10 quotes
                // replacing 12 leave 10 rows, not 22.
                adapter.clearQuotes();
                adapter.appendQuotes(list);
            }
        }
    }
}
