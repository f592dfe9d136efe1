/*
 * Abstract data-binding base for the change-2FA layout; the constructor passes the component, root
 * and count of observed local fields to ViewDataBinding and keeps the content layout as a final
 * public field.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding type of fragment_change_two_fa_ans (TwoFaBinding is the one the mapper creates).
 */
public abstract class TwoFaBindingBase extends ViewDataBinding {

    public final ConstraintLayout contentLayout;

    protected TwoFaBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout contentLayout,
            ConstraintLayout block2, Button btnSubmitTwoFaAnswer, LinearLayout layoutUpdateTwoFa, View poweredBy) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
    }
}
