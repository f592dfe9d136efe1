/*
 * Holds the empty-list layout's container and message view, plus an untyped view model slot.
 * Nothing in the layout is bound to data, so a rebind only clears the dirty flag. The public
 * constructor maps the root into two slots, container at 0 and message at 1, and the private one
 * casts them into the final fields. inflate goes through DataBindingUtil with the empty_view
 * layout.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;

/**
 * Binding for empty_view, the row lists show when they have nothing: its container and message.
 */
public class EmptyViewBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the message is looked up by id; slot 0 is left for the container.
        sViewsWithIds.put(R.id.noDataFound, 1);
    }

    public final ConstraintLayout noDataLayout;
    public final TextView noDataFound;
    /** The row's view model (an ItemListenerHolder); the layout binds nothing from it. */
    protected Object viewModel;
    /**
     * -1 sets every bit until the constructor's invalidateAll sets 0x1. Any non-zero value means a
     * rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public EmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private EmptyViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.noDataLayout = (ConstraintLayout) bindings[0];
        this.noDataLayout.setTag(null);
        this.noDataFound = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.empty_view, parent, attachToParent);
    }

    /**
     * Stores the value only and requests no rebind, since the layout reads nothing from it.
     */
    public void setViewModel(Object viewModel) {
        this.viewModel = viewModel;
    }

    public Object getViewModel() {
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
        // Every variable id is refused, so setViewModel is the only way to set the view model.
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
