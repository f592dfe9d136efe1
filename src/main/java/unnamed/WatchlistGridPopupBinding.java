/*
 * A data binding for the grid tile's action popup that binds no variables. The constructor pulls
 * the root and six action views out of the inflated tree by their ids and stores them as fields,
 * and the only pending-work state is the single dirty bit that invalidateAll sets.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;

/**
 * Binding for watchlist_grid_popup, the actions of one watchlist tile (quote, chart, buy, sell, ladder, delete); the adapters inflate it as a plain view and look the actions up by id.
 */
public class WatchlistGridPopupBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each action's view id to its slot in the bindings array. The root takes slot 0, which
     * is why mapBindings is asked for 7 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.quoteLayout, 1);
        sViewsWithIds.put(R.id.chartLayout, 2);
        sViewsWithIds.put(R.id.buyLayout, 3);
        sViewsWithIds.put(R.id.sellLayout, 4);
        sViewsWithIds.put(R.id.ladderLayout, 5);
        sViewsWithIds.put(R.id.deleteLayout, 6);
    }

    public final ConstraintLayout popupLayout;
    public final ConstraintLayout quoteLayout;
    public final ConstraintLayout chartLayout;
    public final ConstraintLayout buyLayout;
    public final ConstraintLayout sellLayout;
    public final ConstraintLayout ladderLayout;
    public final ConstraintLayout deleteLayout;
    /**
     * Starts with every bit set, so the binding counts as dirty until its first executeBindings
     * clears the value.
     */
    private long mDirtyFlags = -1L;

    public WatchlistGridPopupBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private WatchlistGridPopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The final 0 tells ViewDataBinding that this binding observes no fields, which fits
        // onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        this.popupLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag ties the root view to this binding instance.
        this.popupLayout.setTag(null);
        this.quoteLayout = (ConstraintLayout) bindings[1];
        this.chartLayout = (ConstraintLayout) bindings[2];
        this.buyLayout = (ConstraintLayout) bindings[3];
        this.sellLayout = (ConstraintLayout) bindings[4];
        this.ladderLayout = (ConstraintLayout) bindings[5];
        this.deleteLayout = (ConstraintLayout) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public static WatchlistGridPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating through DataBindingUtil creates this binding for watchlist_grid_popup and maps
        // its views.
        return DataBindingUtil.inflate(inflater, R.layout.watchlist_grid_popup, parent, attachToParent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one dirty bit. requestRebind then schedules executeBindings, which only
            // clears the bit because nothing is bound.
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
        // Every variable id is refused, because the layout declares none.
        return false;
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
}
