/*
 * Shows a presenter's log lines in a RecyclerView and its loading flag on a progress bar. A new
 * presenter (0x4), a full invalidation (0x8), or a change of the list (0x1) or the flag (0x2)
 * marks mDirtyFlags and requests a rebind. Each pass ignores which bit was set. It registers both
 * observables again and sets the bar's visibility. If the adapter is a LogsAdapter, it clears the
 * adapter and adds every line.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ssbpl.xts.R;

/**
 * Binding of fragment_logs (ListHost: the presenter's log lines (variable 56) fill the list, and its loading flag the progress bar.
 */
public class FragmentLogsBinding extends ViewDataBinding {

    /**
     * Only the list is looked up by id, into slot 2. The progress bar fills slot 1 through the
     * layout's binding mapping.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerViewLogs, 2);
    }

    public final RecyclerView recyclerViewLogs;
    public final ContentLoadingProgressBar progressBar;
    protected LogsPresenter mViewModel;

    private long mDirtyFlags = -1L;

    public FragmentLogsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentLogsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the log list and 1 for the loading flag.
        super(bindingComponent, root, 2);
        this.recyclerViewLogs = (RecyclerView) bindings[2];
        this.progressBar = (ContentLoadingProgressBar) bindings[1];
        this.progressBar.setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(LogsPresenter viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells listeners on the binding itself that variable 56 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    public LogsPresenter getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (56 == variableId) {
            setViewModel((LogsPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /** Field 0 is the list, field 1 the loading flag: a change of either rebinds. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Example: a new line in the list (slot 0) sets 0x1, and a flag change (slot 1) sets
            // 0x2.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        LogsPresenter viewModel = mViewModel;
        ObservableList<String> items = viewModel != null ? viewModel.getListItems() : null;
        ObservableBoolean loading = viewModel != null ? viewModel.getLoading() : null;
        updateRegistration(0, items);
        // Pointing both slots at the current values drops the listeners on a replaced presenter's
        // list and flag. A null value leaves its slot empty.
        updateRegistration(1, loading);
        progressBar.setVisibility(loading != null && loading.get() ? View.VISIBLE : View.GONE);
        if (items != null && recyclerViewLogs.getAdapter() instanceof LogsAdapter) {
            LogsAdapter adapter = (LogsAdapter) recyclerViewLogs.getAdapter();
            // Clearing and then adding makes each pass a full replace of the adapter's lines.
            adapter.clear();
            adapter.addItems(items);
        }
    }
}
