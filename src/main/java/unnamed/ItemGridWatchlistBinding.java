/*
 * Binds one watchlist grid tile to an observable GroupData. setGroupData registers it under local
 * field 0 and marks the binding dirty. Any property change the data notifies goes through
 * onFieldChange, which marks the binding dirty again and makes the library schedule a rebind. On
 * each pass, executeBindings gives the data, with the symbol, last price and percent change views,
 * to WatchlistRowText.bind. The change indicator, icons and holding text are left to the adapter
 * that holds this binding.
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
 * Binding for item_grid_watchlist, one tile of the watchlist grid (WatchListAdapter).
 */
public class ItemGridWatchlistBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root container and slots 1 to 7 are its named children, so mapBindings is
     * asked for 8 entries.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.changeIndicator, 1);
        sViewsWithIds.put(R.id.symbolName, 2);
        sViewsWithIds.put(R.id.txtLTP, 3);
        sViewsWithIds.put(R.id.percentChange, 4);
        sViewsWithIds.put(R.id.iconSetting, 5);
        sViewsWithIds.put(R.id.iconHolding, 6);
        sViewsWithIds.put(R.id.txtHolding, 7);
    }

    public final ConstraintLayout itemContainer;
    public final View changeIndicator;
    public final TextView symbolName;
    public final TextView txtLTP;
    public final TextView percentChange;
    public final IconTextView iconSetting;
    public final IconTextView iconHolding;
    public final TextView txtHolding;
    protected AbstractExpandableDataProvider.Companion.GroupData mGroupData;
    /**
     * -1 keeps hasPendingBindings true until the constructor's invalidateAll replaces it with the
     * single bit in use.
     */
    private long mDirtyFlags = -1L;

    public ItemGridWatchlistBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemGridWatchlistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one observable field, local id 0, which setGroupData fills.
        super(bindingComponent, root, 1);
        this.itemContainer = (ConstraintLayout) bindings[0];
        this.itemContainer.setTag(null);
        this.changeIndicator = (View) bindings[1];
        this.symbolName = (TextView) bindings[2];
        this.txtLTP = (TextView) bindings[3];
        this.percentChange = (TextView) bindings[4];
        this.iconSetting = (IconTextView) bindings[5];
        this.iconHolding = (IconTextView) bindings[6];
        this.txtHolding = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public static ItemGridWatchlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_grid_watchlist, parent, attachToParent);
    }

    public void setGroupData(AbstractExpandableDataProvider.Companion.GroupData groupData) {
        // Must come before the field assignment so the listener follows the new data. Null simply
        // unregisters the previous listener.
        updateRegistration(0, groupData);
        this.mGroupData = groupData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public AbstractExpandableDataProvider.Companion.GroupData getGroupData() {
        return mGroupData;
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
        // Variable id 40 is the only one recognised. Any other id returns false and leaves the
        // binding unchanged.
        if (40 == variableId) {
            setGroupData((AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change notified by the bound groupData marks the binding dirty.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Returning true makes ViewDataBinding call requestRebind, so a data update shows without
        // the adapter calling setGroupData again.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // mGroupData is read after the flags are cleared, so an update that lands during the call
        // marks the binding dirty and leads to another pass. Null fills the two positions this
        // tile has no view for.
        WatchlistRowText.bind(mGroupData, symbolName, null, txtLTP, null, percentChange);
    }
}
