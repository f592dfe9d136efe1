/*
 * Wraps the inflated fragment_refer_earn layout. It exposes the root CoordinatorLayout and holds a
 * view model that no view reads. The dirty flags only record whether a first pass has run: they
 * start with every bit set, invalidateAll narrows them to one bit and requests a rebind, and
 * executeBindings clears them. After that pass, hasPendingBindings reports false.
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
import com.ssbpl.xts.R;

/**
 * Binding for fragment_refer_earn (ReferAndEarnFragment). Variable 93 (its view model) binds nothing.
 */
public class FragmentReferEarnBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Empty, so mapBindings fills only the root slot, which it finds by the root's layout tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    }

    public final CoordinatorLayout coordinatorLayoutReferAndEarn;
    protected ReferAndEarnViewModel viewModel;
    private long mDirtyFlags = -1L;

    public FragmentReferEarnBinding(DataBindingComponent bindingComponent, View root) {
        // One slot: index 0 holds the root CoordinatorLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FragmentReferEarnBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.coordinatorLayoutReferAndEarn = (CoordinatorLayout) bindings[0];
        this.coordinatorLayoutReferAndEarn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentReferEarnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, parent only supplies layout params and the root comes back
        // unattached.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_refer_earn, parent, attachToParent);
    }

    public void setViewModel(ReferAndEarnViewModel viewModel) {
        // Only stores the reference. No dirty bit is set and no rebind is requested, because no
        // expression reads it.
        this.viewModel = viewModel;
    }

    public ReferAndEarnViewModel getViewModel() {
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
        // Any other id returns false. The cast throws ClassCastException if the value is not a
        // ReferAndEarnViewModel.
        if (93 == variableId) {
            setViewModel((ReferAndEarnViewModel) variable);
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
