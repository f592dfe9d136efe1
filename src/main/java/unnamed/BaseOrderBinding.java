/*
 * Holds a trade notification row's twenty-five views as public fields, together with its
 * TradeItemViewModel. setViewModel and getViewModel only store and return that field, while the
 * abstract setOrder is where the concrete binding takes a row model and applies it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of item_notification_trade (a trade notification row of NotificationAdapter) and its row model.
 */
public abstract class BaseOrderBinding extends ViewDataBinding {

    public final ConstraintLayout block1;
    public final ConstraintLayout block2;
    public final ConstraintLayout block3;
    public final ConstraintLayout container;
    public final ConstraintLayout divider;
    /**
     * Typed only as View, so any handle-specific use needs a cast.
     */
    public final View dragHandle1;
    public final ImageView iconClock;
    public final ConstraintLayout rootLayout;
    public final TextView lblLTP;
    public final TextView textDescription;
    public final TextView txtAction;
    public final TextView txtAtTheRate;
    public final TextView txtCompletedOrder;
    public final TextView txtExchange;
    public final TextView txtOrderStatus;
    public final TextView txtOrderType;
    public final TextView txtPrice;
    public final TextView txtProductType;
    public final TextView txtQuantity;
    public final TextView txtScripExpire;
    public final TextView txtSlash;
    public final TextView txtSymbolName;
    public final TextView txtTime;
    public final TextView txtTotalOrder;
    public final TextView txtTradeId;
    protected TradeItemViewModel viewModel;

    /**
     * Parameter order is the contract with the subclass. After the first eight views, seventeen
     * TextViews follow in a row, so a swapped pair still compiles and shows text in the wrong
     * place.
     */
    protected BaseOrderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ConstraintLayout block1,
            ConstraintLayout block2,
            ConstraintLayout block3,
            ConstraintLayout container,
            ConstraintLayout divider,
            View dragHandle1,
            ImageView iconClock,
            ConstraintLayout rootLayout,
            TextView lblLTP,
            TextView textDescription,
            TextView txtAction,
            TextView txtAtTheRate,
            TextView txtCompletedOrder,
            TextView txtExchange,
            TextView txtOrderStatus,
            TextView txtOrderType,
            TextView txtPrice,
            TextView txtProductType,
            TextView txtQuantity,
            TextView txtScripExpire,
            TextView txtSlash,
            TextView txtSymbolName,
            TextView txtTime,
            TextView txtTotalOrder,
            TextView txtTradeId) {
        // Every view is stored as passed; nothing here binds text, so each view shows what the
        // layout or a caller sets.
        super(bindingComponent, root, localFieldCount);
        this.block1 = block1;
        this.block2 = block2;
        this.block3 = block3;
        this.container = container;
        this.divider = divider;
        this.dragHandle1 = dragHandle1;
        this.iconClock = iconClock;
        this.rootLayout = rootLayout;
        this.lblLTP = lblLTP;
        this.textDescription = textDescription;
        this.txtAction = txtAction;
        this.txtAtTheRate = txtAtTheRate;
        this.txtCompletedOrder = txtCompletedOrder;
        this.txtExchange = txtExchange;
        this.txtOrderStatus = txtOrderStatus;
        this.txtOrderType = txtOrderType;
        this.txtPrice = txtPrice;
        this.txtProductType = txtProductType;
        this.txtQuantity = txtQuantity;
        this.txtScripExpire = txtScripExpire;
        this.txtSlash = txtSlash;
        this.txtSymbolName = txtSymbolName;
        this.txtTime = txtTime;
        this.txtTotalOrder = txtTotalOrder;
        this.txtTradeId = txtTradeId;
    }

    public TradeItemViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Only assigns the field. It schedules no rebinding and does not call setOrder, so no view
     * changes from this call alone.
     */
    public void setViewModel(TradeItemViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** The row, which a tap opens in the trade book. */
    public ConstraintLayout getTradeLayout() {
        return rootLayout;
    }

    /**
     * The hook the concrete binding implements; it takes the same TradeItemViewModel type as
     * setViewModel.
     */
    public abstract void setOrder(TradeItemViewModel order);
}
