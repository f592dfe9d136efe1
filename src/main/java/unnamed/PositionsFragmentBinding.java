/*
 * Looks up txtTotalMTM once, in the constructor. On each bind it observes the presenter's totalMtm
 * and copies that field's current text into the view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ssbpl.xts.R;

/**
 * Binding of fragment_day_position (DayPositionFragment): the day positions' total MTM follows the
 * presenter's totalMtm (variable 85).
 */
public abstract class PositionsFragmentBinding extends PortfolioBinding {

    public final TextView txtTotalMTM;

    protected PositionsFragmentBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 85);
        txtTotalMTM = root.findViewById(R.id.txtTotalMTM);
    }

    @Override
    protected void bind() {
        PositionsPresenter viewModel = (PositionsPresenter) variable;
        // With no presenter bound, the text stays as it was; a variable that is not a
        // PositionsPresenter fails the cast.
        if (viewModel != null) {
            observe(0, viewModel.getTotalMtm());
            txtTotalMTM.setText(viewModel.getTotalMtm().get());
        }
    }
}
