package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData;

/**
 * Base of row_child_position's binding (RowChildPositionBinding): the action row of a position, details, chart,
 * buy, sell and convert in slots binding_1..5, going to the PositionPresenter with the row's group.
 */
public abstract class RowChildPositionBindingBase extends ViewDataBinding implements DataBindingClickListener.ClickCallback {

    public final ConstraintLayout layoutUpdate;
    public final ConstraintLayout layoutExpand;
    public final ConstraintLayout layoutMove;
    public final ConstraintLayout layoutRemove;
    public final ConstraintLayout layoutAdd;
    protected GroupData groupData;
    protected PositionPresenter itemListener;

    protected RowChildPositionBindingBase(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout convertLayout, ConstraintLayout detailLayout, ConstraintLayout chartLayout,
            ConstraintLayout sellLayout, ConstraintLayout container, View div1, View div2, View div3, View div4,
            ImageView icBuy, ImageView icChart, ImageView icConvert, ImageView icDetail, ImageView icSell,
            TextView lblBuy, TextView lblChart, TextView lblConvert, TextView lblQuote, TextView lblSell,
            ConstraintLayout buyLayout) {
        super(bindingComponent, root, localFieldCount);
        this.layoutUpdate = convertLayout;
        this.layoutExpand = detailLayout;
        this.layoutMove = chartLayout;
        this.layoutRemove = sellLayout;
        this.layoutAdd = buyLayout;
    }

    public abstract void onCallbackClick(int sourceId, View callbackArg);

    @Override
    public void onClick(int sourceId, View callbackArg) {
        onCallbackClick(sourceId, callbackArg);
    }
}
