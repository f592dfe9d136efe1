/*
 * Abstract data binding for an order or trade detail card that keeps three of its views and a
 * GroupData slot for a subclass to bind. The constructor takes every view of the layout but stores
 * only detailContainer, orderRow and txtSymbol, so the other views exist only as arguments.
 * setGroupData is abstract, which leaves the concrete subclass to decide how the item reaches the
 * views.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;
import com.solnonex.xts.ui.textView.IconTextView;

/**
 * Binding type of bottom_dialog_gtt (OrderTradeDetailBinding is the one the mapper creates): the card's
 * container, the included order row, the symbol text it binds, and the row item.
 */
public abstract class OrderTradeDetailBindingBase extends ViewDataBinding {

    public final ConstraintLayout detailContainer;
    /**
     * A nested binding rather than a View, so the row's own fields and root are reached through
     * it.
     */
    public final RowParentOrderTradeBookBinding orderRow;
    public final TextView txtSymbol;

    /**
     * Protected and never set by this class, so it stays null until a subclass stores a value.
     */
    protected AbstractExpandableDataProvider.Companion.GroupData groupData;

    /**
     * Arguments are positional, with runs of same-typed neighbours (more than a dozen TextViews at
     * the end), so a mismatched order still compiles and binds the wrong view.
     */
    protected OrderTradeDetailBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout block,
            ConstraintLayout blockButton, ConstraintLayout detailContainer, TextView boLegDetailValue,
            TextView boLegIdValue, RowParentOrderTradeBookBinding orderRow, Button btnCancel, Button btnModify,
            Button btnRepeatOrder, View div1, View div2, LinearLayout historyBlock, ImageView iconHistory,
            ImageView iconQuote, TextView lblAveragePrice, IconTextView lblClose, TextView lblDisclosedQty,
            TextView lblHistory, TextView lblOrderPrice, TextView lblOrderQty, TextView lblOrderType,
            TextView lblPendingQty, TextView lblProductType, TextView lblQuote, TextView lblTradedPrice,
            TextView lblTradedQty, LinearLayout linkBlock, TextView modificationCountValue,
            TextView orderExpiryDateValue, TextView participantCode, TextView participantCodeValue,
            LinearLayout quoteBlock, TextView textOrderType, TextView txtAveragePrice, TextView txtDisclosedQty,
            TextView txtExchangeOrderNo, TextView txtIsAMO, TextView txtModifiedBy, TextView txtOrderID,
            TextView txtOrderPrice, TextView txtOrderQty, TextView txtSymbol, TextView txtPendingQty,
            TextView txtProductTypeValue, TextView txtTradedPrice, TextView txtTradedQty,
            TextView txtTriggerPriceValue, TextView txtValidity) {
        super(bindingComponent, root, localFieldCount);
        this.detailContainer = detailContainer;
        this.orderRow = orderRow;
        this.txtSymbol = txtSymbol;
    }

    public abstract void setGroupData(AbstractExpandableDataProvider.Companion.GroupData groupData);
}
