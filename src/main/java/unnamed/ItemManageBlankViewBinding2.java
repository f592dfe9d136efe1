/*
 * Data-binding class for a blank list item holding one text view, with no bound expressions. The
 * id noDataFound maps to slot 1 of a two-slot array, and the root ConstraintLayout takes slot 0.
 * Both are handed to the ItemManageBlankViewBinding superclass. Variable id 117 is accepted but
 * not stored, so executeBindings only clears the flags that invalidateAll set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import androidx.databinding.DataBindingComponent;

public class ItemManageBlankViewBinding2 extends ItemManageBlankViewBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.noDataFound, 1);
    }

    public long mDirtyFlags = -1L;

    public ItemManageBlankViewBinding2(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root at 0 and the mapped text view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ItemManageBlankViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (ConstraintLayout) bindings[0]
        );
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Leaves flag 0x2 set and requests a rebind, so a binding pass is pending right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any variable id other than 117 returns false.
        if (117 == variableId) {
            setViewModel((ListenerHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Drops the view model; nothing is marked dirty or rebound.
     */
    public void setViewModel(ListenerHolder ViewModel) {
    }

    @Override
    public void executeBindings() {
        // With no data expressions, clearing the flags ends the pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Registers no observables, so this always reports no change.
        return false;
    }
}
