/*
 * Gives named access to the views of one exchange-membership row: its link text, member id and
 * SEBI id. It binds no variable. executeBindings only clears the dirty flags, so whatever the rows
 * show is written straight into the public fields by code that holds this binding. The dirty flags
 * still follow the base-class protocol, so hasPendingBindings reports true between invalidateAll
 * and the next pass.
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
 * Binding for item_list_about_us (AboutUsAdapter): one exchange membership.
 */
public class ItemListAboutUsBinding extends ViewDataBinding {

    /**
     * This layout has no included layouts, so mapBindings gets null here.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Layout id to array slot. Slot 0 is the root ConstraintLayout, so four slots in all.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtLinkAU, 1);
        sViewsWithIds.put(R.id.txtMemberIDAUValue, 2);
        sViewsWithIds.put(R.id.txtSEBIIDAUValue, 3);
    }

    public final ConstraintLayout rootLayout;
    public final TextView txtLinkAU;
    public final TextView txtMemberIDAUValue;
    public final TextView txtSEBIIDAUValue;
    private long mDirtyFlags = -1L;

    public ItemListAboutUsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemListAboutUsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's layout tag is no longer needed after mapBindings, so it is cleared here.
        this.rootLayout.setTag(null);
        this.txtLinkAU = (TextView) bindings[1];
        this.txtMemberIDAUValue = (TextView) bindings[2];
        this.txtSEBIIDAUValue = (TextView) bindings[3];
        setRootTag(root);
        // Sets bit 0 and schedules a pass. The pass does nothing but clear the flag again.
        invalidateAll();
    }

    public static ItemListAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_list_about_us, parent, attachToParent);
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
        // No variables exist in this layout, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The only work is resetting the flags, which makes hasPendingBindings false after
            // each pass.
            mDirtyFlags = 0;
        }
    }
}
