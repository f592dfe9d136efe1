/*
 * Wires the row's buy, sell, quote and add buttons once, at construction, to click handlers that
 * read the current presenter and item fields at click time. The adapter sets both fields with
 * setViewModel and setItem; until both are set, a tap does nothing. A recycled row needs only
 * setItem, since its handlers already read the field.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;
import com.ssbpl.xts.R;

/**
 * Binding of item_child_scanner_detail: the four actions of a scanner row call the presenter with the row's
 * GroupData (buy: notifyGroupChanged, sell: notifyGroupRemoved, add to watchlist: notifyGroupAdded, quote:
 * notifyGroupShown), which hands them to the screen.
 */
public class ItemChildScannerDetailBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.buyButton, 1);
        sViewsWithIds.put(R.id.sellButton, 2);
        sViewsWithIds.put(R.id.quoteButton, 3);
        sViewsWithIds.put(R.id.ic_add, 4);
    }

    /**
     * Both fields start null and are never observed; setting them changes only what the next tap
     * acts on.
     */
    private ScannerGroupPresenter viewModel;
    private AbstractExpandableDataProvider.Companion.GroupData item;

    public ItemChildScannerDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemChildScannerDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is buy, 2 sell, 3 quote and 4 the add icon, as in the id table; the casts to View
        // fit any button type.
        super(bindingComponent, root, 0);
        ((View) bindings[1]).setOnClickListener(v -> { if (viewModel != null && item != null) viewModel.notifyGroupChanged(item); });
        ((View) bindings[2]).setOnClickListener(v -> { if (viewModel != null && item != null) viewModel.notifyGroupRemoved(item); });
        ((View) bindings[3]).setOnClickListener(v -> { if (viewModel != null && item != null) viewModel.notifyGroupShown(item); });
        ((View) bindings[4]).setOnClickListener(v -> { if (viewModel != null && item != null) viewModel.notifyGroupAdded(item); });
        root.setTag(null);
        setRootTag(root);
        // Asks for a first pass, though executeBindings has nothing to bind.
        invalidateAll();
    }

    public static ItemChildScannerDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_child_scanner_detail, root, attachToRoot);
    }

    public void setViewModel(ScannerGroupPresenter viewModel) {
        this.viewModel = viewModel;
    }

    public AbstractExpandableDataProvider.Companion.GroupData getItem() {
        return item;
    }

    public void setItem(AbstractExpandableDataProvider.Companion.GroupData item) {
        // No rebind is requested: the handlers read this field when tapped, so nothing on screen
        // changes here.
        this.item = item;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Layout variables are rejected; the presenter and item come only through the setters.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, even right after invalidateAll.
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
