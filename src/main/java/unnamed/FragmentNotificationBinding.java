/*
 * Keeps the horizontal notification list in step with the view model's notificationSelection.
 * setViewModel or setVariable(68) stores the presenter and requests a rebind. executeBindings
 * moves the slot 0 listener onto the selection and reloads the adapter from it. Changes to the
 * selection come back through onFieldChange and run the same full reload.
 * getRecyclerHorizontalView gives NotificationFragmentBinding's callers the list view.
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
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ssbpl.xts.R;

/**
 * Binding for fragment_notification (NotificationFragment): the notification list. Variable 68 (its view model): its notificationSelection fills the list's NotificationAdapter, as RecyclerViewAdapters.setOrderAlerts does.
 */
public class FragmentNotificationBinding extends NotificationFragmentBinding {

    /**
     * Null: the layout includes no other binding layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The list is stored at index 1 of the bindings array; index 0 is the root.
        sViewsWithIds.put(R.id.recyclerHorizontalView, 1);
    }

    public final CoordinatorLayout coordinatorLayoutNotification;
    public final RecyclerView recyclerHorizontalView;
    protected NotificationPresenter2 viewModel;
    private long mDirtyFlags = -1L;

    public FragmentNotificationBinding(DataBindingComponent bindingComponent, View root) {
        // Size 2 covers the root and the one list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentNotificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot: the selection list.
        super(bindingComponent, root, 1);
        // The root of this layout is the coordinator layout, so index 0 is cast to it and its tag
        // is then cleared.
        this.coordinatorLayoutNotification = (CoordinatorLayout) bindings[0];
        this.coordinatorLayoutNotification.setTag(null);
        this.recyclerHorizontalView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Goes through DataBindingUtil, which creates this class for the layout and, when
        // attachToParent is true, adds the root to parent.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_notification, parent, attachToParent);
    }

    public void setViewModel(NotificationPresenter2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Sets bit 0x2, while invalidateAll and onFieldChange set 0x1. Any nonzero value
            // counts as pending, and executeBindings rebinds everything whatever the bits are.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public NotificationPresenter2 getViewModel() {
        return viewModel;
    }

    @Override
    public RecyclerView getRecyclerHorizontalView() {
        // Lets code written against NotificationFragmentBinding reach the list without knowing
        // this subclass.
        return recyclerHorizontalView;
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
        if (68 == variableId) {
            setViewModel((NotificationPresenter2) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The selection (slot 0) changed: bind it again.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared first, so a change during this pass sets a bit again and gets its
            // own pass.
            mDirtyFlags = 0;
        }
        // A null presenter or selection gives null, which drops the slot 0 listener and leaves the
        // adapter's old items in place.
        ObservableList<OrderAlert> items = viewModel != null ? viewModel.getNotificationSelection() : null;
        updateRegistration(0, items);
        // Runs only when the list already has a NotificationAdapter, so the screen must set the
        // adapter before the rows can show.
        if (items != null && recyclerHorizontalView.getAdapter() instanceof NotificationAdapter) {
            NotificationAdapter adapter = (NotificationAdapter) recyclerHorizontalView.getAdapter();
            // Clears the adapter and re-adds the whole selection, so each change rewrites every
            // row.
            adapter.clearItems();
            adapter.addItems(items);
        }
    }
}
