/*
 * Abstract data binding for one SIP order row that exposes its views as public final fields, so an
 * adapter can fill and show or hide them without looking them up by id. A subclass passes every
 * view through the constructor, which stores each one exactly once, and the references never
 * change afterwards. inflate builds a row through DataBindingUtil from item_sip_order_book.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;

/**
 * Binding type of item_sip_order_book that SipOrderAdapter and SipOrderBookFragment name (ItemSipOrderBookBinding is the one the mapper creates): the order texts the adapter fills, the header that opens the actions, and the actions.
 */
public abstract class OrderBinding extends ViewDataBinding {

    /**
     * Containers are LinearLayouts, so their visibility and children can be changed directly on
     * these fields.
     */
    public final android.widget.LinearLayout layoutOrderHeader;
    public final android.widget.LinearLayout childView;
    public final android.widget.LinearLayout expandLayout;
    public final android.widget.LinearLayout layoutPauseSip;
    public final android.widget.LinearLayout layoutStartSip;
    public final android.widget.LinearLayout layoutModifySip;
    public final android.widget.LinearLayout layoutCancelSip;
    /**
     * Four Buttons sit apart from the four LinearLayout action rows above, so both sets have to be
     * updated when an action is shown or hidden.
     */
    public final android.widget.Button btnOrderDetail;
    public final android.widget.Button btnCancelOrder;
    public final android.widget.Button btnModifyOrder;
    public final android.widget.Button btnUpdateOrder;
    /**
     * Ten TextViews in a row for the order's values; all are display text, so numbers and dates
     * must be formatted into strings before setText.
     */
    public final android.widget.TextView txtSymbolName;
    public final android.widget.TextView txtStatus;
    public final android.widget.TextView txtSegmentName;
    public final android.widget.TextView txtSipType;
    public final android.widget.TextView txtRequestType;
    public final android.widget.TextView txtFrequencyType;
    public final android.widget.TextView txtValueSip;
    public final android.widget.TextView txtStartDate;
    public final android.widget.TextView txtEndDate;
    public final android.widget.TextView txtInstructionIdSip;

    /**
     * Views arrive by position, and neighbours share a type (seven LinearLayouts, then four
     * Buttons, then ten TextViews). Swapping two of the same type still compiles and silently puts
     * data in the wrong view.
     */
    protected OrderBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout layoutOrderHeader, android.widget.LinearLayout childView, android.widget.LinearLayout expandLayout, android.widget.LinearLayout layoutPauseSip, android.widget.LinearLayout layoutStartSip, android.widget.LinearLayout layoutModifySip, android.widget.LinearLayout layoutCancelSip, android.widget.Button btnOrderDetail, android.widget.Button btnCancelOrder, android.widget.Button btnModifyOrder, android.widget.Button btnUpdateOrder, android.widget.TextView txtSymbolName, android.widget.TextView txtStatus, android.widget.TextView txtSegmentName, android.widget.TextView txtSipType, android.widget.TextView txtRequestType, android.widget.TextView txtFrequencyType, android.widget.TextView txtValueSip, android.widget.TextView txtStartDate, android.widget.TextView txtEndDate, android.widget.TextView txtInstructionIdSip) {
        // Java requires this to run first; it passes component, root and local field count to
        // ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        // Each final field needs exactly one assignment here; a new field without one fails to
        // compile.
        this.layoutOrderHeader = layoutOrderHeader;
        this.childView = childView;
        this.expandLayout = expandLayout;
        this.layoutPauseSip = layoutPauseSip;
        this.layoutStartSip = layoutStartSip;
        this.layoutModifySip = layoutModifySip;
        this.layoutCancelSip = layoutCancelSip;
        this.btnOrderDetail = btnOrderDetail;
        this.btnCancelOrder = btnCancelOrder;
        this.btnModifyOrder = btnModifyOrder;
        this.btnUpdateOrder = btnUpdateOrder;
        this.txtSymbolName = txtSymbolName;
        this.txtStatus = txtStatus;
        this.txtSegmentName = txtSegmentName;
        this.txtSipType = txtSipType;
        this.txtRequestType = txtRequestType;
        this.txtFrequencyType = txtFrequencyType;
        this.txtValueSip = txtValueSip;
        this.txtStartDate = txtStartDate;
        this.txtEndDate = txtEndDate;
        this.txtInstructionIdSip = txtInstructionIdSip;
    }

    /**
     * With attachToRoot true the row is added to root at once, which a RecyclerView item must not
     * be; pass false together with the parent so layout params are still taken from it.
     */
    public static OrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate is generic and its result is taken as OrderBinding here, so the
        // binding built for this layout has to be an OrderBinding or the call throws
        // ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.item_sip_order_book, root, attachToRoot);
    }
}
