/*
 * Abstract data-binding base for the 2FA answer layout; the constructor keeps the root and the
 * progress bar, and the view model field is left for a subclass to set.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

/**
 * Binding type of fragment_twofa_ques (QueAnsBinding is the one the mapper creates): the root, the
 * progress bar that follows the view model's loading flag, and that view model.
 */
public abstract class TwoFaAnswerBinding extends ViewDataBinding {

    public final CoordinatorLayout rootLayout;
    public final ContentLoadingProgressBar progressBar;
    /**
     * Protected and unassigned here, so it stays null until a subclass binds the view model.
     */
    protected TwoFaAnswerViewModel mViewModel;

    protected TwoFaAnswerBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout block1,
            Button btnSubmit, CoordinatorLayout rootLayout, LinearLayout layoutQueAns, ContentLoadingProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
    }
}
