/*
 * Gives fragment_day_position a binding class of its own; its views and variables all come from
 * PositionsFragmentBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class LayoutBinderMapper creates for fragment_day_position. */
public class FragmentDayPositionBinding extends PositionsFragmentBinding {

    public FragmentDayPositionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
