/*
 * Maps the five views of a basket row by id at construction and keeps them as fields; with no
 * layout variables, a binding pass only clears a dirty flag and the adapter does all filling.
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
 * Binding of item_basket (BasketAdapter): the basket's texts and buttons, which the adapter fills and wires.
 */
public class ItemBasketBinding extends ViewDataBinding {

    /**
     * Id-to-slot table for mapBindings: each view lands in the bindings array at the index given
     * here, which the constructor then reads.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.basketName, 1);
        sViewsWithIds.put(R.id.txtItemCount, 2);
        sViewsWithIds.put(R.id.txtCreatedOn, 3);
        sViewsWithIds.put(R.id.openButton, 4);
        sViewsWithIds.put(R.id.deleteButton, 5);
    }

    public final android.widget.TextView basketName;
    public final android.widget.TextView txtItemCount;
    public final android.widget.TextView txtCreatedOn;
    public final android.widget.Button openButton;
    public final android.widget.Button deleteButton;

    /**
     * Nonzero means a rebind is pending; hasPendingBindings reads it under the same lock that
     * invalidateAll and executeBindings write it with.
     */
    private long mDirtyFlags = -1L;

    public ItemBasketBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: indexes 1 to 5 hold the mapped views, and slot 0 is not read here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemBasketBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.basketName = (android.widget.TextView) bindings[1];
        this.txtItemCount = (android.widget.TextView) bindings[2];
        this.txtCreatedOn = (android.widget.TextView) bindings[3];
        this.openButton = (android.widget.Button) bindings[4];
        this.deleteButton = (android.widget.Button) bindings[5];
        // setRootTag records this binding on the root so the library can find it from the view
        // again.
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
            // Marks a pending rebind; executeBindings sets it back to 0, so hasPendingBindings is
            // true only between the two.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ItemBasketBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_basket, root, attachToRoot);
    }
}
