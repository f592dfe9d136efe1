/*
 * Writes the symbol and last price of one holding row from the HoldingsList inside its GroupData,
 * through PortfolioBinding's variable and bind. The constructor finds all nine views by id. bind
 * fills only two of them, after passing the group to observe under slot 0.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData;
import com.solnonex.xts.data.models.holdings.HoldingsList;
import com.ssbpl.xts.R;

/**
 * Binding of row_parent_holding: the holding's symbol and last price from its group (variable 50);
 * HoldingAdapter writes the quantity, P&L and values it computes.
 */
public class RowParentHoldingBinding extends PortfolioBinding {

    public final TextView txtSymbolName;
    public final TextView txtLTP;
    public final TextView txtQty;
    public final TextView txtISINNumber;
    public final TextView txtSeries;
    public final TextView txtProfitPercentage;
    public final TextView txtPrice;
    public final TextView txtPricePercent;
    public final TextView lblInvestedValue;

    public RowParentHoldingBinding(DataBindingComponent bindingComponent, View root) {
        // 50 matches the id that setItem passes to setVariable.
        super(bindingComponent, root, 50);
        txtSymbolName = root.findViewById(R.id.txtSymbolName);
        txtLTP = root.findViewById(R.id.txtLTP);
        txtQty = root.findViewById(R.id.txtQty);
        txtISINNumber = root.findViewById(R.id.txtISINNumber);
        txtSeries = root.findViewById(R.id.txtSeries);
        txtProfitPercentage = root.findViewById(R.id.txtProfitPercentage);
        txtPrice = root.findViewById(R.id.txtPrice);
        txtPricePercent = root.findViewById(R.id.txtPricePercent);
        lblInvestedValue = root.findViewById(R.id.lblInvestedValue);
    }

    public static RowParentHoldingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_parent_holding, parent, attachToParent);
    }

    public GroupData getItem() {
        // Casts the inherited variable, which throws if a value other than GroupData was stored.
        return (GroupData) variable;
    }

    public void setItem(GroupData item) {
        setVariable(50, item);
    }

    @Override
    protected void bind() {
        GroupData group = getItem();
        // A null group leaves every view unchanged and registers nothing.
        if (group == null) {
            return;
        }
        observe(0, group);
        // The group's data must be a HoldingsList for this cast to succeed.
        HoldingsList holding = (HoldingsList) group.getData();
        txtSymbolName.setText(holding.getTradingSymbol());
        // Segment 1 shows getNseLTP and any other segment shows getBseLTP. The string is written
        // as returned, with no PriceFormatter call.
        txtLTP.setText(holding.getExchangeSegment() == 1 ? holding.getNseLTP() : holding.getBseLTP());
    }
}
