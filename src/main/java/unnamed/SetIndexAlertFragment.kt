/*
 * Screen for creating or editing a price alert on one instrument. The user picks a condition and a
 * value, a validity date and optional SMS and email channels, and the result goes to
 * IndexAlertPresenter as a SetIndexAlert. onViewCreated attaches the fragment to the presenter and
 * runs setupViews, which builds the spinner, the input filters and every listener. Tapping the
 * instrument name opens a picker fragment whose result comes back through onActivityResult.
 * fillAlertDetails preloads an existing alert instead. isInstrumentSelected, alertDetail and
 * instrument are the shared state that onClick and validateInputs read when the set button is
 * pressed.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.alert.AlertDetails
import com.solnonex.xts.data.models.alert.SetIndexAlert
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.ui.textView.IconTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * Acts as the presenter's view through AlertView2, so the presenter reports back via showToast and
 * showAlert, and as the one click listener that onClick dispatches by view id.
 */
class SetIndexAlertFragment: BaseFragment<FragmentIndexAlertBinding, IndexAlertPresenter>(),
    AlertView2, View.OnClickListener {

    /**
     * Assigned only inside createViewModel, so that must have run before onViewCreated calls
     * attachView on it.
     */
    lateinit var indexAlertViewModel: IndexAlertPresenter

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Set true by fillAlertDetails and by a successful pick in onActivityResult, and false by
     * showToast and the close icon. validateInputs refuses to submit while it is false, and
     * updateSearchVisibility uses it to choose between the search and close icons.
     */
    var isInstrumentSelected = false
    /**
     * Non-null while editing an existing alert. onActivityResult sets it back to null, so a
     * freshly picked instrument is submitted as a new alert.
     */
    var alertDetail: AlertDetails? = null

    /**
     * Only initialised in setupViews; validateInputs reports every failure through it.
     */
    lateinit var tValidations: OrderValidator

    /**
     * Built in setupViews. fillAlertDetails looks up spinner positions in it, so it only works
     * after setupViews has run; otherwise the lateinit access throws and the catch there just
     * prints it.
     */
    lateinit var whenPriceAdapter: ArrayAdapter<String>



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Any failure during setup is printed and swallowed, which can leave the screen only
        // partly wired.
        try {

            indexAlertViewModel.attachView(this)
            // Pan mode moves the window so the focused field stays visible above the keyboard
            // instead of resizing the layout.
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            indexAlertViewModel.loadIndexLists()
            setupViews()

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Loads an existing alert into the form and marks an instrument as selected, so onClick takes
     * the edit path with this alert's own ids.
     */
    fun fillAlertDetails(alertDetails: AlertDetails) {
        try {
            isInstrumentSelected = true
            alertDetail = alertDetails
                val txtScriptName: TextView = requireView().findViewById(R.id.scripName)
                txtScriptName.text = alertDetails.description

                requireView().findViewById<Button>(R.id.setAlertBtn).text = resources.getString(R.string.modify_alert)
                // The stored code is turned into the same display name the spinner shows.
                // getPosition returns -1 when that name is not among the adapter entries.
                val whenPriceName = SessionConfig.getMarketAlertWhenPriceByCode(alertDetails.marketAlertWhenPrice)
                val whenPricePos = whenPriceAdapter.getPosition(whenPriceName)

                requireView().findViewById<Spinner>(R.id.spinnerAlertIfValue).setSelection(whenPricePos)
                val txtValue: TextInputEditText = requireView().findViewById(R.id.txtValue)
                txtValue.setText("${alertDetails.alertPrice}")

                val txtValidityDate: TextView = requireView().findViewById(R.id.txtValidityDate)
                // The ISO expiry date is converted to the same dash-month text that setupViews and
                // the date picker write, because onClick submits this field's text as it stands.
                txtValidityDate.text = DateUtils2.toDashMonthName(DateUtils2.formatIsoDateTime(alertDetails.expiryDate))

                // When the alert has no mobile number, SMS is unchecked and txtSMS keeps the
                // session number set by setupViews. The email branch below works the same way.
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
     * Besides showing the message, this clears the instrument name, value and remark and resets
     * the selection flag. It does nothing if the coordinator layout is no longer in the view.
     */
    override fun showToast(message: String) {
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorSetAlertLayout) != null) {
            isInstrumentSelected = false

            requireView().findViewById<TextView>(R.id.scripName).text = ""
            requireView().findViewById<TextInputEditText>(R.id.txtValue).setText("")
            requireView().findViewById<TextInputEditText>(R.id.txtRemark).setText("")
            SnackbarHelper.showSnackbar(context!!, requireView().findViewById<CoordinatorLayout>(R.id.coordinatorSetAlertLayout), message)
        }
    }

    /**
     * Reads the lateinit instrument, so it is only called after onActivityResult has set it. It
     * shows name, series and segment separated by spaces, then narrows the value field's input to
     * that segment.
     */
    @SuppressLint("SetTextI18n")
    fun showInstrument() {
        val txtScriptName: TextView = requireView().findViewById(R.id.scripName)
        txtScriptName.text =
            "${instrument.name} ${instrument.series} ${SessionConfig.getExchangeSegmentSafe(
                instrument.exchangeSegment.toString()
            )}"
        applyValueFilter(instrument.exchangeSegment)
    }

    /**
     * Apply digit filter according to segment config
     * */
    fun applyValueFilter(exchangeSegment: Int) {
      // BSECD, NSECD and any other segment get digits and a dot with DecimalInputFilter(7, 2).
      // MCXFO also allows a minus sign and uses DecimalInputFilter2 with 8 and 2. Each call
      // replaces both the key listener and the whole filter array, so nothing from a previous
      // segment is kept.
      if (SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString()) == "BSECD" || SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString()) == "NSECD") {
            requireView().findViewById<TextInputEditText>(R.id.txtValue).keyListener =
                DigitsKeyListener.getInstance("0123456789.")
            requireView().findViewById<TextInputEditText>(R.id.txtValue).filters =
                arrayOf<InputFilter>(DecimalInputFilter(requireView().findViewById<TextInputEditText>(R.id.txtValue), 7, 2))
        }else if (SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString()) == "MCXFO") {
            requireView().findViewById<TextInputEditText>(R.id.txtValue).keyListener =
                DigitsKeyListener.getInstance("0123456789.-")
            requireView().findViewById<TextInputEditText>(R.id.txtValue).filters =
                arrayOf<InputFilter>(DecimalInputFilter2(requireView().findViewById<TextInputEditText>(R.id.txtValue), 8, 2))
        } else {
            requireView().findViewById<TextInputEditText>(R.id.txtValue).keyListener =
                DigitsKeyListener.getInstance("0123456789.")
            requireView().findViewById<TextInputEditText>(R.id.txtValue).filters =
                arrayOf<InputFilter>(DecimalInputFilter(requireView().findViewById<TextInputEditText>(R.id.txtValue), 7, 2))
        }
    }

    /**
     * Configure views for setting an alert
     * */
    fun setupViews() {



        // Spinner entries come from SessionConfig; fillAlertDetails finds its selection by the
        // matching display name.
        val marketAlertWhenPriceSource = SessionConfig.getMarketAlertWhenPriceTypes()

        // The validity date starts as today in dash-month form, so an alert submitted without
        // opening the picker expires on the current day.
        val txtValidityDate: TextView = requireView().findViewById(R.id.txtValidityDate)
        txtValidityDate.text =
            DateUtils2.toDashMonthName(DateUtils2.currentDashMonthDate())

        tValidations = OrderValidator(context!!)

        // Entries keep the order of the SessionConfig source; fillAlertDetails relies on finding
        // them by exact display name.
        whenPriceAdapter = ArrayAdapter(
            context!!,
            R.layout.spinner_drop_down_item_selected,
            marketAlertWhenPriceSource.toList()
        )
        requireView().findViewById<Spinner>(R.id.spinnerAlertIfValue).adapter = whenPriceAdapter

        //Tint spinner background with the selected item text color
        requireView().findViewById<Spinner>(R.id.spinnerAlertIfValue).background.setColorFilter(
            ThemeUtils.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor),
            PorterDuff.Mode.SRC_ATOP
        )

        whenPriceAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

        // This is the default input rule until an instrument is chosen; applyValueFilter replaces
        // it per segment.
        requireView().findViewById<TextInputEditText>(R.id.txtValue).keyListener =
            DigitsKeyListener.getInstance("0123456789.")

        //Number of digits i.e.. 7 before decimal point and 2 decimal point digits can be entered
        requireView().findViewById<TextInputEditText>(R.id.txtValue).filters = arrayOf<InputFilter>(
            DecimalInputFilter(requireView().findViewById<TextInputEditText>(R.id.txtValue), 7, 2)
        )


        // The set button, date icon, close icon and instrument name all route into onClick.
        requireView().findViewById<Button>(R.id.setAlertBtn).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iconValidityDate).setOnClickListener(this)
            requireView().findViewById<IconTextView>(R.id.alertClose).setOnClickListener(this)


        // Session contact details prefill both fields; fillAlertDetails overwrites them for alerts
        // that carry their own.
        requireView().findViewById<EditText>(R.id.txtSMS).setText(SessionConfig.getMobileNo())
        requireView().findViewById<EditText>(R.id.txtEmail).setText(SessionConfig.getEmailId())
        requireView().findViewById<TextView>(R.id.scripName).setOnClickListener(this)

        // Checking a channel enables its field and puts the cursor at the end of the prefilled
        // text. Unchecking disables the field but keeps its text; onClick sends only the text of
        // checked channels.
        requireView().findViewById<CheckBox>(R.id.smsCheck).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                requireView().findViewById<EditText>(R.id.txtSMS).isEnabled = true
                requireView().findViewById<EditText>(R.id.txtSMS).setSelection(
                    requireView().findViewById<EditText>(R.id.txtSMS).text.length
                )

            } else {
                requireView().findViewById<EditText>(R.id.txtSMS).isEnabled = false
            }
        }
        requireView().findViewById<CheckBox>(R.id.emailCheck).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                requireView().findViewById<EditText>(R.id.txtEmail).isEnabled = true
                requireView().findViewById<EditText>(R.id.txtEmail).setSelection(
                    requireView().findViewById<EditText>(R.id.txtEmail).text.length
                )

            } else {
                requireView().findViewById<EditText>(R.id.txtEmail).isEnabled = false
            }
        }
    }

    /**
     * Shows the close icon while an instrument is selected and the search icon otherwise. With no
     * selection it also blanks the instrument name.
     */
    fun updateSearchVisibility() {
        if (isInstrumentSelected) {
                view?.findViewById<IconTextView>(R.id.alertSearch)?.visibility = View.GONE
                view?.findViewById<IconTextView>(R.id.alertClose)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.scripName).text = ""
                view?.findViewById<IconTextView>(R.id.alertClose)?.visibility = View.GONE
                view?.findViewById<IconTextView>(R.id.alertSearch)?.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {

            // The picker is added on top of this fragment in R.id.container, not swapped in, and
            // is pushed on the back stack. This fragment stays alive and gets the result through
            // the target fragment with request code 100, the same code onActivityResult checks.
            R.id.scripName -> {
                val addScriptContractFragment: Fragment =
                    AddScriptContractFragment()
                val bundle = Bundle()
                bundle.putInt("navigationScreenName", 36)
                bundle.putString("groupName", SetIndexAlertFragment::class.java.name)
                addScriptContractFragment.setTargetFragment(
                    this,
                    100
                )
                addScriptContractFragment.arguments = bundle
                val fm = activity?.supportFragmentManager
                val fragmentTransaction = fm?.beginTransaction()
                fragmentTransaction?.add(R.id.container, addScriptContractFragment)
                fragmentTransaction?.addToBackStack(null)
                fragmentTransaction?.commit()
            }

            R.id.iconValidityDate -> {
                showDatePicker()
            }

            // Only the flag and the icons are reset here; alertDetail stays until the next pick
            // clears it, and validateInputs blocks submission in the meantime.
            R.id.alertClose -> {
                    isInstrumentSelected = false
                        updateSearchVisibility()
            }

            R.id.setAlertBtn -> {

                if (validateInputs()) {

                    val txtMail: String =
                        requireView().findViewById<EditText>(R.id.txtEmail).text.toString()
                    val txtSMS: String =
                        requireView().findViewById<EditText>(R.id.txtSMS).text.toString()
                    val txtRemarks: String =
                        requireView().findViewById<TextInputEditText>(R.id.txtRemark).text
                            .toString()
                    val txtAlertValue: String =
                        requireView().findViewById<TextInputEditText>(R.id.txtValue).text
                            .toString()
                    val whenPrice: String =
                        requireView().findViewById<Spinner>(R.id.spinnerAlertIfValue).selectedItem.toString()

                    // The segment id sent is the one SessionConfig maps to "ALL"; the instrument's
                    // own segment travels separately as a string.
                    val exchangeSegmentId = SessionConfig.getExchangeSegmentId("ALL")

                    val expiryDate = requireView().findViewById<TextView>(R.id.txtValidityDate).text.toString()

                    // Edit path: when alertDetail exists with an iD other than -1, its own iD,
                    // segment and instrument id are sent through saveIndexAlert, each channel only
                    // if checked. The return keeps the new-alert code below from also running.
                    alertDetail?.apply {
                        if (iD != -1L) {
                            indexAlertViewModel.saveIndexAlert(
                                SetIndexAlert(
                                    "Security",
                                    iD,
                                    "MobileAndroid",
                                    indexAlertViewModel.dataManager.getUserId(),
                                    expiryDate,
                                    exchangeSegmentId,
                                    if (requireView().findViewById<CheckBox>(R.id.emailCheck).isChecked) txtMail else "",
                                    exchangeSegment.toString(),
                                    txtRemarks,
                                    if (requireView().findViewById<CheckBox>(R.id.smsCheck).isChecked) txtSMS else "",
                                    exchangeInstrumentID,
                                    whenPrice,
                                    txtAlertValue, "LTP"
                                )
                            )
                            return
                        }
                    }

                    // New-alert path, always with id 0 and the picked instrument. The branches
                    // differ only in the channel fields. Email checked but SMS not sends email
                    // only; SMS checked but email not sends SMS only; both checked sends both;
                    // neither sends two empty strings.
                    if (requireView().findViewById<CheckBox>(R.id.smsCheck).isChecked || requireView().findViewById<CheckBox>(R.id.emailCheck).isChecked) {
                         if (!requireView().findViewById<CheckBox>(R.id.smsCheck).isChecked) {

                            indexAlertViewModel.updateIndexAlert(
                                SetIndexAlert(
                                    "Security",
                                    0,
                                    "MobileAndroid",
                                    indexAlertViewModel.dataManager.getUserId(),
                                    expiryDate,
                                    exchangeSegmentId,
                                    txtMail,
                                    instrument.exchangeSegment.toString(),
                                    txtRemarks,
                                    "",    // ClientMobileNo
                                    instrument.exchangeInstrumentID.toString(),
                                    whenPrice,
                                    txtAlertValue, "LTP"
                                )
                            )
                        } else if (!requireView().findViewById<CheckBox>(R.id.emailCheck).isChecked) {
                            indexAlertViewModel.updateIndexAlert(
                                SetIndexAlert(
                                    "Security",
                                    0,
                                    "MobileAndroid",
                                    indexAlertViewModel.dataManager.getUserId(),
                                    expiryDate,
                                    exchangeSegmentId,
                                    "",
                                    instrument.exchangeSegment.toString(),
                                    txtRemarks,
                                    txtSMS,
                                    instrument.exchangeInstrumentID.toString(),
                                    whenPrice,
                                    txtAlertValue, "LTP"
                                )
                            )
                        } else {
                            indexAlertViewModel.updateIndexAlert(
                                SetIndexAlert(
                                    "Security",
                                    0,
                                    "MobileAndroid",
                                    indexAlertViewModel.dataManager.getUserId(),
                                    expiryDate,
                                    exchangeSegmentId,
                                    txtMail,
                                    instrument.exchangeSegment.toString(),
                                    txtRemarks,
                                    txtSMS,
                                    instrument.exchangeInstrumentID.toString(),
                                    whenPrice,
                                    txtAlertValue, "LTP"
                                )
                            )
                        }
                    } else {
                        indexAlertViewModel.updateIndexAlert(
                            SetIndexAlert(
                                "Security",
                                0,
                                "MobileAndroid",
                                indexAlertViewModel.dataManager.getUserId(),
                                expiryDate,
                                exchangeSegmentId,
                                "",
                                instrument.exchangeSegment.toString(),
                                txtRemarks,
                                "",
                                instrument.exchangeInstrumentID.toString(),
                                whenPrice,
                                txtAlertValue, "LTP"
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Opens on today's date. Setting minDate to the current time makes past days unselectable.
     */
    private fun showDatePicker() {

        val dpd: DatePickerDialog?
        val cal: Calendar = Calendar.getInstance()
        val year: Int = cal.get(Calendar.YEAR)
        val month: Int = cal.get(Calendar.MONTH)
        val day: Int = cal.get(Calendar.DAY_OF_MONTH)

        val date =
            DatePickerDialog.OnDateSetListener { view, nYear, monthOfYear, dayOfMonth ->
                try {
                    // monthOfYear is zero-based, hence the +1. For example, day 5 and month 0
                    // build "5/1/" plus the year, which is reformatted as "05-Jan-" plus the year.
                    // MMM takes the short month name from the default locale.
                    val date =
                        SimpleDateFormat("dd/MM/yyyy").parse((dayOfMonth.toString() + "/" + (monthOfYear + 1) + "/" + nYear))

                    val newFormat = SimpleDateFormat("dd-MMM-yyyy")
                    val finalString: String = newFormat.format(date)
                    requireView().findViewById<TextView>(R.id.txtValidityDate).text = finalString.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        dpd = DatePickerDialog(
            context!!, date,
            year,
            month,
            day
        )
        dpd.datePicker.minDate = Date().time
        dpd.show()
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and returns false. The
     * selection check comes first, then the value, then mobile and email presence, then mobile
     * length and email format.
     */
    private fun validateInputs(): Boolean {

        val qty =
            requireView().findViewById<TextInputEditText>(R.id.txtValue).text.toString()
        val mail =
            requireView().findViewById<EditText>(R.id.txtEmail).text.toString()
        val sms =
            requireView().findViewById<EditText>(R.id.txtSMS).text.toString()

        if (!isInstrumentSelected) {
            tValidations.showMessage(resources.getString(R.string.please_select_symbol))
            return false
        } else if (qty.isEmpty() || !InputChecker.isValid(qty)
            || qty == "." || qty == "0"
        ) {
            tValidations.showMessage(resources.getString(R.string.please_enter_value))
            return false
        } else if (requireView().findViewById<CheckBox>(R.id.smsCheck).isChecked
            && !InputChecker.isValid(sms)) {

            tValidations.showMessage(resources.getString(R.string.please_enter_mobile))
            return false
        } else if (requireView().findViewById<CheckBox>(R.id.emailCheck).isChecked
            && !InputChecker.isValid(mail)) {
            tValidations.showMessage(resources.getString(R.string.please_enter_email))
            return false
        } else if (requireView().findViewById<CheckBox>(R.id.smsCheck).isChecked
            && sms.length in 1..9) {
            tValidations.showMessage(resources.getString(R.string.please_enter_10_digit_mobile))
            return false
        } else if (requireView().findViewById<CheckBox>(R.id.emailCheck).isChecked
            && !EmailValidator.isValid(mail)
        ) {
            tValidations.showMessage(resources.getString(R.string.please_enter_valid_email))
            return false
        }
        return true
    }

    /**
     * The presenter is obtained from the injected factory and scoped to this fragment. apply also
     * stores it in indexAlertViewModel, which the rest of the class uses.
     */
    override fun createViewModel() = ViewModelProviders.of(this, mViewModelFactory)
        .get(IndexAlertPresenter::class.java).apply {
            this@SetIndexAlertFragment.indexAlertViewModel = this
        }

    // binding variable id
    override fun getBindingVariable() = 44
    override fun getLayoutId() = R.layout.fragment_index_alert

    /**
     * Set only in onActivityResult; showInstrument and the new-alert branches of onClick read it.
     */
    lateinit var instrument: SearchInstrumentResponse

    /**
     * The toolbar title is reset to the alert title for every result. Only request code 100 with
     * extras updates the selection.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {

            ToolbarTitleHelper.setToolbarTitle(resources.getString(R.string.alert), activity)
            if (100 == requestCode) {
                // A null intent throws here. The catch below still turns the loading state off.
                data!!.apply {

                    if (extras != null) {
                        isInstrumentSelected = true
                        // Clearing alertDetail sends the next submission down the new-alert path
                        // for the picked instrument.
                        alertDetail = null
                        // The picker returns the instrument as a Parcelable under
                        // "InstrumentByIdResponse", cast to SearchInstrumentResponse. A missing
                        // entry throws, and the catch below handles it.
                        instrument = extras?.getParcelable<Parcelable>("InstrumentByIdResponse")!! as SearchInstrumentResponse
                        showInstrument()

                    }
                }
            }
            // Loading is turned off and the icons refreshed for every result, including other
            // request codes.
            indexAlertViewModel.setLoading(false)
            updateSearchVisibility()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            indexAlertViewModel.setLoading(false)
        }
    }

    /**
     * Only shows the message. Unlike showToast it leaves the form as it is, and it does nothing
     * once the coordinator layout is gone.
     */
    override fun showAlert(message: String, code: String) {
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorSetAlertLayout) != null) {
            SnackbarHelper.showSnackbar(context!!, requireView().findViewById<CoordinatorLayout>(R.id.coordinatorSetAlertLayout), message)

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

    }
}
