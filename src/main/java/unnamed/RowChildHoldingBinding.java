/*
 * Wires five tagged views of a holding row to HoldingsPresenter calls, each of which receives the
 * group currently bound as item. The item lives in PortfolioBinding's variable slot, written by
 * setItem and read back by getItem, and the presenter is a plain field. Both can therefore change
 * after construction, and each tap uses whatever values are current.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData;
import com.ssbpl.xts.R;

/**
 * Binding of row_child_holding: the actions under an expanded holding. Details, chart, buy, sell
 * and add-to-watchlist go to the HoldingsPresenter with the row's group.
 */
public class RowChildHoldingBinding extends PortfolioBinding {

    private HoldingsPresenter viewModel;

    public RowChildHoldingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 50);
        // The layout needs views tagged binding_1 to binding_5, or findViewWithTag returns null
        // and the constructor throws. In tag order they call collapseGroupItem, showGroupDetails,
        // removeGroupItem, hideGroupItem and selectGroup, and taps before setViewModel do nothing.
        root.findViewWithTag("binding_1").setOnClickListener(v -> { if (viewModel != null) viewModel.collapseGroupItem(getItem()); });
        root.findViewWithTag("binding_2").setOnClickListener(v -> { if (viewModel != null) viewModel.showGroupDetails(getItem()); });
        root.findViewWithTag("binding_3").setOnClickListener(v -> { if (viewModel != null) viewModel.removeGroupItem(getItem()); });
        root.findViewWithTag("binding_4").setOnClickListener(v -> { if (viewModel != null) viewModel.hideGroupItem(getItem()); });
        root.findViewWithTag("binding_5").setOnClickListener(v -> { if (viewModel != null) viewModel.selectGroup(getItem()); });
    }

    public static RowChildHoldingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_child_holding, parent, attachToParent);
    }

    public HoldingsPresenter getViewModel() {
        return viewModel;
    }

    public void setViewModel(HoldingsPresenter viewModel) {
        this.viewModel = viewModel;
    }

    public GroupData getItem() {
        return (GroupData) variable;
    }

    public void setItem(GroupData item) {
        setVariable(50, item);
    }
}
