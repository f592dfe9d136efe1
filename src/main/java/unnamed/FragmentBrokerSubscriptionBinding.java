/*
 * Inflates fragment_broker_subscription and exposes its root coordinator layout and view pager as
 * final fields. The constructor maps the inflated tree once, puts this binding on the root and
 * schedules a first pass. After that the only state is the single dirty bit that invalidateAll
 * sets. executeBindings just clears that bit, because no view reads the presenter.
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
import androidx.viewpager.widget.ViewPager;
import com.ssbpl.xts.R;

/**
 * Binding for fragment_broker_subscription (BrokerSubscriptionFragment). Variable 14 (its presenter) binds nothing.
 */
public class FragmentBrokerSubscriptionBinding extends ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings finds only the root and the ids listed below.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // This is index 1 in the array that mapBindings returns. Index 0 is the root, which is why
        // the count passed below is 2.
        sViewsWithIds.put(R.id.viewpager, 1);
    }

    public final CoordinatorLayout rootLayout;
    public final ViewPager viewpager;
    protected BrokerSubscriptionPresenter viewModel;
    private long mDirtyFlags = -1L;

    public FragmentBrokerSubscriptionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentBrokerSubscriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the root's layout tag, which mapBindings used to find the root, before setRootTag
        // puts this binding there instead.
        this.rootLayout.setTag(null);
        this.viewpager = (ViewPager) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentBrokerSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_broker_subscription, parent, attachToParent);
    }

    /**
     * Only stores the presenter. No dirty bit is set and no rebind is requested, so setting it
     * never changes a view.
     */
    public void setViewModel(BrokerSubscriptionPresenter viewModel) {
        this.viewModel = viewModel;
    }

    public BrokerSubscriptionPresenter getViewModel() {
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
        if (14 == variableId) {
            setViewModel((BrokerSubscriptionPresenter) variable);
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
