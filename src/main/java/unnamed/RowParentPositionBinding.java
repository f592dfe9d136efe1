/*
 * Abstract binding for a position row: six text views and the group data they show. bind forwards
 * to the abstract setGroupData, so callers can use either name, and the concrete subclass decides
 * how the group reaches the texts. inflate goes through DataBindingUtil to build the class
 * registered for row_parent_position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData;
import com.ssbpl.xts.R;

/**
 * Base of row_parent_position's binding (RowParentPositionBinding2 is the one the mapper creates): a position row of
 * the details screen, its exchange, MTM, quantity, average and last price from the group (variable 50).
 */
public abstract class RowParentPositionBinding extends ViewDataBinding {

    public final TextView txtAvgPrice;
    public final TextView txtExchange;
    public final TextView txtLTP;
    public final TextView txtPNL;
    public final TextView txtQty;
    public final TextView txtSymbolName;
    /**
     * Only a subclass's setGroupData can write this; the base offers no getter for it.
     */
    protected GroupData mGroupData;

    /**
     * Blocks, labels, container and drag handle arrive with the mapped views but are not stored,
     * so they must be found on the root by id.
     */
    protected RowParentPositionBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout block1, ConstraintLayout block3, ConstraintLayout blockAvgPrice, ConstraintLayout blockLTP,
            ConstraintLayout blockQty, ConstraintLayout container, View dragHandle1, TextView lblAvgPrice,
            TextView lblLTP, TextView lblPNL, TextView lblQty, TextView txtAvgPrice, TextView txtExchange,
            TextView txtLTP, TextView txtPNL, TextView txtQty, TextView txtSymbolName) {
        super(bindingComponent, root, localFieldCount);
        this.txtAvgPrice = txtAvgPrice;
        this.txtExchange = txtExchange;
        this.txtLTP = txtLTP;
        this.txtPNL = txtPNL;
        this.txtQty = txtQty;
        this.txtSymbolName = txtSymbolName;
    }

    public abstract void setGroupData(GroupData groupData);

    /**
     * Same effect as setGroupData, with no extra step before or after it.
     */
    public void bind(GroupData item) {
        setGroupData(item);
    }

    /**
     * The returned object is the registered subclass; if the layout's binding were of another
     * type, the generic cast would throw at the call.
     */
    public static RowParentPositionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_parent_position, parent, attachToParent);
    }
}
