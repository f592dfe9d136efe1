/*
 * Abstract data-binding base for the set-PIN layout; a subclass finds the layout's views and
 * passes them to this constructor, and the screen reaches the coordinator layout through the
 * public field.
 */
package unnamed;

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
import com.solnonex.xts.ui.textView.CustomTextInputLayout;

/**
 * Binding type of fragment_set_pin (FragmentSetPinBinding is the one the mapper creates).
 */
public abstract class SetPinBinding extends ViewDataBinding {

    /**
     * Final, so it refers to the same view for the binding's whole lifetime.
     */
    public final CoordinatorLayout coordinatorLayout;

    protected SetPinBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout block,
            ConstraintLayout block0, ConstraintLayout block2, ConstraintLayout block3, TextView buttonCancel,
            Button buttonSetPin, LinearLayout containerLoginButton, CoordinatorLayout coordinatorLayout,
            TextInputEditText editConfirmPin, TextInputEditText editOldPin, TextInputEditText editSet4DigitPin,
            CustomTextInputLayout edtConfirmPinSetPinLayout, CustomTextInputLayout edtSet4DigitPinSetPinLayout,
            CustomTextInputLayout oldPinLayout, ContentLoadingProgressBar progressLoading,
            NestedScrollView setPinScrollView, ImageView txtLogoTitle) {
        // Hands the component, root and count of observed local fields to ViewDataBinding; of the
        // views passed in, only the coordinator layout is stored, and it is stored once.
        super(bindingComponent, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
    }
}
