/*
 * Abstract data-binding base for a login form layout: subclasses pass the inflated views to the
 * constructor, which hands the root and field count to ViewDataBinding and keeps only the
 * coordinator layout and progress bar as fields.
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

public abstract class FormScreenBinding extends ViewDataBinding {

    public final CoordinatorLayout coordinatorLayout;
    public final ContentLoadingProgressBar progressBar;
    /**
     * Not assigned by this class, so it stays null unless a subclass or caller sets it.
     */
    public LoginViewModel viewModel;

    public FormScreenBinding(Object component, View root, int localFieldCount, ConstraintLayout top, ConstraintLayout items, ConstraintLayout error, ConstraintLayout middle, Button btnNext, TextView header, LinearLayout leftSection, CoordinatorLayout coordinatorLayout, TextInputEditText btn, CustomTextInputLayout linkAccount, ImageView fingerprintIcon, ImageView hintIcon, NestedScrollView mobile, ContentLoadingProgressBar pin, TextView textMemberName, TextView title, TextView appBar, TextView btnHelp) {
        super(component, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        // The progress bar arrives as the parameter named pin; every other view parameter is
        // dropped.
        this.progressBar = pin;
    }
}
