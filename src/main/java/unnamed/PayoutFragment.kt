/*
 * Shows a payout (withdrawal) form and sends the user's request through PaymentPresenter. Each
 * time the fragment is reported visible, it asks the presenter for client details.
 * onClientDetailsLoaded stores the response, shows the form and fills the segment, bank and
 * payment-type spinners. Selecting a segment sets withdrawalLimit, and selecting a bank fills in
 * the account number. Submit runs isAmountValid, builds a PayoutRequest and calls requestPayout.
 * The presenter answers through onMessage or onError, which re-enable submit, clear the amount and
 * then show a dialog, a no-data state or a transaction-password prompt, usually followed by a
 * fresh details fetch.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import br.com.zbra.androidlinq.Linq
import br.com.zbra.androidlinq.Predicate
import br.com.zbra.androidlinq.Selector
import com.google.android.material.textfield.TextInputEditText
import com.solnonex.xts.data.models.payment.ClientBankInfoDetail
import com.solnonex.xts.data.models.payment.ClientDetailRequest
import com.solnonex.xts.data.models.payment.ClientDetailResponse
import com.solnonex.xts.data.models.payment.PayoutRequest
import com.solnonex.xts.data.models.payment.WithdrawalLimitPerTemplate
import com.solnonex.xts.ui.textView.CustomTextInputLayout
import com.solnonex.xts.ui.textView.IconTextView
import com.ssbpl.xts.R
import java.math.BigDecimal

/**
 * Receives presenter results through the ClientDetailCallback methods below. Its state is only
 * consistent after a details response has arrived.
 */
class PayoutFragment : BaseFragment<PayoutBinding, PaymentPresenter>(), ClientDetailCallback {
    /**
     * Assigned in createViewModel, which onViewCreated calls before any click handler or callback
     * can use it.
     */
    lateinit var payOutViewModel: PaymentPresenter
    /**
     * Injected factory. It must be set before createViewModel runs, because ViewModelProviders
     * uses it to build the presenter.
     */
    @javax.inject.Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Null until the first onClientDetailsLoaded. The spinner listeners read it with !!, but they
     * are attached only in populateSpinners, which runs after this field is assigned.
     */
    private var clientDetailResponse: ClientDetailResponse? = null
    /**
     * Created in onViewCreated. Only the password dialog's positive button uses it.
     */
    private var passwordValidator: OrderValidator? = null
    /**
     * Set only by the segment listener from a matching template. While it is null, isAmountValid
     * returns false without showing any error, so submit does nothing.
     */
    private var withdrawalLimit: BigDecimal? = null
    /**
     * Rebuilt on every populateSpinners call. An empty list makes isAmountValid show the
     * payment-gateway-required dialog instead of submitting.
     */
    private var paymentGatewayTypes: ArrayList<String> = arrayListOf()

    /**
     * The same listener instances are reattached each time the spinners are repopulated after a
     * new details response.
     */
    private val paymentTypeListener = NoOpSelectedListener()
    private val segmentListener = SegmentSelectedListener()
    private val bankListener = BankSelectedListener()

    /**
     * A payment-type selection needs no reaction, because submit reads the spinner's selected item
     * directly.
     */
    class NoOpSelectedListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Keeps withdrawalLimit and the limit message in step with the chosen segment.
     */
    inner class SegmentSelectedListener : AdapterView.OnItemSelectedListener {
        @SuppressLint("SetTextI18n")
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Matches on the spinner's selected text, not its position. For segments ["A","B"]
            // with "B" selected, the first template whose segment is "B" is chosen, and any later
            // duplicates are ignored.
            val template = Linq.from(clientDetailResponse!!.withdrawalLimitPerTemplate)
                .where(object : Predicate<WithdrawalLimitPerTemplate> {
                    override fun apply(wl: WithdrawalLimitPerTemplate): Boolean {
                        return wl.segment == requireView().findViewById<Spinner>(ViewIds.spinnerSegment).selectedItem.toString()
                    }
                })
                .firstOrNull()
            // If no template matches, withdrawalLimit and the message keep their previous values,
            // which may belong to an earlier segment or response.
            template?.let {
                withdrawalLimit = it.withdrawalLimit
                // The message is the localized label followed by the limit, formatted with the
                // app's configured number of decimal places.
                requireView().findViewById<TextView>(ViewIds.withdrawalLimitMessage).text =
                    "${resources.getString(R.string.withdrawalAmount)} ${PriceFormatter.formatAmount(it.withdrawalLimit.toString(), AppConfig.decimalPlaces().toDouble())}"
            }
        }
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    inner class BankSelectedListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Finds the first bank entry whose bankName equals the selected text. With two entries
            // sharing a name, the first one's account number is always used.
            val detail = Linq.from(clientDetailResponse!!.clientBankInfoList)
                .where(object : Predicate<ClientBankInfoDetail> {
                    override fun apply(detail: ClientBankInfoDetail): Boolean {
                        return detail.bankName == requireView().findViewById<Spinner>(ViewIds.spinnerBankName).selectedItem.toString()
                    }
                })
                .firstOrNull()
            detail?.let {
                // Overwrites whatever the user typed in the account field each time a bank is
                // selected.
                requireView().findViewById<TextInputEditText>(ViewIds.accountNumber).setText(it.accountNumber)
            }
        }
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /** Requests client details from the presenter */
    private fun requestClientDetails() {
        // Builds the request from the stored user and client ids. The result comes back
        // asynchronously through onClientDetailsLoaded, onMessage or onError.
        payOutViewModel.fetchClientDetails(ClientDetailRequest(payOutViewModel.dataManager.getUserId(), payOutViewModel.dataManager.getClientId()))
    }

    override fun createViewModel(): PaymentPresenter {
        // Scoped to this fragment, so repeated calls return the same presenter instance for as
        // long as the fragment's ViewModel store lives.
        payOutViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PaymentPresenter::class.java)
        return payOutViewModel
    }

    override fun getLayoutId(): Int = R.layout.fragment_payout

    override fun getBindingVariable(): Int = 81

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment with the presenter so that the callbacks below receive its
        // results.
        createViewModel().attachView(this)
        try {
            // Makes links inside this message text respond to taps.
            requireView().findViewById<TextView>(ViewIds.fundsReceivedMessage1).movementMethod = LinkMovementMethod.getInstance()
            passwordValidator = OrderValidator(context!!)
            // Makes the window pan rather than resize when the keyboard opens, so the form layout
            // is not squeezed.
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

            // Replaces any existing filters on the amount field with one DecimalInputFilter bound
            // to that same field.
            requireView().findViewById<AppCompatEditText>(ViewIds.withdrawalAmountEditText).filters =
                arrayOf(DecimalInputFilter(requireView().findViewById<AppCompatEditText>(ViewIds.withdrawalAmountEditText), 50, 2))

            requireView().findViewById<Button>(ViewIds.submitBtn).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    try {
                        if (isAmountValid()) {
                            // A disabled button ignores further taps, so only one payout goes out
                            // per attempt. onMessage and onError turn it back on.
                            requireView().findViewById<Button>(ViewIds.submitBtn).isEnabled = false
                            // Argument order: uppercased client id, user id, access token,
                            // segment, amount as a double, endpoint URL, account number, payment
                            // type, a fixed platform string, and then bank name.
                            val request = PayoutRequest(
                                payOutViewModel.dataManager.getClientId().uppercase(), payOutViewModel.dataManager.getUserId(),
                                payOutViewModel.dataManager.getAccessToken(),
                                requireView().findViewById<Spinner>(ViewIds.spinnerSegment).selectedItem.toString(),
                                requireView().findViewById<AppCompatEditText>(ViewIds.withdrawalAmountEditText).text.toString().toDouble(),
                                SocketUrlEndpoint.url(),
                                requireView().findViewById<TextInputEditText>(ViewIds.accountNumber).text.toString(),
                                requireView().findViewById<Spinner>(ViewIds.spinnerPaymentType).selectedItem.toString(),
                                "MobileAndroid",
                                requireView().findViewById<Spinner>(ViewIds.spinnerBankName).selectedItem.toString()
                            )
                            // The outcome arrives later through onMessage or onError, not as a
                            // return value.
                            payOutViewModel.requestPayout(request)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

            // Clears any error set by isAmountValid as soon as the user edits the amount.
            requireView().findViewById<AppCompatEditText>(ViewIds.withdrawalAmountEditText).addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    requireView().findViewById<CustomTextInputLayout>(ViewIds.withdrawalAmountLayout).isErrorEnabled = false
                }
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable) {}
            })
        } catch (e: Exception) {
            // Any failure during setup is only printed, and the remaining setup steps are skipped.
            e.printStackTrace()
        }
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Details are fetched again every time the fragment becomes visible, so returning to it
        // refreshes the limits and lists.
        if (isVisibleToUser) requestClientDetails()
    }

    /**
     * Clears the amount, then stores the response before populateSpinners, because
     * populateSpinners and the listeners it attaches read clientDetailResponse.
     */
    override fun onClientDetailsLoaded(response: ClientDetailResponse) {
        try {
            requireView().findViewById<AppCompatEditText>(ViewIds.withdrawalAmountEditText)?.setText("")
            clientDetailResponse = response
            // Shows the form and hides the no-data panel. onMessage and the noDataAvailable path
            // in onError do the reverse.
            requireView().findViewById<NestedScrollView>(ViewIds.payoutScrollView).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.noDataFound).visibility = View.GONE
            requireView().findViewById<Button>(ViewIds.submitBtn).visibility = View.VISIBLE
            requireView().findViewById<TextInputEditText>(ViewIds.userIdEditText).setText(payOutViewModel.dataManager.getUserId())
            requireView().findViewById<AppCompatEditText>(ViewIds.clientNameEditText).setText(clientDetailResponse!!.clientName)
            // Setting fresh adapters selects each spinner's first item, and the attached listeners
            // react to that selection.
            populateSpinners()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles server messages as text. Every path re-enables submit and clears the amount, so the
     * user must re-enter it.
     */
    override fun onMessage(message: String, errCode: String) {
        try {
            requireView().findViewById<Button>(ViewIds.submitBtn).isEnabled = true
            requireView().findViewById<AppCompatEditText>(ViewIds.withdrawalAmountEditText)?.setText("")
            // Only this error code together with the wrong-transaction-password text, compared
            // ignoring case, leads to the password prompt. Every other message hides the form.
            if (errCode == "e-request-0004" &&
                message.equals(resources.getString(R.string.Transaction_Password_Is_Wrong), ignoreCase = true)
            ) {
                // The dialog body is the R.string.set text, and the two visibility flags are
                // passed straight to DialogHelper.
                val dialogView = DialogHelper.createMessageDialogView(context!!, resources.getString(R.string.set), "", "", View.VISIBLE, View.GONE)
                val dialog = DialogHelper.showViewDialog(context!!, false, dialogView)
                // Close only dismisses the dialog. No password prompt follows and no refetch
                // happens.
                dialogView.findViewById<IconTextView>(ViewIds.btnClose).setOnClickListener(View.OnClickListener { dialog.dismiss() })
                dialogView.findViewById<Button>(ViewIds.buttonOK).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        dialog.dismiss()
                        // The dialog is dismissed before the password dialog opens, so the two are
                        // never shown together.
                        showPasswordDialog()
                    }
                })
            } else {
                requireView().findViewById<NestedScrollView>(ViewIds.payoutScrollView).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(ViewIds.noDataFound).visibility = View.VISIBLE
                requireView().findViewById<Button>(ViewIds.submitBtn).visibility = View.GONE
                SnackbarHelper.showSnackbar(context!!, requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutPayOut), message)
            }
        } catch (e: Exception) {
            // Re-enables submit even when handling the message fails, so the user can try again.
            requireView().findViewById<Button>(ViewIds.submitBtn).isEnabled = true
            e.printStackTrace()
        }
    }

    /**
     * Here message is a string resource id, and the branches below are chosen by that id.
     */
    override fun onError(message: Int, errCode: String) {
        try {
            requireView().findViewById<Button>(ViewIds.submitBtn).isEnabled = true
            requireView().findViewById<AppCompatEditText>(ViewIds.withdrawalAmountEditText)?.setText("")
            when (message) {
                // On success, shows the confirmation dialog and refetches details so that the
                // limits and lists reflect the new payout.
                R.string.payout_request_initiated_successfully -> {
                    val dialogView = DialogHelper.createMessageDialogView(context!!, resources.getString(message), "", "", View.GONE, View.GONE)
                    val dialog = DialogHelper.showViewDialog(context!!, false, dialogView)
                    dialogView.findViewById<IconTextView>(ViewIds.btnClose).setOnClickListener(View.OnClickListener { dialog.dismiss() })
                    requestClientDetails()
                }
                // Switches to the no-data state, shows a snackbar, and still refetches in case
                // data is now available.
                R.string.noDataAvailable -> {
                    requireView().findViewById<NestedScrollView>(ViewIds.payoutScrollView).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.noDataFound).visibility = View.VISIBLE
                    requireView().findViewById<Button>(ViewIds.submitBtn).visibility = View.GONE
                    SnackbarHelper.showSnackbar(context!!, requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutPayOut), resources.getString(message))
                    requestClientDetails()
                }
                else -> requestClientDetails()
            }
        } catch (e: Exception) {
            requireView().findViewById<Button>(ViewIds.submitBtn).isEnabled = true
            e.printStackTrace()
        }
    }

    private fun populateSpinners() {
        // An identity transform that copies paymentSegments into a list, which is then cast to
        // ArrayList for the adapter.
        val segmentNames = Linq.from(clientDetailResponse!!.paymentSegments)
            .transform(object : Selector<String, String> {
                override fun select(t: String): String = t
            }).toList() as ArrayList<String>

        // The closed spinner uses the selected-item layout, and its open list uses the drop-down
        // layout set below.
        val segmentAdapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, segmentNames)
        requireView().findViewById<Spinner>(ViewIds.spinnerSegment).adapter = segmentAdapter
        // Tints the spinner background with the theme's selected-text color. SRC_ATOP keeps the
        // drawable's shape.
        requireView().findViewById<Spinner>(ViewIds.spinnerSegment).background.setColorFilter(
            PriceFormatter.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)
        segmentAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        // Attached after the adapter, so the segment selection also refreshes withdrawalLimit for
        // the new response.
        requireView().findViewById<Spinner>(ViewIds.spinnerSegment).onItemSelectedListener = segmentListener

        // Bank names keep the order of clientBankInfoList. BankSelectedListener maps a name back
        // to its entry.
        val bankNames = Linq.from(clientDetailResponse!!.clientBankInfoList)
            .select(object : Selector<ClientBankInfoDetail, String> {
                override fun select(t: ClientBankInfoDetail): String = t.bankName
            }).toList()
        val bankAdapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, bankNames)
        requireView().findViewById<Spinner>(ViewIds.spinnerBankName).adapter = bankAdapter
        requireView().findViewById<Spinner>(ViewIds.spinnerBankName).background.setColorFilter(
            PriceFormatter.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)
        bankAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        requireView().findViewById<Spinner>(ViewIds.spinnerBankName).onItemSelectedListener = bankListener

        // The payment type spinner is only replaced when gateways exist; otherwise
        // paymentGatewayTypes is emptied.
        if (!clientDetailResponse?.paymentGatewayTypes.isNullOrEmpty()) {
            // The same list instance backs the adapter and the emptiness check in isAmountValid.
            paymentGatewayTypes = Linq.from(clientDetailResponse!!.paymentGatewayTypes).toList() as ArrayList<String>
            val paymentAdapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, paymentGatewayTypes)
            requireView().findViewById<Spinner>(ViewIds.spinnerPaymentType).adapter = paymentAdapter
            requireView().findViewById<Spinner>(ViewIds.spinnerPaymentType).background.setColorFilter(
                PriceFormatter.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)
            paymentAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
            requireView().findViewById<Spinner>(ViewIds.spinnerPaymentType).onItemSelectedListener = paymentTypeListener
        } else {
            // With an empty list, isAmountValid blocks submission even though the spinner may
            // still show entries from an earlier response.
            paymentGatewayTypes = arrayListOf()
        }
    }

    @SuppressLint("InflateParams")
    private fun showPasswordDialog() {
        val inflater = LayoutInflater.from(context)!!
        val customTitle = inflater.inflate(R.layout.custom_alert_dailog_title, null)
        val titleText = customTitle.findViewById<TextView>(R.id.customTitle)
        val icon = customTitle.findViewById<ImageView>(R.id.icon)
        titleText.visibility = View.VISIBLE
        titleText.text = resources.getString(R.string.ENTER_TRANSACTION_PASSWORD)
        icon.visibility = View.GONE
        val alert = AlertDialog.Builder(context!!)
        alert.let {
            val dialogView = layoutInflater.inflate(R.layout.dialog_transaction_password, null)
            it.setView(dialogView)
            val editTransPassword = dialogView.findViewById<EditText>(ViewIds.inputTransPwd)
            editTransPassword.transformationMethod = PasswordTransformation()
            // Limits input to SymbolInputFilter and 12 characters, matching the upper bound given
            // to validatePassword below.
            editTransPassword.filters = arrayOf(SymbolInputFilter, InputFilter.LengthFilter(12))
            editTransPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

            it.apply {
                // Left empty on purpose. The real handler is attached after show(), which lets the
                // dialog stay open when the input is rejected.
                setPositiveButton(resources.getString(R.string.yes), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, id: Int) {}
                })
                setNegativeButton(resources.getString(R.string.no), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, id: Int) {
                        // Reuses the noDataAvailable branch of onError, which hides the form,
                        // shows a snackbar and refetches details.
                        onError(R.string.noDataAvailable, "")
                        dialog.cancel()
                    }
                })
            }
            // Create the AlertDialog
            val dialog = alert.create()
            dialog.setCustomTitle(customTitle)
            // Only the buttons can close the dialog.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()

            // getButton returns the button only after show(), which is why this step comes after
            // it.
            val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // An empty entry shows a snackbar on the fragment's layout and leaves the
                    // dialog open.
                    if (editTransPassword.text.toString().isEmpty()) {
                        SnackbarHelper.showSnackbar(context!!, requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutPayOut), getString(R.string.PLAC_ORD_EMPTY_PWD))
                    } else if (passwordValidator!!.validatePassword(editTransPassword, 6, 12).equals("OK", ignoreCase = true)) {
                        // Stores the password, closes the dialog, and refetches details so the
                        // form is rebuilt.
                        payOutViewModel.dataManager.setTranPassword(editTransPassword.text.toString())
                        dialog.cancel()
                        requestClientDetails()
                    } else {
                        // An invalid password shows a toast, and the dialog stays open for another
                        // attempt.
                        ToastHelper.showToast(resources.getString(R.string.invalid_password_try_again), context!!)
                    }
                }
            })
        }
    }

    /** Validates whether the entered withdrawal amount is within range and a payment gateway exists */
    private fun isAmountValid(): Boolean {
        if (withdrawalLimit == null) return false
        val amountText = requireView().findViewById<AppCompatEditText>(ViewIds.withdrawalAmountEditText).text
        if (amountText == null || amountText.isEmpty() ||
            requireView().findViewById<AppCompatEditText>(ViewIds.withdrawalAmountEditText).text.toString() == ".") {
            requireView().findViewById<CustomTextInputLayout>(ViewIds.withdrawalAmountLayout).error =
                resources.getString(R.string.please_enter_an_amount)
            requireView().findViewById<CustomTextInputLayout>(ViewIds.withdrawalAmountLayout).isErrorEnabled = true
            return false
        } else if (requireView().findViewById<AppCompatEditText>(ViewIds.withdrawalAmountEditText).text.toString().toDouble() == 0.0) {
            requireView().findViewById<CustomTextInputLayout>(ViewIds.withdrawalAmountLayout).error =
                resources.getString(R.string.please_enter_valid_amount)
            requireView().findViewById<CustomTextInputLayout>(ViewIds.withdrawalAmountLayout).isErrorEnabled = true
            return false
        } else if (BigDecimal(requireView().findViewById<AppCompatEditText>(ViewIds.withdrawalAmountEditText).text.toString()).compareTo(withdrawalLimit!!) > 0) {
            requireView().findViewById<CustomTextInputLayout>(ViewIds.withdrawalAmountLayout).error =
                resources.getString(R.string.amount_not_more_than_withdrawal_limit)
            requireView().findViewById<CustomTextInputLayout>(ViewIds.withdrawalAmountLayout).isErrorEnabled = true
            return false
        }

        // Checked last, so amount errors are shown before the gateway dialog.
        if (paymentGatewayTypes.isEmpty()) {
            val view = DialogHelper.createMessageDialogView(
                context!!, resources.getString(R.string.payment_gateway_is_required), "", "",
                View.GONE, View.GONE)
            val dialog = DialogHelper.showViewDialog(context!!, false, view)
            // Close only dismisses the dialog, and the form stays as it was.
            view.findViewById<IconTextView>(ViewIds.btnClose).setOnClickListener { dialog.dismiss() }
            return false
        }
        return true
    }

}
