/*
 * Binds a position row from group data. PriceFormatter formats the PNL, average price, quantity
 * and LTP, and gives a color for the PNL text. The market data's exchange segment number is looked
 * up as text in SessionConfig. Bit 0x1 marks new or changed group data and 0x2 (set by
 * invalidateAll) a full bind; either bit rewrites all five text views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ssbpl.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;
import com.solnonex.xts.data.models.marketData.MarketData;
import androidx.databinding.DataBindingComponent;

public class RowParentPositionBinding2 extends RowParentPositionBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 6 to 17; slots 0 to 5 hold the root and the views found through their
     * binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.drag_handle1, 6);
        sViewsWithIds.put(R.id.container, 7);
        sViewsWithIds.put(R.id.block_1, 8);
        sViewsWithIds.put(R.id.txtSymbolName, 9);
        sViewsWithIds.put(R.id.lblPNL, 10);
        sViewsWithIds.put(R.id.block_3, 11);
        sViewsWithIds.put(R.id.blockQty, 12);
        sViewsWithIds.put(R.id.lblQty, 13);
        sViewsWithIds.put(R.id.blockAvgPrice, 14);
        sViewsWithIds.put(R.id.lblAvgPrice, 15);
        sViewsWithIds.put(R.id.blockLTP, 16);
        sViewsWithIds.put(R.id.lblLTP, 17);
    }

    // views
    public final ConstraintLayout rootLayout;

    public RowParentPositionBinding2(DataBindingComponent bindingComponent, View root) {
        // 18 slots cover indices 0 to 17, the highest index in sViewsWithIds.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    public RowParentPositionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; only slot 0, the group data, is observed.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[11], (ConstraintLayout) bindings[14]
                , (ConstraintLayout) bindings[16], (ConstraintLayout) bindings[12]
                , (ConstraintLayout) bindings[7], (View) bindings[6]
                , (TextView) bindings[15], (TextView) bindings[17]
                , (TextView) bindings[10], (TextView) bindings[13]
                , (TextView) bindings[4], (TextView) bindings[1]
                , (TextView) bindings[5], (TextView) bindings[2]
                , (TextView) bindings[3], (TextView) bindings[9]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tags on the root and the five text views this class writes.
        this.rootLayout.setTag(null);
        this.txtAvgPrice.setTag(null);
        this.txtExchange.setTag(null);
        this.txtLTP.setTag(null);
        this.txtPNL.setTag(null);
        this.txtQty.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2, so the first executeBindings fills every text view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 50 is handled; any other id returns false.
        if (50 == variableId) {
            setGroupData((AbstractExpandableDataProvider.Companion.GroupData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onGroupFieldChange((AbstractExpandableDataProvider.Companion.GroupData) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which is enough because 0x2 alone already triggers the full
            // rewrite.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setGroupData(AbstractExpandableDataProvider.Companion.GroupData GroupData) {
        // Moves the observation in slot 0 to the new group data, so its changes reach
        // onFieldChange.
        updateRegistration(0, GroupData);
        this.mGroupData = GroupData;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }


    public final boolean onGroupFieldChange(AbstractExpandableDataProvider.Companion.GroupData groupData, int fieldId) {
        // Only field id 0 sets bit 0x1 and requests a rebind; any other field id returns false.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so bits set while binding runs are kept
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so every value below comes from the same group data object.
        AbstractExpandableDataProvider.Companion.GroupData groupData = mGroupData;
        String valueLblPNL = null;
        String valueTxtAvgPrice = null;
        String valueTxtQty = null;
        String valueLblLTPValue = null;
        String exchangeSegmentName = null;
        int valueLblLTPNColor = 0;
        MarketData marketDataExchangeSegment = null;
        int marketDataExchangeSegmentJavaLangStringJavaLangObject = 0;

        // Mask 0x3 covers both bits. Example: invalidateAll leaves 0x2, and 0x2 & 0x3 = 2, so
        // everything is recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            valueLblPNL = PriceFormatter.formatPnl(groupData);
            valueTxtAvgPrice = PriceFormatter.formatAvgPrice(groupData);
            valueTxtQty = PriceFormatter.formatQty(groupData);
            // The color is resolved with the root view's context.
            valueLblLTPNColor = PriceFormatter.getPnlColor(getRoot().getContext(), groupData);
            valueLblLTPValue = PriceFormatter.formatLtp(groupData);
            marketDataExchangeSegment = groupData != null ? groupData.getMarketData() : null;
            // Example: with null group data or null market data the segment is 0, so
            // findExchangeSegment is called with "0".
            marketDataExchangeSegmentJavaLangStringJavaLangObject = marketDataExchangeSegment != null ? marketDataExchangeSegment.getExchangeSegment() : 0;
            String marketDataExchangeSegmentJavaLangStringValueOfMarketDataExchangeSegmentExchangeSegment = String.valueOf(marketDataExchangeSegmentJavaLangStringJavaLangObject);
            exchangeSegmentName = SessionConfig.findExchangeSegment(marketDataExchangeSegmentJavaLangStringValueOfMarketDataExchangeSegmentExchangeSegment);
        }
        // Uses the same mask as the block above, so the views are written only when those values
        // were computed.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.txtAvgPrice, valueTxtAvgPrice);
            TextViewBindingAdapter.setText(this.txtExchange, exchangeSegmentName);
            TextViewBindingAdapter.setText(this.txtLTP, valueLblLTPValue);
            TextViewBindingAdapter.setText(this.txtPNL, valueLblPNL);
            // The color from getPnlColor goes on txtPNL, next to the PNL text.
            this.txtPNL.setTextColor(valueLblLTPNColor);
            TextViewBindingAdapter.setText(this.txtQty, valueTxtQty);
        }
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
