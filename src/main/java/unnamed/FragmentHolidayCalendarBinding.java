/*
 * Binds fragment_holiday_calendar, collecting the root coordinator, the category spinner and the
 * RecyclerView for the screen to drive. The presenter can be set and read back, but it is neither
 * observed nor used in a binding, so a pass only clears the dirty flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner;
import com.ssbpl.xts.R;

/**
 * Binding for fragment_holiday_calendar (HolidayCalendarFragment): the category picker and the list. Variable 47 (its presenter) binds nothing.
 */
public class FragmentHolidayCalendarBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The spinner takes slot 1 and the list takes slot 2; slot 0 is the root, located by its
     * layout tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.spinnerHoliday, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public final CoordinatorLayout coordinatorLayoutHoliday;
    public final DynamicWidthSpinner spinnerHoliday;
    public final RecyclerView recyclerView;
    protected HolidayPresenter viewModel;
    private long mDirtyFlags = -1L;

    public FragmentHolidayCalendarBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentHolidayCalendarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so nothing here is watched for changes.
        super(bindingComponent, root, 0);
        this.coordinatorLayoutHoliday = (CoordinatorLayout) bindings[0];
        // Only the root carried a layout tag, so only its tag is cleared; the id-mapped views are
        // left alone.
        this.coordinatorLayoutHoliday.setTag(null);
        this.spinnerHoliday = (DynamicWidthSpinner) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentHolidayCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_holiday_calendar, parent, attachToParent);
    }

    public void setViewModel(HolidayPresenter viewModel) {
        // Stores the presenter without setting a dirty bit or requesting a rebind.
        this.viewModel = viewModel;
    }

    public HolidayPresenter getViewModel() {
        return viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used. hasPendingBindings reports true from here until
            // executeBindings resets the flags to zero.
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
        // 47 routes to setViewModel; any other id returns false and leaves the presenter
        // unchanged.
        if (47 == variableId) {
            setViewModel((HolidayPresenter) variable);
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
