/*
 * Builds and submits a price alert for one traded instrument: the user picks an instrument on a
 * search screen, sets a price condition, value, expiry date and SMS or email channels, and the
 * form is sent to the view model as a new or a changed alert. setupViews wires the spinners, date,
 * contact fields and click listeners once the view exists. A search result arrives through
 * onActivityResult, and an existing alert is loaded through populateAlertDetails. symbolSelected,
 * instrument and alertDetail are the shared state that validateInputs and the submit branch of
 * onClick read. Messages from the view model come back as snackbars through onError and
 * onValueChanged.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.alert.AlertDetails
import com.solnonex.xts.data.models.alert.SetSecurityAlert
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.ui.textView.IconTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * Acts as its own click listener for the name, close, date and submit views, and as the
 * ChangeListener that receives view-model messages.
 */
class SecurityAlertFragment : BaseFragment<SecurityAlertBinding, SecurityAlertViewModel>(), ChangeListener,
    View.OnClickListener {

    /**
     * Set only in createViewModel; onViewCreated, onClick and onActivityResult all assume
     * createViewModel has already run.
     */
    lateinit var securityAlertViewModel: SecurityAlertViewModel
    /**
     * Injected factory that createViewModel hands to ViewModelProviders, so injection has to
     * happen before the view model is created.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Set only from a search result in onActivityResult; every new-alert branch in onClick reads
     * it, while populateAlertDetails never sets it.
     */
    lateinit var instrument: SearchInstrumentResponse
    /**
     * Gate read by validateInputs and updateAlertViewVisibility; a search result or a loaded alert
     * sets it, and the close icon or onError clears it.
     */
    var symbolSelected = false
    /**
     * Created in setupViews; validateInputs uses it to show each failure message.
     */
    lateinit var tValidations: OrderValidator
    /**
     * Both adapters are created in setupViews, and populateAlertDetails looks up positions in
     * them, so setupViews has to run first.
     */
    lateinit var whenPriceAdapter: ArrayAdapter<String>
    lateinit var alertIfAdapter: ArrayAdapter<String>
    /**
     * Initialized only by populateAlertDetails; onClick checks isInitialized and the id to choose
     * between modifying and adding.
     */
    lateinit var alertDetail: AlertDetails
    /**
     * The three instrument type ids are looked up once, when the fragment is constructed, and
     * compared in showInstrumentName.
     */
    private val equityType = SessionConfig.getInstrumentTypeId("Equity")
    private val optionsType = SessionConfig.getInstrumentTypeId("Options")
    private val futuresType = SessionConfig.getInstrumentTypeId("Futures")

    override fun getLayoutId(): Int = R.layout.fragment_security_alert

    override fun getBindingVariable(): Int = 103

    override fun onStart() {
        super.onStart()
    }

    /**
     * Hands this fragment to the view model, then sets up the form. Any exception during setup is
     * printed and swallowed, so a failure part way leaves the form only partly wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        securityAlertViewModel.attachView(this)
        try {
            // With adjust-pan the window shifts to keep the focused field visible, without
            // resizing the layout.
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            setupViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Switches the form into modify mode for a stored alert. It relies on setupViews having built
     * the adapters. If the segment lookup returns null, the !! throws, the catch prints it, and
     * every field after the name stays unfilled.
     */
    fun populateAlertDetails(alertDetails: AlertDetails) {
        try {
            symbolSelected = true
            alertDetail = alertDetails

            // ✅ Pre-fill all fields from AlertDetails
            requireView().findViewById<TextView>(R.id.scripName).text =
                PriceFormatter.formatScripName(
                    alertDetails.description,
                    SessionConfig.getExchangeSegmentSafe(alertDetails.exchangeSegment.toString())!!
                )

            // ✅ Configure input based on exchange segment
            configureValueInput(alertDetails.exchangeSegment)

            // Disabling the name and close views keeps the instrument fixed while an existing
            // alert is edited.
            requireView().findViewById<TextView>(R.id.scripName).isEnabled = false
            requireView().findViewById<IconTextView>(R.id.alertClose).isEnabled = false
            requireView().findViewById<Button>(R.id.setAlertBtn).text = getString(R.string.modify_alert)

            // The spinners hold display labels, so each stored code is first turned into its label
            // through SessionConfig and then located in the adapter.
            val positionAlertIf = alertIfAdapter.getPosition(
                SessionConfig.getMarketAlertPriceTypeByCode(alertDetails.marketAlertPriceType)
            )
            requireView().findViewById<Spinner>(R.id.spinnerAlertIf).setSelection(positionAlertIf)

            val positionAlertValue = whenPriceAdapter.getPosition(
                SessionConfig.getMarketAlertWhenPriceByCode(alertDetails.marketAlertWhenPrice)
            )
            requireView().findViewById<Spinner>(R.id.spinnerAlertIfValue).setSelection(positionAlertValue)

            requireView().findViewById<TextInputEditText>(R.id.txtValue).setText(alertDetails.alertPrice.toString())
            // The stored ISO expiry is converted to the same dash-month text that setupViews and
            // the date picker produce, because onClick sends this text as it stands.
            requireView().findViewById<TextView>(R.id.txtValidityDate).text =
                DateUtils2.toDashMonthName(DateUtils2.formatIsoDateTime(alertDetails.expiryDate))

            // A channel is ticked only when the stored alert has a value for it; the checkbox
            // listeners from setupViews then enable or disable the matching field.
            if (!alertDetails.mobileNumber.isNullOrEmpty()) {
                requireView().findViewById<CheckBox>(R.id.smsCheck).isChecked = true
                requireView().findViewById<EditText>(R.id.txtSMS).setText(alertDetails.mobileNumber)
            } else {
                requireView().findViewById<CheckBox>(R.id.smsCheck).isChecked = false
            }

            if (!alertDetails.email.isNullOrEmpty()) {
                requireView().findViewById<CheckBox>(R.id.emailCheck).isChecked = true
                requireView().findViewById<EditText>(R.id.txtEmail).setText(alertDetails.email)
            } else {
                requireView().findViewById<CheckBox>(R.id.emailCheck).isChecked = false
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs only while the view and its coordinator layout exist. It resets the selection and
     * clears the name, value and remark before showing the message. onClick also calls it when no
     * channel is ticked, so that message clears the form too.
     */
    override fun onError(message: String) {
        view?.findViewById<CoordinatorLayout>(R.id.coordinatorSetAlertLayout)?.let {
            symbolSelected = false
            requireView().findViewById<TextView>(R.id.scripName).text = ""
            requireView().findViewById<TextInputEditText>(R.id.txtValue).setText("")
            requireView().findViewById<TextInputEditText>(R.id.txtRemark).setText("")
            requireView().findViewById<IconTextView>(R.id.alertSearch).visibility = View.VISIBLE
            SnackbarHelper.showSnackbar(requireContext(), it, message)
        }
    }

    /**
     * Chooses the allowed keys and decimal filter from the segment name. MCXFO also allows a minus
     * sign and uses DecimalInputFilter2 with different limits. A null or unknown name falls to the
     * else branch, which matches the default from setupViews.
     */
    fun configureValueInput(exchangeSegment: Int) {
        val txtValue = requireView().findViewById<TextInputEditText>(R.id.txtValue)

        when (SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString())) {
            "NSECD", "BSECD" -> {
                txtValue.keyListener = DigitsKeyListener.getInstance("0123456789.")
                txtValue.filters = arrayOf(DecimalInputFilter(txtValue, 7, 2))
            }
            "MCXFO" -> {
                txtValue.keyListener =
                    DigitsKeyListener.getInstance("0123456789.-")
                txtValue.filters = arrayOf(DecimalInputFilter2(txtValue, 8, 2))
            }
            else -> {
                txtValue.keyListener = DigitsKeyListener.getInstance("0123456789.")
                txtValue.filters = arrayOf(DecimalInputFilter(txtValue, 7, 2))
            }
        }
    }

    /**
     * Fills both spinners, the default expiry date, the default value input, the click listeners
     * and the contact fields from the session. populateAlertDetails and validateInputs depend on
     * the adapters and tValidations created here.
     */
    fun setupViews() {
        val marketAlertWhenPriceTypes = SessionConfig.getMarketAlertWhenPriceTypes()
        val marketAlertPriceTypes = SessionConfig.getExchangeSegmentCodes()

        // The default validity is today's date in the dash-month text form that onClick sends.
        requireView().findViewById<TextView>(R.id.txtValidityDate).text =
            DateUtils2.toDashMonthName(DateUtils2.currentDashMonthDate())

        tValidations = OrderValidator(requireContext())

        whenPriceAdapter = ArrayAdapter(
            requireContext(),
            R.layout.custom_spinner,
            marketAlertWhenPriceTypes.toList()
        )

        requireView().findViewById<Spinner>(R.id.spinnerAlertIfValue).adapter = whenPriceAdapter
        // Tints the spinner background with the theme's selected-item colour.
        requireView().findViewById<Spinner>(R.id.spinnerAlertIfValue).background.setColorFilter(
            PriceFormatter.getThemeColor(requireContext(), R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP
        )

        whenPriceAdapter.setDropDownViewResource(R.layout.custom_spinner)

        alertIfAdapter = ArrayAdapter(
            requireContext(),
            R.layout.custom_spinner,
            marketAlertPriceTypes.toList()
        )
        requireView().findViewById<Spinner>(R.id.spinnerAlertIf).adapter = alertIfAdapter
        requireView().findViewById<Spinner>(R.id.spinnerAlertIf).background.setColorFilter(
            PriceFormatter.getThemeColor(requireContext(), R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP
        )

        alertIfAdapter.setDropDownViewResource(R.layout.custom_spinner)

        // ✅ TextInputEditText with decimal input
        val txtValue = requireView().findViewById<TextInputEditText>(R.id.txtValue)
        // Until an instrument is known, the value field takes the default keys and filter;
        // configureValueInput replaces them later.
        txtValue.keyListener = DigitsKeyListener.getInstance("0123456789.")
        txtValue.filters = arrayOf(DecimalInputFilter(txtValue, 7, 2))

        requireView().findViewById<TextView>(R.id.scripName).setOnClickListener(this)
        requireView().findViewById<IconTextView>(R.id.alertClose).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.setAlertBtn).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iconValidityDate).setOnClickListener(this)

        // Contact fields are prefilled from the session whatever the checkbox states; onClick
        // reads a field only when its checkbox is ticked.
        requireView().findViewById<EditText>(R.id.txtSMS).setText(SessionConfig.getMobileNo())
        requireView().findViewById<EditText>(R.id.txtEmail).setText(SessionConfig.getEmailId())

        // Ticking a channel enables its field and moves the cursor to the end of the prefilled
        // text; unticking disables the field but keeps its text.
        requireView().findViewById<CheckBox>(R.id.smsCheck).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requireView().findViewById<EditText>(R.id.txtSMS).isEnabled = true
                requireView().findViewById<EditText>(R.id.txtSMS).setSelection(requireView().findViewById<EditText>(R.id.txtSMS).text.length)
            } else {
                requireView().findViewById<EditText>(R.id.txtSMS).isEnabled = false
            }
        }

        requireView().findViewById<CheckBox>(R.id.emailCheck).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requireView().findViewById<EditText>(R.id.txtEmail).isEnabled = true
                requireView().findViewById<EditText>(R.id.txtEmail).setSelection(requireView().findViewById<EditText>(R.id.txtEmail).text.length)
            } else {
                requireView().findViewById<EditText>(R.id.txtEmail).isEnabled = false
            }
        }
    }

    /**
     * Shows the close icon while an instrument is selected and the search icon otherwise, clearing
     * the name label when nothing is selected.
     */
    fun updateAlertViewVisibility() {
        if (symbolSelected) {
            view?.findViewById<IconTextView>(R.id.alertClose)?.visibility = View.VISIBLE
            view?.findViewById<IconTextView>(R.id.alertSearch)?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.scripName).text = ""
            view?.findViewById<IconTextView>(R.id.alertClose)?.visibility = View.GONE
            view?.findViewById<IconTextView>(R.id.alertSearch)?.visibility = View.VISIBLE
        }
    }

    /**
     * Dispatches on the id of the tapped view; taps from any other view fall through without
     * effect.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.scripName -> {
                // Opens the instrument search with this fragment as its target. The request code
                // 100 has to match the check in onActivityResult, or the chosen instrument is
                // ignored.
                val symbolSearchFragment = AddScriptContractFragment()
                val bundle = Bundle()
                bundle.putInt("navigationScreenName", 36)
                bundle.putInt("groupId", 1)
                symbolSearchFragment.setTargetFragment(this, 100)
                symbolSearchFragment.arguments = bundle
                // add rather than replace keeps this form underneath, and the back-stack entry
                // lets back return to it.
                activity?.supportFragmentManager?.beginTransaction()?.apply {
                    add(R.id.container, symbolSearchFragment)
                    addToBackStack(null)
                    commit()
                }
            }

            // Clears the selection only; instrument keeps its last value, but validateInputs
            // blocks submission until a new symbol is chosen.
            R.id.alertClose -> {
                symbolSelected = false
                updateAlertViewVisibility()
            }

            R.id.iconValidityDate -> {
                showDatePicker()
            }

            R.id.setAlertBtn -> {
                if (validateInputs()) {

                    // The same trigger id is used for both new and modified alerts.
                    val alertTriggerId = SessionConfig.getMarketAlertTriggerId("ALL")

                    // A loaded alert with an id other than -1 is modified; in every other case a
                    // new alert is built from the searched instrument.
                    if (this::alertDetail.isInitialized && alertDetail.iD != -1L) {

                        // A channel whose checkbox is off is sent as an empty string, as in the
                        // new-alert branches below.
                        val details = alertDetail
                        // The stored id goes in the second constructor slot, where every new-alert
                        // branch passes 0.
                        val updateAlertHistoryId = details.iD
                        val token = securityAlertViewModel.dataManager.getUserId()
                        val validityDate = requireView().findViewById<TextView>(R.id.txtValidityDate).text.toString()
                        val email = if (requireView().findViewById<CheckBox>(R.id.emailCheck).isChecked) requireView().findViewById<EditText>(R.id.txtEmail).text.toString() else ""
                        // Segment and instrument id come from the stored alert, not from
                        // instrument, which may never have been set in this mode.
                        val exchangeSegment = SessionConfig.getExchangeSegmentSafe(details.exchangeSegment.toString())!!
                        val remarks = requireView().findViewById<TextInputEditText>(R.id.txtRemark).text.toString()
                        val sms = if (requireView().findViewById<CheckBox>(R.id.smsCheck).isChecked) requireView().findViewById<EditText>(R.id.txtSMS).text.toString() else ""
                        val instrumentId = details.exchangeInstrumentID.toString()
                        val priceType = requireView().findViewById<Spinner>(R.id.spinnerAlertIf).selectedItem.toString()
                        val whenPrice = requireView().findViewById<Spinner>(R.id.spinnerAlertIfValue).selectedItem.toString()
                        val price = requireView().findViewById<TextInputEditText>(R.id.txtValue).text.toString()
                        val alert = SetSecurityAlert("Security", updateAlertHistoryId, "MobileAndroid", token, validityDate, alertTriggerId, email, exchangeSegment, remarks, sms, instrumentId, priceType, whenPrice, price)
                        securityAlertViewModel.updateSecurityAlert(alert)

                    } else {

                        // New alerts branch on the ticked channels. Both unticked stops here with
                        // a message and no request, and that message also clears the form through
                        // onError.
                        val sms = requireView().findViewById<CheckBox>(R.id.smsCheck).isChecked
                        val email = requireView().findViewById<CheckBox>(R.id.emailCheck).isChecked

                        if (!sms && !email) {
                            onError(getString(R.string.please_select_sms_or_email))

                        } else if (sms && email) {

                            // Both channels ticked: the email address and the mobile number are
                            // both sent.
                            val token = securityAlertViewModel.dataManager.getUserId()
                            val validityDate = requireView().findViewById<TextView>(R.id.txtValidityDate).text.toString()
                            val emailAddress = requireView().findViewById<EditText>(R.id.txtEmail).text.toString()
                            val exchangeSegment = SessionConfig.getExchangeSegmentSafe(instrument.exchangeSegment.toString())!!
                            val remarks = requireView().findViewById<TextInputEditText>(R.id.txtRemark).text.toString()
                            val mobileNumber = requireView().findViewById<EditText>(R.id.txtSMS).text.toString()
                            val instrumentId = instrument.exchangeInstrumentID.toString()
                            val priceType = requireView().findViewById<Spinner>(R.id.spinnerAlertIf).selectedItem.toString()
                            val whenPrice = requireView().findViewById<Spinner>(R.id.spinnerAlertIfValue).selectedItem.toString()
                            val price = requireView().findViewById<TextInputEditText>(R.id.txtValue).text.toString()
                            val alert =
                                SetSecurityAlert(
                                    "Security", 0,
                                    "MobileAndroid",
                                    token,
                                    validityDate, alertTriggerId, emailAddress,
                                    exchangeSegment,
                                    remarks,
                                    mobileNumber, instrumentId, priceType, whenPrice, price
                                )
                            securityAlertViewModel.addSecurityAlert(alert)

                        } else if (!sms) {
                            // Reached only with email ticked, since both-unticked is handled
                            // first, so the SMS slot is sent as an empty string.
                            val token = securityAlertViewModel.dataManager.getUserId()
                            val validityDate = requireView().findViewById<TextView>(R.id.txtValidityDate).text.toString()
                            val email = requireView().findViewById<EditText>(R.id.txtEmail).text.toString()
                            val exchangeSegment = SessionConfig.getExchangeSegmentSafe(instrument.exchangeSegment.toString())!!
                            val remarks = requireView().findViewById<TextInputEditText>(R.id.txtRemark).text.toString()
                            val instrumentId = instrument.exchangeInstrumentID.toString()
                            val priceType = requireView().findViewById<Spinner>(R.id.spinnerAlertIf).selectedItem.toString()
                            val whenPrice = requireView().findViewById<Spinner>(R.id.spinnerAlertIfValue).selectedItem.toString()
                            val price = requireView().findViewById<TextInputEditText>(R.id.txtValue).text.toString()
                            val alert =
                                SetSecurityAlert(
                                    "Security", 0, "MobileAndroid",
                                    token,
                                    validityDate, alertTriggerId, email, exchangeSegment, remarks, "", instrumentId, priceType, whenPrice, price
                                )
                            securityAlertViewModel.addSecurityAlert(alert)

                        } else if (!email) {

                            // Reached only with SMS ticked. For example, SMS on and email off
                            // fails the first three tests, passes !email, and sends the number
                            // with an empty email.
                            val token = securityAlertViewModel.dataManager.getUserId()
                            val validityDate = requireView().findViewById<TextView>(R.id.txtValidityDate).text.toString()
                            val exchangeSegment = SessionConfig.getExchangeSegmentSafe(instrument.exchangeSegment.toString())!!
                            val remarks = requireView().findViewById<TextInputEditText>(R.id.txtRemark).text.toString()
                            val sms = requireView().findViewById<EditText>(R.id.txtSMS).text.toString()
                            val instrumentId = instrument.exchangeInstrumentID.toString()
                            val priceType = requireView().findViewById<Spinner>(R.id.spinnerAlertIf).selectedItem.toString()
                            val whenPrice = requireView().findViewById<Spinner>(R.id.spinnerAlertIfValue).selectedItem.toString()
                            val price = requireView().findViewById<TextInputEditText>(R.id.txtValue).text.toString()
                            val alert = SetSecurityAlert("Security", 0, "MobileAndroid", token, validityDate, alertTriggerId, "", exchangeSegment, remarks, sms, instrumentId, priceType, whenPrice, price)
                            securityAlertViewModel.addSecurityAlert(alert)
                        }
                    }
                }
            }
        }
    }

    /**
     * Composes the instrument label by type. Options add strike and option type, and futures add
     * the expiry. Other types leave the label unchanged, but the value input is still reconfigured
     * for the segment.
     */
    @SuppressLint("SetTextI18n")
    fun showInstrumentName() {
        if (instrument.instrumentType == equityType) {
            requireView().findViewById<TextView>(R.id.scripName).text = instrument.name + " " +
                    instrument.series + " " + SessionConfig.getExchangeSegmentSafe(instrument.exchangeSegment.toString())
        } else if (instrument.instrumentType == optionsType) {
            requireView().findViewById<TextView>(R.id.scripName).text = instrument.name + " " +
                    instrument.contractExpirationString + " " + SessionConfig.getExchangeSegmentSafe(instrument.exchangeSegment.toString()) +
                    " " + instrument.strikePrice + " " + SessionConfig.getOptionType(instrument.optionType.toString())
        } else if (instrument.instrumentType == futuresType) {
            requireView().findViewById<TextView>(R.id.scripName).text =
                instrument.name + " " + instrument.contractExpirationString +
                        " " + SessionConfig.getExchangeSegmentSafe(instrument.exchangeSegment.toString())
        }

        // ✅ Configure value input when instrument changes
        configureValueInput(instrument.exchangeSegment)
    }

    /**
     * Opens a date picker on today's date, with past days disabled. The chosen day is written to
     * the validity field in the same dash-month form that onClick sends.
     */
    fun showDatePicker() {
        val newCalendar = Calendar.getInstance()

        val datePickerDialog = DatePickerDialog(
            requireContext(), DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                val dateValidity = "$dayOfMonth/${(monthOfYear + 1)}/$year"
                try {
                    // The d/M/y string is parsed and reformatted with a three-letter month name,
                    // which SimpleDateFormat takes from the default locale. A parse failure is
                    // printed and leaves the field unchanged.
                    val date = SimpleDateFormat("dd/MM/yyyy").parse(dateValidity)
                    val sdf = SimpleDateFormat("dd-MMM-yyyy")
                    requireView().findViewById<TextView>(R.id.txtValidityDate).text = sdf.format(date).toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            newCalendar.get(Calendar.YEAR),
            newCalendar.get(Calendar.MONTH),
            newCalendar.get(Calendar.DAY_OF_MONTH)
        )
        val newDate = Calendar.getInstance()
        val datePicker = datePickerDialog.datePicker
        datePicker.minDate = Date().time
        datePickerDialog.show()
    }

    /**
     * Checks run in order; the first failure shows its message and returns false. Entries of "0"
     * or "." are refused, and a ticked SMS field with 1 to 9 characters gets the ten-digit
     * message, so a nine-digit number fails here. Whether any channel is ticked is checked later,
     * in onClick.
     */
    fun validateInputs(): Boolean {
        val value = requireView().findViewById<TextInputEditText>(R.id.txtValue).text.toString()
        val emailAdrs = requireView().findViewById<EditText>(R.id.txtEmail).text.toString()
        val smsAdrs = requireView().findViewById<EditText>(R.id.txtSMS).text.toString()

        when {
            !symbolSelected -> tValidations.showMessage(getString(R.string.please_select_symbol))
            value.isEmpty() || !InputValidator.isValidInput(value) || value == "." || value == "0" ->
                tValidations.showMessage(getString(R.string.please_enter_value))
            requireView().findViewById<CheckBox>(R.id.smsCheck).isChecked && !InputValidator.isValidInput(smsAdrs) ->
                tValidations.showMessage(getString(R.string.please_enter_mobile))
            requireView().findViewById<CheckBox>(R.id.emailCheck).isChecked && !InputValidator.isValidInput(emailAdrs) ->
                tValidations.showMessage(getString(R.string.please_enter_email))
            requireView().findViewById<CheckBox>(R.id.smsCheck).isChecked && smsAdrs.length in 1..9 ->
                tValidations.showMessage(getString(R.string.please_enter_10_digit_mobile))
            requireView().findViewById<CheckBox>(R.id.emailCheck).isChecked && !EmailValidator.isValidEmail(emailAdrs) ->
                tValidations.showMessage(getString(R.string.please_enter_valid_email))
            else -> return true
        }
        return false
    }

    /**
     * Builds the view model through the injected factory and keeps it in securityAlertViewModel
     * for the rest of the fragment.
     */
    override fun createViewModel(): SecurityAlertViewModel {
        securityAlertViewModel = ViewModelProviders.of(this, mViewModelFactory)
            .get(SecurityAlertViewModel::class.java)
        return securityAlertViewModel
    }

    /**
     * Restores the toolbar title on each return. For request code 100 it reads the chosen
     * instrument from the extras, marks it selected and relabels the form. Loading is cleared on
     * success and failure, so a null intent, which makes the !! throw, still stops the loader.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            ToolbarTitleHelper.setToolbarTitle(getString(R.string.alert), activity)
            if (100 == requestCode) {
                data!!.extras?.let {
                    symbolSelected = true
                    instrument = it.getParcelable("InstrumentByIdResponse")!!
                    showInstrumentName()
                }
            }
            securityAlertViewModel.setLoading(false)
            updateAlertViewVisibility()
        } catch (e: Exception) {
            e.printStackTrace()
            securityAlertViewModel.setLoading(false)
        }
    }

    companion object {}

    /**
     * Shows the message in a snackbar while the coordinator layout is present; the code argument
     * is not used.
     */
    override fun onValueChanged(message: String, code: String) {
        view?.findViewById<CoordinatorLayout>(R.id.coordinatorSetAlertLayout)?.let {
            SnackbarHelper.showSnackbar(requireContext(), it, message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
