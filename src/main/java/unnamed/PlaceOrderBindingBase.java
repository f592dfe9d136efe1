/*
 * Abstract data binding for the order entry screen that exposes a fixed set of its views as public
 * final fields and holds a protected OrderPresenter slot. The constructor receives every view of
 * the layout in one long positional list but stores only 38 of them. It drops the block
 * containers, most labels, the step controls for disclosed quantity, and the market-protection,
 * square-off, stop-loss, trailing-stop-loss and GTD inputs. Code using this type can reach only
 * the stored fields, and each reference is fixed once the constructor returns.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding type of fragment_place_order (PlaceOrderBinding is the one the mapper creates): the views PlaceOrderFragment uses, the root and progress bar the binding itself sets, and the screen's presenter.
 */
public abstract class PlaceOrderBindingBase extends ViewDataBinding {

    /**
     * The only stored control typed from a third-party library; every other field is an Android or
     * androidx view.
     */
    public final com.ebanx.swipebtn.SwipeButton btnPlaceOrder;
    /**
     * A ToggleButton carries its own checked state, read with isChecked.
     */
    public final android.widget.ToggleButton btnToggle;
    /**
     * Buy and sell choices are TextViews, which have no checked state, so the selected side must
     * be kept outside these views.
     */
    public final android.widget.TextView buttonBuy;
    public final android.widget.TextView buttonSell;
    /**
     * A CheckBox, so whether it is ticked is read from the view with isChecked.
     */
    public final android.widget.CheckBox checkboxAMO;
    /**
     * The screen's root, typed as a CoordinatorLayout; it is stored although most containers
     * passed in are not.
     */
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    /**
     * The only one of the many ConstraintLayout block arguments that is stored; the other blocks
     * cannot be reached through this binding.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout layoutTriggerPrice;
    /**
     * Step controls are kept only for price, quantity and trigger price. The pairs for disclosed
     * quantity, market protection, square-off, stop-loss and trailing stop-loss are accepted and
     * dropped.
     */
    public final android.widget.TextView priceDecrement;
    public final android.widget.TextView priceIncrement;
    /**
     * ContentLoadingProgressBar delays show and hide itself, so a request that ends quickly may
     * never make the bar visible.
     */
    public final androidx.core.widget.ContentLoadingProgressBar progressBar;
    public final android.widget.TextView quantityDecrement;
    public final android.widget.TextView quantityIncrement;
    /**
     * Refresh control typed as an ImageView; iconExpand, another ImageView argument, is not kept.
     */
    public final android.widget.ImageView refreshIcon;
    public final android.widget.TextView triggerPriceDecrement;
    public final android.widget.TextView triggerPriceIncrement;
    /**
     * Margin and brokerage figures are display TextViews, so values must be formatted into strings
     * before setText.
     */
    public final android.widget.TextView txtAvailableMargin;
    /**
     * txtBO, txtCO, txtCNC, txtMIS, txtMTF and txtNRML are TextViews with no checked state of
     * their own, so which one is chosen has to be tracked outside the views, as with buy and sell.
     */
    public final android.widget.TextView txtBO;
    public final android.widget.TextView txtBrokerageCharges;
    public final android.widget.TextView txtCNC;
    public final android.widget.TextView txtCO;
    /**
     * One of only four EditText fields, with txtPrice, txtQuantity and txtTriggerPrice. Their
     * values come back as Editable text that must be parsed, and an empty field yields an empty
     * string.
     */
    public final android.widget.EditText txtDiscQty;
    public final android.widget.TextView txtFinalMargin;
    /**
     * Order type choices (txtLimit, txtMarket, txtSLL, txtSLM) are TextViews too, so the chosen
     * type is not held in these views.
     */
    public final android.widget.TextView txtLimit;
    /**
     * Lot size display; lblLotSizeCount and the lot size container arrive as arguments but are not
     * kept.
     */
    public final android.widget.TextView txtLotSize;
    public final android.widget.TextView txtMIS;
    public final android.widget.TextView txtMTF;
    public final android.widget.TextView txtMarket;
    public final android.widget.TextView txtNRML;
    /**
     * Price input whose text can be empty or not a number, so whoever parses it must handle both
     * cases.
     */
    public final android.widget.EditText txtPrice;
    /**
     * Quantity arrives as text; an empty field, or one that does not hold a whole number, has to
     * be handled when it is parsed.
     */
    public final android.widget.EditText txtQuantity;
    public final android.widget.TextView txtRequiredMargin;
    public final android.widget.TextView txtSLL;
    public final android.widget.TextView txtSLM;
    public final android.widget.EditText txtTriggerPrice;
    /**
     * Display-only range text; the editable trigger price is txtTriggerPrice.
     */
    public final android.widget.TextView txtTriggerPriceRange;
    public final android.widget.TextView txtValueBuy;
    public final android.widget.TextView txtValueSell;
    /**
     * getCheckedRadioButtonId on this RadioGroup gives the chosen validity option's id, or -1 when
     * none is checked.
     */
    public final android.widget.RadioGroup validityRadioGroup;

    /**
     * Typed OrderPresenter though named mViewModel. It is protected, with no setter and no
     * assignment here, so it is null until a subclass sets it.
     */
    protected OrderPresenter mViewModel;

    /**
     * Leading commas put each view on its own line. The list is positional and full of same-typed
     * neighbours, so swapping, say, priceDecrement and priceIncrement still compiles and wires
     * each control into the other's field.
     */
    protected PlaceOrderBindingBase(Object bindingComponent, View root, int localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout GTDysBlock
            , androidx.constraintlayout.widget.ConstraintLayout blankBlock6
            , androidx.constraintlayout.widget.ConstraintLayout block2
            , androidx.constraintlayout.widget.ConstraintLayout block21
            , androidx.constraintlayout.widget.ConstraintLayout block22
            , androidx.constraintlayout.widget.ConstraintLayout blockActionType
            , androidx.constraintlayout.widget.ConstraintLayout blockOrderType
            , androidx.constraintlayout.widget.ConstraintLayout blockProductType
            , androidx.constraintlayout.widget.ConstraintLayout blockRequiredMargin
            , androidx.constraintlayout.widget.ConstraintLayout brokerageLayout
            , android.widget.TextView bseLTPValue
            , android.widget.RadioButton bseRadioBtn
            , com.ebanx.swipebtn.SwipeButton btnPlaceOrder
            , android.widget.ToggleButton btnToggle
            , android.widget.TextView buttonBuy
            , android.widget.TextView buttonSell
            , android.widget.CheckBox checkboxAMO
            , androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout
            , android.widget.TextView disclosedQtyDecrement
            , android.widget.TextView disclosedQtyIncrement
            , android.view.View div1
            , android.widget.ImageView iconExpand
            , com.solnonex.xts.ui.textView.IconTextView iconValidityDate
            , androidx.constraintlayout.widget.ConstraintLayout layoutDiscloseQty
            , androidx.constraintlayout.widget.ConstraintLayout layoutIsAMO
            , androidx.constraintlayout.widget.ConstraintLayout layoutLotSize
            , androidx.constraintlayout.widget.ConstraintLayout layoutTriggerPrice
            , android.widget.TextView lblAMO
            , android.widget.TextView lblAvailableMargin
            , android.widget.TextView lblBlankCode
            , android.widget.TextView lblDiscQty
            , android.widget.TextView lblFinalMargin
            , android.widget.TextView lblGTDys
            , android.widget.TextView lblIsAMO
            , android.widget.TextView lblLotSize
            , android.widget.TextView lblLotSizeCount
            , android.widget.TextView lblMarketProtection
            , android.widget.TextView lblParticipationCode
            , android.widget.TextView lblPercMax
            , android.widget.TextView lblPrice
            , android.widget.TextView lblPriceUnit
            , android.widget.TextView lblQuantity
            , android.widget.TextView lblQuantityUnit
            , android.widget.TextView lblRequiredMargin
            , android.widget.TextView lblSquareOff
            , android.widget.TextView lblStopLoss
            , android.widget.TextView lblTrailingStopLoss
            , android.widget.TextView lblTriggerPrice
            , android.widget.TextView lblTriggerPriceRange
            , android.widget.TextView lblValidity
            , android.widget.TextView lblValidityExpiry
            , androidx.constraintlayout.widget.ConstraintLayout llBottomContainer2
            , android.widget.TextView marketProtectionDecrement
            , android.widget.TextView marketProtectionIncrement
            , android.widget.ScrollView nestedScrollPlaceOrder
            , androidx.constraintlayout.widget.ConstraintLayout nseBSELayout
            , android.widget.TextView nseLTPValue
            , android.widget.RadioButton nseRadioBtn
            , androidx.constraintlayout.widget.ConstraintLayout participationsBlock6
            , androidx.constraintlayout.widget.ConstraintLayout placeOrderBlock10
            , androidx.constraintlayout.widget.ConstraintLayout placeOrderBlock101
            , androidx.constraintlayout.widget.ConstraintLayout placeOrderBlock102
            , androidx.constraintlayout.widget.ConstraintLayout placeOrderBlock11
            , androidx.constraintlayout.widget.ConstraintLayout placeOrderBlock111
            , androidx.constraintlayout.widget.ConstraintLayout placeOrderBlock112
            , androidx.constraintlayout.widget.ConstraintLayout placeOrderBlock3
            , androidx.constraintlayout.widget.ConstraintLayout placeOrderBlock4
            , androidx.constraintlayout.widget.ConstraintLayout placeOrderBlock5
            , androidx.constraintlayout.widget.ConstraintLayout placeOrderBlock51
            , androidx.constraintlayout.widget.ConstraintLayout placeOrderBlock52
            , androidx.constraintlayout.widget.ConstraintLayout placeOrderBlock6
            , androidx.constraintlayout.widget.ConstraintLayout placeOrderBlock7
            , androidx.constraintlayout.widget.ConstraintLayout placeOrderBlock8
            , androidx.constraintlayout.widget.ConstraintLayout placeOrderBlock9
            , androidx.constraintlayout.widget.ConstraintLayout placeOrderBlock91
            , androidx.constraintlayout.widget.ConstraintLayout placeOrderBlock92
            , android.widget.TextView priceDecrement
            , android.widget.TextView priceIncrement
            , androidx.core.widget.ContentLoadingProgressBar progressBar
            , android.widget.TextView quantityDecrement
            , android.widget.TextView quantityIncrement
            , android.widget.ImageView refreshIcon
            , android.widget.Spinner spinnerParticipationCode
            , android.widget.TextView squareOffDecrement
            , android.widget.TextView squareOffIncrement
            , android.widget.TextView stopLossDecrement
            , android.widget.TextView stopLossIncrement
            , android.widget.CheckBox trailingStopLossCheck
            , android.widget.TextView trailingStopLossDecrement
            , android.widget.TextView trailingStopLossIncrement
            , android.view.View trailingStopLossView
            , android.widget.TextView triggerPriceDecrement
            , android.widget.TextView triggerPriceIncrement
            , android.widget.TextView txtAvailableMargin
            , android.widget.TextView txtBO
            , android.widget.TextView txtBrokerageCharges
            , android.widget.TextView txtCNC
            , android.widget.TextView txtCO
            , android.widget.EditText txtDiscQty
            , android.widget.TextView txtFinalMargin
            , android.widget.EditText txtGTDys
            , android.widget.TextView txtLimit
            , android.widget.TextView txtLotSize
            , android.widget.TextView txtMIS
            , android.widget.TextView txtMTF
            , android.widget.TextView txtMarket
            , android.widget.EditText txtMarketProtection
            , android.widget.TextView txtNRML
            , android.widget.TextView txtOCO
            , android.widget.TextView txtPercMax
            , android.widget.EditText txtPrice
            , android.widget.EditText txtQuantity
            , android.widget.TextView txtRequiredMargin
            , android.widget.TextView txtSLL
            , android.widget.TextView txtSLM
            , android.widget.EditText txtSquareOff
            , android.widget.EditText txtStopLoss
            , android.widget.EditText txtTrailingStopLoss
            , android.widget.EditText txtTriggerPrice
            , android.widget.TextView txtTriggerPriceRange
            , android.widget.TextView txtValidityDate
            , android.widget.TextView txtValueBuy
            , android.widget.TextView txtValueSell
            , androidx.constraintlayout.widget.ConstraintLayout validityBlock
            , androidx.constraintlayout.widget.ConstraintLayout validityBlock1
            , android.widget.RadioGroup validityRadioGroup
            ) {
        // Java requires this first; component, root and local field count go to ViewDataBinding
        // unchanged.
        super(bindingComponent, root, localFieldCount);
        // Each of the 38 final fields needs exactly one assignment here; adding a field without
        // one, or assigning one twice, fails to compile.
        this.btnPlaceOrder = btnPlaceOrder;
        this.btnToggle = btnToggle;
        this.buttonBuy = buttonBuy;
        this.buttonSell = buttonSell;
        this.checkboxAMO = checkboxAMO;
        this.rootLayout = rootLayout;
        this.layoutTriggerPrice = layoutTriggerPrice;
        this.priceDecrement = priceDecrement;
        this.priceIncrement = priceIncrement;
        this.progressBar = progressBar;
        this.quantityDecrement = quantityDecrement;
        this.quantityIncrement = quantityIncrement;
        this.refreshIcon = refreshIcon;
        this.triggerPriceDecrement = triggerPriceDecrement;
        this.triggerPriceIncrement = triggerPriceIncrement;
        this.txtAvailableMargin = txtAvailableMargin;
        this.txtBO = txtBO;
        this.txtBrokerageCharges = txtBrokerageCharges;
        this.txtCNC = txtCNC;
        this.txtCO = txtCO;
        this.txtDiscQty = txtDiscQty;
        this.txtFinalMargin = txtFinalMargin;
        this.txtLimit = txtLimit;
        this.txtLotSize = txtLotSize;
        this.txtMIS = txtMIS;
        this.txtMTF = txtMTF;
        this.txtMarket = txtMarket;
        this.txtNRML = txtNRML;
        this.txtPrice = txtPrice;
        this.txtQuantity = txtQuantity;
        this.txtRequiredMargin = txtRequiredMargin;
        this.txtSLL = txtSLL;
        this.txtSLM = txtSLM;
        this.txtTriggerPrice = txtTriggerPrice;
        this.txtTriggerPriceRange = txtTriggerPriceRange;
        this.txtValueBuy = txtValueBuy;
        this.txtValueSell = txtValueSell;
        this.validityRadioGroup = validityRadioGroup;
    }
}

