/*
 * Binds one watchlist group row to a SymbolDataViewModel. The row shows the group's name and its
 * scrip count, and also exposes the default-group label and the delete icon. The model arrives
 * through setViewModel, or through setVariable with id 118. Either path sets bit 0 of mDirtyFlags
 * and requests a rebind. executeBindings then clears the flags and copies the model's string data
 * and selected-symbol value into the name and count views. The label and icon are only exposed as
 * fields; nothing here writes to them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.solnonex.xts.ui.textView.IconTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;

/**
 * Binding for item_manage_view, one group of the manage-watchlists list (WatchlistAdapter): its name and scrip count from the row's SymbolDataViewModel, the default-group label and the delete icon.
 */
public class ItemManageViewBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Layout id to array slot. Slot 0 is the root manageItemLayout, so five slots are mapped.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtGroupName, 1);
        sViewsWithIds.put(R.id.scripCount, 2);
        sViewsWithIds.put(R.id.defaultGroup, 3);
        sViewsWithIds.put(R.id.icon_delete_manage_wl, 4);
    }

    public final ConstraintLayout manageItemLayout;
    public final TextView txtGroupName;
    public final TextView scripCount;
    public final TextView defaultGroup;
    public final IconTextView iconDeleteManageWl;
    protected SymbolDataViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public ItemManageViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemManageViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.manageItemLayout = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag after mapping, then the other four views are taken from
        // their slots.
        this.manageItemLayout.setTag(null);
        this.txtGroupName = (TextView) bindings[1];
        this.scripCount = (TextView) bindings[2];
        this.defaultGroup = (TextView) bindings[3];
        this.iconDeleteManageWl = (IconTextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public static ItemManageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_manage_view, parent, attachToParent);
    }

    public void setViewModel(SymbolDataViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // ORs in bit 0 so a pending rebind is kept. The flags read 1 until executeBindings
            // runs.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public SymbolDataViewModel getViewModel() {
        return mViewModel;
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
        // Only id 118 is accepted. Any other id returns false so the caller can tell the variable
        // is not part of this layout, and a wrong object type for 118 fails at the cast.
        if (118 == variableId) {
            setViewModel((SymbolDataViewModel) variable);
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
            // Cleared before mViewModel is read, so a model set during the pass schedules another
            // pass.
            mDirtyFlags = 0;
        }
        // A null model leaves the name and count as they were.
        if (mViewModel != null) {
            txtGroupName.setText(mViewModel.getStringData().get());
            // String.valueOf turns the selected-symbol value into text. For example, 12 becomes
            // "12" in the count view.
            scripCount.setText(String.valueOf(mViewModel.getSelectedSymbol().get()));
        }
    }
}
