/*
 * Fills the SIP order list from the view model's observable order items. Setting the view model
 * resets the dirty flags through invalidateAll and requests a rebind. Each pass registers the
 * current items as observed field 0, so a change to them returns through onFieldChange and
 * schedules another pass that replaces the adapter's rows.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import androidx.recyclerview.widget.RecyclerView;

import com.ssbpl.xts.R;

/**
 * Binding of fragment_sip_order_book: the presenter's orders (variable 106, orderItems) fill the list.
 */
public class FragmentSipOrderBookBinding extends FragmentBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerViewSIPOrder, 2);
    }

    public final RecyclerView recyclerViewSIPOrder;
    protected SipOrderBookViewModel mViewModel;

    private long mDirtyFlags = -1L;

    public FragmentSipOrderBookBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: index 0 holds the root and index 2 the RecyclerView found by
        // R.id.recyclerViewSIPOrder. The constructor reads no other slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentSipOrderBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.recyclerViewSIPOrder = (RecyclerView) bindings[2];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (106 == variableId) {
            mViewModel = (SipOrderBookViewModel) variable;
            // invalidateAll overwrites the flags with 0x2 rather than adding a bit. That is enough
            // because executeBindings does not look at which bits are set.
            invalidateAll();
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        synchronized (this) {
            // Any notification from the observed items marks the binding dirty, and ids are not
            // checked.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ObservableList<com.solnonex.xts.data.models.order.SIPOrderDetail> items = mViewModel != null ? mViewModel.getOrderItems() : null;
        // Null, when no view model is set, unregisters any list observed before.
        updateRegistration(0, items);
        // Nothing happens without items or a SipOrderAdapter. Otherwise clear then addOrders makes
        // the rows match the items, so 4 items give 4 rows whatever was shown before.
        if (items != null && recyclerViewSIPOrder.getAdapter() instanceof SipOrderAdapter) {
            SipOrderAdapter adapter = (SipOrderAdapter) recyclerViewSIPOrder.getAdapter();
            adapter.clear();
            adapter.addOrders(items);
        }
    }
}
