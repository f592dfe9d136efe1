/*
 * Abstract data-binding base that holds the dashboard layout's views as final fields, each set
 * once by the constructor. A generated subclass implements setViewModel and stores the presenter
 * in mViewModel.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_dashboard (DashboardFragment) that the binding fills from PortfolioPresenter.
 */
public abstract class DashboardBinding extends ViewDataBinding {

    public final CoordinatorLayout coordinatorLayoutDashBoard;
    public final TextView lblPnlPercent;
    public final TextView scripCount;
    public final TextView txtDayPL;
    public final TextView txtMarketValue;
    public final TextView txtTotalMTM;
    /**
     * Null until setViewModel stores a presenter; getViewModel returns whatever was stored last.
     */
    protected PortfolioPresenter mViewModel;

    protected DashboardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            CoordinatorLayout coordinatorLayoutDashBoard, TextView lblPnlPercent, TextView scripCount, TextView txtDayPL,
            TextView txtMarketValue, TextView txtTotalMTM) {
        // localFieldCount is passed to ViewDataBinding unchanged, telling the base how many
        // observable local fields the binding tracks.
        super(bindingComponent, root, localFieldCount);
        this.coordinatorLayoutDashBoard = coordinatorLayoutDashBoard;
        this.lblPnlPercent = lblPnlPercent;
        this.scripCount = scripCount;
        this.txtDayPL = txtDayPL;
        this.txtMarketValue = txtMarketValue;
        this.txtTotalMTM = txtTotalMTM;
    }

    public abstract void setViewModel(PortfolioPresenter viewModel);

    public PortfolioPresenter getViewModel() {
        return mViewModel;
    }
}
