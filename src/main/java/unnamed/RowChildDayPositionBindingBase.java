/*
 * Declares the view references for a row of position actions and leaves the binding of group data
 * and the handler to a concrete subclass through the two abstract setters. The constructor stores
 * ten of the views it receives; the rest are reachable only inside the inflated layout. inflate is
 * the entry point and returns the concrete binding for row_child_day_position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;

/**
 * Base of row_child_day_position's binding: the action row under an expanded day position
 * (details, chart, buy, sell, convert), bound to the row's group data and the PositionsPresenter
 * that handles the taps.
 */
public abstract class RowChildDayPositionBindingBase extends ViewDataBinding {

    public final ConstraintLayout convertLayout;
    public final ConstraintLayout quoteLayout;
    public final ConstraintLayout chartLayout;
    public final ConstraintLayout sellLayout;
    public final ConstraintLayout buyLayout;
    public final ImageView icBuy;
    public final ImageView icSell;
    public final ImageView icConvert;
    public final TextView lblBuy;
    public final TextView lblSell;
    /**
     * This class never writes groupData or handler, so both stay null until a subclass's
     * setGroupData and setHandler assign them.
     */
    protected AbstractExpandableDataProvider.Companion.GroupData groupData;
    protected PositionsPresenter handler;

    /**
     * container, div1 to div4, icChart, icDetail, lblChart, lblConvert and lblQuote are accepted
     * but not kept, and buyLayout comes last although it is stored with the other layouts.
     */
    protected RowChildDayPositionBindingBase(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout convertLayout, ConstraintLayout quoteLayout, ConstraintLayout chartLayout,
            ConstraintLayout sellLayout, ConstraintLayout container, View div1, View div2, View div3, View div4,
            ImageView icBuy, ImageView icChart, ImageView icConvert, ImageView icDetail, ImageView icSell,
            TextView lblBuy, TextView lblChart, TextView lblConvert, TextView lblQuote, TextView lblSell,
            ConstraintLayout buyLayout) {
        super(bindingComponent, root, localFieldCount);
        this.convertLayout = convertLayout;
        this.quoteLayout = quoteLayout;
        this.chartLayout = chartLayout;
        this.sellLayout = sellLayout;
        this.buyLayout = buyLayout;
        this.icBuy = icBuy;
        this.icSell = icSell;
        this.icConvert = icConvert;
        this.lblBuy = lblBuy;
        this.lblSell = lblSell;
    }

    public abstract void setGroupData(AbstractExpandableDataProvider.Companion.GroupData groupData);

    public abstract void setHandler(PositionsPresenter handler);

    public static RowChildDayPositionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the row is added to parent at once; with false, parent only
        // supplies layout params.
        return DataBindingUtil.inflate(inflater, com.ssbpl.xts.R.layout.row_child_day_position, parent, attachToParent);
    }
}
