/*
 * Holds references to the three text views of one corporate fundamentals row, found once by
 * mapBindings from their ids, so a caller such as an adapter can set their text directly. The
 * layout declares no variables or expressions, so every binding hook is a no-op: setVariable
 * refuses every id, nothing is ever reported as pending, and executeBindings does nothing.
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
 * Binding of item_corp_fundamental: the dates and purpose FundamentalsAdapter fills.
 */
public class ItemCorpFundamentalBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array mapBindings fills. Slot 0 is the root, so the
     * array size of 4 passed below is one more than the highest slot here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.valFromDate, 1);
        sViewsWithIds.put(R.id.valToDate, 2);
        sViewsWithIds.put(R.id.valPurpose, 3);
    }

    public final TextView valFromDate;
    public final TextView valToDate;
    public final TextView valPurpose;

    public ItemCorpFundamentalBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemCorpFundamentalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, because the layout observes nothing.
        super(bindingComponent, root, 0);
        valFromDate = (TextView) bindings[1];
        valToDate = (TextView) bindings[2];
        valPurpose = (TextView) bindings[3];
        root.setTag(null);
        setRootTag(root);
    }

    public static ItemCorpFundamentalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_corp_fundamental, root, attachToRoot);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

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

    @Override
    protected void executeBindings() {
    }
}
