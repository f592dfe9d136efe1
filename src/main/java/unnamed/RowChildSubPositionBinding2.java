/*
 * Binds a row of action layouts under a position group. It holds a GroupData and a
 * PositionPresenter, and routes taps on the add, remove, move, update and expand layouts to the
 * matching presenter calls. Each layout gets a listener, built in the constructor with a fixed id,
 * and the binding pass attaches the listeners only on a full rebind. handleCallback reads
 * groupData and actionListener at tap time, so replacing either takes effect on the next tap
 * without reattaching listeners. Only the GroupData is observed for changes.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;
import androidx.databinding.DataBindingComponent;

public class RowChildSubPositionBinding2 extends RowChildSubPositionBinding implements DataBindingClickListener.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 is set for data, 0x2 for the action listener and 0x4 by invalidateAll; the initial
     * -1 sets all three.
     */
    public long mDirtyFlags = -1;

    /**
     * Each listener is a DataBindingClickListener built with this binding as its callback and an
     * id that selects a case in handleCallback: 1 add, 2 remove, 3 move, 4 update, 5 expand.
     */
    public final View.OnClickListener callback3Listener;
    public final View.OnClickListener callback1Listener;
    public final View.OnClickListener callback4Listener;
    public final View.OnClickListener callback2Listener;
    public final View.OnClickListener callback5Listener;

    public final ConstraintLayout rootLayout;

    public RowChildSubPositionBinding2(DataBindingComponent bindingComponent, View root) {
        // Twenty-one slots: 0 is the root layout and 6 to 20 come from the static table. Slots 1
        // to 5 are not listed in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, includes, viewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 50 sets the group data and id 89 sets the action listener; any other id returns
        // false.
        if (50 == variableId) {
            setData((AbstractExpandableDataProvider.Companion.GroupData) variable);
        } else if (89 != variableId) {
            variableSet = false;
        } else {
            setActionListener((PositionPresenter) variable);
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((AbstractExpandableDataProvider.Companion.GroupData) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeData(AbstractExpandableDataProvider.Companion.GroupData GroupData, int fieldId) {
        // Only field id 0 sets the data bit; other reported changes are ignored and return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public RowChildSubPositionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 1, is the number of observed fields: the GroupData registered at
        // index 0 in setData.
        super(bindingComponent,
                root,
                1,
                ((androidx.constraintlayout.widget.ConstraintLayout) bindings[5]),
                ((androidx.constraintlayout.widget.ConstraintLayout) bindings[1]),
                ((androidx.constraintlayout.widget.ConstraintLayout) bindings[2]),
                ((androidx.constraintlayout.widget.ConstraintLayout) bindings[4]),
                ((androidx.constraintlayout.widget.ConstraintLayout) bindings[6]),
                ((android.view.View) bindings[9]),
                ((android.view.View) bindings[12]),
                ((android.view.View) bindings[15]),
                ((android.view.View) bindings[18]),
                ((android.widget.ImageView) bindings[13]),
                ((android.widget.ImageView) bindings[10]),
                ((android.widget.ImageView) bindings[19]),
                ((android.widget.ImageView) bindings[7]),
                ((android.widget.ImageView) bindings[16]),
                ((android.widget.TextView) bindings[14]),
                ((android.widget.TextView) bindings[11]),
                ((android.widget.TextView) bindings[20]),
                ((android.widget.TextView) bindings[8]),
                ((android.widget.TextView) bindings[17]),
                ((androidx.constraintlayout.widget.ConstraintLayout) bindings[3]));
        this.expandActionLayout.setTag(null);
        this.addActionLayout.setTag(null);
        this.removeActionLayout.setTag(null);
        this.updateActionLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moveActionLayout.setTag(null);
        setRootTag(root);
        // The listeners are built before invalidateAll, so they exist when the pending pass
        // attaches them.
        this.callback3Listener = new DataBindingClickListener(this, 3);
        this.callback1Listener = new DataBindingClickListener(this, 1);
        this.callback4Listener = new DataBindingClickListener(this, 4);
        this.callback2Listener = new DataBindingClickListener(this, 2);
        this.callback5Listener = new DataBindingClickListener(this, 5);
        invalidateAll();
    }

    @Override
    public void setData(AbstractExpandableDataProvider.Companion.GroupData data) {
        // updateRegistration moves the change observer to the new object, so changes on a replaced
        // GroupData no longer mark this binding dirty.
        updateRegistration(0, data);
        this.groupData = data;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public void setActionListener(PositionPresenter actionListener) {
        this.actionListener = actionListener;
        synchronized (this) {
            // executeBindings does no work for this bit, because listeners look up the presenter
            // on every tap.
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only the 0x4 bit from invalidateAll attaches listeners. Example: after setData alone the
        // flags are 0x1, and 0x1 & 0x4 is 0, so the pass changes no views.
        if ((dirtyFlags & 0x4L) != 0) {
            this.expandActionLayout.setOnClickListener(this.callback5Listener);
            this.addActionLayout.setOnClickListener(this.callback1Listener);
            this.removeActionLayout.setOnClickListener(this.callback2Listener);
            this.updateActionLayout.setOnClickListener(this.callback4Listener);
            this.moveActionLayout.setOnClickListener(this.callback3Listener);
        }
    }

    /**
     * Example: a tap on removeActionLayout arrives with id 2 and calls notifyGroupItemRemoved with
     * the current groupData, which may be null. When no presenter is set, the tap is dropped.
     */
    @Override
    public final void handleCallback(int sourceId, View callbackArg) {
        // sourceId is the id each click listener was created with
        switch(sourceId) {
            case 1: {
                // Both values are read at tap time, not when the listener was attached.
                AbstractExpandableDataProvider.Companion.GroupData data = RowChildSubPositionBinding2.this.groupData;
                PositionPresenter actionListener = RowChildSubPositionBinding2.this.actionListener;
                if(actionListener != null) {
                    actionListener.notifyGroupItemAdded(data);
                }
                break;
            }
            case 3: {
                AbstractExpandableDataProvider.Companion.GroupData data = RowChildSubPositionBinding2.this.groupData;
                PositionPresenter actionListener = RowChildSubPositionBinding2.this.actionListener;
                if(actionListener != null) {
                    actionListener.notifyGroupItemMoved(data);
                }
                break;
            }
            case 4: {
                AbstractExpandableDataProvider.Companion.GroupData data = RowChildSubPositionBinding2.this.groupData;
                PositionPresenter actionListener = RowChildSubPositionBinding2.this.actionListener;
                if(actionListener != null) {
                    actionListener.notifyGroupItemUpdated(data);
                }
                break;
            }
            case 2: {
                AbstractExpandableDataProvider.Companion.GroupData data = RowChildSubPositionBinding2.this.groupData;
                PositionPresenter actionListener = RowChildSubPositionBinding2.this.actionListener;
                if(actionListener != null) {
                    actionListener.notifyGroupItemRemoved(data);
                }
                break;
            }
            case 5: {
                AbstractExpandableDataProvider.Companion.GroupData data = RowChildSubPositionBinding2.this.groupData;
                PositionPresenter actionListener = RowChildSubPositionBinding2.this.actionListener;
                if(actionListener != null) {
                    actionListener.notifyGroupItemExpanded(data);
                }
                break;
            }
        }
    }

    static {
        // Slots 6 to 20 hold the views found by id.
        viewsWithIds.put(R.id.container, 6);
        viewsWithIds.put(R.id.ic_detail, 7);
        viewsWithIds.put(R.id.lbl_quote, 8);
        viewsWithIds.put(R.id.div_1, 9);
        viewsWithIds.put(R.id.ic_chart, 10);
        viewsWithIds.put(R.id.lbl_chart, 11);
        viewsWithIds.put(R.id.div_2, 12);
        viewsWithIds.put(R.id.ic_buy, 13);
        viewsWithIds.put(R.id.lbl_buy, 14);
        viewsWithIds.put(R.id.div_3, 15);
        viewsWithIds.put(R.id.ic_sell, 16);
        viewsWithIds.put(R.id.lbl_sell, 17);
        viewsWithIds.put(R.id.div_4, 18);
        viewsWithIds.put(R.id.ic_convert, 19);
        viewsWithIds.put(R.id.lbl_convert, 20);
    }
}
