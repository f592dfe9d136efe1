/*
 * Abstract data binding for the OTP screen that keeps only the root coordinator and the loading
 * bar from the many views its constructor receives, plus a presenter slot. The OTP fields, buttons
 * and labels arrive only as arguments, so nothing in this type gives access to them.
 */
package unnamed;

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
import androidx.databinding.ViewDataBinding;

import com.solnonex.xts.ui.textView.IconTextView;

/**
 * Binding type of fragment_guest_otp (OtpVerifyBinding is the one the mapper creates): the root,
 * the progress bar that follows the presenter's loading flag, and that presenter.
 */
public abstract class OtpBindingBase extends ViewDataBinding {

    public final CoordinatorLayout coordinatorLayout;
    /**
     * ContentLoadingProgressBar delays both showing and hiding, so a load that finishes quickly
     * may never make the bar visible.
     */
    public final ContentLoadingProgressBar contentLoadingProgressBar;
    /**
     * No setter is declared and the constructor leaves this field alone, so it stays null until a
     * subclass assigns it.
     */
    protected GuestLoginPresenter presenter;

    protected OtpBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout block0,
            ConstraintLayout block1, TextView buttonCancel, Button buttonVerifyOtp, CoordinatorLayout coordinatorLayout,
            EditText etOtp1, EditText etOtp2, EditText etOtp3, EditText etOtp4, ImageView fingerprintIcon,
            AppCompatTextView lblOtpSend, LinearLayout llOtp, AppCompatTextView otpTimer, ProgressBar progressBar,
            ContentLoadingProgressBar contentLoadingProgressBar, IconTextView txtEditOTP, ImageView txtLogoTitle,
            TextView txtMemberName, TextView txtMemberNameSuffix, AppCompatTextView txtOtpSend, TextView txtResendOTP,
            TextView txtSwitchAccount) {
        super(bindingComponent, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.contentLoadingProgressBar = contentLoadingProgressBar;
    }
}
