/*
 * Holds the twelve text views and the root layout of a rejected-order notification row, and keeps
 * the row's OrderFieldObservables. DataBindingUtil.inflate builds it through the public
 * constructor, which asks mapBindings for a 13-slot array and casts each slot to its field. The
 * model arrives through setVariable or setViewModel, but executeBindings writes no view, so every
 * text on the row must be set from outside through the public fields. The dirty flag only records
 * whether a binding pass is still pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;

/**
 * Binding for item_notification_order (NotificationAdapter): a rejected order row; a tap opens it in the order book. Variable 69 is the row model.
 */
public class ItemNotificationOrderBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the array mapBindings returns; slot 0 is kept for the
     * root, so the ids take slots 1 to 12.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtTime, 1);
        sViewsWithIds.put(R.id.txtAction, 2);
        sViewsWithIds.put(R.id.txtCompletedOrder, 3);
        sViewsWithIds.put(R.id.txtTotalOrder, 4);
        sViewsWithIds.put(R.id.txtTradeId, 5);
        sViewsWithIds.put(R.id.textDescription, 6);
        sViewsWithIds.put(R.id.txtSymbolName, 7);
        sViewsWithIds.put(R.id.txtOrderStatus, 8);
        sViewsWithIds.put(R.id.txtExchange, 9);
        sViewsWithIds.put(R.id.txtOrderType, 10);
        sViewsWithIds.put(R.id.txtProductType, 11);
        sViewsWithIds.put(R.id.txtPrice, 12);
    }

    public final ConstraintLayout orderLayout;
    public final TextView txtTime;
    public final TextView txtAction;
    public final TextView txtCompletedOrder;
    public final TextView txtTotalOrder;
    public final TextView txtTradeId;
    public final TextView textDescription;
    public final TextView txtSymbolName;
    public final TextView txtOrderStatus;
    public final TextView txtExchange;
    public final TextView txtOrderType;
    public final TextView txtProductType;
    public final TextView txtPrice;
    protected OrderFieldObservables viewModel;
    /**
     * Starts at -1 so the binding counts as pending before the constructor's invalidateAll narrows
     * it to the single 0x1 bit; any non-zero value means a pass is due.
     */
    private long mDirtyFlags = -1L;

    public ItemNotificationOrderBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is the slot count: the root plus the twelve mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ItemNotificationOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.orderLayout = (ConstraintLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag below records this binding on the root
        // view.
        this.orderLayout.setTag(null);
        this.txtTime = (TextView) bindings[1];
        this.txtAction = (TextView) bindings[2];
        this.txtCompletedOrder = (TextView) bindings[3];
        this.txtTotalOrder = (TextView) bindings[4];
        this.txtTradeId = (TextView) bindings[5];
        this.textDescription = (TextView) bindings[6];
        this.txtSymbolName = (TextView) bindings[7];
        this.txtOrderStatus = (TextView) bindings[8];
        this.txtExchange = (TextView) bindings[9];
        this.txtOrderType = (TextView) bindings[10];
        this.txtProductType = (TextView) bindings[11];
        this.txtPrice = (TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    public static ItemNotificationOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_notification_order, parent, attachToParent);
    }

    public void setViewModel(OrderFieldObservables viewModel) {
        // Only stores the model: no dirty bit is set and no rebind is requested, and the binding
        // pass reads nothing from it.
        this.viewModel = viewModel;
    }

    public OrderFieldObservables getViewModel() {
        return viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces every bit with 0x1, then schedules a pass, so hasPendingBindings answers
            // true until executeBindings runs.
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
        // Only variable id 69 is accepted; any other id returns false. An object of another type
        // fails the cast with ClassCastException.
        if (69 == variableId) {
            setViewModel((OrderFieldObservables) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 local fields, so no field change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Binds no view: clearing the flag is the whole pass, after which hasPendingBindings
            // returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
