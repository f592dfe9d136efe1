package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData;
import com.solnonex.xts.data.models.position.PositionList;
import com.ssbpl.xts.R;

/**
 * Binding of row_parent_position (position details, ChildPositionAdapter): a position's symbol,
 * exchange and product, net quantity, average price, last price and MTM from its group
 * (variable 50), redrawn when the group notifies a change.
 */
public class RowParentPositionBinding extends PortfolioBinding {

    public final TextView txtSymbolName;
    public final TextView txtExchange;
    public final TextView txtProductType;
    public final TextView txtQty;
    public final TextView txtAvgPrice;
    public final TextView txtLTP;
    public final TextView txtPNL;

    public RowParentPositionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 50);
        txtSymbolName = root.findViewById(R.id.txtSymbolName);
        txtExchange = root.findViewById(R.id.txtExchange);
        txtProductType = root.findViewById(R.id.txtProductType);
        txtQty = root.findViewById(R.id.txtQty);
        txtAvgPrice = root.findViewById(R.id.txtAvgPrice);
        txtLTP = root.findViewById(R.id.txtLTP);
        txtPNL = root.findViewById(R.id.txtPNL);
    }

    public static RowParentPositionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_parent_position, parent, attachToParent);
    }

    public void bind(GroupData item) {
        setVariable(50, item);
    }

    @Override
    protected void bind() {
        GroupData group = (GroupData) variable;
        if (group == null) {
            return;
        }
        observe(0, group);
        PositionList position = (PositionList) group.getData();
        int decimals = position.getDecimalDisplace();
        txtSymbolName.setText(position.getTradingSymbol());
        txtExchange.setText(position.getExchange());
        txtProductType.setText(position.getProductType());
        txtQty.setText(position.getQuantity());
        boolean isShort = position.getQuantity() != null && position.getQuantity().startsWith("-");
        txtAvgPrice.setText(PriceFormatter.INSTANCE.formatPrice(isShort ? position.getSellAveragePrice() : position.getBuyAveragePrice(), decimals));
        txtLTP.setText(PriceFormatter.INSTANCE.formatPrice(String.valueOf(position.getLastPrice()), decimals));
        txtPNL.setText(PriceFormatter.INSTANCE.formatPrice(position.getMtm(), decimals));
    }
}
