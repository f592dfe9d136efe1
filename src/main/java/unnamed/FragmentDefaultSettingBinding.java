/*
 * Inflates fragment_default_setting and exposes its root constraint layout and settings
 * RecyclerView. The view model it accepts is kept for callers to read back but feeds no view.
 * State is one dirty bit: invalidateAll sets it from the constructor, and executeBindings clears
 * it with nothing else to do.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ssbpl.xts.R;

/**
 * Binding for fragment_default_setting (DefaultSettingFragment). Variable 22 (its view model) binds nothing.
 */
public class FragmentDefaultSettingBinding extends DefaultSettingFragmentBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // This is index 1 in the mapped array. Index 0 is the root, so the size given to
        // mapBindings is 2.
        sViewsWithIds.put(R.id.defaultSettingRecyclerView, 1);
    }

    public final ConstraintLayout rootLayout;
    public final RecyclerView defaultSettingRecyclerView;
    protected DefaultSettingViewModel viewModel;
    private long mDirtyFlags = -1L;

    public FragmentDefaultSettingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    /**
     * bindings[0] and bindings[1] are cast to the types the layout must hold there. A different
     * root type fails the cast, and a missing RecyclerView id leaves the field null.
     */
    private FragmentDefaultSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.defaultSettingRecyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Goes through DataBindingUtil, which picks the binding class registered for this layout and
     * passes parent and attachToParent on to the inflater.
     */
    public static FragmentDefaultSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_default_setting, parent, attachToParent);
    }

    public void setViewModel(DefaultSettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public DefaultSettingViewModel getViewModel() {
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
        // Only id 22 is accepted. Any other id returns false and leaves the view model unchanged.
        if (22 == variableId) {
            setViewModel((DefaultSettingViewModel) variable);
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
