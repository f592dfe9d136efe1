/*
 * Finds five tagged layouts and the buy, sell and convert icons and labels once, in the
 * constructor, and makes each layout pass the currently bound group to PositionsViewModel on tap.
 * The item is kept in PortfolioBinding's variable slot through setItem and getItem, and the view
 * model is a plain field, so both can be set or replaced after construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData;
import com.ssbpl.xts.R;

/**
 * Binding of row_child_net_position: the actions under an expanded net position. Details, chart,
 * buy, sell and convert go to the PositionsViewModel with the row's group.
 */
public class RowChildNetPositionBinding extends PortfolioBinding {

    public final ConstraintLayout quoteLayout;
    public final ConstraintLayout chartLayout;
    public final ConstraintLayout tradeBlockIcEdit;
    public final ConstraintLayout blockIcSell;
    public final ConstraintLayout blockIcConvert;
    public final ImageView icBuy;
    public final ImageView icSell;
    public final ImageView icConvert;
    public final TextView lblBuy;
    public final TextView lblSell;
    private PositionsViewModel viewModel;

    public RowChildNetPositionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 50);
        // The layouts are found by tag and must exist, since each gets a click listener below. The
        // icons and labels come from findViewById and stay null if the layout lacks those ids.
        quoteLayout = root.findViewWithTag("binding_1");
        chartLayout = root.findViewWithTag("binding_2");
        tradeBlockIcEdit = root.findViewWithTag("binding_3");
        blockIcSell = root.findViewWithTag("binding_4");
        blockIcConvert = root.findViewWithTag("binding_5");
        icBuy = root.findViewById(R.id.ic_buy);
        icSell = root.findViewById(R.id.ic_sell);
        icConvert = root.findViewById(R.id.ic_convert);
        lblBuy = root.findViewById(R.id.lbl_buy);
        lblSell = root.findViewById(R.id.lbl_sell);
        // binding_1 (quoteLayout) calls onGroupItemDetails, binding_2 (chartLayout) calls
        // onGroupItemRemoved, binding_3 (tradeBlockIcEdit) calls onGroupItemUpdated, binding_4
        // (blockIcSell) calls onGroupItemChanged and binding_5 (blockIcConvert) calls
        // onGroupItemDeleted. viewModel and getItem are read at tap time, so a tap before
        // setViewModel is ignored.
        quoteLayout.setOnClickListener(v -> { if (viewModel != null) viewModel.onGroupItemDetails(getItem()); });
        chartLayout.setOnClickListener(v -> { if (viewModel != null) viewModel.onGroupItemRemoved(getItem()); });
        tradeBlockIcEdit.setOnClickListener(v -> { if (viewModel != null) viewModel.onGroupItemUpdated(getItem()); });
        blockIcSell.setOnClickListener(v -> { if (viewModel != null) viewModel.onGroupItemChanged(getItem()); });
        blockIcConvert.setOnClickListener(v -> { if (viewModel != null) viewModel.onGroupItemDeleted(getItem()); });
    }

    public static RowChildNetPositionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_child_net_position, parent, attachToParent);
    }

    public PositionsViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(PositionsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public GroupData getItem() {
        return (GroupData) variable;
    }

    public void setItem(GroupData item) {
        setVariable(50, item);
    }
}
