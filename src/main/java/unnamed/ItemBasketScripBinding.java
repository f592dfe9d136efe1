/*
 * Maps the eight views of a basket scrip row by id when built and exposes them as final fields.
 * With no layout variables, a binding pass does nothing but clear the dirty flag; setVariable
 * rejects every id, and field changes never trigger work.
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
 * Binding of item_basket_scrip (BasketOrderAdapter2): one scrip's order texts, which the adapter fills.
 */
public class ItemBasketScripBinding extends ViewDataBinding {

    /**
     * Each id's number is the slot mapBindings puts that view in; the private constructor casts
     * slots 1 to 8 in the same order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.itemLayout, 1);
        sViewsWithIds.put(R.id.txtAction, 2);
        sViewsWithIds.put(R.id.txtSymbolName, 3);
        sViewsWithIds.put(R.id.txtExchange, 4);
        sViewsWithIds.put(R.id.txtQuantity, 5);
        sViewsWithIds.put(R.id.txtPrice, 6);
        sViewsWithIds.put(R.id.txtOrderType, 7);
        sViewsWithIds.put(R.id.txtProductType, 8);
    }

    /**
     * itemLayout is cast as a LinearLayout and the rest as TextViews; a view of another type at
     * that id would fail the cast.
     */
    public final android.widget.LinearLayout itemLayout;
    public final android.widget.TextView txtAction;
    public final android.widget.TextView txtSymbolName;
    public final android.widget.TextView txtExchange;
    public final android.widget.TextView txtQuantity;
    public final android.widget.TextView txtPrice;
    public final android.widget.TextView txtOrderType;
    public final android.widget.TextView txtProductType;

    /**
     * Starts at -1, which is nonzero, so the binding reports pending work until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ItemBasketScripBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots, one more than the eight ids, because the table numbers them from 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ItemBasketScripBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.itemLayout = (android.widget.LinearLayout) bindings[1];
        this.txtAction = (android.widget.TextView) bindings[2];
        this.txtSymbolName = (android.widget.TextView) bindings[3];
        this.txtExchange = (android.widget.TextView) bindings[4];
        this.txtQuantity = (android.widget.TextView) bindings[5];
        this.txtPrice = (android.widget.TextView) bindings[6];
        this.txtOrderType = (android.widget.TextView) bindings[7];
        this.txtProductType = (android.widget.TextView) bindings[8];
        // The root's tag is cleared before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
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
        // After flagging, requestRebind asks the library to schedule executeBindings.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is cleared; the views keep whatever the adapter last set.
            mDirtyFlags = 0;
        }
    }

    public static ItemBasketScripBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_basket_scrip, root, attachToRoot);
    }
}
