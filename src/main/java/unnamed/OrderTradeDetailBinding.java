/*
 * Binds an expandable order or trade detail card of 49 slots, where slot 0 is the root CardView
 * and slot 3 is an included row_parent_order_trade_book binding inside slot 1. Variable id 50
 * supplies GroupData, observed as local field 0, while the included row is local field 1. Dirty
 * bits mean 1 for group data, 2 for the included row and 4 for invalidate-all. executeBindings
 * refreshes txtSymbol through PriceFormatter.getSymbolText when bit 1 or 4 is set, then runs the
 * included row's own bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;
import com.solnonex.xts.ui.textView.IconTextView;
import androidx.databinding.DataBindingComponent;

public class OrderTradeDetailBinding extends OrderTradeDetailBindingBase {

    /**
     * Describes the single include built in the static block.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * The root card from slot 0, kept here rather than in the base class.
     */
    public final CardView mboundView0;
    public long mDirtyFlags = -1L;

    public OrderTradeDetailBinding(DataBindingComponent dataBindingComponent, View root) {
        // 49 is the slot count, indices 0 to 48.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 49, sIncludes, sViewsWithIds));
    }

    public OrderTradeDetailBinding(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
        // The 2 is the number of observed local fields: group data (0) and the included row (1).
        super(dataBindingComponent, root, 2
                , (LinearLayout) objects[18]
                , (ConstraintLayout) objects[6]
                , (ConstraintLayout) objects[1]
                , (TextView) objects[44]
                , (TextView) objects[45]
                , (RowParentOrderTradeBookBinding) objects[3]
                , (Button) objects[8]
                , (Button) objects[7]
                , (Button) objects[9]
                , (View) objects[5]
                , (View) objects[10]
                , (LinearLayout) objects[15]
                , (ImageView) objects[16]
                , (ImageView) objects[13]
                , (TextView) objects[25]
                , (IconTextView) objects[4]
                , (TextView) objects[35]
                , (TextView) objects[17]
                , (TextView) objects[27]
                , (TextView) objects[19]
                , (TextView) objects[37]
                , (TextView) objects[23]
                , (TextView) objects[33]
                , (TextView) objects[14]
                , (TextView) objects[29]
                , (TextView) objects[21]
                , (LinearLayout) objects[11]
                , (TextView) objects[41]
                , (TextView) objects[48]
                , (TextView) objects[39]
                , (TextView) objects[40]
                , (LinearLayout) objects[12]
                , (TextView) objects[38]
                , (TextView) objects[26]
                , (TextView) objects[36]
                , (TextView) objects[47]
                , (TextView) objects[42]
                , (TextView) objects[31]
                , (TextView) objects[46]
                , (TextView) objects[28]
                , (TextView) objects[20]
                , (TextView) objects[2]
                , (TextView) objects[24]
                , (TextView) objects[34]
                , (TextView) objects[30]
                , (TextView) objects[22]
                , (TextView) objects[32]
                , (TextView) objects[43]
        );
        // Clears the tags of the container, root card and symbol text before setRootTag attaches
        // this binding to root.
        this.detailContainer.setTag(null);
        this.mboundView0 = (CardView) objects[0];
        this.mboundView0.setTag(null);
        this.txtSymbol.setTag(null);
        this.setRootTag(root);
        // Sets flag 4 and also invalidates the included row, so both bind on the first pass.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        AbstractExpandableDataProvider.Companion.GroupData groupData;
        switch (variableId) {
            // The same id 50 is the property reported by notifyPropertyChanged in setGroupData.
            case 50:
                groupData = (AbstractExpandableDataProvider.Companion.GroupData) variable;
                this.setGroupData(groupData);
                return true; // TRUE when new groupData data is passed
            default:
                return false; // FALSE when unhandled by this binding
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the group data registered in setGroupData; 1 is the included row
        // binding.
        switch (localFieldId) {
            case 0:
                return this.onChangeGroupData((AbstractExpandableDataProvider.Companion.GroupData) object, fieldId);
            case 1:
                return this.onChangeOrderRow((RowParentOrderTradeBookBinding) object, fieldId);
            default:
                return false; // FALSE if localFieldId is unknown by this binding
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
        }
        // Pending if this binding has dirty bits or the included row still has its own pending
        // bindings.
        return Boolean.FALSE.booleanValue() || Boolean.valueOf(this.orderRow.hasPendingBindings()).booleanValue();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 4 rather than ORing, and invalidates the included row before
            // requesting a rebind.
            this.mDirtyFlags = 4L;
        }
        this.orderRow.invalidateAll();
        this.requestRebind();
    }

    public void setGroupData(AbstractExpandableDataProvider.Companion.GroupData GroupData) {
        // Moves the change listener for local field 0 from any previous group data to this one, so
        // its later notifications reach onChangeGroupData.
        this.updateRegistration(0, GroupData);
        this.groupData = GroupData;
        synchronized (this) {
            // Bit 1 marks the group data as changed; ORing keeps bits already waiting.
            this.mDirtyFlags = 1L | this.mDirtyFlags;
        }
        // Lets observers of this binding know that property 50 changed.
        this.notifyPropertyChanged(50);
        super.requestRebind();
    }

    public final boolean onChangeGroupData(AbstractExpandableDataProvider.Companion.GroupData GroupData, int fieldId) {
        // Only field id 0, the library's whole-object change id, marks the data dirty; other
        // property ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = 1L | this.mDirtyFlags;
            }
            return true;
        }
        return Boolean.FALSE.booleanValue();
    }

    public final boolean onChangeOrderRow(RowParentOrderTradeBookBinding
                                             OrderRow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 2 is not part of the mask 5 checked in executeBindings; the included row is
                // rebound there on every pass anyway.
                this.mDirtyFlags = 2L | this.mDirtyFlags;
            }
            return true;
        }
        return Boolean.FALSE.booleanValue();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String symbol_txt = null;
        synchronized (this) {
            // Reads and clears the flags under the lock, so any change arriving during this pass
            // sets fresh bits for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AbstractExpandableDataProvider.Companion.GroupData GroupData = this.groupData;

        // Mask 5 is bits 1 and 4: after setGroupData on a new binding the flags are 4 | 1 = 5, so
        // the symbol text is computed; a change reported only by the included row gives 2, and 2 &
        // 5 = 0 skips it.
        if ((dirtyFlags & 5) != 0) {

            symbol_txt = PriceFormatter.getSymbolText(GroupData);
        }
        // Same mask as above, so symbol_txt is applied only in a pass that computed it.
        if ((dirtyFlags & 5) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSymbol, symbol_txt);
        }
        // Runs the included row's pending bindings regardless of this binding's flags.
        ViewDataBinding.executeBindingsOn(this.orderRow);
    }

    static {
        // Sized for all 49 slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(49);
        // Slot 1 holds the include: its layout row_parent_order_trade_book is bound into slot 3.
        sIncludes.setIncludes(1, new String[]{"row_parent_order_trade_book"}, new int[]{3}, new int[]{R.layout.row_parent_order_trade_book});
        sViewsWithIds = new SparseIntArray();
        // Ids for slots 4 to 48; lower slots are not looked up by id here.
        sViewsWithIds.put(R.id.lbl_close, 4);
        sViewsWithIds.put(R.id.div1, 5);
        sViewsWithIds.put(R.id.blockButton, 6);
        sViewsWithIds.put(R.id.btnModify, 7);
        sViewsWithIds.put(R.id.btnCancel, 8);
        sViewsWithIds.put(R.id.btnRepeatOrder, 9);
        sViewsWithIds.put(R.id.div2, 10);
        sViewsWithIds.put(R.id.linkBlock, 11);
        sViewsWithIds.put(R.id.quoteBlock, 12);
        sViewsWithIds.put(R.id.icon_quote, 13);
        sViewsWithIds.put(R.id.lblQuote, 14);
        sViewsWithIds.put(R.id.historyBlock, 15);
        sViewsWithIds.put(R.id.icon_history, 16);
        sViewsWithIds.put(R.id.lblHistory, 17);
        sViewsWithIds.put(R.id.block, 18);
        sViewsWithIds.put(R.id.lblOrderQty, 19);
        sViewsWithIds.put(R.id.txtOrderQty, 20);
        sViewsWithIds.put(R.id.lblTradedQty, 21);
        sViewsWithIds.put(R.id.txtTradedQty, 22);
        sViewsWithIds.put(R.id.lblPendingQty, 23);
        sViewsWithIds.put(R.id.txtPendingQty, 24);
        sViewsWithIds.put(R.id.lblAveragePrice, 25);
        sViewsWithIds.put(R.id.txtAveragePrice, 26);
        sViewsWithIds.put(R.id.lblOrderPrice, 27);
        sViewsWithIds.put(R.id.txtOrderPrice, 28);
        sViewsWithIds.put(R.id.lblTradedPrice, 29);
        sViewsWithIds.put(R.id.txtTradedPrice, 30);
        sViewsWithIds.put(R.id.txtModifiedBy, 31);
        sViewsWithIds.put(R.id.txtTriggerPriceValue, 32);
        sViewsWithIds.put(R.id.lblProductType, 33);
        sViewsWithIds.put(R.id.txtProductTypeValue, 34);
        sViewsWithIds.put(R.id.lblDisclosedQty, 35);
        sViewsWithIds.put(R.id.txtDisclosedQty, 36);
        sViewsWithIds.put(R.id.lblOrderType, 37);
        sViewsWithIds.put(R.id.textOrderType, 38);
        sViewsWithIds.put(R.id.participantCode, 39);
        sViewsWithIds.put(R.id.participantCodeValue, 40);
        sViewsWithIds.put(R.id.modificationCountValue, 41);
        sViewsWithIds.put(R.id.txtIsAMO, 42);
        sViewsWithIds.put(R.id.txtValidity, 43);
        sViewsWithIds.put(R.id.boLegDetailValue, 44);
        sViewsWithIds.put(R.id.boLegIdValue, 45);
        sViewsWithIds.put(R.id.txtOrderID, 46);
        sViewsWithIds.put(R.id.txtExchangeOrderNo, 47);
        sViewsWithIds.put(R.id.orderExpiryDateValue, 48);
    }
}
