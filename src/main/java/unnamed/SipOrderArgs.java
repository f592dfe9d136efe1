/*
 * Abstract data-binding base for the SIP order layout. A subclass locates every view and passes
 * them to the constructor, which keeps only the coordinator layout and the progress bar as public
 * fields. The screen's presenter sits in a protected field that this class never fills, so the
 * layout's expressions read whatever a subclass assigns there.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding type of fragment_sip_order that SipEditFragment names (FragmentSipOrderBinding is the one the mapper creates): the root and progress bar the binding sets, and the screen's presenter.
 */
public abstract class SipOrderArgs extends ViewDataBinding {

    /**
     * Both view fields are final and assigned once in the constructor, so they refer to the same
     * views for the binding's lifetime.
     */
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    public final androidx.core.widget.ContentLoadingProgressBar progressBar;

    /**
     * Never assigned here; it stays null until a subclass sets it, so reading it before the
     * presenter is bound yields null.
     */
    protected InstrumentDetailsPresenter viewModel;

    protected SipOrderArgs(Object bindingComponent, View root, int localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout block0
            , androidx.constraintlayout.widget.ConstraintLayout block1
            , androidx.constraintlayout.widget.ConstraintLayout block2
            , androidx.constraintlayout.widget.ConstraintLayout block3
            , androidx.constraintlayout.widget.ConstraintLayout block4
            , androidx.constraintlayout.widget.ConstraintLayout blockBuySellButton
            , com.solnonex.xts.ui.textView.IconTextView btnCalenderED
            , com.solnonex.xts.ui.textView.IconTextView btnCalenderSD
            , com.ebanx.swipebtn.SwipeButton btnSipPlaceOrder
            , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
            , androidx.constraintlayout.widget.ConstraintLayout endDate
            , android.widget.TextView lblEndDate
            , android.widget.TextView lblFrequency
            , android.widget.TextView lblInvestOrWithdraw
            , android.widget.TextView lblSipQuantity
            , android.widget.TextView lblSipType
            , android.widget.TextView lblStartDate
            , androidx.constraintlayout.widget.ConstraintLayout llBottomContainer2
            , android.widget.ScrollView nestedScrollPlaceOrder
            , androidx.core.widget.ContentLoadingProgressBar progressBar
            , android.widget.Spinner spinnerFrequency
            , android.widget.Spinner spinnerInvestOrWithdraw
            , android.widget.Spinner spinnerSipType
            , androidx.constraintlayout.widget.ConstraintLayout startDate
            , android.widget.TextView tvCompanyName
            , android.widget.TextView tvSegmentType
            , android.widget.TextView txtEndDate
            , android.widget.EditText txtSipQuantity
            , android.widget.TextView txtStartDate
            ) {
        // Passes the component, root and count of observed local fields on to ViewDataBinding
        // before the two kept views are stored.
        super(bindingComponent, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.progressBar = progressBar;
    }
}

