/*
 * Maps the six views of an executed-order row by id when constructed and keeps them as final
 * fields that the adapter writes directly. Its dirty flag goes nonzero on invalidateAll and back
 * to zero in executeBindings, which binds nothing else.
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
 * Binding of item_bottom_drawer_basket_status (BasketOrderAdapter): one executed order's texts, which the adapter fills.
 */
public class ItemBottomDrawerBasketStatusBinding extends ViewDataBinding {

    /**
     * The number given to each id is the slot of the bindings array that the private constructor
     * reads for that field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scripName, 1);
        sViewsWithIds.put(R.id.txtExchange, 2);
        sViewsWithIds.put(R.id.txtOrderType, 3);
        sViewsWithIds.put(R.id.txtProductType, 4);
        sViewsWithIds.put(R.id.orderNumberValue, 5);
        sViewsWithIds.put(R.id.txtMessage, 6);
    }

    public final android.widget.TextView scripName;
    public final android.widget.TextView txtExchange;
    public final android.widget.TextView txtOrderType;
    public final android.widget.TextView txtProductType;
    public final android.widget.TextView orderNumberValue;
    public final android.widget.TextView txtMessage;

    /**
     * Read and written only inside synchronized blocks, so a check from one thread sees the last
     * write from another.
     */
    private long mDirtyFlags = -1L;

    public ItemBottomDrawerBasketStatusBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the six mapped views at 1 to 6, with slot 0 unread.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ItemBottomDrawerBasketStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.scripName = (android.widget.TextView) bindings[1];
        this.txtExchange = (android.widget.TextView) bindings[2];
        this.txtOrderType = (android.widget.TextView) bindings[3];
        this.txtProductType = (android.widget.TextView) bindings[4];
        this.orderNumberValue = (android.widget.TextView) bindings[5];
        this.txtMessage = (android.widget.TextView) bindings[6];
        // The root's tag is cleared, then set to this binding so the view maps back to it.
        root.setTag(null);
        setRootTag(root);
        // Flags a first pass so a binding pass is scheduled right after construction.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            // True from construction or invalidateAll until executeBindings has run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ItemBottomDrawerBasketStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Returns the binding DataBindingUtil creates for item_bottom_drawer_basket_status;
        // attachToRoot decides whether the row is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.item_bottom_drawer_basket_status, root, attachToRoot);
    }
}
