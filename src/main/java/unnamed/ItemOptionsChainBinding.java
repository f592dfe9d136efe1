/*
 * Holds the views of one option-chain row: for the call side a check box, last price, change, open
 * interest and a quantity box, the strike in the middle, and the same set for the put side. The
 * constructor takes them from a 15-slot array that mapBindings fills from the id table; slot 0,
 * the root, is given no field. The binding has no variables, no dirty state and an empty pass, so
 * every text, check state and visibility is driven from outside through the public fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;

/**
 * Binding of item_options_chain: the call and put figures, strike, leg check boxes and quantities OptionChainAdapter fills.
 */
public class ItemOptionsChainBinding extends ViewDataBinding {

    /**
     * cardLayout takes slot 1, the call-side views slots 2 to 7, the strike slot 8 and the
     * put-side views slots 9 to 14.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cardLayout, 1);
        sViewsWithIds.put(R.id.checkboxCE, 2);
        sViewsWithIds.put(R.id.ltpOfCE, 3);
        sViewsWithIds.put(R.id.priceChangeOfCE, 4);
        sViewsWithIds.put(R.id.oiOfCE, 5);
        sViewsWithIds.put(R.id.layoutQtyOfCE, 6);
        sViewsWithIds.put(R.id.qtyOfCE, 7);
        sViewsWithIds.put(R.id.txtStrikePrice, 8);
        sViewsWithIds.put(R.id.ltpOfPE, 9);
        sViewsWithIds.put(R.id.priceChangeOfPE, 10);
        sViewsWithIds.put(R.id.oiOfPE, 11);
        sViewsWithIds.put(R.id.layoutQtyOfPE, 12);
        sViewsWithIds.put(R.id.qtyOfPE, 13);
        sViewsWithIds.put(R.id.checkboxPE, 14);
    }

    public final LinearLayout cardLayout;
    public final CheckBox checkboxCE;
    public final TextView ltpOfCE;
    public final TextView priceChangeOfCE;
    public final TextView oiOfCE;
    public final ConstraintLayout layoutQtyOfCE;
    public final TextView qtyOfCE;
    public final TextView txtStrikePrice;
    public final TextView ltpOfPE;
    public final TextView priceChangeOfPE;
    public final TextView oiOfPE;
    public final ConstraintLayout layoutQtyOfPE;
    public final TextView qtyOfPE;
    public final CheckBox checkboxPE;

    public ItemOptionsChainBinding(DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root plus the fourteen mapped views; null means the layout includes no
        // other layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private ItemOptionsChainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Casting starts at slot 1; the root in slot 0 is reached only through the root parameter.
        cardLayout = (LinearLayout) bindings[1];
        checkboxCE = (CheckBox) bindings[2];
        ltpOfCE = (TextView) bindings[3];
        priceChangeOfCE = (TextView) bindings[4];
        oiOfCE = (TextView) bindings[5];
        layoutQtyOfCE = (ConstraintLayout) bindings[6];
        qtyOfCE = (TextView) bindings[7];
        txtStrikePrice = (TextView) bindings[8];
        ltpOfPE = (TextView) bindings[9];
        priceChangeOfPE = (TextView) bindings[10];
        oiOfPE = (TextView) bindings[11];
        layoutQtyOfPE = (ConstraintLayout) bindings[12];
        qtyOfPE = (TextView) bindings[13];
        checkboxPE = (CheckBox) bindings[14];
        // The root's plain tag is cleared before setRootTag records this binding on it. No
        // invalidateAll follows, since there is nothing to bind.
        root.setTag(null);
        setRootTag(root);
    }

    public static ItemOptionsChainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_options_chain, root, attachToRoot);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables: every id is refused.
        return false;
    }

    /**
     * Does nothing: with no variables there is no state to mark, and hasPendingBindings below
     * always answers false.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Empty pass: the row's views are written only through the public fields.
     */
    @Override
    protected void executeBindings() {
    }
}
