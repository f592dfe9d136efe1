/*
 * Abstract data binding for one group row of an order list: it holds sixteen text views taken from
 * the inflated layout and the group item the row shows. The constructor receives every view of the
 * layout but stores only the texts; blocks, icons, drag handle and separator texts pass through
 * without being kept. setItem is abstract, so only the concrete subclass decides how an item
 * reaches the views and groupData, and getItem simply returns that field. inflate goes through
 * DataBindingUtil, which builds the binding class registered for the layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;

/**
 * Binding type of row_parent_order_trade_book (the group row of the order book and the GTT book): the texts the
 * binding fills from the row's order and the ones the adapters colour, and the row item.
 */
public abstract class RowParentOrderTradeBookBindingBase extends ViewDataBinding {

    public final TextView txtAction;
    public final TextView txtTime;
    public final TextView txtCompletedOrder;
    public final TextView txtExchange;
    public final TextView txtAveragePrice;
    public final TextView txtOrderType;
    public final TextView txtPrice;
    public final TextView txtProductType;
    public final TextView txtQuantity;
    public final TextView txtScripExpire;
    public final TextView txtSeries;
    public final TextView txtOrderStatus;
    public final TextView txtSymbolName;
    public final TextView txtTotalOrder;
    public final TextView txtChange;
    public final TextView txtChangePercent;

    protected AbstractExpandableDataProvider.Companion.GroupData groupData;

    /**
     * Arguments follow the layout's views; block1 to block3, container, dividerTrade, dragHandle1,
     * iconClock, lblLTP, txtAtTheRate and txtSlash are dropped here, so code that needs them must
     * find them on the root by id.
     */
    protected RowParentOrderTradeBookBindingBase(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout block1, ConstraintLayout block2, ConstraintLayout block3, ConstraintLayout container,
            ConstraintLayout dividerTrade, View dragHandle1, ImageView iconClock, TextView lblLTP, TextView txtAction,
            TextView txtTime, TextView txtAtTheRate, TextView txtCompletedOrder, TextView txtExchange,
            TextView txtAveragePrice, TextView txtOrderType, TextView txtPrice, TextView txtProductType,
            TextView txtQuantity, TextView txtScripExpire, TextView txtSeries, TextView txtSlash,
            TextView txtOrderStatus, TextView txtSymbolName, TextView txtTotalOrder, TextView txtChange,
            TextView txtChangePercent) {
        // localFieldCount is the number of observable fields the subclass registers for change
        // tracking; this base declares none of its own.
        super(bindingComponent, root, localFieldCount);
        this.txtAction = txtAction;
        this.txtTime = txtTime;
        this.txtCompletedOrder = txtCompletedOrder;
        this.txtExchange = txtExchange;
        this.txtAveragePrice = txtAveragePrice;
        this.txtOrderType = txtOrderType;
        this.txtPrice = txtPrice;
        this.txtProductType = txtProductType;
        this.txtQuantity = txtQuantity;
        this.txtScripExpire = txtScripExpire;
        this.txtSeries = txtSeries;
        this.txtOrderStatus = txtOrderStatus;
        this.txtSymbolName = txtSymbolName;
        this.txtTotalOrder = txtTotalOrder;
        this.txtChange = txtChange;
        this.txtChangePercent = txtChangePercent;
    }

    /**
     * Abstract: the subclass that inflate returns decides how the item is stored and written to
     * the texts.
     */
    public abstract void setItem(AbstractExpandableDataProvider.Companion.GroupData item);

    /**
     * Stays null until a subclass assigns groupData, since this base never writes it.
     */
    public AbstractExpandableDataProvider.Companion.GroupData getItem() {
        return groupData;
    }

    /**
     * Returns the RowParentOrderTradeBookBinding type, not this base; DataBindingUtil.inflate is
     * generic, so a layout whose registered binding has another type fails the cast at the caller.
     */
    public static RowParentOrderTradeBookBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.ssbpl.xts.R.layout.row_parent_order_trade_book,
                root, attachToRoot);
    }
}
