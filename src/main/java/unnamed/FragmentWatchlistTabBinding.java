/*
 * Holds the fragment_watchlist_tab views: the root CoordinatorLayout, the TabLayout of groups, the
 * FrameLayout that hosts the selected page, and the add-watchlist block with its two TextViews.
 * The GroupPresenter is stored but read by no expression, so binding leaves these views alone and
 * the owning screen drives them through the public fields. The dirty flags start fully set, drop
 * to one bit on invalidateAll and are cleared by executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;

/**
 * Binding for fragment_watchlist_tab (WatchListTabFragment): the group tabs, the page container and the empty-group block. Variable 120 (its presenter) binds nothing.
 */
public class FragmentWatchlistTabBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child's view id to its slot in the bindings array. Slot 0 stays free for the root,
     * which is found by its layout tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tabLayoutWatchlist, 1);
        sViewsWithIds.put(R.id.watchlistLayout, 2);
        sViewsWithIds.put(R.id.blockAddMarketWatch, 3);
        sViewsWithIds.put(R.id.icAddMarketWatch, 4);
        sViewsWithIds.put(R.id.lblMarketWatch, 5);
    }

    public final CoordinatorLayout coordinatorWatchlistLayout;
    public final TabLayout tabLayoutWatchlist;
    public final FrameLayout watchlistLayout;
    public final LinearLayout blockAddMarketWatch;
    public final TextView icAddMarketWatch;
    public final TextView lblMarketWatch;
    protected GroupPresenter viewModel;
    private long mDirtyFlags = -1L;

    public FragmentWatchlistTabBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five ids above. An id absent from the inflated layout
        // leaves a null slot that becomes a null field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentWatchlistTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.coordinatorWatchlistLayout = (CoordinatorLayout) bindings[0];
        // Only the root's binding tag needs clearing, because the other views are reached by id.
        this.coordinatorWatchlistLayout.setTag(null);
        this.tabLayoutWatchlist = (TabLayout) bindings[1];
        this.watchlistLayout = (FrameLayout) bindings[2];
        this.blockAddMarketWatch = (LinearLayout) bindings[3];
        this.icAddMarketWatch = (TextView) bindings[4];
        this.lblMarketWatch = (TextView) bindings[5];
        // Links the root to this binding, so a lookup on the root returns this object.
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentWatchlistTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, parent only lends layout params and the root comes back
        // unattached.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_watchlist_tab, parent, attachToParent);
    }

    public void setViewModel(GroupPresenter viewModel) {
        // Plain assignment with no dirty bit or rebind, since no view reads the presenter.
        this.viewModel = viewModel;
    }

    public GroupPresenter getViewModel() {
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
        // Only this id is handled, routed to setViewModel. A value of another type throws
        // ClassCastException.
        if (120 == variableId) {
            setViewModel((GroupPresenter) variable);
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
        // Resetting the flags is all a pass does. hasPendingBindings then stays false until the
        // next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
