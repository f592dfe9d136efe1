/*
 * Binds one index row: six ObservableFields of an IndexItemViewModel (index name, change, percent
 * change, high, last price, low) feed TextViews declared in BaseMarketBinding. Field callbacks and
 * setViewModel only set bits in mDirtyFlags under this object's lock and then ask for a rebind.
 * executeBindings later snapshots and clears those bits, re-registers each needed field in its
 * slot, and formats numbers with PriceFormatter using AppConfig's decimal places. It then writes
 * only the views whose mask meets the snapshot, and invalidateAll sets bit 0x200, which every mask
 * includes, to force a full pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import com.solnonex.xts.data.models.marketData.MarketData;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemIndicesManageBinding
  extends BaseMarketBinding
{
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Views found by id only, at indices 7 to 12 of the array mapBindings returns; indices 1 to 6
   * are the tagged views that executeBindings writes.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Bits: 0x1 index name, 0x2 change, 0x4 percent change, 0x8 high, 0x10 last price, 0x20 low,
   * 0x80 new view model, 0x200 full invalidation. Starts as all ones until the constructor's
   * invalidateAll sets it to 0x200.
   */
  public long mDirtyFlags = -1L;
  public final ConstraintLayout rootView;
  
  static
  {
    sViewsWithIds.put(R.id.container, 7);
    sViewsWithIds.put(R.id.checkboxQuestion, 8);
    sViewsWithIds.put(R.id.block_1, 9);
    sViewsWithIds.put(R.id.block_2, 10);
    sViewsWithIds.put(R.id.lbl_low, 11);
    sViewsWithIds.put(R.id.lblHigh, 12);
  }
  
  public ItemIndicesManageBinding(DataBindingComponent paramBindingComponent, View paramView)
  {
    // 13 slots: the root at 0, six tagged views at 1 to 6 and six id-mapped views at 7 to 12.
    this(paramBindingComponent, paramView, ViewDataBinding.mapBindings(paramBindingComponent, paramView, 13, sIncludes, sViewsWithIds));
  }
  
  public ItemIndicesManageBinding(DataBindingComponent paramBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // The 6 is the observable slot count; it must stay above the highest slot (5) passed to
    // updateRegistration in executeBindings.
    super(paramBindingComponent, paramView, 6, (ConstraintLayout)paramArrayOfObject[9], (ConstraintLayout)paramArrayOfObject[10], (CheckBox)paramArrayOfObject[8], (ConstraintLayout)paramArrayOfObject[7], (TextView)paramArrayOfObject[12], (TextView)paramArrayOfObject[11], (TextView)paramArrayOfObject[4], (TextView)paramArrayOfObject[1], (TextView)paramArrayOfObject[2], (TextView)paramArrayOfObject[3], (TextView)paramArrayOfObject[5], (TextView)paramArrayOfObject[6]);
    this.rootView = ((ConstraintLayout)paramArrayOfObject[0]);
    // Clears the tags on the root and the six bound TextViews now that mapBindings has located
    // them.
    this.rootView.setTag(null);
    this.txtHigh.setTag(null);
    this.txtIndexName.setTag(null);
    this.txtLastPrice.setTag(null);
    this.txtLow.setTag(null);
    this.txtChange.setTag(null);
    this.txtPercentChange.setTag(null);
    setRootTag(paramView);
    // Queues the first full bind; the texts stay empty until executeBindings runs.
    invalidateAll();
  }
  
  /**
   * Slot 2, the percent-change field. Only property id 0, a whole-value change, marks 0x4 and
   * returns true so a rebind follows; other ids are ignored.
   */
  public final boolean onChangeVmChange(ObservableField<Double> paramObservableField, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x4;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Slot 4, the last-price field; marks 0x10.
   */
  public final boolean onChangeVmLtp(ObservableField<String> paramObservableField, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x10;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Slot 1, the change field; marks 0x2.
   */
  public final boolean onChangeVmPrice(ObservableField<Double> paramObservableField, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x2;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Slot 3, the high field; marks 0x8.
   */
  public final boolean onChangeVmSymbol(ObservableField<String> paramObservableField, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x8;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Slot 0, the index-name field; marks 0x1.
   */
  public final boolean onChangeVmTitle(ObservableField<String> paramObservableField, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x1;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Slot 5, the low field; marks 0x20.
   */
  public final boolean onChangeVmVolume(ObservableField<String> paramObservableField, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x20;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Routes slots 0 to 5 to the handler for that field; any other slot returns false and causes no
   * rebind.
   */
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // The slot number here must match the first argument of updateRegistration(slot, field) in
    // executeBindings(), or a change is routed to the wrong dirty bit.
    if (paramInt1 != 0) {
      if (paramInt1 != 1) {
        if (paramInt1 != 2) {
          if (paramInt1 != 3) {
            if (paramInt1 != 4)
            {
              if (paramInt1 != 5) {
                return false;
              }
              return onChangeVmVolume((ObservableField)paramObject, paramInt2);
            }
            return onChangeVmLtp((ObservableField)paramObject, paramInt2);
          }
          return onChangeVmSymbol((ObservableField)paramObject, paramInt2);
        }
        return onChangeVmChange((ObservableField)paramObject, paramInt2);
      }
      return onChangeVmPrice((ObservableField)paramObject, paramInt2);
    }
    return onChangeVmTitle((ObservableField)paramObject, paramInt2);
  }
  
  @Override
  public void executeBindings()
  {
    long dirtyFlags;
    // Snapshot and clear in one locked step, so a change arriving during this pass sets a fresh
    // bit and triggers another pass instead of being wiped.
    synchronized (this)
    {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // Read once; with a null view model every field below is null and updateRegistration receives
    // null for each dirty slot.
    IndexItemViewModel localIndexItemViewModel = this.viewModel;
    int decimalPlaces;
    // Decimal places matter only for the formatted values: 0x2AE is 0x200|0x80|0x20|0x8|0x4|0x2,
    // leaving out the name and last-price bits, which are shown unformatted.
    if ((0x2AE & dirtyFlags) != 0L) {
      decimalPlaces = AppConfig.INSTANCE.getDecimalPlaces();
    } else {
      decimalPlaces = 0;
    }
    String indexName;
    String changeText;
    String percentChangeText;
    String highText;
    String lowText;
    String lastPrice;
    int changeColor;
    // 0x2BF covers all six field bits plus 0x80 and 0x200; when none is set, every value stays
    // null or 0 and none of the writes below happen.
    if ((0x2BF & dirtyFlags) != 0L)
    {
      // 0x281 means invalidation, a new view model or an index-name change; the same mask guards
      // the write to txtIndexName, so a value is written only when it was computed.
      if ((dirtyFlags & 0x281) != 0L)
      {
        ObservableField<String> localObservableField;
        if (localIndexItemViewModel != null) {
          localObservableField = localIndexItemViewModel.getIndexName();
        } else {
          localObservableField = null;
        }
        // Re-registering on each computed pass keeps slot 0 listening to the current model's field
        // after setViewModel swaps the model.
        updateRegistration(0, localObservableField);
        if (localObservableField != null) {
          indexName = localObservableField.get();
        } else {
          indexName = null;
        }
      }
      else
      {
        indexName = null;
      }
      if ((dirtyFlags & 0x282) != 0L)
      {
        ObservableField<Double> localObservableField;
        if (localIndexItemViewModel != null) {
          localObservableField = localIndexItemViewModel.getChange();
        } else {
          localObservableField = null;
        }
        updateRegistration(1, localObservableField);
        // With no view model or field, the value goes through ViewDataBinding.safeUnbox with null
        // and is formatted like any other value.
        changeText = PriceFormatter.formatValue(String.valueOf(ViewDataBinding.safeUnbox(localObservableField != null ? localObservableField.get() : null)), (double) decimalPlaces);
      }
      else
      {
        changeText = null;
      }
      if ((dirtyFlags & 0x284) != 0L)
      {
        ObservableField<Double> localObservableField;
        if (localIndexItemViewModel != null) {
          localObservableField = localIndexItemViewModel.getPercentChange();
        } else {
          localObservableField = null;
        }
        updateRegistration(2, localObservableField);
        // The percent-change value sets the colour of both change texts: for example d = -1.25
        // gives getChangeColor(context, -1.25), which is applied at the end to txtChange and
        // txtPercentChange.
        double d = ViewDataBinding.safeUnbox(localObservableField != null ? localObservableField.get() : null);
        String percentChangeValue = String.valueOf(d);
        changeColor = PriceFormatter.getChangeColor(getRoot().getContext(), d);
        percentChangeText = PriceFormatter.formatPercent(percentChangeValue, (double) decimalPlaces);
      }
      else
      {
        changeColor = 0;
        percentChangeText = null;
      }
      if ((dirtyFlags & 0x288) != 0L)
      {
        ObservableField<String> localObservableField;
        if (localIndexItemViewModel != null) {
          localObservableField = localIndexItemViewModel.getHigh();
        } else {
          localObservableField = null;
        }
        updateRegistration(3, localObservableField);
        highText = PriceFormatter.formatValue(String.valueOf(localObservableField != null ? localObservableField.get() : null), (double) decimalPlaces);
      }
      else
      {
        highText = null;
      }
      if ((dirtyFlags & 0x290) != 0L)
      {
        ObservableField<String> localObservableField;
        if (localIndexItemViewModel != null) {
          localObservableField = localIndexItemViewModel.getLastPrice();
        } else {
          localObservableField = null;
        }
        updateRegistration(4, localObservableField);
        // Last price is shown as stored, with no formatting.
        if (localObservableField != null) {
          lastPrice = localObservableField.get();
        } else {
          lastPrice = null;
        }
      }
      else
      {
        lastPrice = null;
      }
      if ((dirtyFlags & 0x2A0) != 0L)
      {
        ObservableField<String> localObservableField;
        if (localIndexItemViewModel != null) {
          localObservableField = localIndexItemViewModel.getLow();
        } else {
          localObservableField = null;
        }
        updateRegistration(5, localObservableField);
        lowText = PriceFormatter.formatValue(String.valueOf(localObservableField != null ? localObservableField.get() : null), (double) decimalPlaces);
      }
      else
      {
        lowText = null;
      }
    }
    else
    {
      indexName = null;
      lowText = null;
      highText = null;
      changeText = null;
      percentChangeText = null;
      changeColor = 0;
      lastPrice = null;
    }
    // Each view is written only under its own mask, so a change to one field leaves the other
    // texts as they were.
    if ((dirtyFlags & 0x288) != 0L) {
      TextViewBindingAdapter.setText(this.txtHigh, highText);
    }
    if ((dirtyFlags & 0x281) != 0L) {
      TextViewBindingAdapter.setText(this.txtIndexName, indexName);
    }
    if ((dirtyFlags & 0x290) != 0L) {
      TextViewBindingAdapter.setText(this.txtLastPrice, lastPrice);
    }
    if ((dirtyFlags & 0x2A0) != 0L) {
      TextViewBindingAdapter.setText(this.txtLow, lowText);
    }
    if ((dirtyFlags & 0x282) != 0L) {
      TextViewBindingAdapter.setText(this.txtChange, changeText);
    }
    // txtChange's colour is set under the percent-change mask 0x284, not 0x282, so a change-only
    // update keeps the colour chosen from the last percent change.
    if ((dirtyFlags & 0x284) != 0L)
    {
      this.txtChange.setTextColor(changeColor);
      TextViewBindingAdapter.setText(this.txtPercentChange, percentChangeText);
      this.txtPercentChange.setTextColor(changeColor);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    // True while any bit still awaits executeBindings.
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
      // Replaces all pending bits with 0x200, which every mask in executeBindings() contains, so
      // the next pass rebinds every view.
      this.mDirtyFlags = 512L;
    }
    requestRebind();
  }
  
  public void setItemListener(IndexQuotesPresenter paramIndexQuotesPresenter) {}
  
  public void setMarketData(MarketData paramMarketData)
  {
    this.marketData = paramMarketData;
  }
  
  /**
   * Sets 0x80, which every field mask includes, so the next pass reads and re-registers all six
   * fields of the new model; 117 is the same variable id that setVariable routes here.
   */
  @Override
  public void setViewModel(IndexItemViewModel paramIndexItemViewModel)
  {
    this.viewModel = paramIndexItemViewModel;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x80;
    }
    notifyPropertyChanged(117);
    super.requestRebind();
  }
  
  /**
   * Variable ids: 46 item listener, 117 view model, 45 market data. Any other id returns false to
   * tell the caller this layout has no such variable, and a value of the wrong type throws
   * ClassCastException.
   */
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    if (46 == paramInt) {
      setItemListener((IndexQuotesPresenter)paramObject);
    } else if (117 == paramInt) {
      setViewModel((IndexItemViewModel)paramObject);
    } else {
      if (45 != paramInt) {
        return false;
      }
      setMarketData((MarketData)paramObject);
    }
    return true;
  }
}
