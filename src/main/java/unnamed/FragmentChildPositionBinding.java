/*
 * Shows a PositionPresenter's total MTM in one text view, which the constructor finds by id rather
 * than through mapBindings.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ssbpl.xts.R;

/**
 * Binding of fragment_child_position (PositionDetailsFragment): the total MTM follows the
 * presenter's totalMtm (variable 28).
 */
public class FragmentChildPositionBinding extends PortfolioBinding {

    public final TextView txtTotalMTM;

    public FragmentChildPositionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 28);
        txtTotalMTM = root.findViewById(R.id.txtTotalMTM);
    }

    @Override
    protected void bind() {
        // The cast throws if another type was set. A null variable leaves the text untouched;
        // otherwise the field goes to observe before its value is shown.
        PositionPresenter viewModel = (PositionPresenter) variable;
        if (viewModel != null) {
            observe(0, viewModel.getTotalMtm());
            txtTotalMTM.setText(viewModel.getTotalMtm().get());
        }
    }
}
