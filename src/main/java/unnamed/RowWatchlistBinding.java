/*
 * Concrete data binding for a watchlist row: views are mapped by id into indexed slots, and the
 * bound group is registered as an observable so its own change notices trigger a rebind. setGroup
 * and setVariable with id 60 swap the observed group; executeBindings hands the current group and
 * five text views to WatchlistRowText.bind, which fills them. All dirty state is a single bit, so
 * any change rewrites the whole row.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;

/**
 * Binding for row_watchlist, one scrip of the watchlist (GroupedWatchListAdapter): name, exchange, last price and change of the bound group item, refreshed when the item notifies a change (a live tick).
 */
public class RowWatchlistBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 9; slot 0 is the view whose tag the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.drag_handle, 1);
        sViewsWithIds.put(R.id.drag_handle1, 2);
        sViewsWithIds.put(R.id.symbolName, 3);
        sViewsWithIds.put(R.id.txtExchange, 4);
        sViewsWithIds.put(R.id.txtLTP, 5);
        sViewsWithIds.put(R.id.priceChange, 6);
        sViewsWithIds.put(R.id.percentChange, 7);
        sViewsWithIds.put(R.id.txtHolding, 8);
        sViewsWithIds.put(R.id.container, 9);
    }

    public final ConstraintLayout container;
    public final View dragHandle;
    public final View dragHandle1;
    public final TextView symbolName;
    public final TextView txtExchange;
    public final TextView txtLTP;
    public final TextView priceChange;
    public final TextView percentChange;
    public final TextView txtHolding;
    protected AbstractExpandableDataProvider.Companion.GroupData group;
    private long mDirtyFlags = -1L;

    public RowWatchlistBinding(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the highest index in sViewsWithIds plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private RowWatchlistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the observed group that setGroup registers.
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        this.container = (ConstraintLayout) bindings[9];
        this.dragHandle = (View) bindings[1];
        this.dragHandle1 = (View) bindings[2];
        this.symbolName = (TextView) bindings[3];
        this.txtExchange = (TextView) bindings[4];
        this.txtLTP = (TextView) bindings[5];
        this.priceChange = (TextView) bindings[6];
        this.percentChange = (TextView) bindings[7];
        this.txtHolding = (TextView) bindings[8];
        // Stores this binding as the root's tag, so the binding can be recovered from the row
        // view.
        setRootTag(root);
        invalidateAll();
    }

    public static RowWatchlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_watchlist, parent, attachToParent);
    }

    public void setGroup(AbstractExpandableDataProvider.Companion.GroupData group) {
        // Registering slot 0 first makes the base drop its listener on the previous group, so only
        // the current group's notices reach onFieldChange; a null group only unregisters.
        updateRegistration(0, group);
        this.group = group;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public AbstractExpandableDataProvider.Companion.GroupData getGroup() {
        return group;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Same single bit setGroup uses; there is no separate full-invalidation bit.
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
        // 60 is the id of the group variable; any other id is refused with false.
        if (60 == variableId) {
            setGroup((AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change notified by the bound group marks the binding dirty.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Returning true tells the base the change matters, so it schedules a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first, so a tick arriving while the texts are written marks the row dirty
            // again.
            mDirtyFlags = 0;
        }
        // The five texts are rebuilt from group on every rebind; drag handles, txtHolding and
        // container are not touched here.
        WatchlistRowText.bind(group, symbolName, txtExchange, txtLTP, priceChange, percentChange);
    }
}
