/*
 * Holds the fragment_watchlist views: the root CoordinatorLayout, a pull-to-refresh wrapper, a
 * FrameLayout and three RecyclerViews for the list, grid and heat map. No expression reads the
 * presenter, so binding never touches these views; callers drive them through the public fields.
 * The dirty flags only record whether the first pass has run: every bit is set at start, one bit
 * remains after invalidateAll, and executeBindings clears them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;

/**
 * Binding for fragment_watchlist (WatchListFragment): the pull-to-refresh list and the grid and heat-map views. Variable 120 (its presenter) binds nothing.
 */
public class FragmentWatchlistBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child's view id to its slot in the bindings array. Slot 0 is left for the root,
     * which is found by its layout tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.recyclerViewLayout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.recyclerGridView, 4);
        sViewsWithIds.put(R.id.recyclerHeatMapView, 5);
    }

    public final CoordinatorLayout coordinatorLayoutWatchlist;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final FrameLayout recyclerViewLayout;
    public final RecyclerView recyclerView;
    public final RecyclerView recyclerGridView;
    public final RecyclerView recyclerHeatMapView;
    protected GroupPresenter3 viewModel;
    private long mDirtyFlags = -1L;

    public FragmentWatchlistBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five ids above. A child missing from the inflated layout
        // leaves its slot null, and the constructor stores that null in the field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentWatchlistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.coordinatorLayoutWatchlist = (CoordinatorLayout) bindings[0];
        // Only the root carries a binding tag to clear. The id-mapped children are found without
        // one.
        this.coordinatorLayoutWatchlist.setTag(null);
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[1];
        this.recyclerViewLayout = (FrameLayout) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerGridView = (RecyclerView) bindings[4];
        this.recyclerHeatMapView = (RecyclerView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentWatchlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, parent only supplies layout params and the root is returned
        // unattached.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_watchlist, parent, attachToParent);
    }

    public void setViewModel(GroupPresenter3 viewModel) {
        // Stores the presenter without marking dirty or requesting a rebind, because no view
        // depends on it.
        this.viewModel = viewModel;
    }

    public GroupPresenter3 getViewModel() {
        return viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only this id is accepted. The cast throws ClassCastException if the value is not a
        // GroupPresenter3.
        if (120 == variableId) {
            setViewModel((GroupPresenter3) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass. Afterwards hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
