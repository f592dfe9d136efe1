/*
 * Gives typed access to the views of one general notification row: time, date, title and
 * description. It has no variable to bind. executeBindings only clears mDirtyFlags, so the row's
 * content goes straight into the public fields. The flags exist only so hasPendingBindings
 * reflects whether an invalidation is still waiting for its pass.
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
 * Binding for item_notification_general (NotificationAdapter): a general push row.
 */
public class ItemNotificationGeneralBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Layout id to array slot. Slot 0 is rootLayout, so the array size is 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtTime, 1);
        sViewsWithIds.put(R.id.txtDate, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.description, 4);
    }

    public final ConstraintLayout rootLayout;
    public final TextView txtTime;
    public final TextView txtDate;
    public final TextView title;
    public final TextView description;
    /**
     * Every bit is set until the constructor's invalidateAll narrows the flags to 1.
     */
    private long mDirtyFlags = -1L;

    public ItemNotificationGeneralBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemNotificationGeneralBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's layout tag is cleared once mapBindings has used it.
        this.rootLayout.setTag(null);
        this.txtTime = (TextView) bindings[1];
        this.txtDate = (TextView) bindings[2];
        this.title = (TextView) bindings[3];
        this.description = (TextView) bindings[4];
        setRootTag(root);
        // Marks the row dirty and schedules a pass, which only clears the flag.
        invalidateAll();
    }

    public static ItemNotificationGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_notification_general, parent, attachToParent);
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
        // No variables exist, so false tells the caller this layout does not use the id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass. hasPendingBindings is false from here until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
