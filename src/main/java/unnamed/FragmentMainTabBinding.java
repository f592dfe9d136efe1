/*
 * Passes the mapped coordinator and pager to the ViewBinding base, then clears the tag of the
 * base's coordinatorLayoutMainTab field. One dirty bit is kept: invalidateAll sets it, and
 * executeBindings clears it without touching any view. No observable is registered.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ssbpl.xts.R;

/**
 * Binding for fragment_main_tab: the root (slot 0) and the tab pager (slot 1). The view model
 * (variable 57) binds nothing.
 */
public class FragmentMainTabBinding extends ViewBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mainViewPager, 1);
    }

    private long mDirtyFlags = -1L;

    public FragmentMainTabBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root, and the pager found by its id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentMainTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots. The casts throw ClassCastException if the layout's root is not a
        // CoordinatorLayout or the mapped view is not a ViewPager.
        super(bindingComponent, root, 0, (CoordinatorLayout) bindings[0], (ViewPager) bindings[1]);
        this.coordinatorLayoutMainTab.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        // True for 57 so that the id is not reported as unknown. The value is discarded and no
        // rebind follows.
        return 57 == variableId;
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
