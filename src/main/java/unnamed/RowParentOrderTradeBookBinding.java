/*
 * Data binding for an order or trade book row that fills nine text views from one GroupData item.
 * setItem registers for changes on the item, stores it, sets bit 1 and requests a rebind; changes
 * the item reports with id 0 set the same bit through onFieldChange. executeBindings takes and
 * clears the flags under the lock. When bit 1 or 2 is set, it derives each string through
 * BindingFormatter and SessionConfig and writes all nine to their views. The row has no click
 * handling.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;
import com.solnonex.xts.data.models.search.InstrumentByIdResponse;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RowParentOrderTradeBookBinding extends RowParentOrderTradeBookBindingBase {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // These ids fill slots 10 to 26. Slots 0 to 9 are tagged views in the layout, so
        // mapBindings is given length 27.
        viewsWithIds.put(com.ssbpl.xts.R.id.container, 10);
        viewsWithIds.put(com.ssbpl.xts.R.id.drag_handle1, 11);
        viewsWithIds.put(com.ssbpl.xts.R.id.block_1, 12);
        viewsWithIds.put(com.ssbpl.xts.R.id.txtCompletedOrder, 13);
        viewsWithIds.put(com.ssbpl.xts.R.id.txtSlash, 14);
        viewsWithIds.put(com.ssbpl.xts.R.id.txtTotalOrder, 15);
        viewsWithIds.put(com.ssbpl.xts.R.id.iconClock, 16);
        viewsWithIds.put(com.ssbpl.xts.R.id.txtSeries, 17);
        viewsWithIds.put(com.ssbpl.xts.R.id.block_2, 18);
        viewsWithIds.put(com.ssbpl.xts.R.id.txtAtTheRate, 19);
        viewsWithIds.put(com.ssbpl.xts.R.id.block_3, 20);
        viewsWithIds.put(com.ssbpl.xts.R.id.txtOrderType, 21);
        viewsWithIds.put(com.ssbpl.xts.R.id.txtProductType, 22);
        viewsWithIds.put(com.ssbpl.xts.R.id.lblLTP, 23);
        viewsWithIds.put(com.ssbpl.xts.R.id.dividerTrade, 24);
        viewsWithIds.put(com.ssbpl.xts.R.id.txtChange, 25);
        viewsWithIds.put(com.ssbpl.xts.R.id.txtChangePercent, 26);
    }

    public final ConstraintLayout rootLayout;
    // 1: group data changed, 2: everything to be rebound.
    public long dirtyFlags;

    public RowParentOrderTradeBookBinding(DataBindingComponent bindingComponent, View root) {
        // Builds the view slots from the layout and hands them to the constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, includes, viewsWithIds));
    }

    public RowParentOrderTradeBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields, matching slot 0 used in setItem. bindings[0] is
        // kept as rootLayout instead of being passed up.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[12], (ConstraintLayout) bindings[18], (ConstraintLayout) bindings[20], (ConstraintLayout) bindings[10], (ConstraintLayout) bindings[24], (View) bindings[11], (ImageView) bindings[16], (TextView) bindings[23], (TextView) bindings[9], (TextView) bindings[1], (TextView) bindings[19], (TextView) bindings[13], (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[21], (TextView) bindings[6], (TextView) bindings[22], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[17], (TextView) bindings[14], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[15], (TextView) bindings[25], (TextView) bindings[26]);
        // Every bit is set only until invalidateAll, at the end of the constructor, replaces the
        // value with 2.
        dirtyFlags = -1L;
        // These calls clear the tags that mapBindings used to locate the nine text views and the
        // root.
        txtSymbolName.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        txtOrderStatus.setTag(null);
        txtExchange.setTag(null);
        txtAveragePrice.setTag(null);
        txtPrice.setTag(null);
        txtQuantity.setTag(null);
        txtScripExpire.setTag(null);
        txtAction.setTag(null);
        txtTime.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 50 is accepted, and it goes to setItem. Any other id returns false.
        if (50 == variableId) {
            setItem((AbstractExpandableDataProvider.Companion.GroupData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int fieldId, Object object, int indirectFieldId) {
        // Field id 0 is the slot registered in setItem, so this routes changes from the current
        // item.
        if (fieldId == 0) {
            return onChangeGroupData((AbstractExpandableDataProvider.Companion.GroupData) object, indirectFieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 triggers the same full refresh as bit 1, because executeBindings tests the
            // mask 3.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setItem(AbstractExpandableDataProvider.Companion.GroupData groupData) {
        // Moves the slot 0 listener from the old item to the new one before the field is replaced.
        updateRegistration(0, groupData);
        this.groupData = groupData;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }


    public final boolean onChangeGroupData(AbstractExpandableDataProvider.Companion.GroupData groupData, int fieldId) {
        // Only a change with id 0 sets bit 1. Other ids return false and leave the row as it is.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared together, so a change made during this pass sets a bit
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The field is read once, so all nine values come from the same item even if setItem runs
        // meanwhile.
        AbstractExpandableDataProvider.Companion.GroupData groupData = this.groupData;
        String text = null;
        String symbolAndFeed = null;
        String text2 = null;
        String text4 = null;
        String text3 = null;
        String text5 = null;
        String exchangeSegmentName = null;
        String text10 = null;
        InstrumentByIdResponse instrumentData = null;
        String averagePrice = null;
        Integer exchangeSegment = null;
        // With neither bit set, every local stays null and the write block below is skipped too,
        // so the views keep their text.
        if ((dirtyFlags & 3) != 0) {
            symbolAndFeed = BindingFormatter.getSymbolAndFeed(groupData);
            text2 = BindingFormatter.getQuantity(groupData);
            text4 = BindingFormatter.getPrice(groupData);
            text3 = BindingFormatter.getStatus(groupData);
            averagePrice = BindingFormatter.getAveragePrice(groupData);
            text5 = BindingFormatter.getTime(groupData);
            // A null item leaves both instrumentData and exchangeSegment null, and the formatters
            // still receive that null.
            if (groupData != null) {
                instrumentData = groupData.getInstrumentData();
            }
            if (instrumentData != null) {
                exchangeSegment = instrumentData.getExchangeSegment();
            }
            // The result is shown in txtScripExpire.
            exchangeSegmentName = BindingFormatter.getScripExpiry(instrumentData);
            text10 = BindingFormatter.getAction(groupData);
            // safeUnbox turns a null segment into 0, so the lookup gets "0". A segment of 2 gives
            // "2".
            text = SessionConfig.findExchangeSegment(String.valueOf(ViewDataBinding.safeUnbox(exchangeSegment)));
        }
        // Uses the same mask as the block above, so the views are only written after all nine
        // strings have been computed.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(txtSymbolName, symbolAndFeed);
            TextViewBindingAdapter.setText(txtOrderStatus, text3);
            TextViewBindingAdapter.setText(txtExchange, text);
            TextViewBindingAdapter.setText(txtAveragePrice, averagePrice);
            TextViewBindingAdapter.setText(txtPrice, text4);
            TextViewBindingAdapter.setText(txtQuantity, text2);
            TextViewBindingAdapter.setText(txtScripExpire, exchangeSegmentName);
            TextViewBindingAdapter.setText(txtAction, text10);
            TextViewBindingAdapter.setText(txtTime, text5);
        }
    }


}
