/*
 * Binds a row with four clickable blocks: blockQuote, blockChart, blockEdit and blockCancel. Each
 * block gets a DataBindingClickListener with ids 1 to 4, and onClick passes the current group data
 * to a different GttOrderPresenter method. Dirty bit 0x1 marks new group data, 0x2 a new click
 * handler, and 0x4 (set by invalidateAll) a full bind. executeBindings acts only on 0x4, attaching
 * the listeners. Handler and data are read when a click happens, so changing them needs no view
 * update.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;
import com.solnonex.xts.ui.textView.IconTextView;
import androidx.databinding.DataBindingComponent;

public class RowChildGttOrderBookBinding extends BaseGroupBinding implements DataBindingClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 5 to 17 of the bindings array; slots 0 to 4 hold the root and the
     * views found through their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.ic_detail, 6);
        sViewsWithIds.put(R.id.lbl_quote, 7);
        sViewsWithIds.put(R.id.div_1, 8);
        sViewsWithIds.put(R.id.ic_chart, 9);
        sViewsWithIds.put(R.id.lbl_chart, 10);
        sViewsWithIds.put(R.id.div_2, 11);
        sViewsWithIds.put(R.id.ic_edit, 12);
        sViewsWithIds.put(R.id.lbl_edit, 13);
        sViewsWithIds.put(R.id.div_3, 14);
        sViewsWithIds.put(R.id.ic_cancel, 15);
        sViewsWithIds.put(R.id.lbl_cancel, 16);
        sViewsWithIds.put(R.id.div_4, 17);
    }

    // views
    public final ConstraintLayout rootLayout;
    /**
     * Each listener calls onClick with its own id: One→1, Two→2, Three→3, Four→4.
     */
    public final android.view.View.OnClickListener clickListenerOne;
    public final android.view.View.OnClickListener clickListenerTwo;
    public final android.view.View.OnClickListener clickListenerFour;
    public final android.view.View.OnClickListener clickListenerThree;

    /**
     * 18 slots cover indices 0 to 17, the highest index used in sViewsWithIds.
     */
    public RowChildGttOrderBookBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    public RowChildGttOrderBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; this binding observes only slot 0, which
        // setGroupData registers and onFieldChange handles.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[5]
                , (View) bindings[8], (View) bindings[11]
                , (View) bindings[14], (View) bindings[17]
                , (IconTextView) bindings[15], (ImageView) bindings[9]
                , (ImageView) bindings[6], (IconTextView) bindings[12]
                , (TextView) bindings[16], (TextView) bindings[10]
                , (TextView) bindings[13], (TextView) bindings[7]
                , (ConstraintLayout) bindings[3]);
        // Clears the binding tags on the views mapped by tag, which are the root and the four
        // blocks.
        this.blockCancel.setTag(null);
        this.blockChart.setTag(null);
        this.blockQuote.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.blockEdit.setTag(null);
        // Stores this binding on the root so it can be looked up from that view.
        setRootTag(root);
        // listeners
        this.clickListenerOne = new DataBindingClickListener(this, 1);
        this.clickListenerTwo = new DataBindingClickListener(this, 2);
        this.clickListenerFour = new DataBindingClickListener(this, 4);
        this.clickListenerThree = new DataBindingClickListener(this, 3);
        // Sets the flags to 0x4 and requests a rebind, so the first executeBindings attaches all
        // four listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than the two handled, which tells the caller the variable
        // does not belong to this layout.
        if (50 == variableId) {
            setGroupData((AbstractExpandableDataProvider.Companion.GroupData) variable);
        } else if (75 == variableId) {
            setClickHandler((GttOrderPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the group data registered in setGroupData, is observed; any other slot
        // returns false.
        switch (localFieldId) {
            case 0:
                return onGroupFieldChange((AbstractExpandableDataProvider.Companion.GroupData) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True for any set bit, including the all-ones value the field starts with.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending 0x1 or 0x2 bits are replaced; executeBindings
            // ignores those bits anyway.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setGroupData(AbstractExpandableDataProvider.Companion.GroupData GroupData) {
        // Moves the observation in slot 0 to the new object, so changes from it, and no longer
        // from the old one, reach onFieldChange.
        updateRegistration(0, GroupData);
        this.mGroupData = GroupData;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that the variable changed, then schedules a rebind.
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(GttOrderPresenter clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            // Bit 0x2 marks a new handler. Like 0x1 it updates no view, since onClick reads
            // mClickHandler at click time.
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }


    /**
     * Only a change reported with field id 0 sets bit 0x1 and returns true to request a rebind;
     * any other field id returns false.
     */
    public final boolean onGroupFieldChange(AbstractExpandableDataProvider.Companion.GroupData groupData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so bits set while binding runs are kept
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after the constructor the flags are 0x4, so all four listeners are attached. A
        // later setGroupData leaves 0x1, and 0x1 & 0x4 is 0, so nothing is reassigned.
        if ((dirtyFlags & 0x4L) != 0) {
            this.blockCancel.setOnClickListener(this.clickListenerFour);
            this.blockChart.setOnClickListener(this.clickListenerTwo);
            this.blockQuote.setOnClickListener(this.clickListenerOne);
            this.blockEdit.setOnClickListener(this.clickListenerThree);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg0) {
        switch (sourceId) {
            case 1: {
                GttOrderPresenter clickHandler = mClickHandler;
                AbstractExpandableDataProvider.Companion.GroupData groupData = mGroupData;
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);

                // With no handler set the click is ignored. The group data is passed as is, even
                // when null.
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.notifyGroupCollapsed(groupData);
                }
                break;
            }
            case 2: {
                GttOrderPresenter clickHandler = mClickHandler;
                AbstractExpandableDataProvider.Companion.GroupData groupData = mGroupData;
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);

                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.notifyGroupChanged(groupData);
                }
                break;
            }
            case 3: {
                GttOrderPresenter clickHandler = mClickHandler;
                AbstractExpandableDataProvider.Companion.GroupData groupData = mGroupData;
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);

                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.notifyGroupExpanded(groupData);
                }
                break;
            }
            case 4: {
                GttOrderPresenter clickHandler = mClickHandler;
                AbstractExpandableDataProvider.Companion.GroupData groupData = mGroupData;
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);

                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.notifyGroupRemoved(groupData);
                }
                break;
            }
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
