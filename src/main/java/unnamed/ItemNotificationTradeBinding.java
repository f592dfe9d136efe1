/*
 * Binding for the trade notification row that only looks up its views: the root plus 24 views
 * found by id are passed to BaseOrderBinding. No observable fields are registered and
 * executeBindings writes nothing, so mDirtyFlags only records whether a pass is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import androidx.databinding.DataBindingComponent;

public class ItemNotificationTradeBinding
  extends BaseOrderBinding
{
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Every non-root view is found by id, at indices 1 to 24; index 0 is the root, located through
   * its tag.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Starts at -1 and is set to 2 by the constructor's invalidateAll; any nonzero value counts as
   * pending.
   */
  public long mDirtyFlags = -1L;
  
  static
  {
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.drag_handle1, 2);
    sViewsWithIds.put(R.id.txtTime, 3);
    sViewsWithIds.put(R.id.block_1, 4);
    sViewsWithIds.put(R.id.txtAction, 5);
    sViewsWithIds.put(R.id.txtCompletedOrder, 6);
    sViewsWithIds.put(R.id.txtSlash, 7);
    sViewsWithIds.put(R.id.txtTotalOrder, 8);
    sViewsWithIds.put(R.id.iconClock, 9);
    sViewsWithIds.put(R.id.txtTradeId, 10);
    sViewsWithIds.put(R.id.textDescription, 11);
    sViewsWithIds.put(R.id.block_2, 12);
    sViewsWithIds.put(R.id.txtSymbolName, 13);
    sViewsWithIds.put(R.id.txtScripExpire, 14);
    sViewsWithIds.put(R.id.txtOrderStatus, 15);
    sViewsWithIds.put(R.id.txtAtTheRate, 16);
    sViewsWithIds.put(R.id.txtQuantity, 17);
    sViewsWithIds.put(R.id.block_3, 18);
    sViewsWithIds.put(R.id.txtExchange, 19);
    sViewsWithIds.put(R.id.txtOrderType, 20);
    sViewsWithIds.put(R.id.txtProductType, 21);
    sViewsWithIds.put(R.id.txtPrice, 22);
    sViewsWithIds.put(R.id.lblLTP, 23);
    sViewsWithIds.put(R.id.divider, 24);
  }
  
  public ItemNotificationTradeBinding(DataBindingComponent paramBindingComponent, View paramView)
  {
    // 25 slots: the root plus the 24 id-mapped views.
    this(paramBindingComponent, paramView, ViewDataBinding.mapBindings(paramBindingComponent, paramView, 25, sIncludes, sViewsWithIds));
  }
  
  public ItemNotificationTradeBinding(DataBindingComponent paramBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // Observable slot count 0, matching onFieldChange, which returns false for every slot.
    super(paramBindingComponent, paramView, 0, (ConstraintLayout)paramArrayOfObject[4], (ConstraintLayout)paramArrayOfObject[12], (ConstraintLayout)paramArrayOfObject[18], (ConstraintLayout)paramArrayOfObject[1], (ConstraintLayout)paramArrayOfObject[24], (View)paramArrayOfObject[2], (ImageView)paramArrayOfObject[9], (ConstraintLayout)paramArrayOfObject[0], (TextView)paramArrayOfObject[23], (TextView)paramArrayOfObject[11], (TextView)paramArrayOfObject[5], (TextView)paramArrayOfObject[16], (TextView)paramArrayOfObject[6], (TextView)paramArrayOfObject[19], (TextView)paramArrayOfObject[15], (TextView)paramArrayOfObject[20], (TextView)paramArrayOfObject[22], (TextView)paramArrayOfObject[21], (TextView)paramArrayOfObject[17], (TextView)paramArrayOfObject[14], (TextView)paramArrayOfObject[7], (TextView)paramArrayOfObject[13], (TextView)paramArrayOfObject[3], (TextView)paramArrayOfObject[8], (TextView)paramArrayOfObject[10]);
    this.rootLayout.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
    /**
     * Inflates R.layout.item_notification_trade through DataBindingUtil, so the binding comes from
     * the app's data-binding mapper; attachToParent behaves as in LayoutInflater.
     */
    public static ItemNotificationTradeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.item_notification_trade, parent, attachToParent);
    }

  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    return false;
  }
  
  @Override
  public void executeBindings()
  {
    // There are no expressions to evaluate; clearing the flags is what makes hasPendingBindings
    // return false after a pass.
    synchronized (this)
    {
      this.mDirtyFlags = 0L;
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // A single bit is enough because executeBindings makes no use of which bit is set.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  public void setOrder(TradeItemViewModel paramTradeItemViewModel) {}
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    // Only variable id 69, the order, belongs to this layout; other ids return false.
    if (69 == paramInt)
    {
      setOrder((TradeItemViewModel)paramObject);
      return true;
    }
    return false;
  }
}
