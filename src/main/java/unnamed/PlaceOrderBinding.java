/*
 * Connects the views of an inflated layout to an OrderPresenter view model and keeps one value in
 * sync: the progress bar is visible while the model's loading flag is true and gone otherwise. The
 * static id table and mapBindings locate the views once, and the second constructor hands them to
 * the base class. Setting the view model, a change to the observed loading flag and invalidateAll
 * each set a bit in mDirtyFlags and ask for a rebind. executeBindings then takes those bits,
 * re-reads the flag, re-registers its listener on it and applies the visibility to the progress
 * bar.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import androidx.databinding.DataBindingComponent;

public class PlaceOrderBinding extends PlaceOrderBindingBase  {

    /**
     * Null because the layout has no included layouts whose bindings need mapping.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource id to its slot in the bindings array; slots 0 and 1 are absent
     * because those two views are located through their binding tags rather than their ids, and
     * they arrive as the root layout and the progress bar.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers run without gaps from 2 here up to 125 at the last entry, and the 126
        // passed to mapBindings is that last slot plus one.
        sViewsWithIds.put(R.id.nestedScrollPlaceOrder, 2);
        sViewsWithIds.put(R.id.nseBSELayout, 3);
        sViewsWithIds.put(R.id.bseRadioBtn, 4);
        sViewsWithIds.put(R.id.bseLTPValue, 5);
        sViewsWithIds.put(R.id.nseRadioBtn, 6);
        sViewsWithIds.put(R.id.nseLTPValue, 7);
        sViewsWithIds.put(R.id.block_action_type, 8);
        sViewsWithIds.put(R.id.buttonBuy, 9);
        sViewsWithIds.put(R.id.txtValueBuy, 10);
        sViewsWithIds.put(R.id.btnToggle, 11);
        sViewsWithIds.put(R.id.iconExpand, 12);
        sViewsWithIds.put(R.id.buttonSell, 13);
        sViewsWithIds.put(R.id.txtValueSell, 14);
        sViewsWithIds.put(R.id.block_product_type, 15);
        sViewsWithIds.put(R.id.txtNRML, 16);
        sViewsWithIds.put(R.id.txtMTF, 17);
        sViewsWithIds.put(R.id.txtMIS, 18);
        sViewsWithIds.put(R.id.txtCNC, 19);
        sViewsWithIds.put(R.id.txtCO, 20);
        sViewsWithIds.put(R.id.txtBO, 21);
        sViewsWithIds.put(R.id.div1, 22);
        sViewsWithIds.put(R.id.block_order_type, 23);
        sViewsWithIds.put(R.id.txtLimit, 24);
        sViewsWithIds.put(R.id.txtMarket, 25);
        sViewsWithIds.put(R.id.txtSLL, 26);
        sViewsWithIds.put(R.id.txtSLM, 27);
        sViewsWithIds.put(R.id.txtOCO, 28);
        sViewsWithIds.put(R.id.block_2, 29);
        sViewsWithIds.put(R.id.block_2_1, 30);
        sViewsWithIds.put(R.id.lblQuantity, 31);
        sViewsWithIds.put(R.id.lblQuantityUnit, 32);
        sViewsWithIds.put(R.id.txtQuantity, 33);
        sViewsWithIds.put(R.id.quantity_Decrement, 34);
        sViewsWithIds.put(R.id.quantity_Increment, 35);
        sViewsWithIds.put(R.id.lblLotSizeCount, 36);
        sViewsWithIds.put(R.id.block_2_2, 37);
        sViewsWithIds.put(R.id.lblPrice, 38);
        sViewsWithIds.put(R.id.lblPriceUnit, 39);
        sViewsWithIds.put(R.id.txtPrice, 40);
        sViewsWithIds.put(R.id.price_Decrement, 41);
        sViewsWithIds.put(R.id.price_Increment, 42);
        sViewsWithIds.put(R.id.placeOrderBlock_10, 43);
        sViewsWithIds.put(R.id.placeOrderBlock_10_1, 44);
        sViewsWithIds.put(R.id.lblSquareOff, 45);
        sViewsWithIds.put(R.id.txtSquareOff, 46);
        sViewsWithIds.put(R.id.squareOffDecrement, 47);
        sViewsWithIds.put(R.id.squareOffIncrement, 48);
        sViewsWithIds.put(R.id.placeOrderBlock_10_2, 49);
        sViewsWithIds.put(R.id.lblStopLoss, 50);
        sViewsWithIds.put(R.id.txtStopLoss, 51);
        sViewsWithIds.put(R.id.stopLossDecrement, 52);
        sViewsWithIds.put(R.id.stopLossIncrement, 53);
        sViewsWithIds.put(R.id.placeOrderBlock_11, 54);
        sViewsWithIds.put(R.id.placeOrderBlock_11_1, 55);
        sViewsWithIds.put(R.id.lblTrailingStopLoss, 56);
        sViewsWithIds.put(R.id.txtTrailingStopLoss, 57);
        sViewsWithIds.put(R.id.trailingStopLossDecrement, 58);
        sViewsWithIds.put(R.id.trailingStopLossIncrement, 59);
        sViewsWithIds.put(R.id.trailingStopLossView, 60);
        sViewsWithIds.put(R.id.trailingStopLossCheck, 61);
        sViewsWithIds.put(R.id.placeOrderBlock_11_2, 62);
        sViewsWithIds.put(R.id.placeOrderBlock_3, 63);
        sViewsWithIds.put(R.id.layoutDiscloseQty, 64);
        sViewsWithIds.put(R.id.lblDiscQty, 65);
        sViewsWithIds.put(R.id.txtDiscQty, 66);
        sViewsWithIds.put(R.id.disclosedQty_Decrement, 67);
        sViewsWithIds.put(R.id.disclosedQty_Increment, 68);
        sViewsWithIds.put(R.id.layoutTriggerPrice, 69);
        sViewsWithIds.put(R.id.lblTriggerPrice, 70);
        sViewsWithIds.put(R.id.txtTriggerPrice, 71);
        sViewsWithIds.put(R.id.triggerPrice_Decrement, 72);
        sViewsWithIds.put(R.id.triggerPrice_Increment, 73);
        sViewsWithIds.put(R.id.layoutLotSize, 74);
        sViewsWithIds.put(R.id.lblLotSize, 75);
        sViewsWithIds.put(R.id.txtLotSize, 76);
        sViewsWithIds.put(R.id.placeOrderBlock_8, 77);
        sViewsWithIds.put(R.id.placeOrderBlock_4, 78);
        sViewsWithIds.put(R.id.lblValidity, 79);
        sViewsWithIds.put(R.id.validityRadioGroup, 80);
        sViewsWithIds.put(R.id.layoutIsAMO, 81);
        sViewsWithIds.put(R.id.lblIsAMO, 82);
        sViewsWithIds.put(R.id.checkboxAMO, 83);
        sViewsWithIds.put(R.id.lblAMO, 84);
        sViewsWithIds.put(R.id.GTDysBlock, 85);
        sViewsWithIds.put(R.id.lblGTDys, 86);
        sViewsWithIds.put(R.id.txtGTDys, 87);
        sViewsWithIds.put(R.id.placeOrderBlock_5, 88);
        sViewsWithIds.put(R.id.placeOrderBlock_5_1, 89);
        sViewsWithIds.put(R.id.lblTriggerPriceRange, 90);
        sViewsWithIds.put(R.id.txtTriggerPriceRange, 91);
        sViewsWithIds.put(R.id.placeOrderBlock_5_2, 92);
        sViewsWithIds.put(R.id.lblPercMax, 93);
        sViewsWithIds.put(R.id.txtPercMax, 94);
        sViewsWithIds.put(R.id.placeOrderBlock_7, 95);
        sViewsWithIds.put(R.id.validityBlock__1, 96);
        sViewsWithIds.put(R.id.validityBlock, 97);
        sViewsWithIds.put(R.id.lblValidityExpiry, 98);
        sViewsWithIds.put(R.id.txtValidityDate, 99);
        sViewsWithIds.put(R.id.iconValidityDate, 100);
        sViewsWithIds.put(R.id.placeOrderBlock_6, 101);
        sViewsWithIds.put(R.id.participationsBlock_6, 102);
        sViewsWithIds.put(R.id.lblParticipationCode, 103);
        sViewsWithIds.put(R.id.spinnerParticipationCode, 104);
        sViewsWithIds.put(R.id.blankBlock_6, 105);
        sViewsWithIds.put(R.id.lblBlankCode, 106);
        sViewsWithIds.put(R.id.placeOrderBlock_9, 107);
        sViewsWithIds.put(R.id.placeOrderBlock_9_1, 108);
        sViewsWithIds.put(R.id.lblMarketProtection, 109);
        sViewsWithIds.put(R.id.txtMarketProtection, 110);
        sViewsWithIds.put(R.id.marketProtection_Decrement, 111);
        sViewsWithIds.put(R.id.marketProtection_Increment, 112);
        sViewsWithIds.put(R.id.placeOrderBlock_9_2, 113);
        sViewsWithIds.put(R.id.brokerageLayout, 114);
        sViewsWithIds.put(R.id.txtBrokerageCharges, 115);
        sViewsWithIds.put(R.id.llBottomContainer2, 116);
        sViewsWithIds.put(R.id.blockRequiredMargin, 117);
        sViewsWithIds.put(R.id.lblAvailableMargin, 118);
        sViewsWithIds.put(R.id.txtAvailableMargin, 119);
        sViewsWithIds.put(R.id.lblRequiredMargin, 120);
        sViewsWithIds.put(R.id.txtRequiredMargin, 121);
        sViewsWithIds.put(R.id.lblFinalMargin, 122);
        sViewsWithIds.put(R.id.txtFinalMargin, 123);
        sViewsWithIds.put(R.id.refreshIcon, 124);
        // A view added after this entry would take slot 126, and the array size passed to
        // mapBindings in the first constructor would then have to be 127.
        sViewsWithIds.put(R.id.btnPlaceOrder, 125);
    }

    /**
     * Inflation path: maps the view tree into a fresh array once and delegates to the second
     * constructor, which does the rest of the setup.
     */
    public PlaceOrderBinding(DataBindingComponent bindingComponent, View root) {
        // The array holds slots 0 to 125; a slot whose view is not found in the tree stays null,
        // and that null is what the base class receives for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 126, sIncludes, sViewsWithIds));
    }
    /**
     * Passes each slot to the base class in the exact parameter order it declares, so reordering
     * these arguments or changing a view's type in the layout either fails the cast with
     * ClassCastException or attaches views to the wrong fields.
     */
    public PlaceOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding can listen to, matching the single local
        // field id 0 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[85]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[105]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[117]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[114]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (com.ebanx.swipebtn.SwipeButton) bindings[125]
            , (android.widget.ToggleButton) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.CheckBox) bindings[83]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[68]
            , (android.view.View) bindings[22]
            , (android.widget.ImageView) bindings[12]
            , (com.solnonex.xts.ui.textView.IconTextView) bindings[100]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[64]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[81]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[74]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[69]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[118]
            , (android.widget.TextView) bindings[106]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[122]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[109]
            , (android.widget.TextView) bindings[103]
            , (android.widget.TextView) bindings[93]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[120]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[90]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[98]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[116]
            , (android.widget.TextView) bindings[111]
            , (android.widget.TextView) bindings[112]
            , (android.widget.ScrollView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RadioButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[102]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[62]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[63]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[78]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[88]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[89]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[92]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[101]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[95]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[77]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[107]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[108]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[113]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[1]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.ImageView) bindings[124]
            , (android.widget.Spinner) bindings[104]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[53]
            , (android.widget.CheckBox) bindings[61]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[59]
            , (android.view.View) bindings[60]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[119]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[115]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.EditText) bindings[66]
            , (android.widget.TextView) bindings[123]
            , (android.widget.EditText) bindings[87]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[25]
            , (android.widget.EditText) bindings[110]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[94]
            , (android.widget.EditText) bindings[40]
            , (android.widget.EditText) bindings[33]
            , (android.widget.TextView) bindings[121]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.EditText) bindings[46]
            , (android.widget.EditText) bindings[51]
            , (android.widget.EditText) bindings[57]
            , (android.widget.EditText) bindings[71]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[99]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[97]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[96]
            , (android.widget.RadioGroup) bindings[80]
            );
        // Clears the tags that let mapBindings find these two views, which are exactly the ones
        // missing from sViewsWithIds.
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        // Stores this binding as a tag on the root so it can be looked up from the view later.
        setRootTag(root);
        // Must stay last: field initialisers ran after the super call and set mDirtyFlags to all
        // ones, and this replaces that with the 0x4 bit and schedules the first executeBindings,
        // which gives the progress bar its initial visibility.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the all-ones starting value, means executeBindings still has
            // work; reading under the lock pairs with every writer of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns instead of OR-ing, because 0x4 alone is enough: executeBindings treats
                // the bits 0x1, 0x2 and 0x4 the same way.
                mDirtyFlags = 0x4L;
        }
        // Asks the base class to schedule executeBindings rather than running it here, so several
        // invalidations before the next pass are handled by one run.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Starts true and is cleared only for ids this layout does not declare, so callers can
        // tell whether the value was taken.
        boolean variableSet = true;
        // 84 is the id of the view model variable
        if (84 == variableId) {
            // Throws ClassCastException if the value passed is not an OrderPresenter.
            setViewModel((OrderPresenter) variable);
        }
        else {
            // An unknown id is not an error; the value is simply ignored and false reported.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and marks bit 0x2; the model's loading flag is not read here but in the
     * next executeBindings, which is also where the listener moves to it.
     */
    public void setViewModel(OrderPresenter ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that its view model property changed, using the same id
        // that setVariable accepts.
        notifyPropertyChanged(84);
        // Without this request the new model would not be shown until something else triggered a
        // rebind.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the loading flag registered in executeBindings; changes reported for
        // any other local id are ignored and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVisibilityFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVisibilityFlag(androidx.databinding.ObservableBoolean VisibilityFlag, int fieldId) {
        // ObservableBoolean reports a change of its whole value as field id 0; only that sets bit
        // 0x1, and the true result tells the caller a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Any other field id leaves the flags untouched and requests nothing.
        return false;
    }

    // shows the progress bar while the view model is loading
    @Override
    public void executeBindings() {
        // Flags are copied and cleared in one locked step, so a change that lands while this
        // method runs sets new bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0 is View.VISIBLE and 8 is View.GONE; this starting value is never applied, because the
        // bar is only updated under the same condition that reassigns it.
        int VisibilityFlagViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean visibilityFlag = null;
        // Read once into a local so the whole pass works with a single model even if setViewModel
        // runs meanwhile.
        BaseViewModel viewModel = mViewModel;
        // Stays false when there is no model or the model returns no flag, which ends with the
        // progress bar hidden.
        boolean viewModelIsLoadingGetTrue = false;

        // 0x7 covers the three bits set by onChangeVisibilityFlag, setViewModel and invalidateAll;
        // any one of them makes the pass re-read the loading state.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isLoading
                    visibilityFlag = viewModel.getLoading();
                }
                // Points local field 0 at the current model's flag, so after a model swap, changes
                // to the new flag rather than the old one come back through onFieldChange.
                updateRegistration(0, visibilityFlag);


                // A null flag leaves loading false instead of failing.
                if (visibilityFlag != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoadingGetTrue = visibilityFlag.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsLoadingGetTrue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // Example: a model set with loading true gives 0 and shows the bar; when loading later
            // becomes false, bit 0x1 starts another pass that gives 8 and hides it.
            if(viewModelIsLoadingGetTrue) {
                    VisibilityFlagViewVISIBLEViewGONE = 0;
            } else {
                    VisibilityFlagViewVISIBLEViewGONE = 8;
            }
        }
        // Same condition as the first check, so the view is touched only on a pass that had at
        // least one of the three bits; a pass with none leaves the bar as it was.
        if ((dirtyFlags & 0x7L) != 0) {

            this.progressBar.setVisibility(VisibilityFlagViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
