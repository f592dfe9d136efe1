/*
 * Holds one referral row: a status icon and the name, contact and status texts inside the root
 * ConstraintLayout. mapBindings fills a five-slot array; the id table covers slots 2 to 4, while
 * the root and the icon in slots 0 and 1 have their tags cleared after casting. No variable is
 * declared and the pass writes no view, so the row is filled through the public fields; the dirty
 * flag only says whether a pass is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;

/**
 * Binding for item_rewards (ReferAndEarnAdapter): one referral row.
 */
public class ItemRewardsBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The icon's slot 1 has no entry here, so mapBindings places it without an id lookup in this
     * table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtNameRowRedeemRewards, 2);
        sViewsWithIds.put(R.id.txtContactRowRedeemRewards, 3);
        sViewsWithIds.put(R.id.txtStatusRowRedeemRewards, 4);
    }

    public final ConstraintLayout rootLayout;
    public final ImageView statusIcon;
    public final TextView txtNameRowRedeemRewards;
    public final TextView txtContactRowRedeemRewards;
    public final TextView txtStatusRowRedeemRewards;
    /**
     * Holds -1 until the constructor's invalidateAll sets the single 0x1 bit; non-zero means a
     * pass is due.
     */
    private long mDirtyFlags = -1L;

    public ItemRewardsBinding(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root, the icon and three texts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemRewardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusIcon = (ImageView) bindings[1];
        // Like the root, the icon has its tag cleared once it has been taken from the array.
        this.statusIcon.setTag(null);
        this.txtNameRowRedeemRewards = (TextView) bindings[2];
        this.txtContactRowRedeemRewards = (TextView) bindings[3];
        this.txtStatusRowRedeemRewards = (TextView) bindings[4];
        setRootTag(root);
        // Called last, after every field is set, so the requested pass sees complete fields.
        invalidateAll();
    }

    public static ItemRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_rewards, parent, attachToParent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single 0x1 bit, then schedules a pass that clears it again.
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
        // No layout variables: every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass; hasPendingBindings then returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
