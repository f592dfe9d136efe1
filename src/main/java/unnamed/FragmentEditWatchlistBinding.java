/*
 * Inflates fragment_edit_watchlist and hands its root, group spinner, scrip list and add button to
 * the fragment as final fields, found once at construction through the id table. The
 * GroupPresenter2 passed to setViewModel is stored and returned by getViewModel without marking
 * anything dirty, since no view reads it. The lone dirty bit only tracks whether the first pass
 * has run.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;

/**
 * Binding for fragment_edit_watchlist (EditWatchlistFragment): the group spinner, the scrips to reorder or remove (recyclerViewEditWatchlist is the view with id recycler_view, which the fragment also looks up), and the add button. Variable 23 (its presenter) binds nothing.
 */
public class FragmentEditWatchlistBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The three ids map to array slots 1 to 3 behind the root at 0, so mapBindings is asked
        // for 4 slots. Adding an id here means raising that count too.
        sViewsWithIds.put(R.id.spinnerIndexList, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.btn_add_group, 3);
    }

    public final CoordinatorLayout coordinatorLayoutEditWatchlist;
    public final Spinner spinnerIndexList;
    public final RecyclerView recyclerViewEditWatchlist;
    public final Button btnAddGroup;
    protected GroupPresenter2 viewModel;
    private long mDirtyFlags = -1L;

    public FragmentEditWatchlistBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentEditWatchlistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The root is cast to CoordinatorLayout; a different root type in the layout fails here
        // with a ClassCastException.
        this.coordinatorLayoutEditWatchlist = (CoordinatorLayout) bindings[0];
        this.coordinatorLayoutEditWatchlist.setTag(null);
        this.spinnerIndexList = (Spinner) bindings[1];
        this.recyclerViewEditWatchlist = (RecyclerView) bindings[2];
        this.btnAddGroup = (Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentEditWatchlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_edit_watchlist, parent, attachToParent);
    }

    /**
     * A plain store: a later executePendingBindings finds nothing dirty unless invalidateAll ran,
     * and no view changes.
     */
    public void setViewModel(GroupPresenter2 viewModel) {
        this.viewModel = viewModel;
    }

    public GroupPresenter2 getViewModel() {
        return viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads under the same lock that invalidateAll and executeBindings write under, so a check
     * from another thread sees the current bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 23 casts the value to GroupPresenter2, so setting another type under that id throws.
        if (23 == variableId) {
            setViewModel((GroupPresenter2) variable);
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
