/*
 * Binds a group row to its GroupData. setGroupData registers the data as observed local field 0,
 * stores it, sets dirty bit 1 and requests a rebind. executeBindings later takes and clears the
 * dirty flags under the lock, derives the texts and pot visibility through PriceFormatter, and
 * writes them to five views. Changes reported by the observed data reach onChangeGroupData through
 * onFieldChange and set the same bit. invalidateAll sets bit 2, which executeBindings treats like
 * bit 1 because it tests the mask 3.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ssbpl.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData;
import com.solnonex.xts.data.models.search.InstrumentByIdResponse;
import androidx.databinding.DataBindingComponent;

/**
 * The Class GroupItemBinding.
 *
 */
public class GroupItemBinding extends GroupItemBindingBase {

    @Override
    public void executeBindings() {
        // The flags are copied and cleared inside one synchronized block, so a change that arrives
        // while binding sets a bit again for the next pass instead of being lost.
        long flags;
        String string = null;
        InstrumentByIdResponse instrumentData = null;
        String potTobeShown = null;
        String exchCode = null;
        int potTobeShown2 = 0;
        String holdingText = null;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GroupData groupData = this.groupData;

        // Mask 3 covers bit 1 (group data changed) and bit 2 (invalidateAll). For example, right
        // after construction the flags are 2, 2 & 3 is nonzero, and every view gets filled.
        if ((flags & 3) != 0) {
            string = PriceFormatter.getGroupText(groupData);
            // With null groupData, instrumentData stays null, and the PriceFormatter calls below
            // receive null.
            if (groupData != null) {
                instrumentData = groupData
                        .getInstrumentData();
            }
            boolean potTobeShown2Bool = PriceFormatter.isPotVisible(instrumentData);

            exchCode = PriceFormatter.getExchangeCode(instrumentData);
            potTobeShown = PriceFormatter.getPotText(instrumentData);

            holdingText = PriceFormatter.getHoldingText(instrumentData);

            if ((flags & 3) != 0) {
                if (potTobeShown2Bool) {
                    flags |= 8;
                } else {
                    flags |= 4;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so the pot block shows only when isPotVisible
            // returned true.
            potTobeShown2 = potTobeShown2Bool ? 0 : 8;
        }
        // All five views are written together, and only when one of the two data bits was dirty.
        if ((3 & flags) != 0) {
            this.potBlock.setVisibility(potTobeShown2);

            TextViewBindingAdapter.setText(this.txtExchangeCode, exchCode);
            TextViewBindingAdapter.setText(this.txtPot, potTobeShown);
            TextViewBindingAdapter.setText(this.txtGroupText, string);
            TextViewBindingAdapter.setText(this.txtHoldingText, holdingText);
        }
    }

    /* (non-Javadoc)
     * @see androidx.databinding.ViewDataBinding#onFieldChange(int, java.lang.Object, int)
     */
    @Override
    public boolean onFieldChange(int localFieldId,
                     Object observable, int fieldId) {
        // Local field 0 is the GroupData registered in setGroupData. Any other id reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeGroupData((GroupData) observable, fieldId);
        }
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see androidx.databinding.ViewDataBinding#setVariable(int, java.lang.Object)
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {

            // Id 50 is the groupData variable, the same id setGroupData passes to
            // notifyPropertyChanged. Other ids return false so the caller knows nothing was set.
            case 50:
                setGroupData((GroupData) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /* (non-Javadoc)
     * @see androidx.databinding.ViewDataBinding#hasPendingBindings()
     */
    @Override
    public boolean hasPendingBindings() {
        // Stays true from the moment setGroupData or invalidateAll sets a bit until
        // executeBindings clears the flags.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /* (non-Javadoc)
     * @see androidx.databinding.ViewDataBinding#invalidateAll()
     */
    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so pending bits are replaced by bit 2 alone. Because
        // executeBindings tests mask 3, this still forces a full rebind.
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        super.requestRebind();
    }

    /** The s views with ids. */
    public final static SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots 6–14 of the bindings array. The constructor reads slots 0–5 for
        // the root and the five views that executeBindings writes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.block_1, 7);
        sViewsWithIds.put(R.id.lbl_weekly, 8);
        sViewsWithIds.put(R.id.lbl_weekly_text, 9);
        sViewsWithIds.put(R.id.iconHolding, 10);
        sViewsWithIds.put(R.id.txtHolding, 11);
        sViewsWithIds.put(R.id.block_2, 12);
        sViewsWithIds.put(R.id.lbl_amt, 13);
        sViewsWithIds.put(R.id.lbl_amt_percent, 14);
    }

    /** The s includes. */
    public final static ViewDataBinding.IncludedLayouts sIncludes = null;

    /** The dirty flags. */
    public long dirtyFlags = -1;

    /** The root layout. */
    public final ConstraintLayout rootLayout;

    /**
     * Instantiates a new group item binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public GroupItemBinding(DataBindingComponent bindingComponent, View root) {
        // 15 is the length of the bindings array, covering slots 0 through 14 used by the other
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    /**
     * Marks the bindings dirty when the observed group data changes.
     *
     * @param groupData the observed group data
     * @param fieldId   the changed field id
     * @return true if the change was handled
     */
    public final boolean onChangeGroupData(GroupData groupData, int fieldId) {
        // Only field id 0 marks the row dirty. Any other field id is ignored and returns false.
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

    /**
     * Sets the group data.
     *
     * @param groupData the new group data
     */
    @Override
    public void setGroupData(GroupData groupData) {
        // Registers the new data as local field 0, the id onFieldChange switches on, so later
        // changes in it mark this binding dirty.
        updateRegistration(0, groupData);
        this.groupData = groupData;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // The property notice goes out first, then requestRebind schedules executeBindings to
        // apply bit 1.
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    /**
     * Instantiates a new group item binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     * @param bindings         the bindings
     */
    public GroupItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument is 1, matching the single observed field, id 0, that setGroupData
        // registers.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[7], (ConstraintLayout) bindings[12], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[2], (ImageView) bindings[10], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[11]);
        this.potBlock.setTag(null);
        this.txtExchangeCode.setTag(null);
        this.txtPot.setTag(null);
        this.txtGroupText.setTag(null);
        this.txtHoldingText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Setting bit 2 here makes the first executeBindings fill every view even if setGroupData
        // has not been called, in which case the PriceFormatter calls receive null data.
        invalidateAll();
    }
}
