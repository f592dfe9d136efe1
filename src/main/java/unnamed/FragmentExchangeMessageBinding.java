/*
 * Keeps the message RecyclerView's adapter in step with the view model's observable message list.
 * Calling setViewModel, or a change to the list, marks the binding dirty and requests a rebind.
 * executeBindings then re-registers the list in observable slot 0 and copies it wholesale into the
 * adapter. Nothing shows until a view model is set and a MessageListAdapter is on the
 * RecyclerView.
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
import com.solnonex.xts.data.models.message.MessageList;
import com.ssbpl.xts.R;

/**
 * Binding for fragment_exchange_message (ExchangeMessageFragment): the message list.
 */
public class FragmentExchangeMessageBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the RecyclerView's id to slot 1 of the mapBindings array; slot 0 is the root, found by
     * its layout tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycler_view_Message, 1);
    }

    public final CoordinatorLayout coordinatorLayoutMessage;
    public final RecyclerView recyclerViewMessage;
    protected MessageViewModel viewModel;
    /**
     * Bit 0x1 marks the list for rebinding and 0x2 marks a new view model. executeBindings clears
     * both without testing either, so any pass rebinds the whole list.
     */
    private long mDirtyFlags = -1L;

    public FragmentExchangeMessageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentExchangeMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observable slot, which the message list registration in executeBindings
        // uses.
        super(bindingComponent, root, 1);
        this.coordinatorLayoutMessage = (CoordinatorLayout) bindings[0];
        this.coordinatorLayoutMessage.setTag(null);
        // The RecyclerView was found by id rather than by a layout tag, so unlike the coordinator
        // it has no tag to clear.
        this.recyclerViewMessage = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentExchangeMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_exchange_message, parent, attachToParent);
    }

    public void setViewModel(MessageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR-ing in 0x2 keeps any pending 0x1, so a list change that is already waiting is not
            // lost.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public MessageViewModel getViewModel() {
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
        // 65 is the variable id that routes to setViewModel; any other id is refused with false.
        if (65 == variableId) {
            setViewModel((MessageViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The message list (slot 0) changed: bind it again.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    /** The view model's messageLiveData fills the list's MessageListAdapter, as RecyclerViewAdapters.setMessages does. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // With no view model the list is null, and passing null to updateRegistration drops any
        // listener left on a previous list.
        ObservableList<MessageList> messages = viewModel != null ? viewModel.getMessageLiveData() : null;
        updateRegistration(0, messages);
        // The adapter is never created here; if none is set, or it is another type, the list is
        // ignored. Example: a list that grows from 3 to 4 items fires onFieldChange, and the next
        // pass clears the adapter and adds all 4.
        if (messages != null && recyclerViewMessage.getAdapter() instanceof MessageListAdapter) {
            MessageListAdapter adapter = (MessageListAdapter) recyclerViewMessage.getAdapter();
            adapter.clearMessages();
            adapter.addMessages(messages);
        }
    }
}
