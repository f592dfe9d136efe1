/*
 * Binds a twelve-slot basket order layout, with slot 0 the root coordinator and slots 1 to 11
 * taken from the static id table, to the views held by ScreenBindingBase. Variable id 10 is
 * accepted as a BasketViewModel and passed to setBasketModel. executeBindings only clears the
 * dirty flags. The static table is filled during class initialisation, before any constructor
 * calls mapBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ssbpl.xts.R;
import com.solnonex.xts.ui.textView.IconTextView;
import androidx.databinding.DataBindingComponent;

public class BasketOrderBinding extends ScreenBindingBase {

    /**
     * No included layouts, so mapBindings has no includes to resolve.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the objects array passed to the second constructor;
     * filled by the static block.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 2.
     */
    public long mDirtyFlags = -1L;

    public BasketOrderBinding(DataBindingComponent dataBindingComponent, View root) {
        // 12 is the slot count: index 0 for the root plus the eleven ids in sViewsWithIds.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public BasketOrderBinding(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
        super(dataBindingComponent, root, 0
                , (ConstraintLayout) objects[2]
                , (EditText) objects[6]
                , (LinearLayout) objects[1]
                , (CoordinatorLayout) objects[0]
                , (FloatingActionButton) objects[11]
                , (IconTextView) objects[7]
                , (IconTextView) objects[5]
                , (ContentLoadingProgressBar) objects[10]
                , (RecyclerView) objects[9]
                , (SwipeRefreshLayout) objects[8]
                , (ConstraintLayout) objects[4]
                , (ConstraintLayout) objects[3]
        );
        // Clears the coordinator's own tag before setRootTag attaches this binding to the root.
        this.coordinatorLayoutBasketOrder.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        BasketViewModel week;
        switch (variableId) {
            case 10:
                week = (BasketViewModel) variable;
                this.setBasketModel(week);
                return true; // TRUE when a new basket model is passed
            default:
                return false; // FALSE when unhandled by this binding
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so every change report
        // returns false.
        switch (localFieldId) {
            default:
                return false; // FALSE if localFieldId is unknown by this binding
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero bit means a rebind is still pending.
            if (this.mDirtyFlags != 0L)
                return true;
        }
        return Boolean.FALSE.booleanValue();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are replaced by the single bit 2 before a
            // rebind is requested.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole binding pass, so hasPendingBindings reports false
            // afterwards.
            this.mDirtyFlags = 0;
        }
    }

    public void setBasketModel(BasketViewModel week) {
    }

    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.add_script_header, 2);
        sViewsWithIds.put(R.id.searchOptionBar, 3);
        sViewsWithIds.put(R.id.searchLayout, 4);
        sViewsWithIds.put(R.id.iconSearch, 5);
        sViewsWithIds.put(R.id.autoCompleteSearchBasket, 6);
        sViewsWithIds.put(R.id.iconClearSearch, 7);
        sViewsWithIds.put(R.id.screenSwipeLayoutBasketOrder, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
        sViewsWithIds.put(R.id.progressLoading, 10);
        sViewsWithIds.put(R.id.floating_action_button, 11);
    }
}
