/*
 * Binds the manage-watchlist layout: the root coordinator and the list come from the mapped slots,
 * and a GroupPresenter4 can be attached. The presenter is only stored. Neither setVariable (id
 * 117) nor setViewModel marks anything dirty or requests a rebind, and executeBindings just clears
 * the single bit that invalidateAll sets.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;

/**
 * Binding for fragment_manage_watchlist (ManageWatchlistFragment): the list of groups. Variable 23 (its presenter) binds nothing.
 */
public class FragmentManageWatchlistBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the list is keyed by id, manageRecyclerView to slot 1; slot 0 holds the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.manageRecyclerView, 1);
    }

    public final CoordinatorLayout coordinatorLayoutManageWatchlist;
    public final RecyclerView manageRecyclerView;
    protected GroupPresenter4 viewModel;
    private long mDirtyFlags = -1L;

    public FragmentManageWatchlistBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentManageWatchlistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, matching onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.coordinatorLayoutManageWatchlist = (CoordinatorLayout) bindings[0];
        this.coordinatorLayoutManageWatchlist.setTag(null);
        this.manageRecyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Inflates fragment_manage_watchlist through DataBindingUtil. With attachToParent false, the
     * parent only supplies layout parameters and the view is not added to it.
     */
    public static FragmentManageWatchlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_manage_watchlist, parent, attachToParent);
    }

    /**
     * Just stores the presenter, with no dirty bit and no rebind, so nothing on screen reacts.
     * getViewModel returns it as given, null included.
     */
    public void setViewModel(GroupPresenter4 viewModel) {
        this.viewModel = viewModel;
    }

    public GroupPresenter4 getViewModel() {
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
        // Id 117 routes to setViewModel, and other ids return false. The cast throws
        // ClassCastException for a value of another type.
        if (117 == variableId) {
            setViewModel((GroupPresenter4) variable);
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
