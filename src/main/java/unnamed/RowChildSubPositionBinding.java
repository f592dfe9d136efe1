package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData;
import com.ssbpl.xts.R;

/**
 * Base of row_child_sub_position's binding (RowChildSubPositionBinding2 is the one the mapper creates): the actions
 * under an expanded position on the details screen, details, chart, buy, sell and convert in slots binding_1..5,
 * going to the PositionPresenter with the row's group.
 */
public abstract class RowChildSubPositionBinding extends ViewDataBinding implements DataBindingClickListener.ClickCallback {

    public final ConstraintLayout updateActionLayout;
    public final ConstraintLayout expandActionLayout;
    public final ConstraintLayout moveActionLayout;
    public final ConstraintLayout removeActionLayout;
    public final ConstraintLayout addActionLayout;
    // The names ChildPositionAdapter styles the buy, sell and convert blocks by.
    public final ConstraintLayout tradeBlockIcEdit;
    public final ConstraintLayout blockIcSell;
    public final ConstraintLayout blockIcConvert;
    public final ImageView icBuy;
    public final ImageView icSell;
    public final ImageView icConvert;
    public final TextView lblBuy;
    public final TextView lblSell;
    public final TextView lblConvert;
    protected GroupData groupData;
    protected PositionPresenter actionListener;

    protected RowChildSubPositionBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout convertLayout, ConstraintLayout detailLayout, ConstraintLayout chartLayout,
            ConstraintLayout sellLayout, ConstraintLayout container, View div1, View div2, View div3, View div4,
            ImageView icBuy, ImageView icChart, ImageView icConvert, ImageView icDetail, ImageView icSell,
            TextView lblBuy, TextView lblChart, TextView lblConvert, TextView lblQuote, TextView lblSell,
            ConstraintLayout buyLayout) {
        super(bindingComponent, root, localFieldCount);
        this.updateActionLayout = this.blockIcConvert = convertLayout;
        this.expandActionLayout = detailLayout;
        this.moveActionLayout = chartLayout;
        this.removeActionLayout = this.blockIcSell = sellLayout;
        this.addActionLayout = this.tradeBlockIcEdit = buyLayout;
        this.icBuy = icBuy;
        this.icSell = icSell;
        this.icConvert = icConvert;
        this.lblBuy = lblBuy;
        this.lblSell = lblSell;
        this.lblConvert = lblConvert;
    }

    public abstract void setData(GroupData data);

    public abstract void setActionListener(PositionPresenter actionListener);

    public abstract void handleCallback(int sourceId, View callbackArg);

    @Override
    public void onClick(int sourceId, View callbackArg) {
        handleCallback(sourceId, callbackArg);
    }

    public void setViewModel(PositionPresenter viewModel) {
        setActionListener(viewModel);
    }

    public void bind(GroupData item) {
        setData(item);
    }

    public static RowChildSubPositionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_child_sub_position, parent, attachToParent);
    }
}
