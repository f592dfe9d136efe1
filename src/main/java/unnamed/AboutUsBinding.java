/*
 * Data binding for a layout of text, image, list and container views. The static table gives each
 * id'd view a slot in a 30-entry array, the constructors fill that array from the inflated view
 * tree and hand every slot to the base class, and mDirtyFlags tracks whether a rebind is pending.
 * No expression is bound, so executeBindings only clears the flags and setVariable accepts the
 * ProfilePresenter without using it. Every method touches mDirtyFlags only under
 * synchronized(this).
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ssbpl.xts.R;
import androidx.databinding.DataBindingComponent;

public class AboutUsBinding extends AboutUsBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the bindings array; slots 0 and 1 are missing
     * because the root and content layouts are found by their binding tags instead. The slot
     * numbers must match the casts in the three-argument constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.poweredBy, 2);
        sViewsWithIds.put(R.id.aboutUsScrollView, 3);
        sViewsWithIds.put(R.id.block_1, 4);
        sViewsWithIds.put(R.id.rateUsLayout, 5);
        sViewsWithIds.put(R.id.imgRateThisApp, 6);
        sViewsWithIds.put(R.id.txtRateThisApp, 7);
        sViewsWithIds.put(R.id.view_4, 8);
        sViewsWithIds.put(R.id.callUsLayout, 9);
        sViewsWithIds.put(R.id.imgCallUs, 10);
        sViewsWithIds.put(R.id.txtCallUs, 11);
        sViewsWithIds.put(R.id.view_5, 12);
        sViewsWithIds.put(R.id.shareLayout, 13);
        sViewsWithIds.put(R.id.imgShare, 14);
        sViewsWithIds.put(R.id.txtShare, 15);
        sViewsWithIds.put(R.id.view_6, 16);
        sViewsWithIds.put(R.id.disclaimerLayout, 17);
        sViewsWithIds.put(R.id.imgDisclaimer, 18);
        sViewsWithIds.put(R.id.txtDisclaimer, 19);
        sViewsWithIds.put(R.id.view_7, 20);
        sViewsWithIds.put(R.id.block_2, 21);
        sViewsWithIds.put(R.id.txtMsgAboutUs, 22);
        sViewsWithIds.put(R.id.txtDataAboutUs, 23);
        sViewsWithIds.put(R.id.txtMoreDataAboutUs, 24);
        sViewsWithIds.put(R.id.imgExpandableAboutUs, 25);
        sViewsWithIds.put(R.id.imgCompressAboutUs, 26);
        sViewsWithIds.put(R.id.block_3, 27);
        sViewsWithIds.put(R.id.txtMembershipAboutUs, 28);
        sViewsWithIds.put(R.id.membershipList, 29);
    }
    /**
     * Starts at -1 so every bit reads as dirty before the first invalidateAll; invalidateAll
     * narrows it to 0x2 and executeBindings resets it to 0, the value hasPendingBindings tests
     * for.
     */
    public long mDirtyFlags = -1L;

    public AboutUsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and returns a 30-entry array, one entry per slot, so 29, the
        // highest slot in the table, fits.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    public AboutUsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor; the 0 is the count of observable fields,
        // which is why onFieldChange never has anything to handle.
        super(bindingComponent, root, 0
            , (NestedScrollView) bindings[3]
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[21]
            , (ConstraintLayout) bindings[27]
            , (ConstraintLayout) bindings[9]
            , (CoordinatorLayout) bindings[0]
            , (ConstraintLayout) bindings[17]
            , (ImageView) bindings[10]
            , (ImageView) bindings[26]
            , (ImageView) bindings[18]
            , (ImageView) bindings[25]
            , (ImageView) bindings[6]
            , (ImageView) bindings[14]
            , (RecyclerView) bindings[29]
            , (View) bindings[2]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[13]
            , (TextView) bindings[11]
            , (TextView) bindings[23]
            , (TextView) bindings[19]
            , (TextView) bindings[28]
            , (TextView) bindings[24]
            , (TextView) bindings[22]
            , (TextView) bindings[7]
            , (TextView) bindings[15]
            , (View) bindings[8]
            , (View) bindings[12]
            , (View) bindings[16]
            , (View) bindings[20]
        );
        // Clears the binding tags that located slots 0 and 1 once they are mapped.
        this.contentLayout.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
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
        // Id 1 is the only variable this binding accepts; a value that is not a ProfilePresenter
        // fails the cast with ClassCastException, and any other id returns false so the caller
        // knows nothing was set.
        if (1 == variableId) {

            setAboutUsViewModel((ProfilePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setAboutUsViewModel(ProfilePresenter AboutUsViewModel) {
        // No view in this layout is bound to the view model.
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
