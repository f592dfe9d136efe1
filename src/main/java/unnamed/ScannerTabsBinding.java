/*
 * Abstract binding for the scanner tabs screen that keeps only two of its views, the root
 * CoordinatorLayout and the progress bar, plus a slot for the presenter. The constructor receives
 * every view the layout has, from the spinners and tabs to the pager, and discards all but those
 * two, so the screen must find the others by id on the root.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner;
import com.solnonex.xts.ui.textView.IconTextView;

/**
 * Binding type of fragment_scanner_tabs that ScannerTabsFragment names (ScannerBinding is the one the mapper
 * creates): the root and the progress bar the presenter's loading flag drives; the screen looks the rest up by id.
 */
public abstract class ScannerTabsBinding extends ViewDataBinding {

    public final CoordinatorLayout rootLayout;
    public final ContentLoadingProgressBar progressBar;

    /**
     * Typed as ScannerGroupPresenter2; only a subclass can assign it, since this base has no
     * setter.
     */
    protected ScannerGroupPresenter2 mViewModel;

    /**
     * Views arrive in the layout's order; only rootLayout and progressBar are picked out and
     * stored.
     */
    protected ScannerTabsBinding(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appBarLayoutScannerTab, ConstraintLayout container, CoordinatorLayout rootLayout,
            DynamicWidthSpinner exchangeGroupSpinner, DynamicWidthSpinner exchangeSegmentSpinner,
            ConstraintLayout headerScanner, ConstraintLayout headerView, ImageView iconListOrGrid, ImageView iconNoData,
            ConstraintLayout layout1, ConstraintLayout layout2, ConstraintLayout layout3, IconTextView lblRupees,
            TextView lblText, TextView lblText2, TextView lblVolume, CheckBox nearCircuitBreaker,
            ConstraintLayout noDataFound, ContentLoadingProgressBar progressBar, TabLayout scannerTabLayout,
            DynamicWidthSpinner scannerTypeSpinner, TextView txtInitialSpreach, TextView txtLTP, TextView txtPrice,
            TextView txtPricePercent, TextView txtSymbolName, ViewPager viewPagerScannerTab) {
        // localFieldCount passes through to the base, which sizes its table of observed fields
        // from it.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
    }
}
