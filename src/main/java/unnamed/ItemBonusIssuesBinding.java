/*
 * Maps the record-date and ratio views by id and keeps them as fields; every binding hook is
 * empty, so this binding never schedules or runs a binding pass of its own.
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
 * Binding of item_bonus_issues: the record date and ratio BonusAdapter fills.
 */
public class ItemBonusIssuesBinding extends ViewDataBinding {

    /**
     * Slots 1 and 2 of the mapped array receive these two views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.valRecordDate, 1);
        sViewsWithIds.put(R.id.valBonusRatio, 2);
    }

    public final TextView valRecordDate;
    public final TextView valBonusRatio;

    public ItemBonusIssuesBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the two views plus slot 0, which is not read here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemBonusIssuesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        valRecordDate = (TextView) bindings[1];
        valBonusRatio = (TextView) bindings[2];
        root.setTag(null);
        // No invalidateAll follows, and hasPendingBindings is always false, so the texts change
        // only when the adapter sets them.
        setRootTag(root);
    }

    public static ItemBonusIssuesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_bonus_issues, root, attachToRoot);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Does nothing, not even requestRebind.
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

    @Override
    protected void executeBindings() {
    }
}
