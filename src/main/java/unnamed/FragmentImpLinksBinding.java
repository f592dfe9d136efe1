/*
 * Binds fragment_imp_links on top of LinksBinding, keeping the root coordinator and the links
 * RecyclerView for the screen to fill. The presenter can be set through variable 43 and read back,
 * but nothing observes or binds it, so a binding pass only clears the dirty flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ssbpl.xts.R;

/**
 * Binding for fragment_imp_links (ImportantLinksFragment). Variable 43 (its presenter) binds nothing.
 */
public class FragmentImpLinksBinding extends LinksBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The links list takes slot 1 of the mapBindings array; slot 0 is the root, found by its
        // layout tag.
        sViewsWithIds.put(R.id.impLinksRecyclerView, 1);
    }

    public final CoordinatorLayout coordinatorLayoutImpLinks;
    public final RecyclerView impLinksRecyclerView;
    protected DefaultPresenter viewModel;
    private long mDirtyFlags = -1L;

    public FragmentImpLinksBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root plus the one id-mapped RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentImpLinksBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.coordinatorLayoutImpLinks = (CoordinatorLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag tags it with this binding; the
        // id-mapped RecyclerView is left alone.
        this.coordinatorLayoutImpLinks.setTag(null);
        this.impLinksRecyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentImpLinksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_imp_links, parent, attachToParent);
    }

    public void setViewModel(DefaultPresenter viewModel) {
        // Only the reference changes; no dirty bit is set and no rebind follows.
        this.viewModel = viewModel;
    }

    public DefaultPresenter getViewModel() {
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
        // A non-null value of another type throws ClassCastException at the cast; null is stored
        // as is.
        if (43 == variableId) {
            setViewModel((DefaultPresenter) variable);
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
            // After this, hasPendingBindings is false until invalidateAll sets 0x1 again.
            mDirtyFlags = 0;
        }
    }
}
