/*
 * Keeps only the three view-mode containers passed in by the generated subclass. The constructor
 * forwards the binding component, root and field count to ViewDataBinding, then stores each
 * container in the final field of the same name, so the popup can reach them directly.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding type of watchlist_view_menu, the view-mode entries (list, grid, heat map) included in
 * the watchlist settings popup; WatchlistViewMenuBinding is the class the mapper creates.
 */
public abstract class IncludedViewModel extends ViewDataBinding {

    public final ConstraintLayout gridLayout;
    public final ConstraintLayout heatMapLayout;
    public final ConstraintLayout listViewPopup;

    protected IncludedViewModel(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                ConstraintLayout gridLayout, ConstraintLayout heatMapLayout, ConstraintLayout listViewPopup) {
        super(bindingComponent, root, localFieldCount);
        this.gridLayout = gridLayout;
        this.heatMapLayout = heatMapLayout;
        this.listViewPopup = listViewPopup;
    }
}
