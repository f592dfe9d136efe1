/*
 * Abstract base for the order history row binding: it keeps eleven of the row's text views as
 * public fields and the row's OrderHistoryItemViewModel in mViewModel. The concrete subclass
 * passes every view to the constructor and must implement setViewModel, the only place mViewModel
 * is meant to be filled, so getViewModel returns null until the subclass stores a model. inflate
 * returns whatever binding DataBindingUtil creates for item_order_history, typed as this class.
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

import com.ssbpl.xts.R;

/**
 * Binding type of item_order_history that OrderHistoryAdapter names (ItemOrderHistoryBinding2 is the one the
 * mapper creates): the texts the binding fills from the row's OrderHistoryItemViewModel.
 */
public abstract class ItemOrderHistoryBinding extends ViewDataBinding {

    public final TextView lblTransactionType;
    public final TextView txtTransactionType;
    public final TextView txtOrderSide;
    public final TextView txtExchange;
    public final TextView txtExtension;
    public final TextView txtOrderAverageTradedPrice;
    public final TextView txtOrderPrice;
    public final TextView txtOrderQuantity;
    public final TextView txtProductType;
    public final TextView txtScripExpiry;
    public final TextView txtSymbol;

    /**
     * Protected so the subclass's setViewModel can write it; nothing in this class assigns it.
     */
    protected OrderHistoryItemViewModel mViewModel;

    protected ItemOrderHistoryBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout block1,
            ConstraintLayout block2, ConstraintLayout block3, ConstraintLayout container, View dragHandle1,
            ImageView iconClock, TextView lblTransactionType, TextView txtTransactionType, TextView txtOrderSide,
            TextView txtAtTheRate, TextView txtExchange, TextView txtExtension, TextView txtOrderAverageTradedPrice,
            TextView txtOrderPrice, TextView txtPrice, TextView txtOrderQuantity, TextView txtProductType,
            TextView txtScripExpire, TextView txtScripExpiry, TextView txtSlash, TextView txtSymbolName, TextView txtTime,
            TextView txtSymbol) {
        // localFieldCount comes from the subclass and sizes how many observables ViewDataBinding
        // can watch for it.
        super(bindingComponent, root, localFieldCount);
        // Only these eleven views are kept; the layouts, the icon, the drag handle and the other
        // texts in the parameter list are accepted without being stored.
        this.lblTransactionType = lblTransactionType;
        this.txtTransactionType = txtTransactionType;
        this.txtOrderSide = txtOrderSide;
        this.txtExchange = txtExchange;
        this.txtExtension = txtExtension;
        this.txtOrderAverageTradedPrice = txtOrderAverageTradedPrice;
        this.txtOrderPrice = txtOrderPrice;
        this.txtOrderQuantity = txtOrderQuantity;
        this.txtProductType = txtProductType;
        this.txtScripExpiry = txtScripExpiry;
        this.txtSymbol = txtSymbol;
    }

    /**
     * The subclass decides what is stored and which views are refreshed when a model arrives.
     */
    public abstract void setViewModel(OrderHistoryItemViewModel viewModel);

    public OrderHistoryItemViewModel getViewModel() {
        return mViewModel;
    }

    public static ItemOrderHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The generic result takes this class as its type, so the call throws ClassCastException
        // if the binding built for the layout is of another type.
        return DataBindingUtil.inflate(inflater, R.layout.item_order_history, root, attachToRoot);
    }
}
