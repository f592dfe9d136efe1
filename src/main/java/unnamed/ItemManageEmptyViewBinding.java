/*
 * Data binding class for an empty-state item layout. The constructor maps seven views of the
 * inflated tree into an array, using the static table for the slot of each view with an id, and
 * passes them to the base class. It exposes one variable, which it accepts but never stores. Its
 * binding pass only resets the dirty state, so the views keep what the layout declares.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import com.solnonex.xts.ui.textView.IconTextView;
import androidx.databinding.DataBindingComponent;

public class ItemManageEmptyViewBinding extends ViewDataBinding2 {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    /**
     * Starts with every bit set, so the binding counts as pending from construction.
     */
    public long dirtyFlags = -1;

    public ItemManageEmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: index 0 for the root and 1 to 6 for the views listed in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    public static ItemManageEmptyViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_manage_empty_view, parent, attachToParent);
    }

    @Override
    public void setViewModel(ListenerHolder viewModel) {
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean setVariable = true;
        // Only variable id 117 is claimed; any other id returns false.
        if (117 != variableId) {
            setVariable = false;
        } else {
            setViewModel((ListenerHolder) object);
        }
        return setVariable;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending = false;
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                pending = true;
            }
        }
        return pending;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int idx) {
        return false;
    }

    public ItemManageEmptyViewBinding(DataBindingComponent bindingComponent, View root, Object[] objArr) {
        // The 0 is the number of observed fields, since nothing observable is registered here.
        super(bindingComponent, root, 0, (ConstraintLayout) objArr[2], (Button) objArr[5], (CardView) objArr[1], (ConstraintLayout) objArr[0], (IconTextView) objArr[3], (IconTextView) objArr[6], (TextView) objArr[4]);
        this.emptyViewLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.card_view_position, 1);
        viewsWithIds.put(R.id.block_0_pos, 2);
        viewsWithIds.put(R.id.icon_add_script_delele, 3);
        viewsWithIds.put(R.id.lbl_add_script_msg, 4);
        viewsWithIds.put(R.id.btn_add_scrips, 5);
        viewsWithIds.put(R.id.icon_plus, 6);
    }
}
