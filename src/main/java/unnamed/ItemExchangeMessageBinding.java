/*
 * Binds three text views of an exchange message item to three ObservableFields of
 * ItemExchangeMessageViewModel. Each observed field has a local id and a dirty bit: the exchange
 * timestamp is id 0 with bit 0x1, the broadcast message is id 1 with 0x2, and the exchange segment
 * is id 2 with 0x4. The view model itself uses 0x8 and invalidateAll uses 0x10. onFieldChange and
 * setViewModel set their bits, and executeBindings takes a snapshot of the flags, clears them
 * under the lock, then recomputes only the text groups whose masks match.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemExchangeMessageBinding extends ExchangeMessageBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only views without bound text are listed here; slots 0 to 3 hold the root and the three
     * bound text views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout, 4);
        sViewsWithIds.put(R.id.txtMessageStatus, 5);
        sViewsWithIds.put(R.id.lbl_vertical_bar, 6);
    }

    public final ConstraintLayout mboundView0;

    public long mDirtyFlags = -1L;

    public ItemExchangeMessageBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: root at 0, bound text views at 1 to 3, and the mapped views at 4 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ItemExchangeMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable fields this binding may register, matching local ids 0 to
        // 2 in onFieldChange.
        super(bindingComponent, root, 3
                , (ConstraintLayout) bindings[4]
                , (View) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
        );
        // Slot 0 is the root ConstraintLayout, held by this class rather than passed to the
        // superclass.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.titleDetailText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public static ItemExchangeMessageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The result type is inferred without a check, so R.layout.item_exchange_message must
        // produce this binding class.
        return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.item_exchange_message, parent, attachToParent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Both masks 0x1d and 0x1a include 0x10, so a full invalidation refreshes all three
            // texts.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (117 == variableId) {
            setViewModel((ItemExchangeMessageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ItemExchangeMessageViewModel ViewModel) {
        // The field is written before the flag is raised, so the next executeBindings reads the
        // new view model.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of variable 117, then schedules the pass that acts on bit 0x8.
        notifyPropertyChanged(117);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during binding sets
            // fresh bits and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemExchangeMessageViewModel viewModel = this.viewModel;
        String formattedTitle = null;
        String formattedTitleDetail = null;
        String messageValue = null;

        // 0x1f covers all five bits; when it is zero the view updates below are skipped as well.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1d is invalidate (0x10), view model (0x8), segment (0x4) and timestamp (0x1); both
            // title strings depend on the timestamp and the segment together.
            if ((dirtyFlags & 0x1dL) != 0) {
                ObservableField<String> viewModelTitle = null;
                ObservableField<Integer> viewModelCode = null;
                // With a null view model both observables stay null, which unregisters ids 0 and 2
                // and formats a null title with code 0.
                if (viewModel != null) {
                    viewModelTitle = viewModel.getExchangeTimeStamp();
                    viewModelCode = viewModel.getExchangeSegment();
                }
                // Registering the current fields routes their later set() calls to onFieldChange
                // under ids 0 and 2.
                updateRegistration(0, viewModelTitle);
                updateRegistration(2, viewModelCode);

                String title = null;
                if (viewModelTitle != null) {
                    title = viewModelTitle.get();
                }
                // safeUnbox turns a missing field or a null Integer into 0.
                int code = ViewDataBinding.safeUnbox(viewModelCode != null ? viewModelCode.get() : null);
                formattedTitleDetail = PriceFormatter.formatDetail(title, code);
                formattedTitle = PriceFormatter.formatText(title, code);
            }

            // 0x1a is invalidate, view model and message (0x2); a timestamp or segment change
            // alone leaves the message text untouched.
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<String> viewModelMessage = null;
                if (viewModel != null) {
                    viewModelMessage = viewModel.getBroadcastMessage();
                }
                updateRegistration(1, viewModelMessage);

                if (viewModelMessage != null) {
                    messageValue = viewModelMessage.get();
                }
            }
        }
        // These use the same masks as the computation, so a view is written only when its value
        // was recomputed, possibly as null.
        if ((dirtyFlags & 0x1dL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, formattedTitle);
            TextViewBindingAdapter.setText(this.titleDetailText, formattedTitleDetail);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.messageText, messageValue);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings; any other id returns
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelMessage((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelCode((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        // fieldId 0 means the whole observable changed; other property ids are ignored and return
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                // Only the bit is set here; returning true lets the data-binding base class
                // schedule the rebind.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelMessage(ObservableField<String> ViewModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x2 falls inside mask 0x1a only, so only the message text is rebound.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelCode(ObservableField<Integer> ViewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x4 falls inside mask 0x1d only, so only the two title texts are rebound.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
}
