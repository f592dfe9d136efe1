/*
 * Data binding for an expandable position row whose five action areas (expand, add, remove,
 * update, move) each get a click listener. setGroupData and setItemListener store their values and
 * mark bits 0x1 and 0x2. executeBindings acts only on bit 0x4, set by invalidateAll, and merely
 * attaches the listeners. On a click, onCallbackClick reads the current groupData and itemListener
 * and calls the matching PositionPresenter method, so later changes to either need no rebinding.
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
import androidx.databinding.DataBindingComponent;

public class RowChildPositionBinding extends RowChildPositionBindingBase implements DataBindingClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views with nothing bound to slots 6 to 20. Slots 0 to 5 hold the root and the
     * five clickable layouts.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.ic_detail, 7);
        sViewsWithIds.put(R.id.lbl_quote, 8);
        sViewsWithIds.put(R.id.div_1, 9);
        sViewsWithIds.put(R.id.ic_chart, 10);
        sViewsWithIds.put(R.id.lbl_chart, 11);
        sViewsWithIds.put(R.id.div_2, 12);
        sViewsWithIds.put(R.id.ic_buy, 13);
        sViewsWithIds.put(R.id.lbl_buy, 14);
        sViewsWithIds.put(R.id.div_3, 15);
        sViewsWithIds.put(R.id.ic_sell, 16);
        sViewsWithIds.put(R.id.lbl_sell, 17);
        sViewsWithIds.put(R.id.div_4, 18);
        sViewsWithIds.put(R.id.ic_convert, 19);
        sViewsWithIds.put(R.id.lbl_convert, 20);
    }
    /**
     * Every bit is set at start. 0x1 is group data, 0x2 is the item listener and 0x4 is a full
     * invalidation.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout root;
    /**
     * One listener per action, each carrying the callback id onCallbackClick switches on: 1 add, 2
     * remove, 3 move, 4 update, 5 expand.
     */
    public final View.OnClickListener clickListener3;
    public final View.OnClickListener clickListener1;
    public final View.OnClickListener clickListener5;
    public final View.OnClickListener clickListener4;
    public final View.OnClickListener clickListener2;

    public RowChildPositionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    public RowChildPositionBinding(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // One observable slot, used only for groupData at local id 0.
        super(bindingComponent, root, 1,
                (ConstraintLayout) bindings[5],
                (ConstraintLayout) bindings[1],
                (ConstraintLayout) bindings[2],
                (ConstraintLayout) bindings[4],
                (ConstraintLayout) bindings[6],
                (View) bindings[9],
                (View) bindings[12],
                (View) bindings[15],
                (View) bindings[18],
                (ImageView) bindings[13],
                (ImageView) bindings[10],
                (ImageView) bindings[19],
                (ImageView) bindings[7],
                (ImageView) bindings[16],
                (TextView) bindings[14],
                (TextView) bindings[11],
                (TextView) bindings[20],
                (TextView) bindings[8],
                (TextView) bindings[17],
                (ConstraintLayout) bindings[3]);
        this.layoutExpand.setTag(null);
        this.layoutAdd.setTag(null);
        this.layoutRemove.setTag(null);
        this.layoutUpdate.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.layoutMove.setTag(null);
        setRootTag(root);
        // listeners
        clickListener3 = new DataBindingClickListener(this, 3);
        clickListener1 = new DataBindingClickListener(this, 1);
        clickListener5 = new DataBindingClickListener(this, 5);
        clickListener4 = new DataBindingClickListener(this, 4);
        clickListener2 = new DataBindingClickListener(this, 2);
        // Runs after all five listeners exist, so the first pass attaches non-null listeners.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation reattaches the listeners. Bits 0x1 and 0x2 are cleared here
        // without touching any view.
        if ((dirtyFlags & 0x4L) != 0) {

            this.layoutExpand.setOnClickListener(clickListener5);
            this.layoutAdd.setOnClickListener(clickListener1);
            this.layoutRemove.setOnClickListener(clickListener2);
            this.layoutUpdate.setOnClickListener(clickListener4);
            this.layoutMove.setOnClickListener(clickListener3);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the only bit executeBindings checks.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 50 selects the group data and 89 the item listener. Any other id returns false.
        if (50 == variableId) {
            setGroupData((AbstractExpandableDataProvider.Companion.GroupData) variable);
        }
        else if (89 == variableId) {
            setItemListener((PositionPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGroupData(AbstractExpandableDataProvider.Companion.GroupData GroupData) {
        // Observing groupData in slot 0 makes its own changes arrive in onChangeGroupData.
        updateRegistration(0, GroupData);
        this.groupData = GroupData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    public void setItemListener(PositionPresenter ItemListener) {
        // Kept without any observer, because clicks read this field when they happen.
        this.itemListener = ItemListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGroupData((AbstractExpandableDataProvider.Companion.GroupData) object, fieldId);
        }
        return false;
    }
    /**
     * Marks 0x1 only when fieldId is 0. Since executeBindings ignores 0x1, the pass this schedules
     * writes nothing.
     */
    public final boolean onChangeGroupData(AbstractExpandableDataProvider.Companion.GroupData GroupData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The callback id picks the presenter method. With no itemListener the click does nothing, and
     * groupData is passed even when null. Example: tapping layoutMove, wired to clickListener3,
     * arrives as id 3 and calls notifyGroupItemMoved. Unknown ids match no case.
     */
    @Override
    public final void onCallbackClick(int __internalCallbackId, View ___androidx_databinding_callbackArg) {
        boolean PresenterNotNull = false;
        AbstractExpandableDataProvider.Companion.GroupData GroupDataItem = null;
        PositionPresenter Presenter = null;
        switch(__internalCallbackId) {
            case 1 : {
                GroupDataItem = groupData;
                Presenter = itemListener;

                PresenterNotNull = (Presenter) != (null);
                if (PresenterNotNull) {
                    Presenter.notifyGroupItemAdded(GroupDataItem);
                }
                break;
            }
            case 2 : {
                GroupDataItem = groupData;
                Presenter = itemListener;

                PresenterNotNull = (Presenter) != (null);
                if (PresenterNotNull) {
                    Presenter.notifyGroupItemRemoved(GroupDataItem);
                }
                break;
            }
            case 3 : {
                GroupDataItem = groupData;
                Presenter = itemListener;

                PresenterNotNull = (Presenter) != (null);
                if (PresenterNotNull) {
                    Presenter.notifyGroupItemMoved(GroupDataItem);
                }
                break;
            }
            case 4 : {
                GroupDataItem = groupData;
                Presenter = itemListener;

                PresenterNotNull = (Presenter) != (null);
                if (PresenterNotNull) {
                    Presenter.notifyGroupItemUpdated(GroupDataItem);
                }
                break;
            }
            case 5 : {
                GroupDataItem = groupData;
                Presenter = itemListener;

                PresenterNotNull = (Presenter) != (null);
                if (PresenterNotNull) {
                    Presenter.notifyGroupItemExpanded(GroupDataItem);
                }
                break;
            }
        }
    }
}
