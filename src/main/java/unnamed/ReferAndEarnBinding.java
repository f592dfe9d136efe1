/*
 * Holds direct references to every view of the referral rewards layout, so code can reach them
 * without lookups, and carries the ReferralRewardsViewModel the layout reads. All view fields are
 * final and set once in the constructor, which a concrete subclass calls. The view model can only
 * be read here, through getViewModel.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_redeem_referral_rewards (FilterFragment, the referral rewards) and their view model.
 */
public abstract class ReferAndEarnBinding extends ViewDataBinding {

    public final ConstraintLayout block;
    public final ConstraintLayout block0;
    public final ConstraintLayout block1;
    public final ConstraintLayout block2;
    public final ConstraintLayout block3;
    public final ConstraintLayout block4;
    public final ConstraintLayout block5;
    public final CoordinatorLayout referralRoot;
    public final ImageView imgPendingCount;
    public final ImageView imgRejectedCount;
    public final ImageView imgSuccessCount;
    public final TextView imgSuccessCountText;
    /**
     * ContentLoadingProgressBar shows only after a short delay and then stays for a minimum time,
     * so very quick loads don't make it flash.
     */
    public final ContentLoadingProgressBar progressBar;
    /**
     * The adapter and layout manager of recyclerView are not set in this class.
     */
    public final RecyclerView recyclerView;
    public final TextView txtPendingCount;
    public final TextView txtPendingCountText;
    public final TextView txtRejectedCount;
    public final TextView txtRejectedCountText;
    public final TextView txtSuccessCount;
    public final TextView txtTotalEarn;
    public final TextView txtTotalEarnCount;
    public final View view1;
    public final View view2;
    /**
     * This field is protected and never assigned in this class, so it stays null unless a subclass
     * sets it; getViewModel returns it as it is.
     */
    protected ReferralRewardsViewModel viewModel;

    protected ReferAndEarnBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ConstraintLayout block,
            ConstraintLayout block0,
            ConstraintLayout block1,
            ConstraintLayout block2,
            ConstraintLayout block3,
            ConstraintLayout block4,
            ConstraintLayout block5,
            CoordinatorLayout referralRoot,
            ImageView imgPendingCount,
            ImageView imgRejectedCount,
            ImageView imgSuccessCount,
            TextView imgSuccessCountText,
            ContentLoadingProgressBar progressBar,
            RecyclerView recyclerView,
            TextView txtPendingCount,
            TextView txtPendingCountText,
            TextView txtRejectedCount,
            TextView txtRejectedCountText,
            TextView txtSuccessCount,
            TextView txtTotalEarn,
            TextView txtTotalEarnCount,
            View view1,
            View view2) {
        // ViewDataBinding allocates one observer slot per local field from localFieldCount, so the
        // count must cover every observable the subclass watches.
        super(bindingComponent, root, localFieldCount);
        // Fields are assigned by parameter position, so a caller passing views in a different
        // order silently swaps fields of the same type, such as the seven block layouts.
        this.block = block;
        this.block0 = block0;
        this.block1 = block1;
        this.block2 = block2;
        this.block3 = block3;
        this.block4 = block4;
        this.block5 = block5;
        this.referralRoot = referralRoot;
        this.imgPendingCount = imgPendingCount;
        this.imgRejectedCount = imgRejectedCount;
        this.imgSuccessCount = imgSuccessCount;
        this.imgSuccessCountText = imgSuccessCountText;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.txtPendingCount = txtPendingCount;
        this.txtPendingCountText = txtPendingCountText;
        this.txtRejectedCount = txtRejectedCount;
        this.txtRejectedCountText = txtRejectedCountText;
        this.txtSuccessCount = txtSuccessCount;
        this.txtTotalEarn = txtTotalEarn;
        this.txtTotalEarnCount = txtTotalEarnCount;
        this.view1 = view1;
        this.view2 = view2;
    }

    public ReferralRewardsViewModel getViewModel() {
        return viewModel;
    }
}
