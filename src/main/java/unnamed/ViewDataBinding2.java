/*
 * Abstract data-binding base for the empty manage list: the constructor stores each view in a
 * final public field, and the concrete subclass implements setViewModel to take the object the
 * layout binds to.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnonex.xts.ui.textView.IconTextView;

/**
 * The views of item_manage_empty_view that ItemManageEmptyViewBinding binds: the card with the
 * "add scrips" message and button shown when the manage list has no group.
 */
public abstract class ViewDataBinding2 extends ViewDataBinding {

    public final ConstraintLayout block0Pos;
    public final Button btnAddScrips;
    public final CardView cardViewPosition;
    public final ConstraintLayout emptyViewLayout;
    public final IconTextView iconAddScriptDelele;
    public final IconTextView iconPlus;
    public final TextView lblAddScriptMsg;

    protected ViewDataBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount,
                               ConstraintLayout block0Pos, Button btnAddScrips, CardView cardViewPosition,
                               ConstraintLayout emptyViewLayout, IconTextView iconAddScriptDelele, IconTextView iconPlus,
                               TextView lblAddScriptMsg) {
        // Forwards the component, root and count of observed local fields to ViewDataBinding
        // before storing the views, which then stay fixed for the binding's lifetime.
        super(bindingComponent, root, localFieldCount);
        this.block0Pos = block0Pos;
        this.btnAddScrips = btnAddScrips;
        this.cardViewPosition = cardViewPosition;
        this.emptyViewLayout = emptyViewLayout;
        this.iconAddScriptDelele = iconAddScriptDelele;
        this.iconPlus = iconPlus;
        this.lblAddScriptMsg = lblAddScriptMsg;
    }

    /**
     * Abstract, so each concrete binding decides how the holder reaches the layout.
     */
    public abstract void setViewModel(ListenerHolder viewModel);
}
