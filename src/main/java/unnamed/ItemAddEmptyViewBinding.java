/*
 * Data-binding class for an empty-list item with an add prompt; it binds no expressions. Six ids
 * map to slots 1 to 6 of a 7-slot array, and slot 0 holds the root ConstraintLayout. The cast
 * views are handed to the AddEmptyViewBinding superclass. Variable id 117 is accepted as the view
 * model, but nothing is stored or bound, so executeBindings only clears the dirty flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import com.solnonex.xts.ui.textView.IconTextView;
import androidx.databinding.DataBindingComponent;

public class ItemAddEmptyViewBinding extends AddEmptyViewBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot indices used by mapBindings; the constructor's casts rely on them.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.card_view_position, 1);
        sViewsWithIds.put(R.id.block_0_pos, 2);
        sViewsWithIds.put(R.id.icon_add_script_delele, 3);
        sViewsWithIds.put(R.id.lbl_add_script_msg, 4);
        sViewsWithIds.put(R.id.btn_add_scrips, 5);
        sViewsWithIds.put(R.id.icon_plus, 6);
    }

    public long mDirtyFlags = -1L;

    public ItemAddEmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the array length: the root at slot 0 plus six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ItemAddEmptyViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[2]
                , (Button) bindings[5]
                , (CardView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (IconTextView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
        );
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets the flag to 0x2 and requests a rebind, so bindings stay pending until
        // executeBindings clears them.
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
        // Only id 117 is recognised; other ids return false.
        if (117 == variableId) {
            setViewModel((OpenInterestListenerHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(OpenInterestListenerHolder ViewModel) {
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole binding pass, since no view takes its value from data.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never mark this binding dirty.
        return false;
    }
}
