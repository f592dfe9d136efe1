/*
 * Abstract holder of the row's views: a concrete subclass calls the constructor with every view of
 * the layout, and this class keeps as public final fields only the ones the adapter reads.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnonex.xts.ui.textView.IconTextView;
import com.ssbpl.xts.R;

/**
 * Binding type of item_alert_detail that AlertListAdapter names (ItemAlertDetailBinding2 is the one the mapper
 * creates): the texts and the edit/delete icons the adapter fills from each alert.
 */
public abstract class ItemAlertDetailBinding extends ViewDataBinding {

    /**
     * Each field is set once in the constructor and never replaced, so it points at the same view
     * for the life of the row.
     */
    public final TextView alertValue;
    public final TextView exchangeSegment;
    public final TextView expireDateValue;
    public final IconTextView iconDeleteManageWl;
    public final IconTextView iconEditManageWl;
    public final TextView marketAlertState;
    public final TextView remark;
    public final TextView scripName;
    public final TextView txtAlertActionType;
    public final TextView txtAlertType;

    /**
     * dragHandle1, editDeleteLayout, expireDateText and headerView are received but not stored, so
     * they cannot be reached through this binding.
     */
    protected ItemAlertDetailBinding(Object bindingComponent, View root, int localFieldCount, TextView alertValue,
            View dragHandle1, ConstraintLayout editDeleteLayout, TextView exchangeSegment, TextView expireDateText,
            TextView expireDateValue, ConstraintLayout headerView, IconTextView iconDeleteManageWl,
            IconTextView iconEditManageWl, TextView marketAlertState, TextView remark, TextView scripName,
            TextView txtAlertActionType, TextView txtAlertType) {
        super(bindingComponent, root, localFieldCount);
        this.alertValue = alertValue;
        this.exchangeSegment = exchangeSegment;
        this.expireDateValue = expireDateValue;
        this.iconDeleteManageWl = iconDeleteManageWl;
        this.iconEditManageWl = iconEditManageWl;
        this.marketAlertState = marketAlertState;
        this.remark = remark;
        this.scripName = scripName;
        this.txtAlertActionType = txtAlertActionType;
        this.txtAlertType = txtAlertType;
    }

    /**
     * Returns whichever binding the data-binding mapper creates for item_alert_detail, typed as
     * this abstract class; with attachToRoot false the row is not added to root.
     */
    public static ItemAlertDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_alert_detail, root, attachToRoot);
    }
}
