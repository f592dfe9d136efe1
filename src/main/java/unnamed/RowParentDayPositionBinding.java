/*
 * Writes one day-position row from the PositionList inside its GroupData, on top of
 * PortfolioBinding, which holds the bound value in variable and runs bind. The constructor looks
 * up every view by id. bind takes the group, passes it to observe under slot 0, then fills the
 * symbol, exchange, quantity and three prices formatted with the position's decimal count. The
 * add-more icon and checkbox are exposed to the adapter and are not touched here.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData;
import com.solnonex.xts.data.models.position.PositionList;
import com.ssbpl.xts.R;

/**
 * Binding of row_parent_day_position: a day position's symbol, exchange, net quantity, average
 * price, last price and MTM from its group data (variable 50), redrawn when the group notifies a
 * change.
 */
public class RowParentDayPositionBinding extends PortfolioBinding {

    public final TextView txtSymbolName;
    public final TextView txtExchange;
    public final TextView txtQty;
    public final TextView txtAvgPrice;
    public final TextView txtLTP;
    public final TextView txtPNL;
    public final View iconAddMore;
    public final CheckBox chkDayPosition;

    public RowParentDayPositionBinding(DataBindingComponent bindingComponent, View root) {
        // 50 is the same id that setGroupData passes to setVariable.
        super(bindingComponent, root, 50);
        txtSymbolName = root.findViewById(R.id.txtSymbolName);
        txtExchange = root.findViewById(R.id.txtExchange);
        txtQty = root.findViewById(R.id.txtQty);
        txtAvgPrice = root.findViewById(R.id.txtAvgPrice);
        txtLTP = root.findViewById(R.id.txtLTP);
        txtPNL = root.findViewById(R.id.txtPNL);
        iconAddMore = root.findViewById(R.id.iconAddMore);
        chkDayPosition = root.findViewById(R.id.chkDayPosition);
    }

    public static RowParentDayPositionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_parent_day_position, parent, attachToParent);
    }

    public GroupData getGroupData() {
        // Casts the inherited variable; any other type stored there throws ClassCastException
        // here.
        return (GroupData) variable;
    }

    public void setGroupData(GroupData groupData) {
        setVariable(50, groupData);
    }

    @Override
    protected void bind() {
        GroupData group = getGroupData();
        // With no group, nothing is observed and the views keep their previous text.
        if (group == null) {
            return;
        }
        observe(0, group);
        // group.getData() must hold a PositionList, or this cast throws.
        PositionList position = (PositionList) group.getData();
        // One decimal count formats average, last price and MTM alike.
        int decimals = position.getDecimalDisplace();
        txtSymbolName.setText(position.getTradingSymbol());
        txtExchange.setText(position.getExchange());
        txtQty.setText(position.getQuantity());
        // A net short position shows its sell average, any other its buy average.
        boolean isShort = position.getQuantity() != null && position.getQuantity().startsWith("-");
        // A quantity of "-25" selects getSellAveragePrice, while "25", "0" or a null quantity
        // select getBuyAveragePrice.
        txtAvgPrice.setText(PriceFormatter.INSTANCE.formatPrice(isShort ? position.getSellAveragePrice() : position.getBuyAveragePrice(), decimals));
        txtLTP.setText(PriceFormatter.INSTANCE.formatPrice(String.valueOf(position.getLastPrice()), decimals));
        txtPNL.setText(PriceFormatter.INSTANCE.formatPrice(position.getMtm(), decimals));
    }
}
