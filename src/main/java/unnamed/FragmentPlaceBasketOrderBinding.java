/*
 * Exposes the basket order form's twelve views as public fields for the screen: symbol and LTP
 * labels, buy and sell choices, three product choices, limit and market choices, quantity and
 * price inputs, and the add button. The constructor finds them through mapBindings and tags the
 * root. Nothing is observed and no variable is kept, so the binding passes only clear a dirty bit
 * and never touch these views.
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
 * Binding of fragment_place_basket_order (BasketOrderFragment): the form's views, which the screen fills and reads; the presenter (variable 84) binds nothing.
 */
public class FragmentPlaceBasketOrderBinding extends ViewDataBinding {

    /**
     * Each id maps to a fixed index from 1 to 12 in the bindings array, and the constructor reads
     * the views back at those same indexes. Changing an index here means changing the matching
     * cast below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtSymbolName, 1);
        sViewsWithIds.put(R.id.txtLTP, 2);
        sViewsWithIds.put(R.id.buttonBuy, 3);
        sViewsWithIds.put(R.id.buttonSell, 4);
        sViewsWithIds.put(R.id.txtCNC, 5);
        sViewsWithIds.put(R.id.txtMIS, 6);
        sViewsWithIds.put(R.id.txtNRML, 7);
        sViewsWithIds.put(R.id.txtLimit, 8);
        sViewsWithIds.put(R.id.txtMarket, 9);
        sViewsWithIds.put(R.id.txtQuantity, 10);
        sViewsWithIds.put(R.id.txtPrice, 11);
        sViewsWithIds.put(R.id.btnAddToBasket, 12);
    }

    public final android.widget.TextView txtSymbolName;
    public final android.widget.TextView txtLTP;
    public final android.widget.TextView buttonBuy;
    public final android.widget.TextView buttonSell;
    public final android.widget.TextView txtCNC;
    public final android.widget.TextView txtMIS;
    public final android.widget.TextView txtNRML;
    public final android.widget.TextView txtLimit;
    public final android.widget.TextView txtMarket;
    public final android.widget.EditText txtQuantity;
    public final android.widget.EditText txtPrice;
    public final android.widget.Button btnAddToBasket;

    private long mDirtyFlags = -1L;

    public FragmentPlaceBasketOrderBinding(DataBindingComponent bindingComponent, View root) {
        // Size 13: the root at index 0 plus the twelve views in the map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private FragmentPlaceBasketOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots; the form's views are not bound to any data.
        super(bindingComponent, root, 0);
        // Each cast must match the view type in the layout, or construction throws a
        // ClassCastException. The buy and sell choices are read as TextView, not Button.
        this.txtSymbolName = (android.widget.TextView) bindings[1];
        this.txtLTP = (android.widget.TextView) bindings[2];
        this.buttonBuy = (android.widget.TextView) bindings[3];
        this.buttonSell = (android.widget.TextView) bindings[4];
        this.txtCNC = (android.widget.TextView) bindings[5];
        this.txtMIS = (android.widget.TextView) bindings[6];
        this.txtNRML = (android.widget.TextView) bindings[7];
        this.txtLimit = (android.widget.TextView) bindings[8];
        this.txtMarket = (android.widget.TextView) bindings[9];
        // Quantity and price are the only editable fields; the screen reads what the user typed
        // from them.
        this.txtQuantity = (android.widget.EditText) bindings[10];
        this.txtPrice = (android.widget.EditText) bindings[11];
        this.btnAddToBasket = (android.widget.Button) bindings[12];
        // Clears the root's layout tag after mapBindings has used it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (84 == variableId) {
            // Returns true so that setting id 84 succeeds; the value itself is dropped.
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit ever set; it reads as pending until executeBindings clears it.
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
        // No slots are registered, so no field change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass; no view is written.
            mDirtyFlags = 0;
        }
    }
}
