/*
 * Holds one manage-indices row's views as public fields, plus two protected slots for the row's
 * IndexItemViewModel and its MarketData. The concrete row binding sets the model through
 * setViewModel, and the static inflate returns that concrete type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import com.solnonex.xts.data.models.marketData.MarketData;

/**
 * Views and variables of item_indices_manage, one row of the manage-indices list, in the order
 * ItemIndicesManageBinding passes them.
 */
public abstract class BaseMarketBinding extends ViewDataBinding {

    public final ConstraintLayout block1;
    public final ConstraintLayout block2;
    /**
     * The row's only input control; nothing here reads or writes its checked state.
     */
    public final CheckBox checkboxQuestion;
    public final ConstraintLayout container;
    /**
     * lblHigh and lblLow are TextViews separate from txtHigh and txtLow, so writing a value leaves
     * its label as it was set.
     */
    public final TextView lblHigh;
    public final TextView lblLow;
    public final TextView txtChange;
    public final TextView txtHigh;
    public final TextView txtIndexName;
    public final TextView txtLastPrice;
    public final TextView txtLow;
    public final TextView txtPercentChange;
    protected IndexItemViewModel viewModel;
    protected MarketData marketData;

    protected BaseMarketBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ConstraintLayout block1, ConstraintLayout block2, CheckBox checkboxQuestion, ConstraintLayout container,
            TextView lblHigh, TextView lblLow, TextView txtChange, TextView txtHigh, TextView txtIndexName,
            TextView txtLastPrice, TextView txtLow, TextView txtPercentChange) {
        // Every view passed is stored in parameter order. Neighbouring parameters share types, so
        // swapped arguments still compile and land in the wrong fields.
        super(bindingComponent, root, localFieldCount);
        this.block1 = block1;
        this.block2 = block2;
        this.checkboxQuestion = checkboxQuestion;
        this.container = container;
        this.lblHigh = lblHigh;
        this.lblLow = lblLow;
        this.txtChange = txtChange;
        this.txtHigh = txtHigh;
        this.txtIndexName = txtIndexName;
        this.txtLastPrice = txtLastPrice;
        this.txtLow = txtLow;
        this.txtPercentChange = txtPercentChange;
    }

    public abstract void setViewModel(IndexItemViewModel viewModel);

    public static ItemIndicesManageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Casts the mapper's binding for item_indices_manage through the generic return, so that
        // binding must be an ItemIndicesManageBinding.
        return DataBindingUtil.inflate(inflater, R.layout.item_indices_manage, parent, attachToParent);
    }
}
