/*
 * Drives a screen that creates a new recurring SIP order for one instrument, or modifies an
 * existing one, and sends it through the presenter. onViewCreated attaches the presenter first,
 * then loadArguments reads the bundle and requests instrument details. The reply arrives in
 * onInstrumentWithMarket, which fills the spinners, the instrument fields and the toolbar prices.
 * A completed swipe runs validateInputs, then the surveillance check, then an optional warning,
 * then the confirm dialog, which finally calls placeSipOrder. The result callbacks (onOrderPlaced,
 * onOrderUpdate, onDetails) reset the shared state that guards against double submission:
 * confirmDialog, isPlacingOrder and the swipe button's clickability.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.ebanx.swipebtn.SwipeButton
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.PlaceSIPOrderRequest
import com.solnonex.xts.data.models.order.SIPOrderDetail
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import com.ebanx.swipebtn.OnStateChangeListener

class SipEditFragment : BaseFragment<SipOrderArgs, InstrumentDetailsPresenter>(),
    OrderUpdateListener, View.OnClickListener {
    /**
     * Read from the arguments. Used both to build the instrument lookup and to filter incoming
     * market data in onMarketData.
     */
    private var exchangeSegment = 0
    private var exchangeInstrumentId: Long = 0
    /**
     * Assigned only by createViewModel. onViewCreated calls that before loadArguments, which
     * already uses this presenter.
     */
    lateinit var sipViewModel: InstrumentDetailsPresenter
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in the swipe handler just before the surveillance check. showSurveillanceWarning reads
     * it again, so it must already be set by the time that method runs.
     */
    lateinit var exchangeName : String
    private lateinit var message : String
    var isSurveillanceRequired : Boolean = false
    var isInExtendedSurveillance : Boolean =  false
    /**
     * Holds a String when the measure matches one named constant, and the ArrayList<String> from
     * decomposeMeasureFlags otherwise. It is assigned only in the BSECM extended-surveillance
     * case. showSurveillanceWarning reads it only under that same condition, so the lateinit is
     * never read unset.
     */
    lateinit var extendedSurveillanceNumber: Any

    companion object{

    }
    /**
     * Non-null only in edit mode, where it is parcelled into the arguments under "SIP_ORDER".
     * Several edit-only paths dereference it with !!.
     */
    private var sipOrderDetail: SIPOrderDetail? = null
    /**
     * Stays null until onInstrumentWithMarket delivers the presenter's reply. The swipe handler,
     * fillInstrumentFields and updateToolbarPrices all depend on it.
     */
    private var instrumentDetail: InstrumentByIdResponse? = null


    /**
     * Doubles as an "order dialog open" flag. The swipe handler and the password dialog build a
     * new one only while this is null. Confirming does not clear it; the result callbacks do that,
     * and they dismiss it with !! first.
     */
    private var confirmDialog: Dialog? = null
    /**
     * Blocks a second submission while a request is in flight. The result callbacks set it back to
     * false.
     */
    private var isPlacingOrder: Boolean = false
    private var isEdit: Boolean = false
    private var companyName: String = ""
    private var segmentType: String = ""
    private var exchangeSegmentName: String = ""
    private var decimalPlaces: String = ""
    /**
     * Empty until fillInstrumentFields runs. Quantity-mode validation passes it to the lot-size
     * check.
     */
    private var lotSize: String = ""
    var isQuantityMode: Boolean = true // false = amount mode, true = qty mode
    /**
     * Filled from getSurveillanceSuffix and shown inside the surveillance warning message.
     */
    var surveillanceSuffix: String = ""

    /**
     * Replaced with a fresh instance each time a picker opens, so both pickers start on today's
     * date.
     */
    private var calendar: Calendar = Calendar.getInstance()
    /**
     * Lower bound for the end-date picker in new-order mode. It starts as the moment the fragment
     * was created and moves forward whenever a start date is picked.
     */
    private var startBaseDate = Date()
    /**
     * startDate and endDate are the values actually sent in the order request. The text fields
     * only show them.
     */
    private var startDate = Date()
    private var endDate = Date()
    private var startDateString = ""

    /**
     * Watches the SIP value field and cleans up input that consists only of a decimal point.
     */
    inner class QuantityTextWatcher(private val watchedView: View) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            when (watchedView.id) {
                R.id.txtSipQuantity -> {
                    // A value of just "." is replaced with an empty string. The setText call fires
                    // this watcher again, but the text is then "", so it does not loop.
                    if (requireView().findViewById<EditText>(ViewIds.txtSipQuantity).text.toString() == ".")
                        requireView().findViewById<EditText>(ViewIds.txtSipQuantity).setText("")
                    else if (requireView().findViewById<TextView>(ViewIds.lblSipQuantity).text.toString() ==
                            resources.getString(R.string.amount)
                        && requireView().findViewById<EditText>(ViewIds.txtSipQuantity).text.toString() == ".") {
                        requireView().findViewById<EditText>(ViewIds.txtSipQuantity).setText("")
                    }
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }




    /**
     * Reads the navigation bundle (stored in a local named savedInstanceState) and sets up the
     * form for edit or new mode. Edit mode pre-fills the company, value and dates from the
     * parcelled order, then disables the request-type spinner, the frequency spinner and the
     * start-date controls. Both modes then request instrument details for the single segment and
     * id pair. It uses requireView, so it must run after the view exists.
     */
    private fun loadArguments() {
        var savedInstanceState = arguments;
        if (savedInstanceState != null) {
            // A missing key gives 0 for exchangeSegment and for the instrument id, and companyName
            // keeps its current value.
            exchangeSegment = savedInstanceState.getInt("exchangeSegment")
            exchangeInstrumentId = savedInstanceState.getLong("exchangeInstrumentID")
            companyName = savedInstanceState.getString("companyName", companyName)
            isEdit = savedInstanceState.getBoolean("isEdit")
            segmentType = savedInstanceState.getString("SegmentType").toString()
            if (isEdit) {
                // In edit mode the bundle must hold "SIP_ORDER". The cast throws if that entry is
                // absent.
                sipOrderDetail =
                    savedInstanceState.getParcelable<SIPOrderDetail>("SIP_ORDER") as SIPOrderDetail
                requireView().findViewById<SwipeButton>(ViewIds.btnSipPlaceOrder)
                    .setText(getString(R.string.modifySIPSWP))
                requireView().findViewById<TextView>(ViewIds.tvCompanyName).text =
                    sipOrderDetail!!.companyName
                requireView().findViewById<TextView>(ViewIds.tvSegmentType).text = segmentType
                requireView().findViewById<EditText>(ViewIds.txtSipQuantity)
                    .setText(sipOrderDetail!!.sipValue)
                requireView().findViewById<TextView>(ViewIds.txtStartDate).text =
                    DateUtils2.instance.formatDisplayDate(sipOrderDetail!!.startDate)
                requireView().findViewById<TextView>(ViewIds.txtEndDate).text =
                    DateUtils2.instance.formatDisplayDate(sipOrderDetail!!.endDate)
                // Each stored ISO date string is first converted with isoToUsDate and then parsed
                // by the Date(String) constructor. The !! throws if the conversion returns null.
                startDate = Date(DateUtils2.instance.isoToUsDate(sipOrderDetail!!.startDate)!!)
                endDate = Date(DateUtils2.instance.isoToUsDate(sipOrderDetail!!.endDate)!!)
                requireView().findViewById<Spinner>(ViewIds.spinnerInvestOrWithdraw).isEnabled =
                    false
                requireView().findViewById<Spinner>(ViewIds.spinnerFrequency).isEnabled = false
                requireView().findViewById<TextView>(ViewIds.txtStartDate).isEnabled = false
                requireView().findViewById<IconTextView>(ViewIds.btnCalenderSD).isEnabled = false

            } else {
                requireView().findViewById<Spinner>(ViewIds.spinnerInvestOrWithdraw).isEnabled =
                    true
                requireView().findViewById<Spinner>(ViewIds.spinnerFrequency).isEnabled = true
                requireView().findViewById<TextView>(ViewIds.txtStartDate).isEnabled = true
                requireView().findViewById<IconTextView>(ViewIds.btnCalenderSD).isEnabled = true
                requireView().findViewById<TextView>(ViewIds.tvCompanyName).text = companyName
                requireView().findViewById<TextView>(ViewIds.tvSegmentType).text = segmentType
            }

            // Cleared first so that only this instrument is fetched, even if the presenter already
            // held earlier entries.
            sipViewModel.instruments.clear()
            sipViewModel.instruments.add(
                Instrument(
                    exchangeSegment,
                    exchangeInstrumentId.toString()
                )
            )
            // The reply comes back through onInstrumentWithMarket, which does the rest of the
            // screen setup.
            sipViewModel.fetchInstrumentDetails(sipViewModel.instruments)
        } else {
            // Without arguments nothing is set up and no instrument is fetched. Only this warning
            // is logged.
            AppLogger.instance.logWarning("bundle value null")
        }
    }
    /**
     * Builds the bottom confirmation dialog from the values currently on screen, then wires its
     * close and confirm buttons. Confirming builds a PlaceSIPOrderRequest and hands it to the
     * presenter.
     */
    private fun buildConfirmDialog() {
        // The description comes from the activity's toolbar, which updateToolbarPrices fills. The
        // frequency is upper-cased the same way as in the request.
        val dialogValue = ConfirmSipDialogValue(
            description = activity?.findViewById<TextView?>(ViewIds.toolbar_ScripDisplayName)?.text.toString(),
            exchangeSegment = exchangeSegmentName,
            startDate = requireView().findViewById<TextView>(ViewIds.txtStartDate).text.toString(),
            endDate = requireView().findViewById<TextView>(ViewIds.txtEndDate).text.toString() ,
            investBy = requireView().findViewById<Spinner>(ViewIds.spinnerInvestOrWithdraw).selectedItem.toString(),
            investWithdrawType = requireView().findViewById<Spinner>(ViewIds.spinnerSipType).selectedItem.toString(),
            frequency = requireView().findViewById<Spinner>(ViewIds.spinnerFrequency).selectedItem.toString().uppercase(Locale.getDefault()),
            quantity = requireView().findViewById<EditText>(ViewIds.txtSipQuantity).text.toString()
        )
        val dialogFactory = OrderConfirmDialogFactory()

        confirmDialog = dialogFactory.createDialog(requireContext(), R.layout.bottom_dialog_confirm_sip_order, dialogValue)
        // Closing clears confirmDialog so that a later swipe can open a new dialog.
        confirmDialog!!.findViewById<IconTextView>(ViewIds.sipOrderConfirmDlg_close)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    confirmDialog!!.dismiss()
                    confirmDialog=null

                }
            })
        confirmDialog!!.findViewById<Button>(ViewIds.btnConfirmSipOrder)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // This guard, together with making the swipe button unclickable, stops a
                    // second tap from sending a duplicate order before a result arrives.
                    if (!isPlacingOrder) {
                        requireView().findViewById<SwipeButton>(ViewIds.btnSipPlaceOrder).isClickable=false
                        isPlacingOrder = true
                        // The edit and new branches differ only in the action ("Update" against
                        // "AddUpdate") and the instruction id. Edit sends the existing
                        // sipInstructionID; a new order sends "0". All other fixed values, and the
                        // dates formatted from startDate and endDate, are the same in both.
                        var placeSIPOrderRequest = if(isEdit){
                            PlaceSIPOrderRequest(
                                sipViewModel.dataManager.getClientId(),//clientId
                                sipViewModel.dataManager.getUserId(),//userId//accountID
                                "MobileAndroid",//source
                                "Update",//Action
                                requireView().findViewById<Spinner>(ViewIds.spinnerInvestOrWithdraw).selectedItem.toString(),//requestType
                                sipOrderDetail!!.sipInstructionID,//sipInstuctionID
                                exchangeSegmentName,//xchangeSegment
                                exchangeInstrumentId.toString(),//xchangeInstrumentID
                                requireView().findViewById<Spinner>(ViewIds.spinnerSipType).selectedItem.toString(),//sipType
                                requireView().findViewById<EditText>(ViewIds.txtSipQuantity).text.toString(),//sipValue
                                requireView().findViewById<Spinner>(ViewIds.spinnerFrequency).selectedItem.toString().uppercase(Locale.getDefault()),//sipFrequency
                                DateUtils2.instance.formatMonthNameDateTime12(startDate),//startDate
                                DateUtils2.instance.formatMonthNameDateTime12(endDate),//endDate
                                DateUtils2.instance.formatMonthNameDateTime12(startDate),//currentInstalmentDate
                            sipViewModel.dataManager.getSettlementDate(),//settlementDate
                                sipViewModel.dataManager.getSettlementDate(),//sipValIncrement
                                "0",//noOfIncrements
                                "0",//sipFundIncreasePercent
                                "NONE",//excludeHolidays
                                "Active",//status
                                "NONE",//anyBrokerException
                                "",//excludeLimitAmt
                                "0",//totalInstallments
                                "",//sipConfirmationId
                                "Jan 1 0001 00:00:00",//nextInstalmentDate
                                "Open",//triggerStatus
                                "true",//isEDISRequired
                                sipViewModel.dataManager.getSettlementDate(),//clearantSettment
                            DateUtils2.instance.formatMonthNameDateTime12(Date()),//createdDate
                                "",//remarks
                                "Jan 1 0001 00:00:00"//revisedAmtDate
                            )
                        }else{
                            PlaceSIPOrderRequest(
                                sipViewModel.dataManager.getClientId(),//clientId
                                sipViewModel.dataManager.getUserId(),//userId//accountID
                                "MobileAndroid",//source
                                "AddUpdate",//Action
                                requireView().findViewById<Spinner>(ViewIds.spinnerInvestOrWithdraw).selectedItem.toString(),//requestType
                                "0",//sipInstuctionID
                                exchangeSegmentName,//xchangeSegment
                                exchangeInstrumentId.toString(),//xchangeInstrumentID
                                requireView().findViewById<Spinner>(ViewIds.spinnerSipType).selectedItem.toString(),//sipType
                                requireView().findViewById<EditText>(ViewIds.txtSipQuantity).text.toString(),//sipValue
                                requireView().findViewById<Spinner>(ViewIds.spinnerFrequency).selectedItem.toString().uppercase(Locale.getDefault()),//sipFrequency
                                DateUtils2.instance.formatMonthNameDateTime12(startDate),//startDate
                                DateUtils2.instance.formatMonthNameDateTime12(endDate),//endDate

                            DateUtils2.instance.formatMonthNameDateTime12(startDate),//currentInstalmentDate
                                sipViewModel.dataManager.getSettlementDate(),//settlementDate
                                sipViewModel.dataManager.getSettlementDate(),//sipValIncrement
                                "0",//noOfIncrements
                                "0",//sipFundIncreasePercent
                                "NONE",//excludeHolidays
                                "Active",//status
                                "NONE",//anyBrokerException
                                "",//excludeLimitAmt
                                "0",//totalInstallments
                                "",//sipConfirmationId
                                "Jan 1 0001 00:00:00",//nextInstalmentDate
                                "Open",//triggerStatus
                                "true",//isEDISRequired
                                sipViewModel.dataManager.getSettlementDate(),//clearantSettment
                            DateUtils2.instance.formatMonthNameDateTime12(Date()),//createdDate
                                "",//remarks
                                "Jan 1 0001 00:00:00"//revisedAmtDate
                            )
                        }
                        // The dialog is dismissed here, but confirmDialog keeps its reference.
                        // onOrderPlaced and onDetails dismiss it again through !! and then null
                        // it.
                        sipViewModel.placeSipOrder(placeSIPOrderRequest)
                        confirmDialog?.dismiss()

                    }
                }
            })

    }
    /**
     * Checks the form in order and stops at the first failure. The steps are: empty value, numeric
     * and range check, lot-size multiple (quantity mode) or price tick (amount mode), and finally
     * a chosen start date. The mode is passed to the validator as "QTY" or "AMT".
     */
    private fun validateInputs(): Boolean {
        val validator = OrderValidator(requireContext())
        val qty=requireView().findViewById<EditText>(ViewIds.txtSipQuantity)
        // Step 1: Quantity empty check
        if (isQuantityMode){
            //qty mode
            if (!validator.validateEmptyQuantity(requireView().findViewById<EditText>(ViewIds.txtSipQuantity),"QTY")) {
                // A failing value check moves focus back to the value field. The amount-mode tick
                // check below returns without moving focus.
                qty?.requestFocus()
                return false
            }
        }
        else{
//            amt
            if (!validator.validateEmptyQuantity(requireView().findViewById<EditText>(ViewIds.txtSipQuantity),"AMT")) {
                qty?.requestFocus()
                return false
            }
        }
        // Step 2: Quantity numeric/range check
        val qtyValid = if (isQuantityMode)
            validator.validateQuantity(requireView().findViewById<EditText>(ViewIds.txtSipQuantity), "QTY")
        else
            validator.validateQuantity(requireView().findViewById<EditText>(ViewIds.txtSipQuantity), "AMT")

        if (!qtyValid) {
            qty?.requestFocus()
            return false
        }
        // Step 3: Lot size check (quantity mode), price tick check (amount mode)
        if (isQuantityMode){
        // lotSize is the text form of the instrument's lot size, filled by fillInstrumentFields.
        if (!validator.validateLotSizeMultiple(requireView().findViewById<EditText>(ViewIds.txtSipQuantity), lotSize, "QTY", "")) {
                qty?.requestFocus()
                return false
            }
        }
        else{
            // In amount mode the entered amount is checked against the instrument's decimalPlaces.
            if (!validator.validatePriceTicks("SIP",requireView().findViewById<EditText>(ViewIds.txtSipQuantity).text.toString(),"",decimalPlaces)){
                return false
            }
        }

        // Step 4: Date check
        val startDist=requireView().findViewById<TextView>(ViewIds.txtStartDate)
        // The start-date text is the only date check. The end date is always set by the start
        // picker.
        if (startDist.text.toString() == "") {
            showMessage(requireContext().resources.getString(R.string.select_start_date))
            return false
        }

        return true
    }
    /**
     * Presenter messages are shown the same way as local messages.
     */
    override fun onMessage(message: String) = showMessage(message)
    /**
     * Shows every message as a snackbar anchored to the screen's coordinator layout.
     */
    private fun showMessage(msg: String) {
        SnackbarHelper.showSnackbar(requireContext(),requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutSipOrder),msg)
    }
    /**
     * Registered only on the two calendar icons, so the else branch just logs.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnCalenderSD -> {
                showStartDatePicker()
            }
            R.id.btnCalenderED -> {
                showEndDatePicker()
            }
            else -> {
                AppLogger.instance.log("else")
            }
        }
    }
    /**
     * Opens a picker for the end date, starting on today. Its earliest selectable day is one day
     * after the start date. In edit mode that start date comes from the saved order; otherwise it
     * is startBaseDate. The chosen date is stored in endDate and shown as dd-MMM-yyyy.
     */
    @SuppressLint("SimpleDateFormat")
    private fun showEndDatePicker() {
        calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)


        val datePickerDialog = DatePickerDialog(requireContext(), object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(picker: DatePicker?, year: Int, month: Int, day: Int) {
                try {
                    val dateFormatter = SimpleDateFormat("dd/MM/yyyy")
                    // The month from the picker is zero-based, hence month+1. Day 5 with month
                    // index 2 becomes "5/3/<year>" and parses to local midnight of that day.
                    val date = dateFormatter.parse("$day/${month+1}/$year")
                    endDate =date
                    val endDateFormatter = SimpleDateFormat("dd-MMM-yyyy")
                    requireView().findViewById<TextView>(ViewIds.txtEndDate).text =
                        endDateFormatter.format(endDate)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, year, month, day).apply {
            // Edit mode reads the parcelled order from the arguments again and stores it and its
            // start date string in the fields before computing the bound.
            if(isEdit){
                val savedInstanceState = arguments
                if (savedInstanceState != null) {
                    val rawBundle = savedInstanceState.getParcelable<SIPOrderDetail>("SIP_ORDER")
                    val sipOrderDetail = rawBundle as SIPOrderDetail
                    this@SipEditFragment.sipOrderDetail = sipOrderDetail
                    this@SipEditFragment.startDateString = this@SipEditFragment.sipOrderDetail!!.startDate
                    val dateString =  DateUtils2.instance.isoToUsDate((this@SipEditFragment.startDateString) )
                    val date = Date(dateString!!)
                    // 1000*60*60*24 is 86,400,000 ms, one day. This fits in an Int and is added to
                    // the Long epoch time, so the minimum is the day after the order's start.
                    datePicker.minDate = date.getTime() + (1000 * 60 * 60 * 24)
                }
            }else{
                // In new-order mode, picking a start of day D makes D+1 the earliest end date.
                datePicker.minDate = startBaseDate.getTime() + (1000 * 60 * 60 * 24)
            }

        }
        datePickerDialog.show()
    }

    /**
     * Asks for the transaction password in an alert dialog with a custom title. A non-empty entry
     * is stored in the data manager, and then the confirmation dialog is built if none is open.
     * The No button only dismisses.
     */
    private fun showPasswordDialog() {
        // Inflate custom title view and set title text
        val inflater = LayoutInflater.from(requireContext())
        val customTitleView = inflater.inflate(R.layout.custom_alert_dailog_title, null)
        val titleTextView = customTitleView.findViewById<TextView>(R.id.customTitle)
        val iconTextView = customTitleView.findViewById<ImageView>(R.id.icon)
        titleTextView.visibility = View.VISIBLE
        iconTextView.visibility = View.GONE
        titleTextView.text = requireContext().resources.getString(R.string.ENTER_TRANSACTION_PASSWORD)
        // Build the alert dialog
        val alertDialog2 = AlertDialog.Builder(requireContext())
        alertDialog2.setCustomTitle(customTitleView)
        // Create the input fields
        val layout2 = LinearLayout(requireContext())
        layout2.orientation = LinearLayout.VERTICAL

        val params2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // The margins are in pixels and only indent the field horizontally.
        params2.setMargins(70, 0, 30, 0)
        val vt = EditText(requireContext())
        layout2.addView(vt, params2)

        alertDialog2.setView(layout2)
        // The input type is a password variation, and the transformation masks the characters.
        // Entries are capped at 15 characters.
        vt.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
        vt.transformationMethod = PasswordTransformation()
        vt.filters = arrayOf(InputFilter.LengthFilter(15))


        // Set the positive and negative buttons
        alertDialog2.setPositiveButton(
            resources.getString(R.string.yes),
            DialogInterface.OnClickListener { dialog, whichButton ->
                if (vt.text.toString().isEmpty()) {
                    // An empty entry shows a message and stores nothing. The alert's button still
                    // closes the dialog, as Android alert buttons do.
                    SnackbarHelper.showSnackbar(requireContext(),requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutSipOrder),
                        getString(R.string.PLAC_ORD_EMPTY_PWD))
                    return@OnClickListener
                }
                // The password is saved before the confirm dialog is built, so the next order
                // request can use it.
                sipViewModel.dataManager.setTranPassword(vt.getText().toString())
                if(confirmDialog==null){
                    buildConfirmDialog()
                }
            }
        )
        alertDialog2.setNegativeButton(
            resources.getString(R.string.no),
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        )

        // Show the alert dialog
        val dialog = alertDialog2.create()
        dialog.show()
        // Button text sizing is applied after show(), once the dialog's buttons exist.
        DialogHelper.setButtonTextSize(dialog)
    }
    /**
     * Opens a picker for the start date, starting on today. Its earliest selectable day is
     * tomorrow: the current time plus 86,400,000 ms. Choosing a day updates startDate and
     * startBaseDate, and resets the end date to the day after.
     */
    @SuppressLint("SimpleDateFormat")
    private fun showStartDatePicker() {
        calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dateFormatter1 = SimpleDateFormat("dd-MMM-yyyy")

        val datePickerDialog = DatePickerDialog(requireContext(), object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(picker: DatePicker?, year: Int, month: Int, day: Int) {
                try {
                    val dateFormatter = SimpleDateFormat("dd/MM/yyyy")
                    // As in the end picker, month is zero-based, so month+1 builds the "d/M/yyyy"
                    // string for parsing.
                    val date = dateFormatter.parse("$day/${month+1}/$year")
                    startDate =date
                    val startDateFormatter = SimpleDateFormat("dd-MMM-yyyy")
                    requireView().findViewById<TextView>(ViewIds.txtStartDate).text =
                        startDateFormatter.format(startDate)
                    // The shown text is parsed back with the same dd-MMM-yyyy pattern, so
                    // startBaseDate is local midnight of the chosen day.
                    startBaseDate = dateFormatter1.parse(requireView().findViewById<TextView>(ViewIds.txtStartDate).text.toString())
                    // Picking a start of day D also sets both the end text and endDate to D+1. Any
                    // end date chosen earlier is overwritten.
                    requireView().findViewById<TextView>(ViewIds.txtEndDate).text=
                        dateFormatter1.format(startBaseDate.getTime() + (1000 * 60 * 60 * 24))
                    endDate = Date(startBaseDate.getTime() + (1000 * 60 * 60 * 24))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, year, month, day)
        var datePicker = datePickerDialog.datePicker
        datePicker.minDate = System.currentTimeMillis() + (1000 * 60 * 60 * 24)
        datePickerDialog.show()
    }



    /**
     * Attaches the presenter, then adjusts the shared activity chrome: the toolbar shows, and the
     * market, profile, search and similar icons hide. It sets a back arrow that pops this
     * fragment. Finally it loads the arguments and wires the calendar icons, the value watcher and
     * the swipe-to-place button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before loadArguments, which calls sipViewModel.
        createViewModel().attachView(this@SipEditFragment)
        // Pan mode keeps the focused input visible by shifting the window rather than resizing it.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        (activity?.findViewById<TabLayout>(ViewIds.tab_layout_dashboard)?.setVisibility(View.VISIBLE))
        (activity?.findViewById<Toolbar>(ViewIds.toolbar)?.setVisibility(View.VISIBLE))
        (activity?.findViewById<DynamicWidthSpinner>(ViewIds.marketSpinner)?.setVisibility(View.GONE))
        (activity?.findViewById<IconTextView>(ViewIds.icon_watchlist_setting)?.setVisibility(View.GONE))
        (activity?.findViewById<IconTextView>(ViewIds.icon_profile)?.setVisibility(View.GONE))
        (activity?.findViewById<ConstraintLayout>(ViewIds.layoutNotification)?.setVisibility(View.GONE))
        (activity?.findViewById<IconTextView>(ViewIds.icon_search)?.setVisibility(View.GONE))
        activity?.findViewById<IconTextView>(ViewIds.icon_MarketStatus)?.setVisibility(View.GONE)
        (activity?.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfMainToolbar)?.setVisibility(View.VISIBLE))
        (activity?.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfCustomToolbar)?.setVisibility(View.GONE))
        (activity?.findViewById<Toolbar>(ViewIds.toolbarBasic)?.setVisibility(View.GONE))
        (activity?.findViewById<IconTextView>(ViewIds.icon_verticalThreeDot)?.setVisibility(View.GONE))
        (activity?.findViewById<ImageView>(ViewIds.buyBtnToolBar)?.setVisibility(View.GONE))
        (activity?.findViewById<ImageView>(ViewIds.sellBtnToolBar)?.setVisibility(View.GONE))
        (context as MainActivity).findViewById<ImageView>(ViewIds.icon_info).setVisibility(View.GONE)
        val toolbarTitle: String = resources.getString(R.string.titleSipOrderBook)
        ToolbarTitleHelper.instance.setToolbarTitle(toolbarTitle, activity)
        // Update navigation drawer icon properly
        (activity as MainActivity).getDrawerToggle().setDrawerIndicatorEnabled(false)
        (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The drawer toggle is turned off, so the toolbar shows this navigation icon. Its click
        // hides the keyboard and pops the back stack.
        activity?.findViewById<Toolbar>(ViewIds.toolbar)?.navigationIcon = PriceFormatter.getNavigationIcon(this.requireContext())
        (activity as MainActivity).getDrawerToggle().setToolbarNavigationClickListener(View.OnClickListener {
            // Handle the back icon click here
            hideSoftKeyboard()
            fragmentManager?.popBackStack()
        })
        // Runs here because it needs the inflated view for requireView.
        loadArguments()
        requireView().findViewById<IconTextView>(ViewIds.btnCalenderSD).setOnClickListener(this)
        requireView().findViewById<IconTextView>(ViewIds.btnCalenderED).setOnClickListener(this)
        requireView().findViewById<EditText>(ViewIds.txtSipQuantity).addTextChangedListener(
            QuantityTextWatcher(
                requireView().findViewById<EditText>(ViewIds.txtSipQuantity)
            )
        )
        // Reacts when the swipe button changes state. Only an active state that the button itself
        // confirms leads to validation and the confirmation flow. In every completed pass the
        // button is toggled back so it can be swiped again.
        requireView().findViewById<SwipeButton>(ViewIds.btnSipPlaceOrder).setOnStateChangeListener(OnStateChangeListener  {isActive: Boolean ->
            try{
                if (isActive && requireView().findViewById<SwipeButton>(ViewIds.btnSipPlaceOrder)?.isActive() == true) {
                    // A non-null confirmDialog means one is already open or a request is in
                    // flight, so a second swipe builds nothing.
                    if (validateInputs()&&confirmDialog==null){
                        val gsmIndicator=instrumentDetail?.gsmIndicator
                        val extendedSurveillanceMeasure=instrumentDetail?.extendedSurveillanceMeasure
                        // The exchange name is derived from the instrument's segment.
                        // getSurveillanceSuffix and the ETSM branch compare it with "BSECM" and
                        // "NSECM".
                        exchangeName=SessionConfig.getExchangeName(instrumentDetail?.exchangeSegment.toString()).toString()
                        // The !! throws if instrument details have not arrived. The exception is
                        // then only printed, and the toggleState call below is skipped.
                        isInExtendedSurveillance=instrumentDetail?.isInExtendedSurveillance!!
                        // The returned pair decides whether the warning dialog comes before the
                        // confirmation dialog, and which suffix that warning shows.
                        val (isSurveillance, suffix) = getSurveillanceSuffix(
                            exchange = exchangeName,
                            gsm = gsmIndicator,
                            inETSM = isInExtendedSurveillance
                        )
                        this.isSurveillanceRequired = isSurveillance
                        this.surveillanceSuffix = suffix
                        // Only BSECM instruments under extended surveillance get a measure label.
                        if(isInExtendedSurveillance&&exchangeName=="BSECM"){

                            // A value equal to one named measure gives that name. Any other value
                            // is split into power-of-two parts by decomposeMeasureFlags, and each
                            // part is named.
                            extendedSurveillanceNumber= when (extendedSurveillanceMeasure) {
                                SessionConfig.extendedSurveillanceMeasure!!.AddOnPB -> "AddOnPB"
                                SessionConfig.extendedSurveillanceMeasure!!.Default -> "Default"
                                SessionConfig.extendedSurveillanceMeasure!!.ICA -> "ICA"
                                SessionConfig.extendedSurveillanceMeasure!!.InsolvencyResolutionProcess -> "InsolvencyResolutionProcess"
                                SessionConfig.extendedSurveillanceMeasure!!.None -> "None"
                                SessionConfig.extendedSurveillanceMeasure!!.Pledge -> "Pledge"
                                SessionConfig.extendedSurveillanceMeasure!!.SocialMediaPlatforms -> "SocialMediaPlatforms"
                                SessionConfig.extendedSurveillanceMeasure!!.TotalPledge -> "TotalPledge"
                                SessionConfig.extendedSurveillanceMeasure!!.UnsolicitedSMS -> "UnsolicitedSMS"
                                else-> {
                                    decomposeMeasureFlags(extendedSurveillanceMeasure)}
                            }

                        }
                        // With surveillance the user must accept the warning first. Its Yes button
                        // then builds the same confirmation dialog.
                        if(isSurveillanceRequired){
                            showSurveillanceWarning()
                        }else{
                            buildConfirmDialog()
                        }

                    }
                    // Returns the swipe button to its idle state, whether or not a dialog was
                    // opened.
                    requireView().findViewById<SwipeButton>(ViewIds.btnSipPlaceOrder)?.toggleState()
                }
            }catch (ex:Exception){
                ex.printStackTrace()
            }

        })

    }

    /**
     * Maps an exchange, a surveillance indicator code and an ETSM flag to (requires warning,
     * suffix text). Only BSECM and NSECM are checked; any other exchange returns (false, "").
     * Examples: ("NSECM", 2, false) gives (true, "-[GSM - II]"). ("NSECM", 0, true) gives (false,
     * ""). ("BSECM", 0, false) gives (true, "") because "" is non-null. ("BSECM", 7, true) gives
     * (true, "") through the ETSM rule.
     */
    fun getSurveillanceSuffix(

        exchange: String,

        gsm: Int?,

        inETSM: Boolean?

    ): Pair<Boolean, String> {

        // Null means "no surveillance code matched". It is kept apart from "" until the final
        // return.
        var surveillanceSuffix: String? = ""

        var isSurveillanceRequired = false



        if (exchange == "BSECM" || exchange == "NSECM") {

            surveillanceSuffix = when (gsm) {

                // Code 0 gives "" on BSECM, which still counts as a match. On NSECM it gives null,
                // meaning no surveillance.
                0 -> if (exchange == "BSECM") "" else null

                1 -> "-[GSM - I]"

                2 -> "-[GSM - II]"

                3 -> "-[GSM - III]"

                4 -> "-[GSM - IV]"

                5 -> "-[GSM - V]"

                6 -> "-[GSM - VI]"

                11 -> "-[STASM - I]"

                12 -> "-[STASM - II]"

                13 -> "-[LTASM - I]"

                14 -> "-[LTASM - II]"

                15 -> "-[LTASM - III]"

                16 -> "-[LTASM - IV]"

                20 -> "-[IBC - Receipt]"

                21 -> "-[IBC - I]"

                22 -> "-[IBC - II]"

                23 -> "-[ICA - I]"

                24 -> "-[ICA - II]"

                25 -> "-[High promoter Encumbrance]"

                26 -> "-[High Promoter/Non promoter Encumbrance]"

                30 -> "-[SMS Info. List]"

                31 -> "-[SMS watch List]"

                32 -> "-[Unsolicited Video]"

                33 -> "-[Unsolicited Video and LTASM Stage IV]"

                34 -> "-[ESM - I]"

                35 -> "-[ESM - II]"

                36 -> "-[ESM I & GSM 0]"

                37 -> "-[ESM II & GSM 0]"

                50 -> "-[LTASM I & GSM 0]"

                51 -> "-[LTASM II & GSM 0]"

                52 -> "-[LTASM III & GSM 0]"

                53 -> "-[LTASM IV & GSM 0]"

                54 -> "-[STASM I & GSM 0]"

                55 -> "-[STASM II & GSM 0]"

                56 -> "-[High promoter/Non Promoter Encumbrance & GSM 0]"

                57 -> "-[High promoter Encumbrance & GSM 0]"

                58 -> "-[IBC I & GSM 0]"

                59 -> "-[IBC II & GSM 0]"

                60 -> "-[ICA I & GSM 0]"

                61 -> "-[ICA II & GSM 0]"

                62 -> "-[IBC - Receipt & GSM 0]"

                63 -> "-[GSM I & IBC - Receipt]"

                64 -> "-[GSM II & IBC - Receipt]"

                65 -> "-[GSM III & IBC - Receipt]"

                66 -> "-[GSM IV & IBC - Receipt]"

                // Code 99 gets a suffix only on NSECM. On BSECM it, a null code and every unlisted
                // code all become null.
                99 -> if (exchange == "NSECM") "-[GSM - 0]" else null

                else -> null

            }

            // Any non-null suffix, including the empty one from BSECM code 0, marks surveillance
            // as required.
            if (surveillanceSuffix != null) {

                isSurveillanceRequired = true

            }

            // A BSECM instrument under extended surveillance needs the warning even when its code
            // matched nothing. The suffix then stays empty.
            if (!isSurveillanceRequired && exchange == "BSECM" && inETSM == true) {

                isSurveillanceRequired = true

            }

        }

        // A null suffix is returned as "", so callers always receive text.
        return Pair(isSurveillanceRequired, surveillanceSuffix ?: "")

    }

    /**
     * Splits a measure value into distinct powers of two, largest first, and returns a name for
     * each power that equals one of the configured measure constants. Powers that match no
     * constant add nothing. A null config makes the !! throw inside the try, and the list built so
     * far is returned.
     */
    fun decomposeMeasureFlags(measureSum: Int?): ArrayList<String> {
        var firstNumber = 1
        // Finds the largest power of two not above measureSum, e.g. 13 gives 8 (1, 2, 4, 8
        // stops because 8 is above 6). A null measureSum throws here.
        while (firstNumber <= measureSum!! / 2) firstNumber *= 2
        // The list starts with the largest power, so the loop below only adds smaller ones.
        val numbers = ArrayList<Int>(listOf(firstNumber))

        // Generate combination sequence (under normal conditions, there should be a unique result)
        var remaining = firstNumber // Total remaining expected value
        var currentNumber = firstNumber
        // Walks down the powers of two below firstNumber, adding one whenever it still fits;
        // e.g. 13 picks 8, then 4 (8+4 fits), skips 2 (12+2 exceeds 13), then 1, giving
        // 8+4+1. The loop ends only when the picked powers sum exactly to measureSum, so zero or a
        // negative value keeps it running.
        while (remaining != measureSum) {
            currentNumber = currentNumber / 2
            if (measureSum >= remaining + currentNumber) {
                numbers.add(currentNumber)
                remaining += currentNumber
            }
        }

        // Example: 5 yields powers [4, 1]. Each is compared with the measure constants, and only
        // matching ones add a name.
        val listSet = ArrayList<String>()
        try {
            for (num in numbers) {
                // The when has no else, so it is a statement and unmatched values fall through
                // silently.
                when (num) {
                    SessionConfig.extendedSurveillanceMeasure!!.AddOnPB -> listSet.add("AddOnPB")
                    SessionConfig.extendedSurveillanceMeasure!!.Default -> listSet.add("Default")
                    SessionConfig.extendedSurveillanceMeasure!!.ICA -> listSet.add("ICA")
                    SessionConfig.extendedSurveillanceMeasure!!.InsolvencyResolutionProcess -> listSet.add("InsolvencyResolutionProcess")
                    SessionConfig.extendedSurveillanceMeasure!!.None -> listSet.add("None")
                    SessionConfig.extendedSurveillanceMeasure!!.Pledge -> listSet.add("Pledge")
                    SessionConfig.extendedSurveillanceMeasure!!.SocialMediaPlatforms -> listSet.add("SocialMediaPlatforms")
                    SessionConfig.extendedSurveillanceMeasure!!.TotalPledge -> listSet.add("TotalPledge")
                    SessionConfig.extendedSurveillanceMeasure!!.UnsolicitedSMS -> listSet.add("UnsolicitedSMS")
                }
                // The list is logged after every power, so the log shows it growing step by step.
                AppLogger.instance.log(listSet.toString())
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return listSet
    }














    /**
     * Shows a Yes/No dialog naming the instrument and its surveillance suffix. For BSECM extended
     * surveillance it adds the measure label; otherwise it adds the raw indicator code. Yes opens
     * the order confirmation; close and No only dismiss.
     */
    fun showSurveillanceWarning() {
        // Does nothing unless the swipe handler has just set the flag.
        if (isSurveillanceRequired) {
            if (isInExtendedSurveillance && exchangeName == "BSECM") {
                message = "Security [${this.instrumentDetail?.name}] is under Surviellance Measure" + surveillanceSuffix + "  , ExtendedSurveilanceMeasure [$extendedSurveillanceNumber] Would you Like to continue?"
            } else {
                message = "Security [${this.instrumentDetail?.name}] is under Surviellance Measure" + surveillanceSuffix + "  , Surv Indicator [${this.instrumentDetail?.gsmIndicator}] Would you Like to continue?"
            }
            // The two empty strings and zeros are passed through to the dialog helper unchanged.
            // The message text supplies the content.
            val inflatedView = DialogHelper.createYesNoDialogView(requireContext(),message,"","",0,0)
            val dialog = DialogHelper.showViewDialog(requireContext(), false, inflatedView)
            inflatedView.findViewById<IconTextView>(ViewIds.btnCloseNew).setOnClickListener(View.OnClickListener { dialog.dismiss() })
            inflatedView.findViewById<Button>(ViewIds.buttonNoNew).setOnClickListener(View.OnClickListener { dialog.dismiss() })
            inflatedView.findViewById<Button>(ViewIds.buttonYesNew).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The confirmation dialog is built before this warning is dismissed, so the
                    // order flow continues without another swipe.
                    buildConfirmDialog()
                    dialog.dismiss()
                    }

            })
        }
    }














    /**
     * Copies the values that later validation and pricing need from instrumentDetail into text
     * fields. It throws through !! if the instrument details, the decimal setting or the segment
     * lookup are missing. It must run before updateToolbarPrices, which converts decimalPlaces to
     * a number.
     */
    @SuppressLint("SetTextI18n")
    private fun fillInstrumentFields() {
        decimalPlaces = instrumentDetail!!.decimalDisplace!!.toString()
        lotSize = instrumentDetail!!.lotSize.toString()
        // exchangeSegmentName is the text segment later shown in the confirmation dialog and sent
        // in the order request.
        exchangeSegmentName =
            SessionConfig.findExchangeSegment(instrumentDetail!!.exchangeSegment.toString())!!
        var scripName = (instrumentDetail!!.exchangeInstrumentID.toString()+"_"+ SessionConfig.findExchangeSegment(instrumentDetail!!.exchangeSegment.toString())!!)
        scripName= if (SessionConfig.getInstrumentType(instrumentDetail!!.instrumentType.toString()) == "Equity") {
            instrumentDetail!!.nameWithSeries!!
        } else {
            instrumentDetail!!.displayName!!
        }

    }

    /**
     * Fills the frequency spinner from the sipFrequencyList resource and tints its background with
     * the theme colour. In edit mode every selection forces the spinner back to the saved order's
     * frequency.
     */
    private fun populateFrequencySpinner() {
        try {
            val stringArray = this@SipEditFragment.resources.getStringArray(R.array.sipFrequencyList)
            // The closed spinner uses the "selected" item layout; the open list uses the drop-down
            // layout set below.
            val adapter: ArrayAdapter<String> = ArrayAdapter(requireContext(), R.layout.spinner_drop_down_item_selected, stringArray)
            requireView().findViewById<Spinner>(ViewIds.spinnerFrequency).adapter = adapter
            adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
            requireView().findViewById<Spinner>(ViewIds.spinnerFrequency).background.setColorFilter(
                PriceFormatter.getThemeColor(requireContext(),R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP
            )
            requireView().findViewById<Spinner>(ViewIds.spinnerFrequency).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                @SuppressLint("SetTextI18n")
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The saved frequency is mapped through SessionConfig before its position is
                    // looked up, so the stored value and the list text can differ.
                    if (isEdit) {
                        requireView().findViewById<Spinner>(ViewIds.spinnerFrequency).setSelection((requireView().findViewById<Spinner>(ViewIds.spinnerFrequency).adapter as ArrayAdapter<String>).getPosition(SessionConfig.getSipFrequency(sipOrderDetail!!.sipFrequency)))
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {
                    TODO("not implemented")
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Fills the request-type spinner from the sipInvestList resource, tints it, and picks an
     * initial item from the saved order's request type. In edit mode every selection is forced
     * back to that type.
     */
    private fun populateInvestSpinner() {
        try {
            val stringArray = this@SipEditFragment.resources.getStringArray(R.array.sipInvestList)
            val adapter: ArrayAdapter<String> =
                ArrayAdapter<String>(requireContext(), R.layout.spinner_drop_down_item_selected, stringArray)
            requireView().findViewById<Spinner>(ViewIds.spinnerInvestOrWithdraw).adapter = adapter
            adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
            requireView().findViewById<Spinner>(ViewIds.spinnerInvestOrWithdraw).background.setColorFilter(
                PriceFormatter.getThemeColor(requireContext(),R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP
            )
            // The chosen item is 0 only when the mapped request type sits at position 0. Any other
            // result, including -1 for "not in the list", selects 1.
            if ((requireView().findViewById<Spinner>(ViewIds.spinnerInvestOrWithdraw).adapter as ArrayAdapter<String>).getPosition(
                    SessionConfig.getSipRequestType(sipOrderDetail!!.requestType)) == 0
            ) {
                requireView().findViewById<Spinner>(ViewIds.spinnerInvestOrWithdraw).setSelection(0)
            } else requireView().findViewById<Spinner>(ViewIds.spinnerInvestOrWithdraw).setSelection(
                1
            )
            // Reapplies the saved request type after any change in edit mode. loadArguments has
            // also disabled this spinner in that mode.
            requireView().findViewById<Spinner>(ViewIds.spinnerInvestOrWithdraw).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                @SuppressLint("SetTextI18n")
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (isEdit) {
                        requireView().findViewById<Spinner>(ViewIds.spinnerInvestOrWithdraw).setSelection((requireView().findViewById<Spinner>(ViewIds.spinnerInvestOrWithdraw).adapter as ArrayAdapter<String>).getPosition(SessionConfig.getSipRequestType(sipOrderDetail!!.requestType)))
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Fills the SIP type spinner from the sipTypeList resource. Each selection sets the entry
     * mode, relabels the value field and replaces its input filter to match the instrument's
     * decimal setting.
     */
    private fun populateSipTypeSpinner() {
        try {
            val stringArray = this@SipEditFragment.resources.getStringArray(R.array.sipTypeList)
            val adapter: ArrayAdapter<String> =
                ArrayAdapter<String>(requireContext(), R.layout.spinner_drop_down_item_selected, stringArray)
            requireView().findViewById<Spinner>(ViewIds.spinnerSipType).adapter = adapter
            adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
            requireView().findViewById<Spinner>(ViewIds.spinnerSipType).background.setColorFilter(
                PriceFormatter.getThemeColor(requireContext(),R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP
            )
            requireView().findViewById<Spinner>(ViewIds.spinnerSipType).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                @SuppressLint("SetTextI18n")
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Position 0 sets isQuantityMode to false and every other position sets it to
                    // true. validateInputs then picks "AMT" or "QTY" from this flag.
                    isQuantityMode = position !=0
                    // The label copies the selected item's text. QuantityTextWatcher compares this
                    // label with the amount string.
                    requireView().findViewById<TextView>(ViewIds.lblSipQuantity).text= requireView().findViewById<Spinner>(
                        ViewIds.spinnerSipType).selectedItem.toString()
                    // Assigning a new array replaces any earlier filters on the field. It needs
                    // instrumentDetail, which is set before the spinners are populated.
                    requireView().findViewById<EditText>(ViewIds.txtSipQuantity).filters = arrayOf<InputFilter>(
                        DecimalInputFilter(requireView().findViewById<EditText>(ViewIds.txtSipQuantity), 10,
                            instrumentDetail!!.decimalDisplace!!)
                    )
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Gets the presenter from the injected factory, scoped to this fragment, and keeps it in
     * sipViewModel for the rest of the class.
     */
    override fun createViewModel(): InstrumentDetailsPresenter {
        sipViewModel = ViewModelProviders.of(this, viewModelFactory).get(InstrumentDetailsPresenter::class.java)
        return sipViewModel
    }

    /**
     * Only the code "s-sipOrders-0002" is handled. It re-enables the swipe button, clears the
     * in-flight flag and the dialog reference, and shows the message. Other codes are ignored.
     */
    override fun onOrderUpdate(message: String, code: String) {
        when (code) {
            "s-sipOrders-0002" -> {//sip order
                requireView().findViewById<SwipeButton>(ViewIds.btnSipPlaceOrder).setClickable(true)
                isPlacingOrder = false
                confirmDialog = null
                SnackbarHelper.showSnackbar(requireContext(),requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutSipOrder),message)
            }
            else -> {
            }
        }
    }

    /**
     * Success path. Dismissing through !! relies on confirmDialog still holding the dialog from
     * buildConfirmDialog. Afterwards the swipe button, the in-flight flag and the dialog reference
     * are reset, so another order can be placed.
     */
    override fun onOrderPlaced(message: String) {
        confirmDialog!!.dismiss()
        requireView().findViewById<SwipeButton>(ViewIds.btnSipPlaceOrder).setClickable(true)
        isPlacingOrder = false
        confirmDialog = null
        SnackbarHelper.showSnackbar(requireContext(),requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutSipOrder),message)
    }

    override fun getBindingVariable(): Int {
        return 107
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sip_order
    }
    /**
     * Hides the keyboard for whichever view currently has focus. If the context or the service is
     * missing, nothing happens.
     */
    private fun hideSoftKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
        imm?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
    }



    /**
     * Writes the last traded price, the point change, the percent change and their colours into
     * the activity's toolbar, together with the instrument's description and series. The !! and
     * the decimalPlaces conversion require fillInstrumentFields to have run first.
     */
    private fun updateToolbarPrices(data: MarketData) {
        activity?.findViewById<TextView>(ViewIds.toolbar_LTP)?.text =  PriceFormatter.formatPrice(data.touchline.lastTradedPrice.toString(), decimalPlaces.toDouble())
        activity?.findViewById<TextView>(ViewIds.toolbar_priceInPoint)?.text = PriceFormatter.formatPriceInPoint(instrumentDetail!!,data, decimalPlaces.toDouble())
        // The formatted point change is parsed back to a Double only to choose the text colour.
        activity?.findViewById<TextView>(ViewIds.toolbar_priceInPoint)?.setTextColor(PriceFormatter.getPriceColor(requireContext(),PriceFormatter.formatPriceInPoint(instrumentDetail!!,data, decimalPlaces.toDouble()).toDouble()))
        val percentagePrice = data.touchline.percentChange
        activity?.findViewById<TextView>(ViewIds.toolbar_priceInPercent)?.text = PriceFormatter.formatPercent(percentagePrice.toString(), decimalPlaces.toDouble())
        activity?.findViewById<TextView>(ViewIds.toolbar_priceInPercent)?.setTextColor(PriceFormatter.getPriceColor(requireContext(),percentagePrice))
        activity?.findViewById<TextView>(ViewIds.toolbar_ScripDisplayName)?.text = instrumentDetail?.description
        activity?.findViewById<TextView>(ViewIds.toolbar_title_series)?.text = PriceFormatter.getSeriesTitle(instrumentDetail!!)
    }

    /**
     * Handles the presenter's instrument reply. It stores the details, starts market data, and
     * then fills the spinners, the instrument fields and the toolbar in that order. The spinner
     * setup and fillInstrumentFields both come before the price update, which needs decimalPlaces.
     */
    override fun onInstrumentWithMarket(instrumentByIdResponse: InstrumentByIdResponse, marketData: MarketData) {

        instrumentDetail = instrumentByIdResponse
        // The inner Runnable is built and run immediately inside the runOnUiThread block, so its
        // body runs on the UI thread.
        activity?.runOnUiThread { Runnable {
            sipViewModel.loadMarketData()
            populateInvestSpinner()
            populateSipTypeSpinner()
            populateFrequencySpinner()
           fillInstrumentFields()
            updateToolbarPrices(marketData)

        }.run() }
    }
    /**
     * Applies a market update only while the fragment is attached and the update matches the
     * segment and instrument id read from the arguments. Updates for other instruments are
     * dropped.
     */
    override fun onMarketData(marketData: MarketData) {
        val m = marketData.exchangeSegment
        val n = marketData.exchangeInstrumentID
        if (isAdded) {
            if (this.exchangeSegment == m && this.exchangeInstrumentId == n) {
                updateToolbarPrices(marketData)
            }
        }

    }
    /**
     * Error path from the order request. It dismisses the confirmation through !! and resets the
     * dialog reference and the in-flight flag. Then it branches on the code: a wrong transaction
     * password, a session error, or anything else.
     */
    override fun onDetails(message: String, code: String) {
        confirmDialog!!.dismiss()
        confirmDialog=null
        isPlacingOrder=false
        // The message test ignores case. Both the code and the message text must match before the
        // password flow is offered.
        if(code=="e-request-0004"&&message.contains(resources.getString(R.string.Transaction_Password_Is_Wrong), true)){
            val content = DialogHelper.createMessageDialogView(requireContext(),message,getString(R.string.set),"",0,View.GONE)
            val dialog = DialogHelper.showViewDialog(requireContext(),false,content)
            content.findViewById<IconTextView>(ViewIds.btnClose)
                .setOnClickListener(View.OnClickListener { dialog.dismiss() })
            // OK re-enables the swipe button and reopens the password prompt. The close icon only
            // dismisses, so in that case the swipe button stays unclickable.
            content.findViewById<Button>(ViewIds.buttonOK).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                   dialog.dismiss()
                    requireView().findViewById<SwipeButton>(ViewIds.btnSipPlaceOrder).isClickable=true
                    showPasswordDialog()

                }
            })
        }else if(code=="e-session-0007"||code=="e-rds-0002"){
            // The session codes clear the stored session and hand the message to the activity's
            // error dialog.
            confirmDialog?.dismiss()
            requireView().findViewById<SwipeButton>(ViewIds.btnSipPlaceOrder).setClickable(true)
            sipViewModel.dataManager.clearSession()
            (activity as MainActivity).showErrorDialog(message)
        }else {

            // Any other code is shown as a snackbar, and the swipe button is re-enabled so the
            // user can retry.
            SnackbarHelper.showSnackbar(requireContext(),requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutSipOrder),message)
            requireView().findViewById<SwipeButton>(ViewIds.btnSipPlaceOrder).setClickable(true)
        }
    }

    /**
     * Restores the activity chrome that onViewCreated changed: the profile icon, the main toolbar
     * and the drawer indicator return, and the up arrow is turned off.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as MainActivity).findViewById<IconTextView>(ViewIds.icon_profile)?.setVisibility(View.VISIBLE)
        (activity?.findViewById<Toolbar>(ViewIds.toolbar)?.setVisibility(View.VISIBLE))
        (activity?.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfMainToolbar)?.setVisibility(View.VISIBLE))
        (activity?.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfCustomToolbar)?.setVisibility(View.GONE))
        (activity?.findViewById<Toolbar>(ViewIds.toolbarBasic)?.setVisibility(View.GONE))
        (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (activity as MainActivity).getDrawerToggle().setDrawerIndicatorEnabled(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }









}
