/*
 * Binds the user profile layout: it collects the layout's views into the base binding and keeps
 * the progress bar's visibility in step with the view model's loading flag. Changes arrive through
 * setViewModel, invalidateAll, or the loading ObservableBoolean via onFieldChange, and each sets a
 * bit in mDirtyFlags. executeBindings takes and clears those bits under the lock, re-registers the
 * loading observable, and shows or hides the bar. Bit 1 means loading changed, bit 2 a new view
 * model, bit 4 a full invalidation.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ssbpl.xts.R;
import androidx.databinding.DataBindingComponent;

public class UserProfileBinding extends ProfileBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the 60-entry array that mapBindings fills; slots 0 and 1
     * are absent here and are read in the constructor as the SwipeRefreshLayout root and the
     * ContentLoadingProgressBar. Adding or moving a view means keeping these slots, the count 60
     * and the constructor's casts in step.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.coordinatorLayoutUserProfile, 2);
        sViewsWithIds.put(R.id.mainBlock,3);
        sViewsWithIds.put(R.id.accountLayout,4);
        sViewsWithIds.put(R.id.txtAccountDetails,5);
        sViewsWithIds.put(R.id.account_open,6);
        sViewsWithIds.put(R.id.account_close,7);
        sViewsWithIds.put(R.id.accountDetails,8);
        sViewsWithIds.put(R.id.block_2,9);
        sViewsWithIds.put(R.id.clientId,10);
        sViewsWithIds.put(R.id.clientIdValue,11);
        sViewsWithIds.put(R.id.block_3,12);
        sViewsWithIds.put(R.id.loginId,13);
        sViewsWithIds.put(R.id.loginIdValue,14);
        sViewsWithIds.put(R.id.personalLayout,15);
        sViewsWithIds.put(R.id.lblProfileDetails,16);
        sViewsWithIds.put(R.id.personal_open,17);
        sViewsWithIds.put(R.id.personal_close,18);
        sViewsWithIds.put(R.id.personalDetails,19);
        sViewsWithIds.put(R.id.name,20);
        sViewsWithIds.put(R.id.nameValue,21);
        sViewsWithIds.put(R.id.mobile_pan_constraint,22);
        sViewsWithIds.put(R.id.block_4_1,23);
        sViewsWithIds.put(R.id.mobileNumber,24);
        sViewsWithIds.put(R.id.mobileNumberValue,25);
        sViewsWithIds.put(R.id.block_4_2,26);
        sViewsWithIds.put(R.id.panNumber,27);
        sViewsWithIds.put(R.id.panNumberValue,28);
        sViewsWithIds.put(R.id.emailId,29);
        sViewsWithIds.put(R.id.emailIdValue,30);
        sViewsWithIds.put(R.id.residentialAddress,31);
        sViewsWithIds.put(R.id.residentialAddressValue,32);
        sViewsWithIds.put(R.id.officeAddress,33);
        sViewsWithIds.put(R.id.officeAddressValue,34);
        sViewsWithIds.put(R.id.boidPOAStatus,35);
        sViewsWithIds.put(R.id.block_5_1,36);
        sViewsWithIds.put(R.id.boid,37);
        sViewsWithIds.put(R.id.boidValue,38);
        sViewsWithIds.put(R.id.block_5_2,39);
        sViewsWithIds.put(R.id.poa,40);
        sViewsWithIds.put(R.id.poaValue,41);
        sViewsWithIds.put(R.id.totp,42);
        sViewsWithIds.put(R.id.qrcode,43);
        sViewsWithIds.put(R.id.totpValue,44);
        sViewsWithIds.put(R.id.bankLayout,45);
        sViewsWithIds.put(R.id.bankDetails,46);
        sViewsWithIds.put(R.id.bank_open,47);
        sViewsWithIds.put(R.id.bank_close,48);
        sViewsWithIds.put(R.id.bankDetail,49);
        sViewsWithIds.put(R.id.brokerLayout,50);
        sViewsWithIds.put(R.id.brokerDetails,51);
        sViewsWithIds.put(R.id.broker_open,52);
        sViewsWithIds.put(R.id.broker_close,53);
        sViewsWithIds.put(R.id.brokerDetail,54);
        sViewsWithIds.put(R.id.brokerName,55);
        sViewsWithIds.put(R.id.brokerNameValue,56);
        sViewsWithIds.put(R.id.brokerIdValue,57);
        sViewsWithIds.put(R.id.memberShipLabel,58);
        sViewsWithIds.put(R.id.recyclerUserInfo,59);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 4, and either
     * way hasPendingBindings is true until executeBindings runs.
     */
    public long mDirtyFlags = -1L;

    public UserProfileBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree and fills 60 slots using sViewsWithIds, then the array
        // goes to the constructor below.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 60, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 116 is accepted, the same id setViewModel announces; a value of another
        // type fails the cast with ClassCastException, and any other id returns false so the
        // caller knows it was not handled.
        if (116 == variableId) {
            setViewModel((ProfilePresenter2) variable);
        } else
            return false;
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the loading observable that executeBindings registers with
        // updateRegistration(0, ...); changes on any other slot are ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are replaced, but bit 4 alone lies inside
            // mask 7 and forces the progress bar to be updated on the next pass.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public UserProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields this binding tracks, matching slot 0;
        // each cast below must match the base constructor's parameter order and the slots in
        // sViewsWithIds, or construction fails with ClassCastException or binds the wrong view.
        super(bindingComponent, root, 1
                , (com.solnonex.xts.ui.textView.IconTextView) bindings[7]
                , (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[4]
                , (com.solnonex.xts.ui.textView.IconTextView) bindings[6]
                , (com.solnonex.xts.ui.textView.IconTextView) bindings[48]
                , (android.widget.LinearLayout) bindings[49]
                , (android.widget.TextView) bindings[46]
                , (ConstraintLayout) bindings[45]
                , (com.solnonex.xts.ui.textView.IconTextView) bindings[47]
                , (ConstraintLayout) bindings[9]
                , (ConstraintLayout) bindings[12]
                , (ConstraintLayout) bindings[23]
                , (ConstraintLayout) bindings[26]
                , (ConstraintLayout) bindings[36]
                , (ConstraintLayout) bindings[39]
                , (android.widget.TextView) bindings[37]
                , (ConstraintLayout) bindings[35]
                , (android.widget.TextView) bindings[38]
                , (com.solnonex.xts.ui.textView.IconTextView) bindings[53]
                , (ConstraintLayout) bindings[54]
                , (android.widget.TextView) bindings[51]
                , (android.widget.TextView) bindings[57]
                , (ConstraintLayout) bindings[50]
                , (android.widget.TextView) bindings[55]
                , (android.widget.TextView) bindings[56]
                , (com.solnonex.xts.ui.textView.IconTextView) bindings[52]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (CoordinatorLayout) bindings[2]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (ConstraintLayout) bindings[3]
                , (android.widget.TextView) bindings[58]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[25]
                , (ConstraintLayout) bindings[22]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[28]
                , (com.solnonex.xts.ui.textView.IconTextView) bindings[18]
                , (ConstraintLayout) bindings[19]
                , (ConstraintLayout) bindings[15]
                , (com.solnonex.xts.ui.textView.IconTextView) bindings[17]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[41]
                , (ContentLoadingProgressBar) bindings[1]
                , (android.widget.ImageView) bindings[43]
                , (RecyclerView) bindings[59]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[32]
                , (SwipeRefreshLayout) bindings[0]
                , (android.widget.TextView) bindings[42]
                , (android.widget.TextView) bindings[44]
                , (android.widget.TextView) bindings[5]
        );

        this.accountDetails.setTag(null);
        this.accountLayout.setTag(null);
        setRootTag(root);
        // Scheduling the first bind last means every view field is already set when
        // executeBindings runs.
        invalidateAll();
    }

    public void setViewModel(ProfilePresenter2 ViewModel) {
        // The field is set before bit 2 and the rebind request, so the next executeBindings reads
        // the new model; null is accepted and leads to the bar being hidden.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    public final boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        // Only fieldId 0 marks bit 1 dirty and returns true; other field ids report no change.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear the bits in one locked step, so a change that lands during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final BaseViewModel viewModel = this.viewModel;

        int viewModelLoadingViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelLoading = null;
        boolean viewModelLoadingGet = false;

        // Mask 7 covers bits 1, 2 and 4, so any loading change, new view model or invalidation
        // reaches this block.
        if ((dirtyFlags & 7) != 0) {



            if (viewModel != null) {
                viewModelLoading = viewModel.getLoading();
            }
            // Re-registering slot 0 on each pass ties onFieldChange to the current model's loading
            // observable, so swapping view models follows the new one.
            updateRegistration(0, viewModelLoading);


            if (viewModelLoading != null) {
                viewModelLoadingGet = viewModelLoading.get();
            }
            if((dirtyFlags & 7) != 0) {
                if(viewModelLoadingGet) {
                        dirtyFlags |= 16L;
                }
                else {
                        dirtyFlags |= 8L;
                }
            }


              // Example: loading true gives View.VISIBLE; false, or no model or observable, leaves
              // viewModelLoadingGet false and gives View.GONE.
              viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 7) != 0) {

            // Visibility is written only when a tracked bit was set, so a pass with no relevant
            // change leaves the bar as it is.
            this.progressBar.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
    }
}
