/*
 * Data binding for a position row with five tappable areas that forward clicks to a
 * PositionsPresenter. The constructor maps the inflated views into a bindings array, clears their
 * tags, builds one indexed click listener per area and calls invalidateAll, so the first
 * executeBindings attaches the listeners. setGroupData and setHandler store their values, set
 * dirty bits and request a rebind. onClick later reads both stored fields and calls the matching
 * presenter method. The setters, invalidation and executeBindings all read or change dirtyFlags
 * while holding the object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;
import androidx.databinding.DataBindingComponent;

public class RowChildDayPositionBinding extends RowChildDayPositionBindingBase implements DataBindingClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots 6 to 20 of the bindings array. Slots 0 to 5 hold the views the
     * constructor reads from bindings[0] to bindings[5].
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.ssbpl.xts.R.id.container, 6);
        viewsWithIds.put(com.ssbpl.xts.R.id.ic_detail, 7);
        viewsWithIds.put(com.ssbpl.xts.R.id.lbl_quote, 8);
        viewsWithIds.put(com.ssbpl.xts.R.id.div_1, 9);
        viewsWithIds.put(com.ssbpl.xts.R.id.ic_chart, 10);
        viewsWithIds.put(com.ssbpl.xts.R.id.lbl_chart, 11);
        viewsWithIds.put(com.ssbpl.xts.R.id.div_2, 12);
        viewsWithIds.put(com.ssbpl.xts.R.id.ic_buy, 13);
        viewsWithIds.put(com.ssbpl.xts.R.id.lbl_buy, 14);
        viewsWithIds.put(com.ssbpl.xts.R.id.div_3, 15);
        viewsWithIds.put(com.ssbpl.xts.R.id.ic_sell, 16);
        viewsWithIds.put(com.ssbpl.xts.R.id.lbl_sell, 17);
        viewsWithIds.put(com.ssbpl.xts.R.id.div_4, 18);
        viewsWithIds.put(com.ssbpl.xts.R.id.ic_convert, 19);
        viewsWithIds.put(com.ssbpl.xts.R.id.lbl_convert, 20);
    }

    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener fifthClickListener;
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener secondClickListener;
    public final View.OnClickListener thirdClickListener;
    public final View.OnClickListener fourthClickListener;
    // 1: group data changed, 2: handler changed, 4: click listeners still to be bound.
    public long dirtyFlags;

    public RowChildDayPositionBinding(DataBindingComponent bindingComponent, View root) {
        // The array length of 21 is the highest slot, 20, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, includes, viewsWithIds));
    }

    public RowChildDayPositionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields. It matches the single registration slot 0 that
        // setGroupData uses.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[6], (View) bindings[9], (View) bindings[12], (View) bindings[15], (View) bindings[18], (ImageView) bindings[13], (ImageView) bindings[10], (ImageView) bindings[19], (ImageView) bindings[7], (ImageView) bindings[16], (TextView) bindings[14], (TextView) bindings[11], (TextView) bindings[20], (TextView) bindings[8], (TextView) bindings[17], (ConstraintLayout) bindings[3]);
        // Every bit is set only until invalidateAll, at the end of the constructor, replaces the
        // whole value with 4.
        dirtyFlags = -1L;
        // These calls clear the tags that mapBindings used to find the bound views.
        convertLayout.setTag(null);
        quoteLayout.setTag(null);
        chartLayout.setTag(null);
        sellLayout.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        buyLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // The index selects the case in onClick: 1 quote, 2 chart, 3 buy, 4 sell, 5 convert.
        // Listeners are attached in executeBindings, not here.
        secondClickListener = new DataBindingClickListener(this, 2);
        thirdClickListener = new DataBindingClickListener(this, 3);
        firstClickListener = new DataBindingClickListener(this, 1);
        fifthClickListener = new DataBindingClickListener(this, 5);
        fourthClickListener = new DataBindingClickListener(this, 4);
        // Requests the first pass, which is the only pass that attaches the five listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only ids 50 and 89 are handled. Any other id returns false, which tells the caller this
        // layout has no such variable.
        if (50 == variableId) {
            setGroupData((AbstractExpandableDataProvider.Companion.GroupData) variable);
        } else if (89 == variableId) {
            setHandler((PositionsPresenter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int fieldId, Object field, int indirectFieldId) {
        // Field id 0 is the slot that setGroupData registers in updateRegistration, so this path
        // handles notifications coming from the current groupData.
        if (fieldId == 0) {
            return onChangeGroupData((AbstractExpandableDataProvider.Companion.GroupData) field, indirectFieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever any bit is set, including 1 or 2, even though executeBindings only
            // acts on bit 4.
            if (dirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns instead of ORing, so pending bits 1 and 2 are replaced by 4.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void setGroupData(AbstractExpandableDataProvider.Companion.GroupData groupData) {
        // Moves the change listener in slot 0 from the previous object to this one, so later
        // changes reach onFieldChange.
        updateRegistration(0, groupData);
        this.groupData = groupData;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // The change is announced before the rebind is requested. The rebind runs later through
        // the normal binding pass.
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public void setHandler(PositionsPresenter positionsPresenter) {
        handler = positionsPresenter;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }

    public final boolean onChangeGroupData(AbstractExpandableDataProvider.Companion.GroupData groupData, int fieldId) {
        // Only a change reported with id 0 marks the row dirty. Any other id returns false and
        // causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared in one locked step. A bit set after this snapshot
        // survives for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidation. A new groupData or handler needs no
        // rebinding because onClick reads both fields when the click happens.
        if ((dirtyFlags & 4) != 0) {
            // Each layout gets the listener whose index matches its case in onClick, for example
            // quoteLayout gets index 1.
            convertLayout.setOnClickListener(this.fifthClickListener);
            quoteLayout.setOnClickListener(this.firstClickListener);
            chartLayout.setOnClickListener(this.secondClickListener);
            sellLayout.setOnClickListener(this.fourthClickListener);
            buyLayout.setOnClickListener(this.thirdClickListener);
        }
    }

    @Override
    public final void onClick(int index, View view) {
        AbstractExpandableDataProvider.Companion.GroupData groupData;
        PositionsPresenter positionsPresenter;
        boolean close;
        // An index outside 1 to 5 matches no case and does nothing.
        switch (index) {
            case 1:
                groupData = this.groupData;
                positionsPresenter = this.handler;
                // With no handler set the click is ignored. groupData is passed on as it is, null
                // included.
                close = positionsPresenter != null;
                if (close) {
                    positionsPresenter.onQuoteClick(groupData);
                    break;
                }
                break;
            case 2:
                groupData = this.groupData;
                positionsPresenter = this.handler;
                close = positionsPresenter != null;
                if (close) {
                    positionsPresenter.onChartClick(groupData);
                    break;
                }
                break;
            case 3:
                groupData = this.groupData;
                positionsPresenter = this.handler;
                close = positionsPresenter != null;
                if (close) {
                    positionsPresenter.onBuyClick(groupData);
                    break;
                }
                break;
            case 4:
                groupData = this.groupData;
                positionsPresenter = this.handler;
                close = positionsPresenter != null;
                if (close) {
                    positionsPresenter.onSellClick(groupData);
                    break;
                }
                break;
            case 5:
                groupData = this.groupData;
                positionsPresenter = handler;
                close = positionsPresenter != null;
                if (close) {
                    positionsPresenter.onConvertClick(groupData);
                    break;
                }
                break;
        }
    }
}
