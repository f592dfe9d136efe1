/*
 * Shows one holiday row from a HolidayViewModel. setViewModel stores the model, sets the dirty
 * bit, notifies property 117 and schedules a rebind, and executeBindings then copies three of the
 * model's values into the row's text views. The model's fields are read once per pass and not
 * observed, so later changes inside the model appear only after another setViewModel or
 * invalidateAll.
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
 * Binding for item_holiday (ContextListAdapter): one holiday; date, day and description come from its HolidayViewModel (variable 117).
 */
public class ItemHolidayBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Left empty because every bound view is reached through its binding tag rather than by id.
     * mapBindings still fills slots 0 to 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    }

    public final ConstraintLayout rootLayout;
    public final TextView date;
    public final TextView day;
    public final TextView description;
    private HolidayViewModel viewModel;
    private long mDirtyFlags = -1L;

    public ItemHolidayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemHolidayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.date = (TextView) bindings[1];
        // Each bound view's layout tag is cleared once the view has been picked up, so the tag
        // does not remain on it.
        this.date.setTag(null);
        this.day = (TextView) bindings[2];
        this.day.setTag(null);
        this.description = (TextView) bindings[3];
        this.description.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemHolidayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_holiday, parent, attachToParent);
    }

    public void setViewModel(HolidayViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change to any callback registered on this binding as an observable.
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
        // 117 is the only id accepted.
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
            // The dirty bits are copied and cleared under the lock, so a setter that runs
            // meanwhile sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no model, the texts are left as they were.
        if ((dirtyFlags & 0x1L) != 0 && viewModel != null) {
            TextViewBindingAdapter.setText(date, viewModel.getHolidayTitle().get());
            TextViewBindingAdapter.setText(day, viewModel.getHolidayDate().get());
            TextViewBindingAdapter.setText(description, viewModel.getHolidayDescription().get());
        }
    }
}
