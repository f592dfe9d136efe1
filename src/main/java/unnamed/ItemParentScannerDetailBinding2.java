/*
 * Binds one group row of a scanner detail list. A GroupData object is the only observed field, and
 * a binding pass formats its instrument data with PriceFormatter and writes the result into
 * instrumentText. setData and onChangeData set the data bit in mDirtyFlags, and invalidateAll sets
 * a second bit. executeBindings takes and clears the flags under the lock and updates the text
 * when either bit is set. The other views are only mapped here, never written.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;
import com.solnonex.xts.data.models.search.InstrumentByIdResponse;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemParentScannerDetailBinding2 extends ItemParentScannerDetailBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Bit 0x1 means the data object changed or was replaced, and bit 0x2 means a full rebind; the
     * initial -1 sets both.
     */
    public long mDirtyFlags = -1;
    public final ConstraintLayout mboundView0;

    public ItemParentScannerDetailBinding2(DataBindingComponent bindingComponent, View root) {
        // Fifteen slots: 0 is the root and 2 to 14 come from the static table. Slot 1 is not in
        // the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 50 is handled, by passing it to setData; other ids return false.
        if (50 != variableId) {
            variableSet = false;
        } else {
            setData((AbstractExpandableDataProvider.Companion.GroupData) variable);
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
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
        // Only field id 0 marks the row dirty; changes reported under any other id are ignored and
        // return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public ItemParentScannerDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class there is one observed field, the GroupData registered at
        // index 0.
        super(bindingComponent, root, 1,
                (ConstraintLayout) bindings[3],
                (View) bindings[2],
                (TextView) bindings[11],
                (ConstraintLayout) bindings[4],
                (ConstraintLayout) bindings[7],
                (ConstraintLayout) bindings[10],
                (TextView) bindings[5],
                (TextView) bindings[12],
                (TextView) bindings[13],
                (TextView) bindings[14],
                (TextView) bindings[1],
                (TextView) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[6]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.instrumentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setData(AbstractExpandableDataProvider.Companion.GroupData data) {
        // Moves the change observer from the previous object to this one, so only the current data
        // can mark the binding dirty.
        updateRegistration(0, data);
        this.groupData = data;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Id 50 matches the variable id that setVariable accepts.
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving during this pass sets a bit
        // again and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AbstractExpandableDataProvider.Companion.GroupData data = this.groupData;
        InstrumentByIdResponse instrumentData = null;
        String instrumentLabel = null;
        // Example: after invalidateAll the flags are 2, and 2 & 3 is nonzero, so the text is set
        // even when data is null; in that case null is passed to formatInstrument.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                instrumentData = data.getInstrumentData();
            }
            instrumentLabel = PriceFormatter.formatInstrument(instrumentData);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.instrumentText, instrumentLabel);
        }
    }

    static {
        viewsWithIds.put(R.id.drag_handle1, 2);
        viewsWithIds.put(R.id.container, 3);
        viewsWithIds.put(R.id.layout1, 4);
        viewsWithIds.put(R.id.lbl_volume, 5);
        viewsWithIds.put(R.id.txtVolume, 6);
        viewsWithIds.put(R.id.layout2, 7);
        viewsWithIds.put(R.id.txt_value, 8);
        viewsWithIds.put(R.id.txt_value2, 9);
        viewsWithIds.put(R.id.layout3, 10);
        viewsWithIds.put(R.id.initialSpread, 11);
        viewsWithIds.put(R.id.txtLTP, 12);
        viewsWithIds.put(R.id.txtPrice, 13);
        viewsWithIds.put(R.id.txtPricePercent, 14);
    }
}
