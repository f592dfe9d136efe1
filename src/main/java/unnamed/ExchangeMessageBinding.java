/*
 * Abstract base for one exchange message row. It keeps the row's container, a vertical bar and
 * four text views as final fields, set once through a subclass's constructor, and leaves
 * setViewModel to that subclass.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of item_exchange_message (MessageListAdapter) and the row's view model.
 */
public abstract class ExchangeMessageBinding extends ViewDataBinding {

    public final ConstraintLayout layout;
    public final View lblVerticalBar;
    public final TextView messageText;
    public final TextView titleDetailText;
    public final TextView txtMessageStatus;
    public final TextView titleText;
    /**
     * Protected so the subclass's setViewModel can store it; getViewModel returns null until then.
     */
    protected ItemExchangeMessageViewModel viewModel;

    protected ExchangeMessageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ConstraintLayout layout,
            View lblVerticalBar,
            TextView messageText,
            TextView titleDetailText,
            TextView txtMessageStatus,
            TextView titleText) {
        // localFieldCount goes straight to ViewDataBinding, which tracks that many observed
        // fields.
        super(bindingComponent, root, localFieldCount);
        this.layout = layout;
        this.lblVerticalBar = lblVerticalBar;
        this.messageText = messageText;
        this.titleDetailText = titleDetailText;
        this.txtMessageStatus = txtMessageStatus;
        this.titleText = titleText;
    }

    public ItemExchangeMessageViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(ItemExchangeMessageViewModel viewModel);
}
