/*
 * Binds one completed-order row so that each of its five blocks calls an OrderBookPresenter2
 * method with the row's GroupData. The constructor maps the blocks from the inflated layout and
 * marks the binding dirty. setItem and setViewModel store their value, set a dirty bit and request
 * a rebind. executeBindings installs new click listeners only when both item and presenter are
 * present. Each listener closes over the pair read at bind time, so a setter's change takes effect
 * only after the next pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;

/**
 * Child row of the completed orders: its blocks hand the row's order to the presenter (buy, sell, convert, chart, details).
 */
public class RowChildTradeBookBinding extends ViewDataBinding {

    /**
     * View id to slot index, read back by the private constructor: buy 1, sell 2, convert 3, chart
     * 4, detail 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.block_ic_buy, 1);
        sViewsWithIds.put(R.id.block_ic_sell, 2);
        sViewsWithIds.put(R.id.block_ic_convert, 3);
        sViewsWithIds.put(R.id.block_ic_chart, 4);
        sViewsWithIds.put(R.id.block_ic_detail, 5);
    }

    public final androidx.constraintlayout.widget.ConstraintLayout blockIcBuy;
    public final androidx.constraintlayout.widget.ConstraintLayout blockIcSell;
    public final androidx.constraintlayout.widget.ConstraintLayout blockIcConvert;
    public final androidx.constraintlayout.widget.ConstraintLayout blockIcChart;
    public final androidx.constraintlayout.widget.ConstraintLayout blockIcDetail;
    protected com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData mItem;
    protected OrderBookPresenter2 mViewModel;

    private long mDirtyFlags = -1L;

    public RowChildTradeBookBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots cover indices 0 to 5, so block_ic_detail at index 5 fits in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private RowChildTradeBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, which is why onFieldChange can always return false.
        super(bindingComponent, root, 0);
        this.blockIcBuy = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.blockIcSell = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.blockIcConvert = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.blockIcChart = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.blockIcDetail = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        // The root's tag is cleared before setRootTag ties this binding to it.
        root.setTag(null);
        setRootTag(root);
        // Starts with pending bindings so the first frame runs executeBindings.
        invalidateAll();
    }

    public void setItem(com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The ids 50 and 84 match the branches in setVariable, keeping the property notifications
        // in step with the variables.
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    public void setViewModel(OrderBookPresenter2 viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    public com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData getItem() {
        return mItem;
    }
    public OrderBookPresenter2 getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (50 == variableId) {
            setItem((com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        }
        if (84 == variableId) {
            setViewModel((OrderBookPresenter2) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with 0x2 instead of ORing. Any nonzero value counts as pending,
        // because no bit is inspected separately.
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags before the fields are read means a setter called during the pass
        // leaves the binding dirty for another run.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        final com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData item = mItem;
        final OrderBookPresenter2 viewModel = mViewModel;
        // With a null item or presenter, the method returns before touching the views, so any
        // listeners set earlier remain attached.
        if (item == null || viewModel == null) return;
        // Buy calls onGroupAdded, sell calls onGroupChanged, convert calls onGroupRemoved, chart
        // calls showGroupDetails and detail calls hideGroupDetails, each with the captured item.
        blockIcBuy.setOnClickListener(v -> viewModel.onGroupAdded(item));
        blockIcSell.setOnClickListener(v -> viewModel.onGroupChanged(item));
        blockIcConvert.setOnClickListener(v -> viewModel.onGroupRemoved(item));
        blockIcChart.setOnClickListener(v -> viewModel.showGroupDetails(item));
        blockIcDetail.setOnClickListener(v -> viewModel.hideGroupDetails(item));
    }

    public static RowChildTradeBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil creates the binding for R.layout.row_child_trade_book and returns it as
        // this type.
        return DataBindingUtil.inflate(inflater, R.layout.row_child_trade_book, root, attachToRoot);
    }
}
