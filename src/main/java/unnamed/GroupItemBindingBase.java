/*
 * Holds the fourteen views of an index constituent row, assigned once in the constructor, and the
 * GroupData the row shows. The subclass implements setGroupData and refreshes the bound texts from
 * it. inflate builds the row from item_detail_indices through DataBindingUtil, which returns the
 * binding class generated for that layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData;

/**
 * Views of item_detail_indices, a constituent row of the index detail list, in the order
 * GroupItemBinding passes them; the name, exchange and holding texts are bound from its GroupData
 * (variable 50), the price block is set by DetailIndicesAdapter.
 */
public abstract class GroupItemBindingBase extends ViewDataBinding {

    public final ConstraintLayout block1;
    public final ConstraintLayout block2;
    public final ConstraintLayout container;
    public final ConstraintLayout potBlock;
    public final ImageView iconHolding;
    public final TextView lblAmt;
    public final TextView lblAmtPercent;
    public final TextView txtExchangeCode;
    public final TextView txtHoldingText;
    public final TextView txtPot;
    public final TextView txtGroupText;
    public final TextView lblWeekly;
    public final TextView lblWeeklyText;
    public final TextView txtHolding;
    /**
     * Null until setGroupData stores a value; getGroupData returns it as it is.
     */
    protected GroupData groupData;

    /**
     * The view arguments must come in the declared order, since each is stored in the field of the
     * same name. A swapped pair of same-typed views would bind texts to the wrong views.
     */
    protected GroupItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ConstraintLayout block1, ConstraintLayout block2, ConstraintLayout container, ConstraintLayout potBlock,
            ImageView iconHolding, TextView lblAmt, TextView lblAmtPercent, TextView txtExchangeCode,
            TextView txtHoldingText, TextView txtPot, TextView txtGroupText, TextView lblWeekly,
            TextView lblWeeklyText, TextView txtHolding) {
        super(bindingComponent, root, localFieldCount);
        this.block1 = block1;
        this.block2 = block2;
        this.container = container;
        this.potBlock = potBlock;
        this.iconHolding = iconHolding;
        this.lblAmt = lblAmt;
        this.lblAmtPercent = lblAmtPercent;
        this.txtExchangeCode = txtExchangeCode;
        this.txtHoldingText = txtHoldingText;
        this.txtPot = txtPot;
        this.txtGroupText = txtGroupText;
        this.lblWeekly = lblWeekly;
        this.lblWeeklyText = lblWeeklyText;
        this.txtHolding = txtHolding;
    }

    public abstract void setGroupData(GroupData groupData);

    public GroupData getGroupData() {
        return groupData;
    }

    /**
     * With attachToParent false, the row takes layout params from parent but is not added to it,
     * as RecyclerView requires for item views. The GroupItemBinding type comes from
     * DataBindingUtil's generic return.
     */
    public static GroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_detail_indices, parent, attachToParent);
    }
}
