/*
 * Keeps the dashboard's five text views in step with five ObservableField<String> values of a
 * PortfolioPresenter. Each field has its own dirty bit, which onFieldChange sets when the field
 * notifies. executeBindings rewrites only the views whose own bit, the view-model bit or the all
 * bit is set. updateRegistration moves each listener from the old view model's field to the new
 * one's.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ssbpl.xts.R;

/**
 * Binding for fragment_dashboard: the positions card shows the presenter's total MTM and position
 * count, the holdings card its market value and day P&amp;L. Variable 116 is the view model.
 */
public class FragmentDashboardBinding extends DashboardBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These are indices 1 to 5 of the mapBindings array, with the root at 0. The super call
        // below passes them in the order the parent's constructor takes them, not in index order.
        sViewsWithIds.put(R.id.txtTotalMTM, 1);
        sViewsWithIds.put(R.id.scripCount, 2);
        sViewsWithIds.put(R.id.txtMarketValue, 3);
        sViewsWithIds.put(R.id.txtDayPL, 4);
        sViewsWithIds.put(R.id.lbl_pnl_percent, 5);
    }

    /** Bits 0-4: the five observed fields; bit 5: the view model; bit 6: everything. */
    private long mDirtyFlags = -1L;

    public FragmentDashboardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentDashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, matching the localFieldId values 0 to 4 used
        // in onFieldChange and bind.
        super(bindingComponent, root, 5, (CoordinatorLayout) bindings[0], (TextView) bindings[5], (TextView) bindings[2],
                (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[1]);
        this.coordinatorLayoutDashBoard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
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
        if (116 == variableId) {
            setViewModel((PortfolioPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(PortfolioPresenter viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Setting the view model marks bit 5, which bind treats as a change to all five
            // fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the notification that ObservableField.set sends. For field 3 (day P&L) this
        // sets 0x8, and returning true makes the framework ask for a rebind.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 5) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PortfolioPresenter viewModel = mViewModel;
        // A null view model passes null fields, so each registration is dropped and each text is
        // set to null, which blanks the card.
        bind(dirtyFlags, 0, viewModel == null ? null : viewModel.getTotalMTM(), txtTotalMTM);
        bind(dirtyFlags, 1, viewModel == null ? null : viewModel.getPositionCount(), scripCount);
        bind(dirtyFlags, 2, viewModel == null ? null : viewModel.getMarketValue(), txtMarketValue);
        bind(dirtyFlags, 3, viewModel == null ? null : viewModel.getDayPLValue(), txtDayPL);
        bind(dirtyFlags, 4, viewModel == null ? null : viewModel.getDayPLPercent(), lblPnlPercent);
    }

    /** Re-registers and shows one observed field when it, the view model or everything changed. */
    private void bind(long dirtyFlags, int localFieldId, ObservableField<String> field, TextView view) {
        // Example: with dirtyFlags 0x4 (market value changed), field 2's mask is 0x64 and matches,
        // while field 0's mask 0x61 does not. So only txtMarketValue is rewritten.
        if ((dirtyFlags & ((1L << localFieldId) | 0x60L)) != 0) {
            updateRegistration(localFieldId, field);
            TextViewBindingAdapter.setText(view, field == null ? null : field.get());
        }
    }
}
