/*
 * Shows one sector tile: the name and percent change read from an IndexSummary. setIndexSummary
 * stores the summary, sets the single dirty bit and requests a rebind; executeBindings then reads
 * both values and writes the two texts. Nothing is observed, so a later change inside the summary
 * reaches the views only when setIndexSummary or invalidateAll is called again.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;

/**
 * Binding of item_sector, one cell of the sector grid: the name and percent change of its
 * IndexSummary.
 */
public class ItemSectorBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtIndexName, 1);
        sViewsWithIds.put(R.id.txtPercentChange, 2);
    }

    public final TextView txtIndexName;
    public final TextView txtPercentChange;
    /**
     * Set only through setIndexSummary; setVariable does not accept it.
     */
    protected IndexSummary indexSummary;
    private long mDirtyFlags = -1L;

    public ItemSectorBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root, then the two mapped texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemSectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.txtIndexName = (TextView) bindings[1];
        this.txtPercentChange = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemSectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_sector, parent, attachToParent);
    }

    public void setIndexSummary(IndexSummary indexSummary) {
        this.indexSummary = indexSummary;
        synchronized (this) {
            // Marks the single bit, then asks for a pass that will read the new summary.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public IndexSummary getIndexSummary() {
        return indexSummary;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is declared, so any call returns false; setIndexSummary is the only way
        // in.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Read once into a local, so both texts come from the same summary within one pass.
        IndexSummary summary = this.indexSummary;
        // With no summary both texts keep whatever they showed before.
        if (summary != null) {
            txtIndexName.setText(summary.getName().get());
            // The percent sign is appended here, after PriceFormatter.formatPercent has produced
            // the number from the summary's value.
            txtPercentChange.setText(PriceFormatter.formatPercent(summary.getPercentChange().get(), 2.0) + "%");
        }
    }
}
