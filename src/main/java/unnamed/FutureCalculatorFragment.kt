/*
 * Runs a futures fair-price calculator screen on Android. The user either types an underlying
 * price or picks an instrument through a search screen. From these inputs the code derives a
 * future price from a cost-of-carry ratio, or the ratio from a future price. A pick arrives in
 * onActivityResult and is held until onResume; loadInstrumentFromIntent then stores it, sets input
 * filters by exchange segment and calls fetchInstrumentDetails, while onInstrumentDetails writes
 * the quoted price and showInstrument runs recalculate. The costMode radio group decides which of
 * the two output fields is editable, and Calculate validates the inputs and fills the other field.
 * State is shared through fragment fields (instrumentResponse, remainingDays, priceType, costMode,
 * radioSuppressed) and the presenter's instruments list.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.ui.textView.CustomTextInputLayout
import com.solnonex.xts.ui.textView.IconTextView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.math.exp

/**
 * Acts as the FutureCalculatorView for InstrumentDetailsPresenter2 and as the single click handler
 * for the search, calculate and close views, whose listeners all forward to onClick.
 */
class FutureCalculatorFragment : BaseFragment<FutureCalculatorBinding, InstrumentDetailsPresenter2>(), FutureCalculatorView, View.OnClickListener {


    /**
     * Holds the picked instrument from the search result. It is read for display decimals,
     * contract expiry and price-type refetches, and stays set after the close button is pressed.
     */
    private var instrumentResponse: SearchInstrumentResponse? = null

    /**
     * Set to true in onActivityResult and never reset in this code, so showSearchVisibility takes
     * the hidden-search branch after a pick.
     */
    private var isSearchActive: Boolean = false
    /**
     * Holds a search result that arrived while this screen's view was replaced, until onResume can
     * load it into the view.
     */
    private var pickedInstrument: Intent? = null
    /**
     * 32 is the binding variable this screen's view model is bound under.
     */
    override fun getBindingVariable(): Int = 32

    /**
     * Runs after onViewCreated and again on every return to this screen. These VISIBLE settings
     * for the profile, watchlist-setting and notification views therefore override the GONE ones
     * set in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        activity?.findViewById<Toolbar>(ViewIds.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(ViewIds.toolbarBasic)?.visibility = View.GONE
        activity?.findViewById<IconTextView>(ViewIds.icon_profile)?.visibility = View.VISIBLE
        activity?.findViewById<IconTextView>(ViewIds.icon_watchlist_setting)?.visibility = View.VISIBLE
        activity?.findViewById<ConstraintLayout>(ViewIds.layoutNotification)?.visibility = View.VISIBLE
        // The pending intent is cleared before loading, so a later resume does not load the same
        // pick a second time.
        pickedInstrument?.let { pickedInstrument = null; showSearchVisibility(); loadInstrumentFromIntent(it) }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_future_cal
    }

    lateinit var futureCalculatorViewModel: InstrumentDetailsPresenter2

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    private var validator: OrderValidator? = null


    private var radioSuppressed = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment instance, and with it fields such as instrumentResponse, remainingDays,
        // priceType and costMode, survives activity recreation. Only the view is rebuilt, and
        // onViewCreated runs again.
        retainInstance = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands this fragment to the presenter as its FutureCalculatorView.
        // futureCalculatorViewModel is lateinit and is assigned in createViewModel, which must
        // have run by this point.
        futureCalculatorViewModel.attachView(this)
        // Any exception in this setup is printed, and every listener or filter after the failing
        // line is then left unregistered for this view.
        try {
            activity?.findViewById<TabLayout>(ViewIds.tab_layout_dashboard)?.visibility = View.VISIBLE
            activity?.findViewById<Toolbar>(ViewIds.toolbar)?.visibility = View.VISIBLE
            activity?.findViewById<Toolbar>(ViewIds.toolbarBasic)?.visibility = View.GONE
            activity?.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfMainToolbar)?.visibility = View.VISIBLE
            activity?.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfCustomToolbar)?.visibility = View.GONE
            activity?.findViewById<IconTextView>(ViewIds.icon_profile)?.visibility = View.GONE
            activity?.findViewById<IconTextView>(ViewIds.icon_watchlist_setting)?.visibility = View.GONE
            activity?.findViewById<ConstraintLayout>(ViewIds.layoutNotification)?.visibility = View.GONE
            activity?.findViewById<TextView>(ViewIds.toolbar_title)?.text = resources.getString(R.string.future_calculator)

            // The check methods throw NullPointerException through their elvis operators if this
            // line was never reached.
            validator = OrderValidator(context!!)

            // Each listener passes its own view to onClick, which dispatches on the view id, so
            // the three click paths share one when block.
            requireView().findViewById<Button>(ViewIds.calculateBtn).setOnClickListener {
                onClick(requireView().findViewById<Button>(ViewIds.calculateBtn))
            }
            requireView().findViewById<TextView>(ViewIds.txtSearch).setOnClickListener {
                onClick(requireView().findViewById<TextView>(ViewIds.txtSearch))
            }
            requireView().findViewById<IconTextView>(ViewIds.futureCalculatorClose).setOnClickListener {
                onClick(requireView().findViewById<IconTextView>(ViewIds.futureCalculatorClose))
            }

            // Each watcher gets the field it watches, so afterTextChanged can pick the matching
            // error layout by that field's id.
            requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).addTextChangedListener(ErrorClearingWatcher(requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip)))
            requireView().findViewById<TextInputEditText>(ViewIds.daysToExpiryValueNoScrip).addTextChangedListener(ErrorClearingWatcher(requireView().findViewById<TextInputEditText>(ViewIds.daysToExpiryValueNoScrip)))
            requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue).addTextChangedListener(ErrorClearingWatcher(requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue)))
            requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).addTextChangedListener(ErrorClearingWatcher(requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue)))
            requireView().findViewById<TextInputEditText>(ViewIds.DivDaysValue).addTextChangedListener(ErrorClearingWatcher(requireView().findViewById<TextInputEditText>(ViewIds.DivDaysValue)))

            // The ex-dividend field starts at today. The date picker's maxDate stops it at the
            // contract expiry.
            requireView().findViewById<TextInputEditText>(ViewIds.exdividentInRsValue).setText(dateFormat.format(Date()).toString())

            // Allows digits and a dot only, with no minus sign. setupInputFilters later replaces
            // these key listeners for MCXFO instruments to allow "-".
            requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip).keyListener = DigitsKeyListener.getInstance("0123456789.")
            requireView().findViewById<TextInputEditText>(ViewIds.futurePriceValueNoScrip).keyListener = DigitsKeyListener.getInstance("0123456789.")
            requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue).keyListener = DigitsKeyListener.getInstance("0123456789.")
            requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).keyListener = DigitsKeyListener.getInstance("0123456789.")
            requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).keyListener = DigitsKeyListener.getInstance("0123456789.")

            // Assigning filters replaces the whole array. The dividend field is assigned twice
            // here, and the later (7, 4) filter is the one that stays until setupInputFilters
            // runs.
            requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue).filters = arrayOf<android.text.InputFilter>(DecimalInputFilter(requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue), 7, 2))
            requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip).filters = arrayOf<android.text.InputFilter>(DecimalInputFilter(requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip), 7, 4))
            requireView().findViewById<TextInputEditText>(ViewIds.futurePriceValueNoScrip).filters = arrayOf<android.text.InputFilter>(DecimalInputFilter(requireView().findViewById<TextInputEditText>(ViewIds.futurePriceValueNoScrip), 7, 4))
            requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue).filters = arrayOf<android.text.InputFilter>(DecimalInputFilter(requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue), 7, 4))
            requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).filters = arrayOf<android.text.InputFilter>(DecimalInputFilter(requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip), 7, 2))
            requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).filters = arrayOf<android.text.InputFilter>(DecimalInputFilter(requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue), 2, 2))

            // "Done" on the last field triggers the calculation
            requireView().findViewById<TextInputEditText>(ViewIds.DivDaysValue).setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    requireView().findViewById<Button>(ViewIds.calculateBtn).performClick()
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // of Done still runs after the click.
                false
            }

            // With no symbol shown, LTP is forced and bid and ask are disabled. This runs before
            // the price-type listener below is set, so the forced check does not trigger a fetch.
            if (requireView().findViewById<TextView>(ViewIds.txtSymbolName).text.toString().isNullOrBlank()) {
                setPriceTypeEnabled(false)
            }

            // Price-type group: each change refetches the instrument's quote, so the underlying
            // price is refilled with the last traded, bid or ask price.
            requireView().findViewById<RadioGroup>(ViewIds.radioGroup).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                @SuppressLint("ResourceType")
                override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                    val button = group.findViewById<View>(checkedId) as RadioButton
                    // checkedId is -1 when the group is cleared. radioSuppressed is true after the
                    // close button, which stops the forced LTP check there from fetching a quote
                    // for the closed instrument.
                    if (checkedId > -1 && instrumentResponse != null && !radioSuppressed) {
                        // The future price is reset so the value from the previous price type does
                        // not stay on screen while the new quote is fetched.
                        requireView().findViewById<TextInputEditText>(ViewIds.futurePriceValueNoScrip).setText("0.0")
                        // The button text must equal one of the ltp, bidPrice or askPrice strings
                        // for onInstrumentDetails to match it; otherwise that method writes 0.0.
                        priceType = button.text.toString()
                        val exchangeSegment = instrumentResponse?.exchangeSegment
                        val instrumentId = instrumentResponse?.exchangeInstrumentID.toString()
                        // Each switch appends another entry for the same instrument. Only
                        // loadInstrumentFromIntent clears the list, and checkFutureInputs reads
                        // only index 0.
                        futureCalculatorViewModel.instruments.add(Instrument(exchangeSegment!!, instrumentId))
                        futureCalculatorViewModel.fetchInstrumentDetails(futureCalculatorViewModel.instruments)
                    }
                }
            })

            // Cost-mode group: the mode is stored as the button text, then recalculate swaps which
            // of the future-price and cost-of-carry fields is editable and fills the other.
            requireView().findViewById<RadioGroup>(ViewIds.radioGroup1).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                @SuppressLint("ResourceType")
                override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                    val button = group.findViewById<View>(checkedId) as RadioButton
                    if (checkedId > -1) {
                        costMode = button.text.toString()
                        try {
                            recalculate()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            })

            // The dividend field is editable only while the checkbox is ticked.
            requireView().findViewById<CheckBox>(ViewIds.chkDivident).setOnClickListener {
                if (requireView().findViewById<CheckBox>(ViewIds.chkDivident).isChecked) {
                    requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue).isEnabled = true
                } else {
                    requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue).isEnabled = false
                    // Unchecking zeroes the dividend box too, as recalculate reads the dividend
                    // from it.
                    requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue).setText("0")
                    dividend = 0.0
                }
            }

            // The ex-dividend field opens a date picker instead of taking typed text; the picked
            // date sets DivDaysValue in updateDaysToExpiry.
            requireView().findViewById<TextInputEditText>(ViewIds.exdividentInRsValue).setOnClickListener {
                showDatePicker()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Disabling forces LTP as the checked type and unchecks bid and ask; enabling only unlocks bid
     * and ask and leaves the current check. Setting isChecked here fires the radioGroup listener
     * once that listener is registered.
     */
    private fun setPriceTypeEnabled(enabled: Boolean) {
        if (!enabled) {
            requireView().findViewById<RadioButton>(ViewIds.rbLtp).isChecked = true
            requireView().findViewById<RadioButton>(ViewIds.bidPrice).isChecked = false
            requireView().findViewById<RadioButton>(ViewIds.askPrice).isChecked = false
        }
        requireView().findViewById<RadioButton>(ViewIds.bidPrice).isEnabled = enabled
        requireView().findViewById<RadioButton>(ViewIds.askPrice).isEnabled = enabled

    }

    /**
     * Days to contract expiry from the search result. Bundle.getInt gives 0 when the key is
     * absent. It fills both day fields in showInstrument and bounds the date picker.
     */
    private var remainingDays: Int = 0
    private var dividend: Double = 0.0
    private var interestRate: Double = 0.0
    /**
     * Days from the picked ex-dividend date to contract expiry, as computed in updateDaysToExpiry.
     */
    private var divDays = 0
    /**
     * Selected quote type. It is compared against the ltp, bidPrice and askPrice strings in
     * onInstrumentDetails.
     */
    private var priceType: String = "LTP"
    /**
     * Selected calculation mode. Both calculators compare it with the costOfCarryText string to
     * choose their branch.
     */
    private var costMode: String = "CostofCarry"

    /**
     * SimpleDateFormat with only a pattern uses the device's default locale, so the month
     * abbreviation follows that locale.
     */
    private val dateFormat = SimpleDateFormat("dd-MMM-yyyy")
    /**
     * Start date for the date picker. It moves to each picked date, so reopening the picker starts
     * at the last pick.
     */
    private val fromCalendar: Calendar = Calendar.getInstance()
    /**
     * Calculate-button step, which fills whichever output field recalculate left disabled. In
     * cost-of-carry mode it derives the ratio from the typed future price; otherwise it derives
     * the future price from the typed ratio.
     */
    private fun calculateFuturePrice() {
        var fairPrice: Double

        try {
            // A blank or non-numeric underlying price throws NumberFormatException here. The catch
            // below prints it, and no field is written.
            val priceText = requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).text.toString().toDouble()
            val isCostOfCarry = costMode == resources.getString(R.string.costOfCarryText)

            if (isCostOfCarry) {

                if (requireView().findViewById<TextInputEditText>(ViewIds.futurePriceValueNoScrip).text.toString().isNullOrBlank()) {
                    requireView().findViewById<TextInputEditText>(ViewIds.futurePriceValueNoScrip).setText("0.0")
                } else if (requireView().findViewById<TextInputEditText>(ViewIds.futurePriceValueNoScrip).text.toString() == ".") {
                    requireView().findViewById<TextInputEditText>(ViewIds.futurePriceValueNoScrip).setText("0.0")
                }

                // Works out the ratio (future − spot) / spot. For example, a future of 105 and a
                // spot of 100 give (105 − 100) / 100 = 0.05.
                val costOfCarry = (requireView().findViewById<TextInputEditText>(ViewIds.futurePriceValueNoScrip).text.toString().toDouble() - priceText) / priceText
                // Double.toString gives "NaN" or "Infinity" / "-Infinity", which happens when the
                // spot is 0 (0/0 is NaN, 5/0 is Infinity); contains catches both signs.
                if (costOfCarry.toString() == "NaN" || costOfCarry.toString().contains("Infinity")) {
                    requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip).setText("0.00")
                } else if (costOfCarry > 0.0) {

                    // Uses the instrument's decimalDisplace when an instrument is picked, and 2
                    // decimals otherwise.
                    instrumentResponse?.let { requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip).setText(PriceFormatter.format(costOfCarry.toString(), it.decimalDisplace.toDouble())) }
                            ?: requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip).setText(PriceFormatter.format(costOfCarry.toString(), 2.0))

                } else {
                    // A zero or negative ratio is shown as 0.00, not as its value.
                    requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip).setText("0.00")
                }

                // The cost-of-carry branch ends here. The fair-price lines below run only in the
                // other mode.
                return

            } else {

                if (requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip).text.toString().isNullOrBlank()) {
                    requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip).setText("0.0")
                } else if (requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip).text.toString() == ".") {
                    requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip).setText("0.0")
                }

            }

            val costPercent = requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip).text.toString().toDouble()
            // The ratio is a fraction, not a percent. For example, a spot of 200 and a ratio of
            // 0.05 give 200 × 1.05 = 210, and the 0.006 that recalculate writes for a spot of 1000
            // gives back 1006.
            fairPrice = priceText * (1 + costPercent)


            instrumentResponse?.let { requireView().findViewById<TextInputEditText>(ViewIds.futurePriceValueNoScrip).setText(PriceFormatter.format(fairPrice.toString(), it.decimalDisplace.toDouble())) }
                    ?: requireView().findViewById<TextInputEditText>(ViewIds.futurePriceValueNoScrip).setText(PriceFormatter.format(fairPrice.toString(), 2.0))

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds a fair price from the spot, interest, days to expiry and compounded dividend. In
     * cost-of-carry mode it shows that price as the future and clears the ratio; otherwise it
     * shows the ratio and clears the future. It also flips which of the two fields is editable to
     * match the mode.
     */
    private fun recalculate() {
        // The field holds a percentage, so 7 becomes 0.07. A blank field counts as 0.
        val interest = (requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).text.toString().toDoubleOrNull() ?: 0.0) / 100.0

        try {
            // A blank underlying price throws here and skips the whole recalculation, including
            // the enable and disable switches below.
            val priceText = requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).text.toString().toDouble()

            val dividentInRsValue = requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue)
            val price = dividentInRsValue.text.toString()
            if (price.isNullOrBlank()) {
                requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue).setText("0")
            } else if (requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue).text.toString() == ".") {
                requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue).setText("0")
            }
            val divPrice = requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue).text.toString().toDouble()
            // Dividend compounded over the dividend days shown (blank counts as 0)
            val y = requireView().findViewById<TextInputEditText>(ViewIds.DivDaysValue).text.toString().toDoubleOrNull() ?: 0.0
            // Day count used to turn dividend days into a year fraction.
            val z = 365.0
            // Worked example: 2 dividend days at 7% gives 2/365 * 0.07 = 0.000384, so a dividend
            // of 10.0 grows to about 10.0038. With 0 dividend days the factor is exactly 1 and x
            // equals the entered dividend.
            val x = divPrice * exp(y / z * interest)


            // Fair price under cost of carry, net of the dividend, over the days to expiry shown
            // (blank counts as 0)
            val r = 365.0
            // Days to expiry, turned into a year fraction with the 365 above.
            val d = requireView().findViewById<TextInputEditText>(ViewIds.daysToExpiryValueNoScrip).text.toString().toDoubleOrNull() ?: 0.0
            val i = interest
            // Simple-interest growth factor. For example, 30 days at 7.3% gives 1 + 30/365 × 0.073
            // = 1.006.
            val b = 1 + (d / r * i)
            // With a spot of 1000 and no dividend, 1.006 × 1000 − 0 = 1006; any dividend is
            // subtracted after its growth.
            val fairPriceCC = b * priceText - x

            if (costMode == resources.getString(R.string.costOfCarryText)) {

                // A NaN or infinite result leaves the future field as it was.
                if (fairPriceCC.toString() != "NaN" && !fairPriceCC.toString().contains("Infinity")) {

                    instrumentResponse?.let { requireView().findViewById<TextInputEditText>(ViewIds.futurePriceValueNoScrip).setText(PriceFormatter.format(fairPriceCC.toString(), it.decimalDisplace.toDouble())) }
                            ?: requireView().findViewById<TextInputEditText>(ViewIds.futurePriceValueNoScrip).setText(PriceFormatter.format(fairPriceCC.toString(), 2.0))

                }

                // In this mode the future price is the editable field and the ratio is left empty
                // for calculateFuturePrice to fill.
                requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip).setText("")
                requireView().findViewById<TextInputEditText>(ViewIds.futurePriceValueNoScrip).isEnabled = true
                requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip).isEnabled = false


            } else {
                // In the other mode the roles swap: the ratio is editable and the future field is
                // cleared for calculateFuturePrice to fill.
                requireView().findViewById<TextInputEditText>(ViewIds.futurePriceValueNoScrip).setText("")
                requireView().findViewById<TextInputEditText>(ViewIds.futurePriceValueNoScrip).isEnabled = false
                requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip).isEnabled = true

                // For example, a fair price of 1006 over a spot of 1000 gives (1006 − 1000) / 1000
                // = 0.006.
                val costOfCarry = (fairPriceCC - priceText) / priceText
                // A spot of 0 makes the ratio NaN or infinite, and the field is then left empty.
                if (costOfCarry.toString() == "NaN" || costOfCarry.toString().contains("Infinity")) {
                    requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip).setText("")
                } else {
                    instrumentResponse?.let { requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip).setText(PriceFormatter.format(costOfCarry.toString(), it.decimalDisplace.toDouble())) }
                            ?: requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip).setText(PriceFormatter.format(costOfCarry.toString(), 2.0))
                }
            }

        } catch (x: Exception) {
            x.printStackTrace()
        }
    }


    /**
     * Routes the three click listeners set in onViewCreated by view id; any other id does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.txtSearch -> {
                // Lifts the suppression set by the close button, so price-type changes fetch
                // quotes again once a new instrument is picked.
                radioSuppressed = false
                val bundle = Bundle()
                bundle.putBoolean("Future Calculator", true)
                bundle.putInt("navigationScreenName", 39)

                val fragment = AddScriptContractFragment()
                fragment.arguments = bundle
                // Request code 100 pairs with the check in onActivityResult. Replacing with a
                // back-stack entry destroys this view while the search is shown, so the result is
                // held in pickedInstrument until onResume.
                fragment.setTargetFragment(this, 100)
                activity?.supportFragmentManager?.beginTransaction()
                        ?.replace(R.id.container, fragment)
                        ?.addToBackStack(null)
                        ?.commit()

            }
            R.id.calculateBtn -> {
                var isFuturePrice: Boolean = false

                // Chooses the validation set by whether a symbol text is present:
                // checkFutureInputs when a symbol is shown, checkPriceInputs for manual entry.
                if (!requireView().findViewById<TextView>(ViewIds.txtSymbolName).text.toString().isNullOrBlank()) {
                    isFuturePrice = true
                }

                var isGo: Boolean = false

                if (isFuturePrice) {
                    isGo = checkFutureInputs()
                } else {
                    isGo = checkPriceInputs()
                }

                if (isGo) {
                    // Runs only when every check passed. A failed check has already set an error
                    // and focused the field.
                    calculateFuturePrice()
                }

            }

            R.id.futureCalculatorClose -> {
                requireView().findViewById<TextView>(ViewIds.txtSearch).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.txtSymbolName).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.txtExchange).visibility = View.GONE
                requireView().findViewById<IconTextView>(ViewIds.futureCalculatorClose).visibility = View.GONE
                // Set before setPriceTypeEnabled(false) so the forced LTP check below does not
                // start a fetch.
                radioSuppressed = true
                setPriceTypeEnabled(false)
                requireView().findViewById<IconTextView>(ViewIds.futureCalculatorSearch).visibility = View.VISIBLE

                // Clears the fields the picked instrument had filled. The symbol text itself is
                // only hidden.
                requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).setText("")
                requireView().findViewById<TextInputEditText>(ViewIds.daysToExpiryValueNoScrip).setText("")
                requireView().findViewById<TextInputEditText>(ViewIds.DivDaysValue).setText("")
            }


        }
    }

    /**
     * Checks manual-entry fields in a fixed order. The first failure sets an error on that field's
     * layout, focuses the field and returns false; if none fails, the method returns true.
     */
    private fun checkPriceInputs(): Boolean {


        // A lone dot is rejected next to isValidNumber in every check here.
        if (InputChecker.isValidNumber(requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).text.toString()) && requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).text.toString() != ".") {
            when {
                // The elvis operator throws NullPointerException if validator was not built in
                // onViewCreated.
                validator?.isQuantityInvalid(requireView().findViewById(ViewIds.underlyingPriceValueNoScrip)) ?: throw NullPointerException() -> {
                    requireView().findViewById<CustomTextInputLayout>(ViewIds.underlyingPriceValueNoScripLayout).error = resources.getString(R.string.value_cannotbe_zero)
                    requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).requestFocus()
                    return false
                }
                !InputChecker.isValidNumber(requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).text.toString()) || requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).text.toString() == "." -> {
                    requireView().findViewById<CustomTextInputLayout>(ViewIds.interestRatePerValueLayout).error = resources.getString(R.string.enter_valid_value)
                    requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).requestFocus()
                    return false
                }
                validator?.isQuantityInvalid(requireView().findViewById(ViewIds.interestRatePerValue)) ?: throw NullPointerException() -> {
                    requireView().findViewById<CustomTextInputLayout>(ViewIds.interestRatePerValueLayout).error = resources.getString(R.string.value_cannotbe_zero)
                    requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).requestFocus()
                    return false
                }
                validator?.exceedsHundred(requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).text.toString().toDouble()) ?: throw NullPointerException() -> {
                    requireView().findViewById<CustomTextInputLayout>(ViewIds.interestRatePerValueLayout).error = resources.getString(R.string.value_cannot_be_greater_than_100)
                    requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).requestFocus()
                    return false
                }
                // The dividend field has no isQuantityInvalid check, so a dividend of 0, as set by
                // unticking the checkbox, can pass.
                !InputChecker.isValidNumber(requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue).text.toString()) || requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue).text.toString() == "." -> {
                    requireView().findViewById<CustomTextInputLayout>(ViewIds.dividentInRsValueLayout).error = resources.getString(R.string.enter_valid_value)
                    requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue).requestFocus()
                    return false
                }
                !InputChecker.isValidNumber(requireView().findViewById<TextInputEditText>(ViewIds.daysToExpiryValueNoScrip).text.toString()) || requireView().findViewById<TextInputEditText>(ViewIds.daysToExpiryValueNoScrip).text.toString() == "." -> {
                    requireView().findViewById<CustomTextInputLayout>(ViewIds.daysToExpiryValueNoScripLayout).error = resources.getString(R.string.enter_valid_value)
                    requireView().findViewById<TextInputEditText>(ViewIds.daysToExpiryValueNoScrip).requestFocus()
                    return false
                }
                validator?.isQuantityInvalid(requireView().findViewById(ViewIds.daysToExpiryValueNoScrip)) ?: throw NullPointerException() -> {
                    requireView().findViewById<CustomTextInputLayout>(ViewIds.daysToExpiryValueNoScripLayout).error = resources.getString(R.string.value_cannotbe_zero)
                    requireView().findViewById<TextInputEditText>(ViewIds.daysToExpiryValueNoScrip).requestFocus()
                    return false
                }
            }

        } else {
            requireView().findViewById<CustomTextInputLayout>(ViewIds.underlyingPriceValueNoScripLayout).error = resources.getString(R.string.enter_valid_value)
            requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).requestFocus()
            return false
        }

        return true
    }

    /**
     * Like checkPriceInputs, but used when an instrument is picked. With no instrument in the list
     * it returns false without showing an error.
     */
    private fun checkFutureInputs(): Boolean {

        if (futureCalculatorViewModel.instruments.isNullOrEmpty()) return false
        // Only the first instrument's segment is used for the MCXFO exception below.
        val exchangeSegment = futureCalculatorViewModel.instruments[0].exchangeSegment

        if (InputChecker.isValidNumber(requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).text.toString()) && requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).text.toString() != ".") {
            // For an MCXFO segment the underlying price skips the isQuantityInvalid check;
            // setupInputFilters also lets MCXFO prices take a minus sign.
            when {


                (validator?.isQuantityInvalid(requireView().findViewById(ViewIds.underlyingPriceValueNoScrip)) ?: throw NullPointerException()) &&
                        SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString()) != "MCXFO" -> {
                    requireView().findViewById<CustomTextInputLayout>(ViewIds.underlyingPriceValueNoScripLayout).error = resources.getString(R.string.value_cannotbe_zero)
                    requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).requestFocus()
                    return false
                }
                !InputChecker.isValidNumber(requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).text.toString()) || requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).text.toString() == "." -> {
                    requireView().findViewById<CustomTextInputLayout>(ViewIds.interestRatePerValueLayout).error = resources.getString(R.string.enter_valid_value)
                    requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).requestFocus()
                    return false
                }
                validator?.isQuantityInvalid(requireView().findViewById(ViewIds.interestRatePerValue)) ?: throw NullPointerException() -> {
                    requireView().findViewById<CustomTextInputLayout>(ViewIds.interestRatePerValueLayout).error = resources.getString(R.string.value_cannotbe_zero)
                    requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).requestFocus()
                    return false
                }
                validator?.exceedsHundred(requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).text.toString().toDouble()) ?: throw NullPointerException() -> {
                    requireView().findViewById<CustomTextInputLayout>(ViewIds.interestRatePerValueLayout).error = resources.getString(R.string.value_cannot_be_greater_than_100)
                    requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).requestFocus()
                    return false
                }
                !InputChecker.isValidNumber(requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue).text.toString()) || requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue).text.toString() == "." -> {
                    requireView().findViewById<CustomTextInputLayout>(ViewIds.dividentInRsValueLayout).error = resources.getString(R.string.enter_valid_value)
                    requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue).requestFocus()
                    return false
                }
                // Here the days-to-expiry check rests on isValidNumber alone, with no separate
                // lone-dot comparison.
                !InputChecker.isValidNumber(requireView().findViewById<TextInputEditText>(ViewIds.daysToExpiryValueNoScrip).text.toString()) -> {
                    requireView().findViewById<CustomTextInputLayout>(ViewIds.daysToExpiryValueNoScripLayout).error = resources.getString(R.string.enter_valid_value)
                    requireView().findViewById<TextInputEditText>(ViewIds.daysToExpiryValueNoScrip).requestFocus()
                    return false
                }
                validator?.isQuantityInvalid(requireView().findViewById(ViewIds.daysToExpiryValueNoScrip)) ?: throw NullPointerException() -> {
                    requireView().findViewById<CustomTextInputLayout>(ViewIds.daysToExpiryValueNoScripLayout).error = resources.getString(R.string.value_cannotbe_zero)
                    requireView().findViewById<TextInputEditText>(ViewIds.daysToExpiryValueNoScrip).requestFocus()
                    return false
                }
            }

        } else {
            requireView().findViewById<CustomTextInputLayout>(ViewIds.underlyingPriceValueNoScripLayout).error = resources.getString(R.string.enter_valid_value)
            requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).requestFocus()
            return false
        }

        return true
    }


    /**
     * Assigns the lateinit futureCalculatorViewModel through the injected factory. Any use of that
     * field before this runs throws UninitializedPropertyAccessException.
     */
    override fun createViewModel(): InstrumentDetailsPresenter2 {
        futureCalculatorViewModel = ViewModelProviders.of(this, mViewModelFactory).get(InstrumentDetailsPresenter2::class.java)
        return futureCalculatorViewModel
    }

    /*
     * Reads the searched instrument from the result intent and requests its details
     */

    private fun loadInstrumentFromIntent(intent: Intent?) {
        // A null intent throws at the !! below, and the exception is caught and printed like any
        // missing extra.
        try {
            intent!!.let {
                val bundle: Bundle? = it.extras
                bundle?.let {

                    // If this extra is absent, instrumentResponse becomes null and the !! on the
                    // next line throws after the list has already been cleared.
                    instrumentResponse = it.getParcelable("FUTURE_CALCULATOR_DATA_LIST")

                    // The instrument is added before setupInputFilters, because that function
                    // reads instruments[0]. Earlier picks are dropped, so index 0 is this pick.
                    futureCalculatorViewModel.instruments.clear()
                    futureCalculatorViewModel.instruments.add(Instrument(instrumentResponse!!.exchangeSegment, instrumentResponse!!.exchangeInstrumentID.toString()))
                    setupInputFilters()
                    // Bundle.getInt returns 0 when "RemainingDays" is absent, which leaves both
                    // day fields at 0 and the date picker limited to today.
                    remainingDays = it.getInt("RemainingDays")
                    // A blank interest field counts as 0, so the quote is still fetched.
                    interestRate = requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).text.toString().toDoubleOrNull() ?: 0.0
                    // Passes the one-entry list just built. onInstrumentDetails, the
                    // FutureCalculatorView callback taking a DetailsModel, is where the underlying
                    // price is filled in.
                    futureCalculatorViewModel.fetchInstrumentDetails(futureCalculatorViewModel.instruments)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The search calls this while it still stands in this screen's place (no view): the pick is
     * shown when the calculator resumes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the request code is matched. A null data intent leaves pickedInstrument null, and
        // onResume then loads nothing.
        if (100 == requestCode) {
            isSearchActive = true
            pickedInstrument = data
        }
    }

    override fun showMessage(message: String) {
        // Shows the snackbar only while this fragment has a view containing the coordinator
        // layout; otherwise the message is dropped.
        if (view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutFutureCalculator) != null) {
            SnackbarHelper.showSnackbar(context!!, requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutFutureCalculator), message)
        }
    }

    override fun onInstrumentDetails(detailsModel: DetailsModel) {
        try {
            // Posts the update to the UI thread, and does nothing when the fragment has no
            // activity.
            activity?.runOnUiThread {
                // An empty instrument list leaves every field unchanged.
                if (detailsModel.instrument.isNotEmpty()) {
                    var price = 0.0
                    // If priceType matches none of the three strings, price stays 0.0 and 0.0 is
                    // written.
                    when (priceType) {
                        resources.getString(R.string.ltp) -> price = detailsModel.marketDataQuotes!!.listQuotes[0]!!.touchline.lastTradedPrice
                        resources.getString(R.string.bidPrice) -> price = detailsModel.marketDataQuotes!!.listQuotes[0]!!.touchline.bidInfo.price
                        resources.getString(R.string.askPrice) -> price = detailsModel.marketDataQuotes!!.listQuotes[0]!!.touchline.askInfo.price
                    }
                    // Formats with the decimals of the returned instrument, not of
                    // instrumentResponse.
                    requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).setText(PriceFormatter.format(price.toString(), detailsModel.instrument[0].decimalDisplace!!.toDouble()))
                    showInstrument(instrumentResponse!!)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Switches the header from the search prompt to the symbol and exchange, unlocks bid and ask,
     * and fills both day fields with remainingDays. Dividend days therefore equal days to expiry
     * until a date is picked, and recalculate then refreshes the derived field.
     */
    private fun showInstrument(response: SearchInstrumentResponse) {
        try {
            activity?.findViewById<TabLayout>(ViewIds.tab_layout_dashboard)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.txtSearch).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.txtSymbolName).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.txtExchange).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.txtSymbolName).text = PriceFormatter.getDisplaySymbol(response)
            requireView().findViewById<TextView>(ViewIds.txtExchange).text = PriceFormatter.getDisplayExchange(response)
            setPriceTypeEnabled(true)
            requireView().findViewById<TextInputEditText>(ViewIds.daysToExpiryValueNoScrip).setText(remainingDays.toString())
            requireView().findViewById<TextInputEditText>(ViewIds.DivDaysValue).setText(remainingDays.toString())
            try {
                recalculate()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Clears a field's error once it holds text again. It is an inner class so it can reach
     * requireView, and it dispatches on the id of the field it was built with.
     */
    inner class ErrorClearingWatcher(val view: View) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

        }

        /**
         * Only non-empty text clears the error, so emptying a field keeps any error shown. The
         * ex-dividend field has no watcher; updateDaysToExpiry clears its error.
         */
        override fun afterTextChanged(editable: Editable) {
            when (view.id) {
                R.id.underlyingPriceValueNoScrip -> {
                    if (requireView().findViewById<AppCompatEditText>(ViewIds.underlyingPriceValueNoScrip).text.toString().isNotEmpty()) {
                        requireView().findViewById<CustomTextInputLayout>(ViewIds.underlyingPriceValueNoScripLayout).isErrorEnabled = false
                    }
                }
                R.id.dividentInRsValue -> {
                    if (requireView().findViewById<AppCompatEditText>(ViewIds.dividentInRsValue).text.toString().isNotEmpty()) {
                        requireView().findViewById<CustomTextInputLayout>(ViewIds.dividentInRsValueLayout).isErrorEnabled = false
                    }
                }
                R.id.interestRatePerValue -> {

                    if (requireView().findViewById<AppCompatEditText>(ViewIds.interestRatePerValue).text.toString().isNotEmpty()) {
                        requireView().findViewById<CustomTextInputLayout>(ViewIds.interestRatePerValueLayout).isErrorEnabled = false
                    }
                }
                R.id.DivDaysValue -> {
                    if (requireView().findViewById<AppCompatEditText>(ViewIds.DivDaysValue).text.toString().isNotEmpty()) {
                        requireView().findViewById<CustomTextInputLayout>(ViewIds.DivDaysValueLayout).isErrorEnabled = false
                    }
                }
                R.id.daysToExpiryValueNoScrip -> {
                    if (requireView().findViewById<AppCompatEditText>(ViewIds.daysToExpiryValueNoScrip).text.toString().isNotEmpty()) {
                        requireView().findViewById<CustomTextInputLayout>(ViewIds.daysToExpiryValueNoScripLayout).isErrorEnabled = false
                    }
                }
            }
        }

    }


    /**
     * Shows or hides the search views depending on
     * whether an instrument has been picked
     */
    fun showSearchVisibility() {
        // From onResume this runs only after onActivityResult has set isSearchActive, so the first
        // branch is the one taken there.
        if (isSearchActive) {
            requireView().findViewById<TextView>(ViewIds.txtSearch).visibility = View.GONE
            requireView().findViewById<IconTextView>(ViewIds.futureCalculatorSearch)?.visibility = View.GONE
            requireView().findViewById<IconTextView>(ViewIds.futureCalculatorClose)?.visibility = View.VISIBLE

        } else {
            requireView().findViewById<TextView>(ViewIds.txtSearch).visibility = View.VISIBLE
            requireView().findViewById<IconTextView>(ViewIds.futureCalculatorSearch)?.visibility = View.VISIBLE
        }
    }


    /*
    *   Restricts the price and rate inputs according to
    *   the exchange segment of the picked instrument
    */
    private fun setupInputFilters() {
        // Runs after the instrument is added in loadInstrumentFromIntent, since every branch reads
        // instruments[0]. An empty list throws IndexOutOfBoundsException, which the catch prints.
        try {
            // In the BSECD and NSECD branch the last filter argument changes from 2 to 4 for the
            // dividend, underlying price and interest fields.
            if (SessionConfig.getExchangeSegmentSafe(futureCalculatorViewModel.instruments[0].exchangeSegment.toString()) == "BSECD"
                    || SessionConfig.getExchangeSegmentSafe(futureCalculatorViewModel.instruments[0].exchangeSegment.toString()) == "NSECD") {
                requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue).filters = arrayOf<android.text.InputFilter>(DecimalInputFilter(requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue), 7, 4))
                requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).keyListener = DigitsKeyListener.getInstance("0123456789.")
                requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).filters = arrayOf<android.text.InputFilter>(DecimalInputFilter(requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip), 7, 4))
                requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).filters = arrayOf<android.text.InputFilter>(DecimalInputFilter(requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue), 2, 4))
            } else if (SessionConfig.getExchangeSegmentSafe(futureCalculatorViewModel.instruments[0].exchangeSegment.toString()) == "MCXFO") {
                // MCXFO alone adds "-" to the allowed characters of the underlying, ratio and
                // future-price fields.
                requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).keyListener = DigitsKeyListener.getInstance("0123456789.-")
                requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip).keyListener = DigitsKeyListener.getInstance("0123456789.-")
                requireView().findViewById<TextInputEditText>(ViewIds.futurePriceValueNoScrip).keyListener = DigitsKeyListener.getInstance("0123456789.-")
                requireView().findViewById<TextInputEditText>(ViewIds.carryOfCostValueNoScrip).filters = arrayOf<android.text.InputFilter>(DecimalInputFilter2(requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue), 8, 2))
                requireView().findViewById<TextInputEditText>(ViewIds.futurePriceValueNoScrip).filters = arrayOf<android.text.InputFilter>(DecimalInputFilter2(requireView().findViewById<TextInputEditText>(ViewIds.dividentInRsValue), 8, 2))
                requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).filters = arrayOf<android.text.InputFilter>(DecimalInputFilter2(requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip), 8, 2))

                requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).filters = arrayOf<android.text.InputFilter>(DecimalInputFilter(requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue), 2, 2))

            } else {
                // Any other segment gets digits and a dot, with the last filter argument at 2.
                requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).keyListener = DigitsKeyListener.getInstance("0123456789.")
                requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).keyListener = DigitsKeyListener.getInstance("0123456789.")
                requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip).filters = arrayOf<android.text.InputFilter>(DecimalInputFilter(requireView().findViewById<TextInputEditText>(ViewIds.underlyingPriceValueNoScrip), 7, 2))
                requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue).filters = arrayOf<android.text.InputFilter>(DecimalInputFilter(requireView().findViewById<TextInputEditText>(ViewIds.interestRatePerValue), 2, 2))
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /*
     * Show DatePickerDialog
     */
    private fun showDatePicker() {
        // Opens at fromCalendar's date. The maximum is now plus remainingDays in milliseconds, and
        // 24L makes that product a Long: 30 days is 2,592,000,000 ms, above Int's 2,147,483,647.
        // No minimum date is set.
        val dd = DatePickerDialog(
                context ?: throw NullPointerException(),
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    try {
                        // The picker's month is zero-based; updateDaysToExpiry adds one.
                        updateDaysToExpiry(dayOfMonth.toString(), month, year)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                },
                fromCalendar.get(Calendar.YEAR),
                fromCalendar.get(Calendar.MONTH),
                fromCalendar.get(Calendar.DAY_OF_MONTH))

        // Dates up to the contract expiry can be picked.
        dd.datePicker.maxDate = System.currentTimeMillis() + remainingDays * 24L * 60 * 60 * 1000

        dd.show()
    }

    /*
     *           Sets the picked ex-dividend date and the days from it to the contract expiry
     *           @param day   : Picked day of month
     *           @param month : Picked month, zero based
     *           @param year  : Picked year
     *
     *   */

    @Throws(ParseException::class)
    private fun updateDaysToExpiry(day: String, month: Int, year: Int) {
        // The month is shifted to one-based for the dd/MM/yyyy pattern. For example, day 5 of
        // month index 2 becomes "5/3/…", which the parser accepts with single digits.
        val date: Date = SimpleDateFormat("dd/MM/yyyy").parse(("$day/${month + 1}/$year"))
        // The day-count helper is given the picked date in this ddMMMyyyy form together with the
        // instrument's contractExpirationString.
        val sdf2 = SimpleDateFormat("ddMMMyyyy")
        // The ex-dividend field has no text watcher, so its error is cleared here when a date is
        // picked.
        requireView().findViewById<CustomTextInputLayout>(ViewIds.exdividentInRsText).isErrorEnabled = false
        // Later pickers open at this date.
        fromCalendar.time = date
        requireView().findViewById<TextInputEditText>(ViewIds.exdividentInRsValue).setText(dateFormat.format(date).toString())


        if (requireView().findViewById<TextInputEditText>(ViewIds.exdividentInRsValue).text != null) {
            // The result goes into DivDaysValue, but recalculate is not rerun here; the new value
            // is read the next time recalculate runs.
            divDays = PriceFormatter.daysBetween(sdf2.format(date).toString(), instrumentResponse?.contractExpirationString)
            requireView().findViewById<TextInputEditText>(ViewIds.DivDaysValue).setText(divDays.toString())
        } else {
            // divDays is set to 0 here, and DivDaysValue is left as it was.
            divDays = 0;
        }

    }

    companion object
}
