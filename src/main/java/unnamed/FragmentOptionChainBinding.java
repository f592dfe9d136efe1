/*
 * Keeps the option chain list filled from the view model's optionChains. setVariable(72) stores
 * the presenter in the inherited viewModel field and requests a rebind. executeBindings registers
 * the current list in slot 0 and reloads the adapter from it. A later change to the list comes
 * back through onFieldChange and runs the same reload.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.solnonex.xts.data.models.optionChain.OptionChain;
import com.ssbpl.xts.R;

/**
 * Binding of fragment_option_chain: the view model's (variable 72) optionChains fill the chain's OptionChainAdapter,
 * as RecyclerViewAdapters.setOptionChains does; the screen looks its other views up by id.
 */
public class FragmentOptionChainBinding extends DataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The list goes in index 1; mapBindings places the root at index 0.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public final RecyclerView recyclerView;

    private long mDirtyFlags = -1L;

    public FragmentOptionChainBinding(DataBindingComponent bindingComponent, View root) {
        // Size 2 covers the root and the list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentOptionChainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, for the option chain list.
        super(bindingComponent, root, 1);
        this.recyclerView = (RecyclerView) bindings[1];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (72 == variableId) {
            // The presenter goes into the viewModel field that DataBinding declares; the cast
            // fails for any other type passed with id 72.
            viewModel = (OptionChainPresenter) variable;
            synchronized (this) {
                // Bits 0x1, 0x2 and 0x4 are set in different places, but executeBindings treats
                // any of them the same way.
                mDirtyFlags |= 0x2L;
            }
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // The rows (slot 0) changed: bind them again.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = mDirtyFlags;
            // Flags are cleared before the model is read, so a change that lands during this pass
            // triggers another.
            mDirtyFlags = 0;
        }
        ObservableList<OptionChain> items = viewModel != null ? viewModel.getOptionChains() : null;
        // With a null presenter or list, the slot 0 listener is dropped and the adapter keeps its
        // current rows.
        updateRegistration(0, items);
        if (items != null && recyclerView.getAdapter() instanceof OptionChainAdapter) {
            OptionChainAdapter adapter = (OptionChainAdapter) recyclerView.getAdapter();
            // Empties the adapter and adds every chain again, so one changed row reloads the whole
            // list.
            adapter.clear();
            adapter.addOptionChains(items);
        }
    }
}
