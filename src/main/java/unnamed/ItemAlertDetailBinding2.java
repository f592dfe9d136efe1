/*
 * Binds an alert item layout of 15 views. Slot 0, the root ConstraintLayout, is kept in
 * rootLayout, while slots 1 to 14 come from sViewsWithIds and go to the ItemAlertDetailBinding
 * superclass. Group data can be set as variable 50, and its changes arrive as local field 0; both
 * only raise dirty bits. executeBindings clears those bits without writing to any view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;
import androidx.databinding.DataBindingComponent;

  public class ItemAlertDetailBinding2 extends ItemAlertDetailBinding {

  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Slot numbers match the casts in the three-argument constructor. Slot 0 is missing because the
   * root view is found through its tag instead.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.drag_handle1, 1);
    sViewsWithIds.put(R.id.headerView, 2);
    sViewsWithIds.put(R.id.txtAlertType, 3);
    sViewsWithIds.put(R.id.scripName, 4);
    sViewsWithIds.put(R.id.txtAlertActionType, 5);
    sViewsWithIds.put(R.id.alertValue, 6);
    sViewsWithIds.put(R.id.exchangeSegment, 7);
    sViewsWithIds.put(R.id.marketAlertState, 8);
    sViewsWithIds.put(R.id.expireDateText, 9);
    sViewsWithIds.put(R.id.expireDateValue, 10);
    sViewsWithIds.put(R.id.remark, 11);
    sViewsWithIds.put(R.id.editDeleteLayout, 12);
    sViewsWithIds.put(R.id.icon_edit_manage_wl, 13);
    sViewsWithIds.put(R.id.icon_delete_manage_wl, 14);
  }
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ItemAlertDetailBinding2(DataBindingComponent bindingComponent, View root) {
    // 15 slots: the root at 0 plus the 14 ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, sViewsWithIds));
  }
  public ItemAlertDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
      , (android.widget.TextView) bindings[6]
      , (android.view.View) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[10]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
      , (com.solnonex.xts.ui.textView.IconTextView) bindings[14]
      , (com.solnonex.xts.ui.textView.IconTextView) bindings[13]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[3]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x2 marks a full rebind and 0x1 a group data change; hasPendingBindings reports true
        // while either bit is set.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 50 is the binding variable id for group data; other ids return false so the caller knows
    // they were not handled.
    if (50 == variableId) {
      setGroupData((AbstractExpandableDataProvider.Companion.GroupData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setGroupData(AbstractExpandableDataProvider.Companion.GroupData GroupData) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeGroupData((com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeGroupData(com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData GroupData, int fieldId) {
    // Only fieldId 0 sets the dirty bit; any other property id returns false.
    if (fieldId == 0) {
        synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
    return false;
  }

  @Override
  public void executeBindings() {
    // Resets all bits, so hasPendingBindings stays false until the next invalidateAll or field
    // change.
    synchronized (this) {
        this.dirtyFlags = 0;
    }
  }
  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;

}
