/*
 * Binds a layout of spinners, date fields, text inputs and an order button by looking up 29 views
 * and passing them to the SipOrderArgs superclass. It keeps one binding live: the progress bar's
 * visibility follows the view model's loading flag. setViewModel and invalidateAll set dirty bits
 * and request a rebind. executeBindings then reads those bits, subscribes to the loading
 * observable and shows or hides the progress bar. Later changes to that observable come back
 * through onFieldChange, which sets another dirty bit for the next pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import androidx.databinding.DataBindingComponent;

  public class FragmentSipOrderBinding extends SipOrderArgs {

  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Maps each view id to its slot in the bindings array. Slots 0 and 1 are absent here, so those
   * two views (the coordinator layout and the progress bar) are found by mapBindings through their
   * tags instead.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nestedScrollPlaceOrder, 2);
    sViewsWithIds.put(R.id.block_buy_sell_button, 3);
    sViewsWithIds.put(R.id.tvCompanyName, 4);
    sViewsWithIds.put(R.id.tvSegmentType, 5);
    sViewsWithIds.put(R.id.block_2, 6);
    sViewsWithIds.put(R.id.block_0, 7);
    sViewsWithIds.put(R.id.lblInvestOrWithdraw, 8);
    sViewsWithIds.put(R.id.spinnerInvestOrWithdraw, 9);
    sViewsWithIds.put(R.id.block_1, 10);
    sViewsWithIds.put(R.id.lblSipType, 11);
    sViewsWithIds.put(R.id.spinnerSipType, 12);
    sViewsWithIds.put(R.id.block_3, 13);
    sViewsWithIds.put(R.id.lblSipQuantity, 14);
    sViewsWithIds.put(R.id.txtSipQuantity, 15);
    sViewsWithIds.put(R.id.lblFrequency, 16);
    sViewsWithIds.put(R.id.spinnerFrequency, 17);
    sViewsWithIds.put(R.id.block_4, 18);
    sViewsWithIds.put(R.id.startDate, 19);
    sViewsWithIds.put(R.id.lblStartDate, 20);
    sViewsWithIds.put(R.id.txtStartDate, 21);
    sViewsWithIds.put(R.id.btnCalenderSD, 22);
    sViewsWithIds.put(R.id.endDate, 23);
    sViewsWithIds.put(R.id.lblEndDate, 24);
    sViewsWithIds.put(R.id.txtEndDate, 25);
    sViewsWithIds.put(R.id.btnCalenderED, 26);
    sViewsWithIds.put(R.id.llBottomContainer2, 27);
    sViewsWithIds.put(R.id.btnSipPlaceOrder, 28);
  }

  public FragmentSipOrderBinding(DataBindingComponent bindingComponent, View root) {
    // 29 is the array size: slots 0 through 28, one per view passed to the superclass.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, includedLayouts, sViewsWithIds));
  }
  public FragmentSipOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
      , (com.solnonex.xts.ui.textView.IconTextView) bindings[26]
      , (com.solnonex.xts.ui.textView.IconTextView) bindings[22]
      , (com.ebanx.swipebtn.SwipeButton) bindings[28]
      , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
      , (android.widget.TextView) bindings[24]
      , (android.widget.TextView) bindings[16]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[14]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[20]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
      , (android.widget.ScrollView) bindings[2]
      , (androidx.core.widget.ContentLoadingProgressBar) bindings[1]
      , (android.widget.Spinner) bindings[17]
      , (android.widget.Spinner) bindings[9]
      , (android.widget.Spinner) bindings[12]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[25]
      , (android.widget.EditText) bindings[15]
      , (android.widget.TextView) bindings[21]
      );
    // Clears the tags that were used to find these two views once they are bound.
    this.coordinatorLayout.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit so the first executeBindings reads the view model even if
    // setViewModel is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Bit 0x4 marks a full rebind, 0x2 the view model and 0x1 the loading observable; all
        // three fall under the 0x7 mask tested in executeBindings.
        dirtyFlags = 0x4L;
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
    // 107 is the binding variable id for viewModel; any other id is reported as not handled by
    // returning false.
    if (107 == variableId) {
      setViewModel((InstrumentDetailsPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(InstrumentDetailsPresenter ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
        dirtyFlags |= 0x2L;
    }
    // Notifies listeners of variable 107 before asking for the rebind that will read the new
    // model.
    notifyPropertyChanged(107);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Local field 0 is the loading observable registered in executeBindings; no other
            // local field is tracked.
            return onChangeEnabledState((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeEnabledState(androidx.databinding.ObservableBoolean EnabledState, int fieldId) {
    // Only fieldId 0 marks the observable dirty; other property ids return false and set no bit.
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
    long dirtyFlags = 0;
    // Copying and clearing the flags under the lock means a change that arrives during binding
    // sets fresh bits for the next pass instead of being wiped out.
    synchronized (this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
        androidx.databinding.ObservableBoolean viewModelEnabledState = null;
        int viewModelEnabledStateViewGONEViewVISIBLE = 0;
        BaseViewModel viewModel = this.viewModel;
        boolean viewModelEnabledStateGet = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelEnabledState = viewModel.getLoading();
                }
                // Registering slot 0, or clearing it when the model or its loading field is null,
                // makes changes to loading arrive as onFieldChange(0, ...).
                updateRegistration(0, viewModelEnabledState);


                // A null view model or observable leaves the flag false, so the progress bar ends
                // up hidden.
                if (viewModelEnabledState != null) {
                    // read viewModel.loading.get()
                    viewModelEnabledStateGet = viewModelEnabledState.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelEnabledStateGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // the progress bar is shown only while loading
                viewModelEnabledStateViewGONEViewVISIBLE = viewModelEnabledStateGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // For example, loading.get() returning true gives View.VISIBLE, while false or a
            // missing model gives View.GONE.
            this.progressBar.setVisibility(viewModelEnabledStateViewGONEViewVISIBLE);
        }
  }
  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;

}
