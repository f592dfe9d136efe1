/*
 * Gives the authorization row its eight views by looking each one up by id once, in the
 * constructor, rather than through mapBindings; callers then read the public fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.ssbpl.xts.R;

/** Binding of authorization_item (AuthorizationAdapter): a holding to authorize for sale, with its quantities and the quantity to authorize. */
public class AuthorizationItemBinding extends PortfolioBinding {

    public final TextView txtSymbolName;
    public final TextView txtQty;
    public final TextView txtT1Qty;
    public final TextView lblT1Qty;
    public final EditText authQty;
    public final CheckBox authChecked;
    public final TextView txtSoldQty;
    public final TextView txtAuthQty;

    public AuthorizationItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each lookup yields null if authorization_item has no view with that id, and the field
        // then stays null for the row's whole life.
        txtSymbolName = root.findViewById(R.id.txtSymbolName);
        txtQty = root.findViewById(R.id.txtQty);
        txtT1Qty = root.findViewById(R.id.txtT1Qty);
        lblT1Qty = root.findViewById(R.id.lblT1Qty);
        authQty = root.findViewById(R.id.authQty);
        authChecked = root.findViewById(R.id.authChecked);
        txtSoldQty = root.findViewById(R.id.txtSoldQty);
        txtAuthQty = root.findViewById(R.id.txtAuthQty);
    }

    public static AuthorizationItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The generic return casts whatever binding the data binding mapper makes for
        // authorization_item, so that binding must be this class or a subclass.
        return DataBindingUtil.inflate(inflater, R.layout.authorization_item, parent, attachToParent);
    }
}
