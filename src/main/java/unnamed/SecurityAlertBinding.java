/*
 * Abstract binding for the security alert form that keeps two views, the root CoordinatorLayout
 * and the progress bar, plus a slot for SecurityAlertViewModel. The constructor is given every
 * view of the form, its spinners, checkboxes, inputs and button, but stores none of them, so form
 * code must find each by id on the root. This base offers no setter or getter for the view model,
 * so only a subclass assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.solnonex.xts.ui.textView.CustomTextInputLayout;
import com.solnonex.xts.ui.textView.IconTextView;

/**
 * Binding type of fragment_security_alert that SecurityAlertFragment names (FragmentSecurityAlertBinding is the
 * one the mapper creates): the root and the progress bar its loading flag drives; the screen looks the form's
 * views up by id.
 */
public abstract class SecurityAlertBinding extends ViewDataBinding {

    /**
     * Exposed as a field so code needing the root can reach it without a lookup.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final ContentLoadingProgressBar progressBar;

    protected SecurityAlertViewModel viewModel;

    /**
     * Views arrive in the layout's order; only coordinatorLayout and progressBar are picked out.
     */
    protected SecurityAlertBinding(Object bindingComponent, View root, int localFieldCount,
            NestedScrollView aboutUsScrollView, IconTextView alertClose, ConstraintLayout alertIfLayout,
            IconTextView alertSearch, CoordinatorLayout coordinatorLayout, View div2, CheckBox emailCheck,
            ConstraintLayout emailLayout, ConstraintLayout headerView, ImageView iconValidityDate,
            ConstraintLayout layoutAlertIfValue, TextView lblAlertIf, TextView lblAlertIfValue, TextView lblEmail,
            TextView lblSMS, TextView lblValidityExpiry, ContentLoadingProgressBar progressBar,
            CustomTextInputLayout remarkInputLayout, ConstraintLayout remarkLayout, TextView scripName,
            Button setAlertBtn, CheckBox smsCheck, ConstraintLayout smsLayout, Spinner spinnerAlertIf,
            Spinner spinnerAlertIfValue, EditText txtEmail, TextInputEditText txtRemark, EditText txtSMS,
            TextView txtValidityDate, TextInputEditText txtValue, ConstraintLayout validTillLayout,
            LinearLayout valueAndValidTillLayout, CustomTextInputLayout valueInputLayout,
            ConstraintLayout valueLayout) {
        // localFieldCount passes through unchanged to the base, which sizes its table of observed
        // fields from it.
        super(bindingComponent, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.progressBar = progressBar;
    }
}
