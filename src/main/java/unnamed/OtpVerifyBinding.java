/*
 * Binds a 22-slot OTP verification screen, taking a GuestLoginPresenter as variable 38 and
 * mirroring its loading ObservableBoolean onto the content loading progress bar. The loading flag
 * is registered as local field 0 inside executeBindings, so a newly set presenter's flag is
 * observed only after the next binding pass. Dirty bits mean 1 for a loading change, 2 for a new
 * presenter and 4 for invalidate-all.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import com.solnonex.xts.ui.textView.IconTextView;
import androidx.databinding.DataBindingComponent;

public class OtpVerifyBinding extends OtpBindingBase {

    /**
     * No included layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids for slots 2 to 21; slot 0, the root coordinator, and slot 1, the content loading
        // progress bar, are not listed here.
        sViewsWithIds.put(R.id.block_1, 2);
        sViewsWithIds.put(R.id.txtLogoTitle, 3);
        sViewsWithIds.put(R.id.txtMemberNameSuffix, 4);
        sViewsWithIds.put(R.id.txtMemberName, 5);
        sViewsWithIds.put(R.id.txtSwitchAccount, 6);
        sViewsWithIds.put(R.id.fingerprint_icon, 7);
        sViewsWithIds.put(R.id.block_0, 8);
        sViewsWithIds.put(R.id.lblOtpSend, 9);
        sViewsWithIds.put(R.id.txtOtpSend, 10);
        sViewsWithIds.put(R.id.txtEditOTP, 11);
        sViewsWithIds.put(R.id.ll_otp, 12);
        sViewsWithIds.put(R.id.et_otp1, 13);
        sViewsWithIds.put(R.id.et_otp2, 14);
        sViewsWithIds.put(R.id.et_otp3, 15);
        sViewsWithIds.put(R.id.et_otp4, 16);
        sViewsWithIds.put(R.id.otpTimer, 17);
        sViewsWithIds.put(R.id.txtResendOTP, 18);
        sViewsWithIds.put(R.id.buttonVerifyOtp, 19);
        sViewsWithIds.put(R.id.buttonCancel, 20);
        sViewsWithIds.put(R.id.progress_bar, 21);
    }

    /**
     * All bits set until the constructor's invalidateAll replaces them with 4.
     */
    public long mDirtyFlags = -1L;

    public OtpVerifyBinding(DataBindingComponent dataBindingComponent, View root) {
        // 22 slots, indices 0 to 21.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    public OtpVerifyBinding(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
        // One observed local field: the presenter's loading flag.
        super(dataBindingComponent, root, 1
                , (ConstraintLayout) objects[8]
                , (ConstraintLayout) objects[2]
                , (TextView) objects[20]
                , (Button) objects[19]
                , (CoordinatorLayout) objects[0]
                , (EditText) objects[13]
                , (EditText) objects[14]
                , (EditText) objects[15]
                , (EditText) objects[16]
                , (ImageView) objects[7]
                , (AppCompatTextView) objects[9]
                , (LinearLayout) objects[12]
                , (AppCompatTextView) objects[17]
                , (ProgressBar) objects[21]
                , (ContentLoadingProgressBar) objects[1]
                , (IconTextView) objects[11]
                , (ImageView) objects[3]
                , (TextView) objects[5]
                , (TextView) objects[4]
                , (AppCompatTextView) objects[10]
                , (TextView) objects[18]
                , (TextView) objects[6]
        );
        // Clears the tags of the views in slots 0 and 1 before setRootTag attaches this binding to
        // root.
        this.coordinatorLayout.setTag(null);
        this.contentLoadingProgressBar.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        GuestLoginPresenter typePresenter;
        switch (variableId) {
            // Id 38 is also the property announced by setOtpViewModel.
            case 38:
                typePresenter = (GuestLoginPresenter) variable;
                this.setOtpViewModel(typePresenter);
                return true; // TRUE when new typePresenter data is passed
            default:
                return false; // FALSE when unhandled by this binding
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is whichever loading flag executeBindings last registered.
                return this.onChangeLoading((ObservableBoolean) object, fieldId);
            default:
                return false; // FALSE if localFieldId is unknown by this binding
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
        }
        return Boolean.FALSE.booleanValue();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 4, which falls inside mask 7, so the next pass recomputes
            // visibility.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    public void setOtpViewModel(GuestLoginPresenter typePresenter) {
        // Only stores the presenter and sets bit 2; the loading flag is read and registered at the
        // next executeBindings.
        presenter = typePresenter;
        synchronized (this) {
            this.mDirtyFlags = 2L | this.mDirtyFlags;
        }
        this.notifyPropertyChanged(38);
        super.requestRebind();
    }

    public final boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        // Only field id 0, the whole-object change id that an ObservableBoolean reports when set,
        // marks bit 1; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = 1L | this.mDirtyFlags;
            }
            return true;
        }
        return Boolean.FALSE.booleanValue();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes during this pass leave bits for the
            // next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GuestLoginPresenter typePresenter = presenter;
        int loadingViewProgressBarViewVISIBLEViewGONE = 0;
        ObservableBoolean typePresenterLoading = null;
        // Mask 7 covers bits 1, 2 and 4, so a loading change, a new presenter or invalidate-all
        // each recomputes visibility.
        if ((dirtyFlags & 7) != 0) {

            // A null presenter leaves the loading flag null.
            if (typePresenter != null) {
                // read typePresenter.loading
                typePresenterLoading = typePresenter.getLoading();
            }
            // Registers the current flag as local field 0, replacing any earlier one; with null,
            // no flag is observed.
            updateRegistration(0, typePresenterLoading);


            boolean typePresenterLoadingGet = false;
            // A missing flag counts as not loading, which hides the bar.
            if (typePresenterLoading != null) {
                // read typePresenter.loading.get()
                typePresenterLoadingGet = typePresenterLoading.get();
            }
            if ((dirtyFlags & 7) != 0) {
                if (typePresenterLoadingGet) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }


            // read typePresenter.loading.get() ? View.VISIBLE : View.GONE
            loadingViewProgressBarViewVISIBLEViewGONE = typePresenterLoadingGet ? View.VISIBLE : View.GONE;
        }
        // Example: a presenter whose loading is true gives flags 2, 2 & 7 = 2, and the bar becomes
        // VISIBLE; when loading is set to false, onChangeLoading sets bit 1 and the next pass sets
        // GONE.
        if ((dirtyFlags & 7) != 0) {

            this.contentLoadingProgressBar.setVisibility(loadingViewProgressBarViewVISIBLEViewGONE);
        }
    }

}
