/*
 * Data binding for a layout with a button and nested containers: the id table fills slots 2 to 5
 * of a six-slot array, the root and content layouts fill slots 0 and 1 by tag, and mDirtyFlags
 * tracks pending rebinds under synchronized(this). Unlike AboutUsBinding, rootLayout is a field of
 * this class, assigned after the base constructor runs.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import androidx.databinding.DataBindingComponent;

public class TwoFaBinding extends TwoFaBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.poweredBy, 2);
        sViewsWithIds.put(R.id.block_2, 3);
        sViewsWithIds.put(R.id.layoutUpdateTwoFa, 4);
        sViewsWithIds.put(R.id.btnSubmitTwoFaAnswer, 5);
    }
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public TwoFaBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots cover indices 0 through 5, the highest used by the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public TwoFaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[3]
            , (Button) bindings[5]
            , (LinearLayout) bindings[4]
            , (View) bindings[2]
        );
        this.contentLayout.setTag(null);
        // Assigned from slot 0 only after super returns, so the base constructor cannot see it.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 17 is the only accepted variable; a value that is not a TwoFactorPresenter throws
        // ClassCastException, and other ids return false.
        if (17 == variableId) {

            setTwoFaViewModel((TwoFactorPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setTwoFaViewModel(TwoFactorPresenter TwoFaViewModel) {
        // No view in this layout is bound to the view model.
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only clears the flags that hasPendingBindings checks.
            mDirtyFlags = 0;
        }
    }
}
