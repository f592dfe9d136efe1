/*
 * Chooses between two square-off buttons from two flags on PositionTabViewModel. bind puts the
 * enabled flag in slot 0 and the checked flag in slot 1, then shows exactly one of the buttons.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.ssbpl.xts.R;

/**
 * Binding of fragment_position_tabs (PositionTabsFragment, variable 90): while a list has search
 * text (enabled) or rows being picked (checked), selective square-off replaces square-off-all.
 */
public class FragmentPositionTabsBinding extends PortfolioBinding {

    public final Button buttonSquareOffAll;
    public final Button buttonSelectiveSquareOff;

    public FragmentPositionTabsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 90);
        buttonSquareOffAll = root.findViewById(R.id.buttonSquareOffAll);
        buttonSelectiveSquareOff = root.findViewById(R.id.buttonSelectiveSquareOff);
    }

    @Override
    protected void bind() {
        PositionTabViewModel viewModel = (PositionTabViewModel) variable;
        if (viewModel == null) {
            return;
        }
        // Both flags are placed in slots before they are read; with no view model, both buttons
        // keep their current visibility.
        observe(0, viewModel.getEnabled());
        observe(1, viewModel.getChecked());
        // Either flag alone is enough: enabled false and checked true shows only the selective
        // button, and both false shows only square-off-all.
        boolean selective = viewModel.getEnabled().get() || viewModel.getChecked().get();
        buttonSquareOffAll.setVisibility(selective ? View.GONE : View.VISIBLE);
        buttonSelectiveSquareOff.setVisibility(selective ? View.VISIBLE : View.GONE);
    }
}
