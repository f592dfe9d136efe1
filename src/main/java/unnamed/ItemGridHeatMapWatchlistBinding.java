/*
 * Binds one heat-map tile to a GroupData item that it observes. setItem registers the item under
 * local field 0, so any property change on it calls onFieldChange, which marks the binding dirty
 * and has the library schedule a rebind. executeBindings then hands the item, together with the
 * tile's symbol, last price and percent change views, to WatchlistRowText.bind, passing null for
 * two positions. The icon and holding views are only exposed, for the adapter to use.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;
import com.solnonex.xts.ui.textView.IconTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;

/**
 * Binding for item_grid_heat_map_watchlist, one tile of the heat map (WatchListAdapter2), coloured by its change.
 */
public class ItemGridHeatMapWatchlistBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 7 are the named children and slot 0 is the root ConstraintLayout, matching the
     * count of 8 given to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.symbolName, 1);
        sViewsWithIds.put(R.id.txtLTP, 2);
        sViewsWithIds.put(R.id.percentChange, 3);
        sViewsWithIds.put(R.id.moreIcon, 4);
        sViewsWithIds.put(R.id.iconSetting, 5);
        sViewsWithIds.put(R.id.iconHolding, 6);
        sViewsWithIds.put(R.id.txtHolding, 7);
    }

    public final ConstraintLayout layout;
    public final TextView symbolName;
    public final TextView txtLTP;
    public final TextView percentChange;
    public final IconTextView moreIcon;
    public final IconTextView iconSetting;
    public final IconTextView iconHolding;
    public final TextView txtHolding;
    protected AbstractExpandableDataProvider.Companion.GroupData mItem;
    private long mDirtyFlags = -1L;

    public ItemGridHeatMapWatchlistBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemGridHeatMapWatchlistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field slot: the one setItem registers the item in.
        super(bindingComponent, root, 1);
        this.layout = (ConstraintLayout) bindings[0];
        this.layout.setTag(null);
        this.symbolName = (TextView) bindings[1];
        this.txtLTP = (TextView) bindings[2];
        this.percentChange = (TextView) bindings[3];
        this.moreIcon = (IconTextView) bindings[4];
        this.iconSetting = (IconTextView) bindings[5];
        this.iconHolding = (IconTextView) bindings[6];
        this.txtHolding = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public static ItemGridHeatMapWatchlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_grid_heat_map_watchlist, parent, attachToParent);
    }

    public void setItem(AbstractExpandableDataProvider.Companion.GroupData item) {
        // Registering before storing moves the listener from the old item to the new one. Passing
        // null drops the old listener.
        updateRegistration(0, item);
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public AbstractExpandableDataProvider.Companion.GroupData getItem() {
        return mItem;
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
        // Only variable id 50 is accepted. It routes to setItem, so layout-driven and direct
        // assignment behave the same.
        if (50 == variableId) {
            setItem((AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change notified by the bound item marks the binding dirty.
        synchronized (this) {
            // Every notified field counts, whichever property changed, because the single bit
            // covers the whole tile.
            mDirtyFlags |= 0x1L;
        }
        // Returning true tells ViewDataBinding that the change matters, which makes it request a
        // rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The tile has no views for the second and fourth positions, so null goes there. The dirty
        // bits are already cleared, so a change that arrives during this call schedules another
        // pass.
        WatchlistRowText.bind(mItem, symbolName, null, txtLTP, null, percentChange);
    }
}
