/*
 * Finds its three texts by id when built. On bind, it reads the HoldingsPresenter set as the
 * variable, registers its three fields for change notice and writes their current values.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ssbpl.xts.R;

/**
 * Binding of fragment_holding (HoldingsFragment): the invested value, P&L and change follow the
 * presenter's totals (variable 40).
 */
public abstract class HoldingsView extends PortfolioBinding {

    public final TextView txtInvestment;
    public final TextView txtDayPL;
    public final TextView txtDayChangePercent;

    protected HoldingsView(Object bindingComponent, View root) {
        super(bindingComponent, root, 40);
        txtInvestment = root.findViewById(R.id.txtInvestment);
        txtDayPL = root.findViewById(R.id.txtDayPL);
        txtDayChangePercent = root.findViewById(R.id.txtDayChangePercent);
    }

    @Override
    protected void bind() {
        HoldingsPresenter viewModel = (HoldingsPresenter) variable;
        // Nothing is registered or written until a presenter is set.
        if (viewModel == null) {
            return;
        }
        observe(0, viewModel.getInvestedValue());
        observe(1, viewModel.getCurrentValue());
        observe(2, viewModel.getChangePercent());
        txtInvestment.setText(viewModel.getInvestedValue().get());
        txtDayPL.setText(viewModel.getCurrentValue().get());
        // Wraps the percent in brackets, so a change of 1.25 shows as (1.25%).
        txtDayChangePercent.setText("(" + viewModel.getChangePercent().get() + "%)");
    }
}
