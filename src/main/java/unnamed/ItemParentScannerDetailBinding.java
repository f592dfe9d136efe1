/*
 * Abstract base for a scanner detail group row: it keeps the row's price, volume and value texts
 * plus the instrument name as public fields, and the row's GroupData in groupData. setItem and
 * getItem form a property pair; setItem forwards to the abstract setData, so storing groupData and
 * refreshing views are left to the subclass. inflate returns the binding DataBindingUtil creates
 * for item_parent_scanner_detail.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;
import com.ssbpl.xts.R;

/**
 * Binding type of item_parent_scanner_detail that ScannerDetailAdapter names (ItemParentScannerDetailBinding2 is the
 * one the mapper creates): the row's instrument name is bound from its GroupData, the adapter fills the rest.
 */
public abstract class ItemParentScannerDetailBinding extends ViewDataBinding {

    public final TextView initialSpread;
    public final TextView instrumentText;
    public final TextView txtLTP;
    public final TextView txtPrice;
    public final TextView txtPricePercent;
    public final TextView txtValue;
    public final TextView txtValue2;
    public final TextView txtVolume;

    /**
     * Written only by the subclass; getItem returns null until setData has stored a value.
     */
    protected AbstractExpandableDataProvider.Companion.GroupData groupData;

    protected ItemParentScannerDetailBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout container, View dragHandle1, TextView initialSpread, ConstraintLayout layout1,
            ConstraintLayout layout2, ConstraintLayout layout3, TextView lblVolume, TextView txtLTP, TextView txtPrice,
            TextView txtPricePercent, TextView instrumentText, TextView txtValue, TextView txtValue2,
            TextView txtVolume) {
        // The layouts, the drag handle and lblVolume from the parameter list are not kept as
        // fields.
        super(bindingComponent, root, localFieldCount);
        this.initialSpread = initialSpread;
        this.instrumentText = instrumentText;
        this.txtLTP = txtLTP;
        this.txtPrice = txtPrice;
        this.txtPricePercent = txtPricePercent;
        this.txtValue = txtValue;
        this.txtValue2 = txtValue2;
        this.txtVolume = txtVolume;
    }

    /**
     * The subclass stores the data and updates the views that depend on it.
     */
    public abstract void setData(AbstractExpandableDataProvider.Companion.GroupData data);

    public AbstractExpandableDataProvider.Companion.GroupData getItem() {
        return groupData;
    }

    public void setItem(AbstractExpandableDataProvider.Companion.GroupData item) {
        // Delegates, so setItem and setData always run the same subclass code.
        setData(item);
    }

    public static ItemParentScannerDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_parent_scanner_detail, root, attachToRoot);
    }
}
