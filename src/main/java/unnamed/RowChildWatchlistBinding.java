/*
 * Binds the expanded part of a watchlist row: a container plus bid and ask price views, filled
 * from a GroupData by WatchlistRowText.bindDepth. setData registers the data as observable field
 * 0. Any change the data notifies then passes through onFieldChange, marks the binding dirty and
 * leads to a rebind. setVariable accepts only id 30. The presenter given to setViewModel is only
 * stored and read back and takes no part in binding.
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
 * Binding for row_child_watchlist, the expanded part of a watchlist row (GroupedWatchListAdapter): best bid and ask of the bound item.
 */
public class RowChildWatchlistBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots read back by the constructor: bid 1, ask 2, container 3. Slot 0 is the root view.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bidPrice, 1);
        sViewsWithIds.put(R.id.askPrice, 2);
        sViewsWithIds.put(R.id.container, 3);
    }

    public final ConstraintLayout container;
    public final TextView bidPrice;
    public final TextView askPrice;
    protected AbstractExpandableDataProvider.Companion.GroupData mData;
    private long mDirtyFlags = -1L;

    public RowChildWatchlistBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots, indices 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RowChildWatchlistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which holds the GroupData registered in setData.
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        this.container = (ConstraintLayout) bindings[3];
        this.bidPrice = (TextView) bindings[1];
        this.askPrice = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static RowChildWatchlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_child_watchlist, parent, attachToParent);
    }

    public void setData(AbstractExpandableDataProvider.Companion.GroupData data) {
        // Registering at slot 0 replaces any earlier registration there, so a recycled row stops
        // reacting to the previous item's changes.
        updateRegistration(0, data);
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public AbstractExpandableDataProvider.Companion.GroupData getData() {
        return mData;
    }

    protected GroupPresenter3 viewModel;

    public void setViewModel(GroupPresenter3 viewModel) {
        // Storing the presenter sets no dirty flag and requests no rebind.
        this.viewModel = viewModel;
    }

    public GroupPresenter3 getViewModel() {
        return viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single flag, 0x1, serves both setData and invalidateAll; any nonzero value means a
            // pass is pending.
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
        if (30 == variableId) {
            setData((AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change notified by the bound data marks the binding dirty.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Returning true tells ViewDataBinding the change matters, so it schedules a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the views are written, so a change notified during
            // bindDepth schedules another pass.
            mDirtyFlags = 0;
        }
        // Runs on every pass, even when mData is null; what happens then is decided inside
        // bindDepth.
        WatchlistRowText.bindDepth(mData, bidPrice, askPrice);
    }
}
