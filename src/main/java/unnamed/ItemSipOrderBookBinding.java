/*
 * Gives OrderBinding the twenty-one views of one SIP order row and binds no variables of its own.
 * The constructor walks the inflated tree once through mapBindings into a 22-slot array, slot 0
 * being the root and slots 1 to 21 following sViewsWithIds, and casts each slot into the parent's
 * constructor. mDirtyFlags is the only binding state: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and no view is written in between.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;

/**
 * Binding of item_sip_order_book: the adapter and the screen fill and wire its views.
 */
public class ItemSipOrderBookBinding extends OrderBinding {

    /**
     * Slot numbers here must match the casts in the private constructor: slot 8 is cast to Button,
     * so registering btnOrderDetail under a LinearLayout slot such as 1 throws ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutOrderHeader, 1);
        sViewsWithIds.put(R.id.childView, 2);
        sViewsWithIds.put(R.id.expandLayout, 3);
        sViewsWithIds.put(R.id.layoutPauseSip, 4);
        sViewsWithIds.put(R.id.layoutStartSip, 5);
        sViewsWithIds.put(R.id.layoutModifySip, 6);
        sViewsWithIds.put(R.id.layoutCancelSip, 7);
        sViewsWithIds.put(R.id.btnOrderDetail, 8);
        sViewsWithIds.put(R.id.btnCancelOrder, 9);
        sViewsWithIds.put(R.id.btnModifyOrder, 10);
        sViewsWithIds.put(R.id.btnUpdateOrder, 11);
        sViewsWithIds.put(R.id.txtSymbolName, 12);
        sViewsWithIds.put(R.id.txtStatus, 13);
        sViewsWithIds.put(R.id.txtSegmentName, 14);
        sViewsWithIds.put(R.id.txtSipType, 15);
        sViewsWithIds.put(R.id.txtRequestType, 16);
        sViewsWithIds.put(R.id.txtFrequencyType, 17);
        sViewsWithIds.put(R.id.txtValueSip, 18);
        sViewsWithIds.put(R.id.txtStartDate, 19);
        sViewsWithIds.put(R.id.txtEndDate, 20);
        sViewsWithIds.put(R.id.txtInstructionIdSip, 21);
    }

    /**
     * Starts with all bits set, so hasPendingBindings is true even before the constructor's
     * invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemSipOrderBookBinding(DataBindingComponent bindingComponent, View root) {
        // 22 slots: the root plus the 21 ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }

    private ItemSipOrderBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (android.widget.LinearLayout) bindings[2], (android.widget.LinearLayout) bindings[3], (android.widget.LinearLayout) bindings[4], (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[6], (android.widget.LinearLayout) bindings[7], (android.widget.Button) bindings[8], (android.widget.Button) bindings[9], (android.widget.Button) bindings[10], (android.widget.Button) bindings[11], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[20], (android.widget.TextView) bindings[21]);
        // The root's tag is cleared before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // No observable fields are tracked, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the same lock that invalidateAll and hasPendingBindings use.
            mDirtyFlags = 0;
        }
    }
}
