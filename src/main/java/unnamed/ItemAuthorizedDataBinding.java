/*
 * Finds its six views by id on the given root when constructed, instead of through a mapped id
 * table, and exposes them as final fields for the adapter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.ssbpl.xts.R;

/** Binding of item_authorized_data (AuthorizeDataAdapter): an authorization that can be revoked. */
public class ItemAuthorizedDataBinding extends PortfolioBinding {

    public final TextView txtISINNumber;
    public final TextView txtQty;
    public final CheckBox authChecked;
    public final TextView txtRequestID;
    public final TextView txtTransactionId;
    public final TextView txtTransactionRequestID;

    public ItemAuthorizedDataBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields, so nothing in this layout is observed.
        super(bindingComponent, root, 0);
        // Each lookup returns null if the root has no view with that id.
        txtISINNumber = root.findViewById(R.id.txtISINNumber);
        txtQty = root.findViewById(R.id.txtQty);
        authChecked = root.findViewById(R.id.authChecked);
        txtRequestID = root.findViewById(R.id.txtRequestID);
        txtTransactionId = root.findViewById(R.id.txtTransactionId);
        txtTransactionRequestID = root.findViewById(R.id.txtTransactionRequestID);
    }

    /**
     * Inflates item_authorized_data through DataBindingUtil, which picks the binding class mapped
     * to that layout.
     */
    public static ItemAuthorizedDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_authorized_data, parent, attachToParent);
    }
}
