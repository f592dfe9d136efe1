/*
 * Concrete binding for a one-view layout whose root is the group-name TextView. It has no
 * variables, so binding only tracks a dirty flag: construction maps the view, clears its tag and
 * requests a first rebind, and executeBindings then resets the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;

/**
 * Binding for spinner_toolbar_watchlist, one group name in a toolbar group spinner.
 */
public class SpinnerToolbarWatchlistBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Empty because the only view is the root, which mapBindings finds by its tag rather than by
     * an id.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    }

    public final TextView txtGroupName;
    /**
     * Starts at -1, so hasPendingBindings is true until the first executeBindings; invalidateAll
     * sets it to 1 and executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public SpinnerToolbarWatchlistBinding(DataBindingComponent bindingComponent, View root) {
        // 1 is the number of views to map; slot 0 of the array holds the root TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SpinnerToolbarWatchlistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.txtGroupName = (TextView) bindings[0];
        // Clears the layout tag that mapBindings used to find the view, so the view's tag is free
        // afterwards.
        this.txtGroupName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static SpinnerToolbarWatchlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.spinner_toolbar_watchlist, parent, attachToParent);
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
