/*
 * Shows the positions' total MTM in a text view. PortfolioBinding holds the view model in its
 * variable field, and bind copies totalMtm into txtTotalMTM. The id 70 goes to the base class,
 * which checks incoming variables against it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ssbpl.xts.R;

/**
 * Binding of fragment_net_position (NetPositionFragment): the net positions' total MTM follows the
 * view model's totalMtm (variable 70).
 */
public class FragmentNetPositionBinding extends PortfolioBinding {

    public final TextView txtTotalMTM;

    public FragmentNetPositionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 70);
        txtTotalMTM = root.findViewById(R.id.txtTotalMTM);
    }

    @Override
    protected void bind() {
        PositionsViewModel viewModel = (PositionsViewModel) variable;
        if (viewModel != null) {
            // Slot 0 gets the observable before its value is read. With no view model, the text
            // keeps whatever it last showed.
            observe(0, viewModel.getTotalMtm());
            txtTotalMTM.setText(viewModel.getTotalMtm().get());
        }
    }
}
