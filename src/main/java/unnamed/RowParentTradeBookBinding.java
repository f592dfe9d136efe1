/*
 * Concrete data binding for a completed-order group row: the constructor maps the layout's views
 * by id into indexed slots, then each rebind writes five texts computed by BindingFormatter from
 * the bound item. setItem and setVariable with id 50 store the item, mark it dirty and schedule a
 * rebind; executeBindings clears the flags and reads mItem once. Dirty state lives in mDirtyFlags,
 * and every read or write of it takes the instance lock so a setter and the clear in
 * executeBindings do not interleave.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;

/**
 * Group row of the completed orders: symbol, side, status, time and average price of the row's order; TradeBookAdapter colours them.
 */
public class RowParentTradeBookBinding extends ViewDataBinding {

    /**
     * View ids map to slots 1 to 11 of the array mapBindings returns, so that array must hold 12
     * entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtAction, 1);
        sViewsWithIds.put(R.id.txtSymbolName, 2);
        sViewsWithIds.put(R.id.txtOrderStatus, 3);
        sViewsWithIds.put(R.id.txtCompletedOrder, 4);
        sViewsWithIds.put(R.id.txtTotalOrder, 5);
        sViewsWithIds.put(R.id.txtSeries, 6);
        sViewsWithIds.put(R.id.txtTime, 7);
        sViewsWithIds.put(R.id.txtOrderType, 8);
        sViewsWithIds.put(R.id.txtProductType, 9);
        sViewsWithIds.put(R.id.txtPrice, 10);
        sViewsWithIds.put(R.id.txtPriceChange, 11);
    }

    public final android.widget.TextView txtAction;
    public final android.widget.TextView txtSymbolName;
    public final android.widget.TextView txtOrderStatus;
    public final android.widget.TextView txtCompletedOrder;
    public final android.widget.TextView txtTotalOrder;
    public final android.widget.TextView txtSeries;
    public final android.widget.TextView txtTime;
    public final android.widget.TextView txtOrderType;
    public final android.widget.TextView txtProductType;
    public final android.widget.TextView txtPrice;
    public final android.widget.TextView txtPriceChange;
    /**
     * Until setItem runs, executeBindings passes null to every BindingFormatter call.
     */
    protected com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData mItem;

    /**
     * Bit 0x1 marks a new item and 0x2 a full invalidation; any nonzero value means a rebind is
     * pending. Starting at -1 makes hasPendingBindings true before the first bind.
     */
    private long mDirtyFlags = -1L;

    public RowParentTradeBookBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is the highest slot index in sViewsWithIds plus one; no included layouts are passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private RowParentTradeBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing inside the item is observed, so its changes show only after
        // setItem or invalidateAll.
        super(bindingComponent, root, 0);
        this.txtAction = (android.widget.TextView) bindings[1];
        this.txtSymbolName = (android.widget.TextView) bindings[2];
        this.txtOrderStatus = (android.widget.TextView) bindings[3];
        this.txtCompletedOrder = (android.widget.TextView) bindings[4];
        this.txtTotalOrder = (android.widget.TextView) bindings[5];
        this.txtSeries = (android.widget.TextView) bindings[6];
        this.txtTime = (android.widget.TextView) bindings[7];
        this.txtOrderType = (android.widget.TextView) bindings[8];
        this.txtProductType = (android.widget.TextView) bindings[9];
        this.txtPrice = (android.widget.TextView) bindings[10];
        this.txtPriceChange = (android.widget.TextView) bindings[11];
        // The root's tag is cleared before setRootTag stores this binding on it, so the binding
        // can later be fetched from the row view.
        root.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, so the texts are written even before an item is
        // set.
        invalidateAll();
    }

    public void setItem(com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData item) {
        // The field is assigned outside the lock; only the flag update is synchronized.
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 50 is the id setVariable answers to; this tells property listeners that the item
        // changed.
        notifyPropertyChanged(50);
        // The rebind is scheduled, not run: executeBindings follows on the next frame or on an
        // executePendingBindings call.
        super.requestRebind();
    }

    public com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 50 is accepted, and a value of another type for that id throws
        // ClassCastException at the cast.
        if (50 == variableId) {
            setItem((com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        }
        // false tells the caller this binding has no variable with that id.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced, not combined, so a pending item bit becomes a full rebind,
            // which executeBindings handles the same way.
            mDirtyFlags = 0x2L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the reads, so a setItem arriving during the update marks the row
            // dirty again and gets its own rebind.
            mDirtyFlags = 0;
        }
        // Read once into a local so all five texts come from the same item even if setItem
        // replaces mItem meanwhile.
        final com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData item = mItem;
        // Every text is rewritten on each rebind whatever flag was set; the flags only decide that
        // a rebind happens.
        txtSymbolName.setText(BindingFormatter.getSymbolAndFeed(item));
        txtAction.setText(BindingFormatter.getAction(item));
        txtOrderStatus.setText(BindingFormatter.getStatus(item));
        txtTime.setText(BindingFormatter.getTime(item));
        txtPrice.setText(BindingFormatter.getAveragePrice(item));
    }

    public static RowParentTradeBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.row_parent_trade_book, root, attachToRoot);
    }
}
