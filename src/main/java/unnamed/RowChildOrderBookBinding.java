/*
 * Binds one expanded order-book row so that tapping any of its four action blocks calls an
 * OrderBookPresenter3 method with the row's GroupData. The constructor pulls the four blocks out
 * of the inflated layout and marks everything dirty. setItem and setViewModel each store their
 * value, set a dirty bit and request a rebind. executeBindings then attaches fresh click listeners
 * once both values are present. The listeners capture the item and presenter held at bind time, so
 * a reused row acts on a new order only after a later bind pass has run.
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
 * Child row of the order book: its four blocks hand the row's order to the presenter (modify, cancel or exit, history, chart).
 */
public class RowChildOrderBookBinding extends ViewDataBinding {

    /**
     * Maps each block's view id to its slot in the array that mapBindings returns. The private
     * constructor reads slots 1 to 4 back in the same order, so a slot changed here must change
     * there too.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.order_block_ic_edit, 1);
        sViewsWithIds.put(R.id.block_cancel, 2);
        sViewsWithIds.put(R.id.order_block_ic_history, 3);
        sViewsWithIds.put(R.id.block_ic_chart, 4);
    }

    public final androidx.constraintlayout.widget.ConstraintLayout orderBlockIcEdit;
    public final androidx.constraintlayout.widget.ConstraintLayout blockCancel;
    public final androidx.constraintlayout.widget.ConstraintLayout orderBlockIcHistory;
    public final androidx.constraintlayout.widget.ConstraintLayout blockIcChart;
    protected com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData mItem;
    protected OrderBookPresenter3 mViewModel;

    private long mDirtyFlags = -1L;

    public RowChildOrderBookBinding(DataBindingComponent bindingComponent, View root) {
        // Asks for 5 slots, the highest index in sViewsWithIds plus one, so slot 4
        // (block_ic_chart) fits in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private RowChildOrderBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable is ever registered, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0);
        this.orderBlockIcEdit = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.blockCancel = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.orderBlockIcHistory = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.blockIcChart = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        root.setTag(null);
        setRootTag(root);
        // Starts dirty so the first pass binds whatever item and presenter have been set by then.
        invalidateAll();
    }

    public void setItem(com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 50 and 84 are the same ids that setVariable routes to setItem and setViewModel.
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    public void setViewModel(OrderBookPresenter3 viewModel) {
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
    public OrderBookPresenter3 getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (50 == variableId) {
            setItem((com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData) variable);
            return true;
        }
        if (84 == variableId) {
            setViewModel((OrderBookPresenter3) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x2 only needs to be nonzero, since hasPendingBindings and
            // executeBindings never test individual bits.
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
        synchronized (this) {
            // Flags are cleared before mItem and mViewModel are read, so a setter that runs during
            // this pass marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        final com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData item = mItem;
        final OrderBookPresenter3 viewModel = mViewModel;
        // If either value is still null, no listener is attached, and any listeners from an
        // earlier pass stay as they were.
        if (item == null || viewModel == null) return;
        // Edit calls onGroupItemRemoved, cancel calls onGroupItemUpdated, history calls
        // onGroupItemChanged and chart calls onGroupItemSelected, each with the item captured
        // above.
        orderBlockIcEdit.setOnClickListener(v -> viewModel.onGroupItemRemoved(item));
        blockCancel.setOnClickListener(v -> viewModel.onGroupItemUpdated(item));
        orderBlockIcHistory.setOnClickListener(v -> viewModel.onGroupItemChanged(item));
        blockIcChart.setOnClickListener(v -> viewModel.onGroupItemSelected(item));
    }

    public static RowChildOrderBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Returns the binding that DataBindingUtil creates for R.layout.row_child_order_book,
        // typed as this class.
        return DataBindingUtil.inflate(inflater, R.layout.row_child_order_book, root, attachToRoot);
    }
}
