/*
 * Holds the nine text views of one peer comparison row: the peer name, a date and the row's
 * figures. The constructor takes them from a ten-slot array that mapBindings fills from the id
 * table, with slot 0 being the root. There are no variables, no dirty flag and an empty pass, so
 * all text is set through the public fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;

/**
 * Binding of item_peer_fundamental: the figures PeerComparisonAdapter fills.
 */
public class ItemPeerFundamentalBinding extends ViewDataBinding {

    /**
     * The nine ids take slots 1 to 9; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.valPeerCompanies, 1);
        sViewsWithIds.put(R.id.particularDate, 2);
        sViewsWithIds.put(R.id.valChargeInRs, 3);
        sViewsWithIds.put(R.id.valChargePer, 4);
        sViewsWithIds.put(R.id.valEps, 5);
        sViewsWithIds.put(R.id.valTtm, 6);
        sViewsWithIds.put(R.id.valVolume, 7);
        sViewsWithIds.put(R.id.valReturn, 8);
        sViewsWithIds.put(R.id.valMCAP, 9);
    }

    public final TextView valPeerCompanies;
    public final TextView particularDate;
    public final TextView valChargeInRs;
    public final TextView valChargePer;
    public final TextView valEps;
    public final TextView valTtm;
    public final TextView valVolume;
    public final TextView valReturn;
    public final TextView valMCAP;

    public ItemPeerFundamentalBinding(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root plus the nine mapped texts; null means no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ItemPeerFundamentalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        valPeerCompanies = (TextView) bindings[1];
        particularDate = (TextView) bindings[2];
        valChargeInRs = (TextView) bindings[3];
        valChargePer = (TextView) bindings[4];
        valEps = (TextView) bindings[5];
        valTtm = (TextView) bindings[6];
        valVolume = (TextView) bindings[7];
        valReturn = (TextView) bindings[8];
        valMCAP = (TextView) bindings[9];
        // The root gets no field; its plain tag is cleared, then setRootTag records this binding
        // on it.
        root.setTag(null);
        setRootTag(root);
    }

    public static ItemPeerFundamentalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_peer_fundamental, root, attachToRoot);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables: every id returns false.
        return false;
    }

    /**
     * Nothing to mark, since the binding holds no state.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false: no work is ever pending.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Empty pass; the views are written only through the public fields.
     */
    @Override
    protected void executeBindings() {
    }
}
