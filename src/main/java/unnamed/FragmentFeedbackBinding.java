/*
 * Binds fragment_feedback, whose only collected view is the root coordinator. The view model can
 * be set and read back, but it is neither observed nor used in any binding, so a binding pass only
 * clears the dirty flags.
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
 * Binding for fragment_feedback (FeedbackFragment). Variable 28 (its view model) binds nothing.
 */
public class FragmentFeedbackBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    }

    public final CoordinatorLayout coordinatorLayoutFeedback;
    protected FeedbackViewModel viewModel;
    private long mDirtyFlags = -1L;

    public FragmentFeedbackBinding(DataBindingComponent bindingComponent, View root) {
        // With an empty id table and no includes, mapBindings returns one slot, which holds the
        // root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FragmentFeedbackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observable slots, which is why onFieldChange never has a change to handle.
        super(bindingComponent, root, 0);
        this.coordinatorLayoutFeedback = (CoordinatorLayout) bindings[0];
        this.coordinatorLayoutFeedback.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_feedback, parent, attachToParent);
    }

    public void setViewModel(FeedbackViewModel viewModel) {
        // Only the reference is stored: no dirty bit is set and no rebind is requested, so
        // getViewModel returns it at once and no view changes.
        this.viewModel = viewModel;
    }

    public FeedbackViewModel getViewModel() {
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
        // Variable 28 routes to setViewModel; a non-null value that is not a FeedbackViewModel
        // throws ClassCastException at the cast.
        if (28 == variableId) {
            setViewModel((FeedbackViewModel) variable);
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
            // Clearing the flags is the whole pass, and it keeps hasPendingBindings false until
            // invalidateAll sets 0x1 again.
            mDirtyFlags = 0;
        }
    }
}
