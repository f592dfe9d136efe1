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
 * Binding of row_child_sub_position: the actions under an expanded position on the details
 * screen. Chart, buy, sell and convert go to the PositionPresenter with the row's group.
 */
public class RowChildSubPositionBinding extends PortfolioBinding {

    public final ConstraintLayout chartLayout;
    public final ConstraintLayout tradeBlockIcEdit;
    public final ConstraintLayout blockIcSell;
    public final ConstraintLayout blockIcConvert;
    public final ImageView icBuy;
    public final ImageView icSell;
    public final ImageView icConvert;
    public final TextView lblBuy;
    public final TextView lblSell;
    public final TextView lblConvert;
    private PositionPresenter viewModel;

    public RowChildSubPositionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 50);
        chartLayout = root.findViewWithTag("binding_2");
        tradeBlockIcEdit = root.findViewWithTag("binding_3");
        blockIcSell = root.findViewWithTag("binding_4");
        blockIcConvert = root.findViewWithTag("binding_5");
        icBuy = root.findViewById(R.id.ic_buy);
        icSell = root.findViewById(R.id.ic_sell);
        icConvert = root.findViewById(R.id.ic_convert);
        lblBuy = root.findViewById(R.id.lbl_buy);
        lblSell = root.findViewById(R.id.lbl_sell);
        lblConvert = root.findViewById(R.id.lbl_convert);
        root.findViewWithTag("binding_1").setOnClickListener(v -> { if (viewModel != null) viewModel.notifyGroupItemExpanded(getItem()); });
        chartLayout.setOnClickListener(v -> { if (viewModel != null) viewModel.notifyGroupItemMoved(getItem()); });
        tradeBlockIcEdit.setOnClickListener(v -> { if (viewModel != null) viewModel.notifyGroupItemAdded(getItem()); });
        blockIcSell.setOnClickListener(v -> { if (viewModel != null) viewModel.notifyGroupItemRemoved(getItem()); });
        blockIcConvert.setOnClickListener(v -> { if (viewModel != null) viewModel.notifyGroupItemUpdated(getItem()); });
    }

    public static RowChildSubPositionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_child_sub_position, parent, attachToParent);
    }

    public void setViewModel(PositionPresenter viewModel) {
        this.viewModel = viewModel;
    }

    public GroupData getItem() {
        return (GroupData) variable;
    }

    public void bind(GroupData item) {
        setVariable(50, item);
    }
}
