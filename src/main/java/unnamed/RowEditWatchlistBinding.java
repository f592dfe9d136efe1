/*
 * Binds one scrip in the watchlist editor: its display name and exchange label come from the
 * GroupData's instrument data. The drag handles and delete icon are only exposed for the adapter.
 * setItem registers the item as observable field 0, so a change it notifies marks the binding
 * dirty through onFieldChange and triggers a rebind. executeBindings writes text only when both
 * the item and its instrument data exist. The presenter from setViewModel is stored and returned
 * but never used in binding.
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
 * Binding for row_edit_watchlist, one scrip of the watchlist editor (EditWatchListExpandableAdapter): its name and exchange, the drag handles and the delete icon.
 */
public class RowEditWatchlistBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots read back by the constructor: drag handles 1 and 2, symbol name 3, exchange 4,
        // delete icon 5. The root container is slot 0.
        sViewsWithIds.put(R.id.drag_handle, 1);
        sViewsWithIds.put(R.id.drag_handle1, 2);
        sViewsWithIds.put(R.id.symbolName, 3);
        sViewsWithIds.put(R.id.txtExchange, 4);
        sViewsWithIds.put(R.id.icon_delete, 5);
    }

    public final ConstraintLayout container;
    public final View dragHandle;
    public final View dragHandle1;
    public final TextView symbolName;
    public final TextView txtExchange;
    public final IconTextView iconDelete;
    protected AbstractExpandableDataProvider.Companion.GroupData item;
    private long mDirtyFlags = -1L;

    public RowEditWatchlistBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots, indices 0 to 5, one per entry above plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RowEditWatchlistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, for the observable item.
        super(bindingComponent, root, 1);
        // Slot 0 is the root layout itself. It is kept as container and its tag is cleared.
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.dragHandle = (View) bindings[1];
        this.dragHandle1 = (View) bindings[2];
        this.symbolName = (TextView) bindings[3];
        this.txtExchange = (TextView) bindings[4];
        this.iconDelete = (IconTextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public static RowEditWatchlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_edit_watchlist, parent, attachToParent);
    }

    public void setItem(AbstractExpandableDataProvider.Companion.GroupData item) {
        // Replaces whatever was registered at slot 0, so changes from a previous item no longer
        // reach this row.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public AbstractExpandableDataProvider.Companion.GroupData getItem() {
        return item;
    }

    protected GroupPresenter2 viewModel;

    public void setViewModel(GroupPresenter2 viewModel) {
        // No flag is set and no rebind is requested when the presenter changes.
        this.viewModel = viewModel;
    }

    public GroupPresenter2 getViewModel() {
        return viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses the same 0x1 flag as setItem; hasPendingBindings only asks whether it is
            // nonzero.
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
        // Only id 60 is handled; the presenter has no variable id and is set only through
        // setViewModel.
        if (60 == variableId) {
            setItem((AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change notified by the bound item marks the binding dirty.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Returning true makes ViewDataBinding schedule a rebind for the notified change.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the item is read, so a notification arriving mid-pass leaves the
            // binding dirty again.
            mDirtyFlags = 0;
        }
        // Without an item or instrument data, both text views keep their previous text, which on a
        // recycled row belongs to the previous scrip.
        if (item != null && item.getInstrumentData() != null) {
            symbolName.setText(item.getInstrumentData().getDisplayName());
            // The exchange segment goes through String.valueOf before
            // SessionConfig.getExchangeSegmentSafe, whose result becomes the exchange label.
            txtExchange.setText(SessionConfig.INSTANCE.getExchangeSegmentSafe(String.valueOf(item.getInstrumentData().getExchangeSegment())));
        }
    }
}
