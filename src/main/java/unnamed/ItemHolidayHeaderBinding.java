/*
 * Shows the header row for a month's first holiday. setViewModel stores the HolidayViewModel, sets
 * the dirty bit, notifies property 117 and schedules a rebind, and executeBindings fills the
 * title, day and description text views from the model. The month and year views are found by id
 * and exposed without being bound here, so the adapter sets them. Values inside the model are
 * read, not observed, so changes to them need another setViewModel or invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.ssbpl.xts.R;

/**
 * Binding for item_holiday_header (ContextListAdapter): a month's first holiday; date, day and description come from its HolidayViewModel (variable 117).
 */
public class ItemHolidayHeaderBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the month and year views, which are not bound here, are located by id, at slots 4
        // and 5. Slots 1 to 3 hold the tagged views bound in executeBindings and slot 0 holds the
        // root, giving 6 entries.
        sViewsWithIds.put(R.id.month, 4);
        sViewsWithIds.put(R.id.year, 5);
    }

    public final ConstraintLayout rootLayout;
    public final TextView day;
    public final TextView title;
    public final TextView description;
    public final TextView month;
    public final TextView year;
    private HolidayViewModel viewModel;
    private long mDirtyFlags = -1L;

    public ItemHolidayHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemHolidayHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.day = (TextView) bindings[1];
        this.day.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.description = (TextView) bindings[3];
        this.description.setTag(null);
        this.month = (TextView) bindings[4];
        this.year = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public static ItemHolidayHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_holiday_header, parent, attachToParent);
    }

    public void setViewModel(HolidayViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires property 117 to observers of this binding before the rebind is scheduled.
        notifyPropertyChanged(117);
        super.requestRebind();
    }

    public HolidayViewModel getViewModel() {
        return viewModel;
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
        // Any id other than 117 is refused with false.
        if (117 == variableId) {
            setViewModel((HolidayViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking a copy and zeroing it under the lock means a setViewModel that lands during
            // the pass sets the bit again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nothing changes when the bit is clear or no model is set; the previous texts stay on
        // screen.
        if ((dirtyFlags & 0x1L) != 0 && viewModel != null) {
            TextViewBindingAdapter.setText(title, viewModel.getHolidayTitle().get());
            TextViewBindingAdapter.setText(day, viewModel.getHolidayDate().get());
            TextViewBindingAdapter.setText(description, viewModel.getHolidayDescription().get());
        }
    }
}
