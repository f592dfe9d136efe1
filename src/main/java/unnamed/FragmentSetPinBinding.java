/*
 * Data-binding class for a set-PIN screen that binds no expressions. Sixteen view ids map to slots
 * 1 to 16 of a 17-slot array, with slot 0 holding the root CoordinatorLayout. The constructor
 * casts each slot and passes it to the SetPinBinding superclass. The view model variable is
 * accepted but never stored, so executeBindings only clears the dirty flags. Those flags are
 * guarded by synchronizing on the binding itself.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.ssbpl.xts.R;
import com.solnonex.xts.ui.textView.CustomTextInputLayout;
import androidx.databinding.DataBindingComponent;

public class FragmentSetPinBinding extends SetPinBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id its slot in the bindings array; the casts in the second constructor must use
     * these same indices.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.setPinScrollView, 1);
        sViewsWithIds.put(R.id.block, 2);
        sViewsWithIds.put(R.id.block_0, 3);
        sViewsWithIds.put(R.id.txtLogoTitle, 4);
        sViewsWithIds.put(R.id.block_2, 5);
        sViewsWithIds.put(R.id.block_3, 6);
        sViewsWithIds.put(R.id.oldPinLayout, 7);
        sViewsWithIds.put(R.id.editOldPin, 8);
        sViewsWithIds.put(R.id.edtSet4DigitPinSetPinLayout, 9);
        sViewsWithIds.put(R.id.editSet4DigitPin, 10);
        sViewsWithIds.put(R.id.edtConfirmPinSetPinLayout, 11);
        sViewsWithIds.put(R.id.editConfirmPin, 12);
        sViewsWithIds.put(R.id.containerLoginButton, 13);
        sViewsWithIds.put(R.id.buttonSetPin, 14);
        sViewsWithIds.put(R.id.buttonCancel, 15);
        sViewsWithIds.put(R.id.progressLoading, 16);
    }

    /**
     * Starts with every bit set; invalidateAll in the constructor narrows it to 0x2.
     */
    public long mDirtyFlags = -1L;

    public FragmentSetPinBinding(DataBindingComponent bindingComponent, View root) {
        // 17 is the array length: the root at index 0 plus the sixteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    public FragmentSetPinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[6]
                , (TextView) bindings[15]
                , (Button) bindings[14]
                , (LinearLayout) bindings[13]
                , (CoordinatorLayout) bindings[0]
                , (TextInputEditText) bindings[12]
                , (TextInputEditText) bindings[8]
                , (TextInputEditText) bindings[10]
                , (CustomTextInputLayout) bindings[11]
                , (CustomTextInputLayout) bindings[9]
                , (CustomTextInputLayout) bindings[7]
                , (ContentLoadingProgressBar) bindings[16]
                , (NestedScrollView) bindings[1]
                , (ImageView) bindings[4]
                );
        this.coordinatorLayout.setTag(null);

        setRootTag(root);
        // Leaves a nonzero flag and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The rebind is requested outside the lock, after the flag is already visible.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 105 is the only variable id handled here; any other id returns false, telling the caller
        // it was not set.
        if (105 == variableId) {
            setViewModel((SetPinViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Accepts the view model without storing it or marking anything dirty.
     */
    public void setViewModel(SetPinViewModel ViewModel) {
    }

    @Override
    public void executeBindings() {
        // There are no data expressions, so running bindings only clears the pending flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever dirties this binding.
        return false;
    }

}
