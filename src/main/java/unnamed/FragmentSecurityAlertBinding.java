/*
 * Binds a 34-view layout to a SecurityAlertViewModel; the only live binding is the progress bar's
 * visibility, driven by the view model's loading ObservableBoolean. The constructors map the
 * inflated views into an array and pass them to the superclass. setViewModel, onChangeVisibility
 * and invalidateAll each set a bit in dirtyFlags and ask for a rebind, and executeBindings takes
 * and clears those bits before applying them. The observable is registered as local field 0, which
 * is why onFieldChange handles only id 0. Each method that reads or writes dirtyFlags does so
 * inside synchronized(this).
 */
package unnamed;

import android.util.SparseIntArray;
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.ssbpl.xts.R;
import com.solnonex.xts.ui.textView.CustomTextInputLayout;
import com.solnonex.xts.ui.textView.IconTextView;
import androidx.databinding.DataBindingComponent;

public class FragmentSecurityAlertBinding extends SecurityAlertBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource id to its slot in the bindings array filled by mapBindings. Slots
     * 0 and 1 are absent, so the coordinatorLayout and progressBar views passed from those slots
     * are not found by id here.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.aboutUsScrollView, 2);
        VIEWS_WITH_IDS.put(R.id.headerView, 3);
        VIEWS_WITH_IDS.put(R.id.alertSearch, 4);
        VIEWS_WITH_IDS.put(R.id.scripName, 5);
        VIEWS_WITH_IDS.put(R.id.alertClose, 6);
        VIEWS_WITH_IDS.put(R.id.alertIfLayout, 7);
        VIEWS_WITH_IDS.put(R.id.lblAlertIf, 8);
        VIEWS_WITH_IDS.put(R.id.spinnerAlertIf, 9);
        VIEWS_WITH_IDS.put(R.id.layoutAlertIfValue, 10);
        VIEWS_WITH_IDS.put(R.id.lblAlertIfValue, 11);
        VIEWS_WITH_IDS.put(R.id.spinnerAlertIfValue, 12);
        VIEWS_WITH_IDS.put(R.id.valueAndValidTillLayout, 13);
        VIEWS_WITH_IDS.put(R.id.valueLayout, 14);
        VIEWS_WITH_IDS.put(R.id.valueInputLayout, 15);
        VIEWS_WITH_IDS.put(R.id.txtValue, 16);
        VIEWS_WITH_IDS.put(R.id.validTillLayout, 17);
        VIEWS_WITH_IDS.put(R.id.lblValidityExpiry, 18);
        VIEWS_WITH_IDS.put(R.id.iconValidityDate, 19);
        VIEWS_WITH_IDS.put(R.id.txtValidityDate, 20);
        VIEWS_WITH_IDS.put(R.id.div_2, 21);
        VIEWS_WITH_IDS.put(R.id.smsLayout, 22);
        VIEWS_WITH_IDS.put(R.id.lblSMS, 23);
        VIEWS_WITH_IDS.put(R.id.txtSMS, 24);
        VIEWS_WITH_IDS.put(R.id.smsCheck, 25);
        VIEWS_WITH_IDS.put(R.id.emailLayout, 26);
        VIEWS_WITH_IDS.put(R.id.lblEmail, 27);
        VIEWS_WITH_IDS.put(R.id.txtEmail, 28);
        VIEWS_WITH_IDS.put(R.id.emailCheck, 29);
        VIEWS_WITH_IDS.put(R.id.remarkLayout, 30);
        VIEWS_WITH_IDS.put(R.id.remarkInputLayout, 31);
        VIEWS_WITH_IDS.put(R.id.txtRemark, 32);
        VIEWS_WITH_IDS.put(R.id.setAlertBtn, 33);

    }

    /**
     * Bit 0x1 marks a change in the loading observable, 0x2 a new view model, 0x4 a full
     * invalidation. Starting at -1, with all bits set, makes hasPendingBindings true until the
     * constructor's invalidateAll replaces the value with 4.
     */
    public long dirtyFlags = -1L;

    public FragmentSecurityAlertBinding(DataBindingComponent bindingComponent, View root) {
        // 34 is the bindings array length, covering slot 0 up to the highest slot, 33, in
        // VIEWS_WITH_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, sIncludes, VIEWS_WITH_IDS));
    }

    public FragmentSecurityAlertBinding(DataBindingComponent bindingComponent,
                             View root, Object[] bindings) {
        // The 1 tells the superclass there is one observable local field, the one registered as id
        // 0 in executeBindings. Each cast must match the view type in the layout, or construction
        // fails with ClassCastException.
        super(bindingComponent, root, 1
                , (NestedScrollView) bindings[2],
                (IconTextView) bindings[6],
                (ConstraintLayout) bindings[7], // alertIfLayout

                (IconTextView) bindings[4], // alertSearch
                (CoordinatorLayout) bindings[0],
                (View) bindings[21], // div_2
                (CheckBox) bindings[29], // emailCheck
                (ConstraintLayout) bindings[26], // emailLayout
                (ConstraintLayout) bindings[3], // headerView

                (ImageView) bindings[19], // iconValidityDate
                (ConstraintLayout) bindings[10], // layoutAlertIfValue
                (TextView) bindings[8], // lblAlertIf
                (TextView) bindings[11], // lblAlertIfValue
                (TextView) bindings[27], // lblEmail
                (TextView) bindings[23], // lblSMS
                (TextView) bindings[18], // lblValidityExpiry
                (ContentLoadingProgressBar) bindings[1], // progressBar
                (CustomTextInputLayout) bindings[31], // remarkInputLayout
                (ConstraintLayout) bindings[30], // remarkLayout
                (TextView) bindings[5], // scripName
                (Button) bindings[33], // setAlertBtn
                (CheckBox) bindings[25], // smsCheck
                (ConstraintLayout) bindings[22], // smsLayout
                (Spinner) bindings[9], // spinnerAlertIf
                (Spinner) bindings[12], // spinnerAlertIfValue
                (EditText) bindings[28], // txtEmail
                (TextInputEditText) bindings[32], // txtRemark
                (EditText) bindings[24], // txtSMS
                (TextView) bindings[20], // txtValidityDate
                (TextInputEditText) bindings[16], // txtValue
                (ConstraintLayout) bindings[17], // validTillLayout
                (LinearLayout) bindings[13], // valueAndValidTillLayout
                (CustomTextInputLayout) bindings[15], // valueInputLayout
                (ConstraintLayout) bindings[14]  // valueLayout

        );
        // mapBindings finds the two views left out of VIEWS_WITH_IDS by their tags; once the array
        // is built, those tags are cleared.
        this.coordinatorLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 4 and requests a rebind, so the first executeBindings pass runs even
        // if setViewModel is never called; with no view model it sets the progress bar to GONE.
        invalidateAll();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 103 is accepted. Its value is cast to SecurityAlertViewModel, so a
        // value of another type throws ClassCastException; any other id returns false and changes
        // nothing.
        boolean variableSet = true;
        if (103 == variableId) {
            setViewModel((SecurityAlertViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SecurityAlertViewModel viewModel) {
        // The field is written before the lock is taken; the 0x2 bit then makes the next
        // executeBindings pass read getLoading from this model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1.
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment rather than OR: bits already pending are replaced by 4, which has
            // the same effect because executeBindings tests all three bits together with mask 7.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the loading observable, is tracked; any other id reports no change.
        switch(localFieldId) {
            case 0:
                return onChangeVisibility((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeVisibility(ObservableBoolean visibility, int fieldId) {
        // A fieldId of 0 means the whole observable changed and is the only case that sets bit
        // 0x1; other property ids return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits under the lock, so a change that arrives while bindings run
        // sets a fresh bit and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        int progressBarVisibility;
        BaseViewModel viewModel = this.viewModel;

        ObservableBoolean visibility = null;
        // Mask 7 covers all three bits, so any of them re-reads the observable. Example:
        // setViewModel alone leaves dirtyFlags at 2, and 2 & 7 = 2, so this branch runs.
        if ((dirtyFlags & 7) != 0) {

            if (viewModel != null) {
                visibility = viewModel.getLoading();
            }
            // Registers the current observable as local field 0, or null when there is no model or
            // it returns none, so that later changes reach onFieldChange.
            updateRegistration(0, visibility);

            boolean visible = false;
            if (visibility != null) {
                visible = visibility.get();
            }
            if ((dirtyFlags & 7) != 0) {
                dirtyFlags |= visible
                        ? 16        // 0x10
                        : 8;        // 0x08
            }
            // loading true gives VISIBLE; false, or no observable at all, gives GONE.
            progressBarVisibility = visible ? View.VISIBLE : View.GONE;
        } else progressBarVisibility = 0;

        // Same test as above, so setVisibility gets only a value that was computed there; the
        // placeholder 0 from the else branch never reaches the view.
        if ((dirtyFlags & 7) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
    }
}
