/*
 * Finds the basket screen's nine views once, at construction, and exposes them as final fields;
 * nothing here writes to them. mapBindings fills a ten-slot array from the id table, and each slot
 * is cast to its field's type. A view of another type under one of those ids therefore fails with
 * ClassCastException. setVariable accepts 84 without keeping the value, and executeBindings only
 * clears the dirty flag.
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
 * Binding of fragment_basket_order_scrip_list (BasketOrderScripFragment): the basket's views, which the screen fills and wires; the presenter (variable 84) binds nothing.
 */
public class FragmentBasketOrderScripListBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views get slots 1 to 9 by id; slot 0 is left for the root, which has no field.
        sViewsWithIds.put(R.id.txtBasketName, 1);
        sViewsWithIds.put(R.id.txtCreatedOn, 2);
        sViewsWithIds.put(R.id.txtRequiredMargin, 3);
        sViewsWithIds.put(R.id.noScripFound, 4);
        sViewsWithIds.put(R.id.recyclerViewBasketScrip, 5);
        sViewsWithIds.put(R.id.lblBasketStatus, 6);
        sViewsWithIds.put(R.id.recyclerViewBasketStatus, 7);
        sViewsWithIds.put(R.id.btnAddScrip, 8);
        sViewsWithIds.put(R.id.btnExecuteBasket, 9);
    }

    public final android.widget.TextView txtBasketName;
    public final android.widget.TextView txtCreatedOn;
    public final android.widget.TextView txtRequiredMargin;
    public final android.widget.TextView noScripFound;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewBasketScrip;
    public final android.widget.TextView lblBasketStatus;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewBasketStatus;
    public final android.widget.Button btnAddScrip;
    public final android.widget.Button btnExecuteBasket;

    /**
     * -1 until the constructor's invalidateAll sets 0x2. Any non-zero value means a rebind is
     * pending.
     */
    private long mDirtyFlags = -1L;

    public FragmentBasketOrderScripListBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root plus the nine views above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentBasketOrderScripListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observable fields, so onFieldChange has nothing to track.
        super(bindingComponent, root, 0);
        this.txtBasketName = (android.widget.TextView) bindings[1];
        this.txtCreatedOn = (android.widget.TextView) bindings[2];
        this.txtRequiredMargin = (android.widget.TextView) bindings[3];
        this.noScripFound = (android.widget.TextView) bindings[4];
        this.recyclerViewBasketScrip = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.lblBasketStatus = (android.widget.TextView) bindings[6];
        this.recyclerViewBasketStatus = (androidx.recyclerview.widget.RecyclerView) bindings[7];
        this.btnAddScrip = (android.widget.Button) bindings[8];
        this.btnExecuteBasket = (android.widget.Button) bindings[9];
        // Clears the root's tag once the views are mapped, then registers this binding on the
        // root.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (84 == variableId) {
            // Returns true so the variable counts as accepted, though nothing is stored and no
            // rebind is requested.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate; clearing the flag is the whole rebind.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
