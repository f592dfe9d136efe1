/*
 * Abstract data binding for the pay-off screen that keeps six of its views and a PayOffViewModel
 * slot. The constructor receives every view of the layout, including the chart and the spinner,
 * but stores only the root, the container, the progress bar and the three result texts. viewModel
 * is protected and has no setter here, so binding it to the views is left to the subclass.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner;

/**
 * Binding type of fragment_pay_off that MarketFragment2 names (FragmentPayOffBinding is the one the mapper
 * creates): the root, the container, the progress bar the loading flag drives and the pay-off figures.
 */
public abstract class PayOffFragmentBinding extends ViewDataBinding {

    public final ConstraintLayout payOffContainer;
    public final CoordinatorLayout payOffRoot;
    public final ContentLoadingProgressBar progressBar;
    /**
     * These three are typed TextView, despite their edt prefix, so they show text and take no
     * input by default.
     */
    public final TextView edtBreakEvents;
    public final TextView edtMaxLoss;
    public final TextView edtMaxProfit;

    /**
     * Unset by this class, so it is null until a subclass assigns it.
     */
    protected PayOffViewModel viewModel;

    /**
     * The argument list is long and positional, with many same-typed neighbours, so the caller's
     * order must match exactly; otherwise views land in the wrong fields with no compile error.
     */
    protected PayOffFragmentBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout blockRequiredMargin, TextView btnBrokerageCharges, Button btnPlaceOrderPayOff,
            LineChart chartLine, ConstraintLayout payOffContainer, ConstraintLayout constraintLayoutBreakEvents,
            ConstraintLayout constraintLayoutChart, ConstraintLayout constraintTop, CoordinatorLayout payOffRoot,
            View divider, TextView edtBreakEvents, TextView edtMaxLoss, TextView edtMaxProfit,
            TextView lblAvailableMargin, TextView lblFinalMargin, TextView lblMaxLoss, TextView lblMaxProfit,
            TextView lblPayOffChart, TextView lblRequiredMargin, TextView lblRequiredMargin2,
            ConstraintLayout llBottomContainer2, ImageView marginRefresh, NestedScrollView payOffScrollView,
            ConstraintLayout productTypeLayout, ContentLoadingProgressBar progressBar,
            DynamicWidthSpinner spinnerProductType, TextView txtAvailableMargin2, TextView txtBreakEvents,
            TextView txtFinalMargin2, TextView txtRequiredMargin, TextView txtRequiredMargin2) {
        // Hands the first three arguments to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.payOffContainer = payOffContainer;
        this.payOffRoot = payOffRoot;
        this.progressBar = progressBar;
        this.edtBreakEvents = edtBreakEvents;
        this.edtMaxLoss = edtMaxLoss;
        this.edtMaxProfit = edtMaxProfit;
    }
}
