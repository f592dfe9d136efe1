/*
 * Exposes the segment label and the two spinners of one default-setting row, so the adapter can
 * fill the label and wire the spinners itself. The layout binds nothing, so the only state is a
 * dirty flag: the constructor sets it through invalidateAll, and executeBindings resets it to
 * zero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;

/**
 * Binding for item_default_setting (DefaultSettingAdapter): one exchange segment row.
 */
public class ItemDefaultSettingBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 go to the named children and slot 0 is the root ConstraintLayout, hence the
     * count of 4 given to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvExchangeSegment, 1);
        sViewsWithIds.put(R.id.spinnerOrderType, 2);
        sViewsWithIds.put(R.id.spinnerProductType, 3);
    }

    public final ConstraintLayout rootLayout;
    public final TextView tvExchangeSegment;
    public final Spinner spinnerOrderType;
    public final Spinner spinnerProductType;
    /**
     * -1 marks everything dirty until the first invalidateAll or executeBindings overwrites it.
     */
    private long mDirtyFlags = -1L;

    public ItemDefaultSettingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemDefaultSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the tag that data binding's layout processing left on the root view, before
        // setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        this.tvExchangeSegment = (TextView) bindings[1];
        this.spinnerOrderType = (Spinner) bindings[2];
        this.spinnerProductType = (Spinner) bindings[3];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    public static ItemDefaultSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_default_setting, parent, attachToParent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it immediately, so repeated
        // calls made before it runs lead to a single pass.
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
