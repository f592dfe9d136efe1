/*
 * Keeps three of the sale-authorization screen's views as public fields, plus a protected
 * AcknowledgementViewModel slot for the subclass.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of fragment_sell_authorization's binding (SellAuthorizationFragment): the revoke button
 * follows the e-DIS setting and the progress bar the model's loading flag.
 */
public abstract class AuthorizationBinding extends ViewDataBinding {

    public final Button actionButton;
    public final CoordinatorLayout rootLayout;
    public final ContentLoadingProgressBar progressBar;
    protected AcknowledgementViewModel authorizationModel;

    protected AuthorizationBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout block,
            ConstraintLayout block0, ConstraintLayout bottomLayout, Button buttonContinueAuthorization, Button buttonReset,
            Button actionButton, CoordinatorLayout rootLayout, RecyclerView holdingRecyclerView,
            ContentLoadingProgressBar progressBar) {
        // Of the nine views passed in, only the action button, root layout and progress bar are
        // stored; the rest are only constructor parameters, but their order must still match the
        // subclass's call.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
    }
}
