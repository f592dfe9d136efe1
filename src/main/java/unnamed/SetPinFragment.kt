/*
 * Collects a six-character PIN and either sets it for a login or changes an existing one,
 * depending on the data manager's change-PIN flag. onViewCreated reads the member id, client id
 * and password from the arguments, masks the fields, and wires the watchers and buttons. onClick
 * validates the fields in order and hands either a SetPin request or an old/new pair to the view
 * model. The view model answers through the SetPinView callbacks here, which show errors, open the
 * password change screen or leave for the main screen, optionally after a risk disclosure dialog.
 * The PIN fields and the fragment's newPin, confirmPin and length fields are shared between
 * onClick and the per-field watchers.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.auth.SetPin
import com.solnonex.xts.data.models.auth.SetPinResponse
import com.solnonex.xts.data.models.disclosure.Disclosure
import com.solnonex.xts.ui.textView.CustomTextInputLayout
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import java.util.Date
import javax.inject.Inject

/**
 * Each view lookup goes through the fragment's view every time, and both buttons are routed into
 * onClick, which tells them apart by view id.
 */
class SetPinFragment : BaseFragment<SetPinBinding, SetPinViewModel>(), SetPinView, View.OnClickListener {

    /**
     * These hold the lengths of the new and confirm PIN fields as last measured by onClick or the
     * confirm-field watcher. They are snapshots, not live values.
     */
    var pinLength: Int = 0
    var confirmPinLength: Int = 0
    /**
     * These are filled from the MemberId, ClientID and PASSWORD arguments in onViewCreated and
     * stay null if the fragment has no arguments. The set-PIN path dereferences all three with !!.
     */
    private var memberId: String? = null
    private var password: String? = null
    private var clientId: String? = null
    /**
     * One flag drives the show/hide icons of all three PIN layouts, so each icon click flips it
     * whatever field was toggled last.
     */
    var passwordVisible: Boolean = false

    private val handler = Handler()

    /**
     * Acts only while the set-pin screen's coordinator layout is present in this fragment's view,
     * so a callback after the view is gone does nothing. Otherwise it re-enables the submit button
     * that the set-PIN request disabled and shows the message in a snackbar.
     */
    override fun showError(message: String) {
        if (view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutSetPinScreen) != null) {
            view?.findViewById<Button>(ViewIds.buttonSetPin)?.isEnabled = true
            SnackbarHelper.showSnackbar(
                requireContext(),
                requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutSetPinScreen),
                message
            )
        }
    }

    /**
     * Re-enables the submit button and shows the message in a DialogHelper dialog whose close icon
     * dismisses it through DismissClickListener. Unlike the one-argument form, it does not check
     * for the coordinator layout first.
     */
    override fun showError(message: String, code: String) {
        view?.findViewById<Button>(ViewIds.buttonSetPin)?.isEnabled = true
        val btnOk =
            DialogHelper.createMessageDialogView(requireContext(), message, getString(R.string.btnOk),"",8,8)
        val dialog = DialogHelper.showViewDialog(requireContext(), false, btnOk)
        btnOk.findViewById<IconTextView>(ViewIds.btnClose)
            .setOnClickListener(DismissClickListener(dialog))

    }

    /**
     * Holds the one dialog it dismisses, so each dialog needs its own listener instance.
     */
    class DismissClickListener internal constructor(private val dialog: AlertDialog) :
        View.OnClickListener {
        override fun onClick(view: View) {
            dialog.dismiss()
        }

    }

    /**
     * Shows the message in the custom dialog layout with only the OK button visible, and touching
     * outside the dialog does not close it. The submit button is enabled first. OK leaves it
     * enabled, while the close icon disables it again.
     */
    override fun showPinError(message: String, code: String) {
        if (view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutSetPinScreen) != null) {
            hideKeyboard()
            view?.findViewById<Button>(ViewIds.buttonSetPin)?.isEnabled = true
            val inflater = LayoutInflater.from(context)
            val dialogView = inflater!!.inflate(R.layout.custom_xts_dailog, null)
            val alertDialog = AlertDialog.Builder(context, R.style.CustomAlertDialog).create()
            val txtMessage = dialogView.findViewById<TextView>(R.id.txtMessage)
            val buttonOk = dialogView.findViewById<View>(R.id.buttonOK) as Button
            val btnClose = dialogView.findViewById<View>(R.id.btnClose) as TextView
            val buttonCancel = dialogView.findViewById<View>(R.id.buttonCancel) as TextView
            buttonOk.visibility = View.VISIBLE
            buttonCancel.visibility = View.GONE
            txtMessage.text = message
            buttonOk.text = context?.resources?.getString(R.string.btnOk)
            // Dismissal happens for every code. The back press happens only for the single code
            // tested below.
            buttonOk.setOnClickListener {
                alertDialog.dismiss()
                // this error code sends the user back to the previous screen
                if (code == "s-login-00020") {
                    activity?.onBackPressed()
                }
            }
            btnClose.setOnClickListener {
                view?.findViewById<Button>(ViewIds.buttonSetPin)?.isEnabled = false
                alertDialog.dismiss()
            }
            alertDialog.setView(dialogView)
            alertDialog.show()
            alertDialog.setCanceledOnTouchOutside(false)
        }
    }

    /**
     * These hold the text last read from the fields. onClick re-reads all three before submitting,
     * while the confirm-field watcher compares confirmPin against the newPin that the new-PIN
     * watcher stored when that field reached full length.
     */
    var oldPin = ""
    var newPin = ""
    var confirmPin = ""
    /**
     * Every length check in onClick and the watchers compares against this value, so a PIN is
     * accepted only at exactly this many characters. For example, 5 characters gives the digitPIN
     * error.
     */
    val pinMaxLength = 6

    /**
     * Assigned by createViewModel. Any use before onViewCreated runs would throw
     * UninitializedPropertyAccessException, because the property is lateinit.
     */
    lateinit var setPinViewModel: SetPinViewModel

    /**
     * Must be injected before createViewModel runs, or reading this lateinit property throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory



    override fun getLayoutId(): Int = R.layout.fragment_set_pin

    /**
     * Stores the view model in setPinViewModel as well as returning it. ViewModelProvider returns
     * the instance already held for this fragment and class, so calling it again, as onViewCreated
     * does, yields the same view model.
     */
    override fun createViewModel(): SetPinViewModel {
        val factory = viewModelFactory
        setPinViewModel =
            ViewModelProviders.of(this, factory).get(SetPinViewModel::class.java)

        return setPinViewModel
    }

    /**
     * The view model is created and attached first, so initDeviceInfo and the mode check below can
     * use it. The rest of the setup runs in one try block, so an exception partway through leaves
     * the remaining listeners and mode layout unset and is only printed.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setPinViewModel = createViewModel()
        setPinViewModel.attachView(this)

        try {


            // getString with a default returns the empty string for a missing key, so these !!
            // calls do not throw. Only a missing arguments bundle leaves the fields null.
            if (arguments != null) {
                memberId = arguments?.getString("MemberId", "")!!
                clientId = arguments?.getString("ClientID", "")!!
                password = arguments?.getString("PASSWORD", "")!!
            }

            // Called with the context while the fragment is attached. onClick later reads
            // buildDeviceInfo(), deviceIdentifier and userAgent from the same view model.
            setPinViewModel.initDeviceInfo(requireContext())


            // All three fields start masked, and the end icons below switch the masking per field.
            requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin).transformationMethod =
                PasswordTransformation()
            requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin).transformationMethod =
                PasswordTransformation()
            requireView().findViewById<TextInputEditText>(ViewIds.editOldPin).transformationMethod =
                PasswordTransformation()

            // Each field gets its own PinTextWatcher bound to that field, and afterTextChanged
            // dispatches on the bound view's id.
            requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin)
                .addTextChangedListener(
                    PinTextWatcher(
                        requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin)
                    )
                )
            requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin)
                .addTextChangedListener(
                    PinTextWatcher(
                        requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin)
                    )
                )
            requireView().findViewById<TextInputEditText>(ViewIds.editOldPin).addTextChangedListener(
                PinTextWatcher(
                    requireView().findViewById<TextInputEditText>(ViewIds.editOldPin)
                )
            )

            // Both buttons pass their looked-up view to onClick, so onClick's id switch is the
            // single place that handles them.
            requireView().findViewById<Button>(ViewIds.buttonSetPin)
                .setOnClickListener { onClick(requireView().findViewById<Button>(ViewIds.buttonSetPin)) }


            requireView().findViewById<TextView>(ViewIds.buttonCancel)
                .setOnClickListener { onClick(requireView().findViewById<TextView>(ViewIds.buttonCancel)) }

            // Flips the shared passwordVisible flag, then shows this field in plain text when the
            // flag is true and masked when it is false.
            requireView().findViewById<CustomTextInputLayout>(ViewIds.edtSet4DigitPinSetPinLayout).setEndIconOnClickListener {
                passwordVisible = !passwordVisible

                if(passwordVisible){
                    activity?.runOnUiThread {
                        requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin).transformationMethod =
                            null
                    }
                }else{
                    activity?.runOnUiThread {
                        requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin).transformationMethod =
                            PasswordTransformation()
                    }
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the current text.
                requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin).setSelection(
                    requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin).text?.length!!
                )

            }

            // This is the same toggle as for the new-PIN field, applied to the confirm field and
            // using the same shared flag.
            requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).setEndIconOnClickListener {
                passwordVisible = !passwordVisible

                if(passwordVisible){
                    activity?.runOnUiThread {
                        requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin).transformationMethod =
                            null
                    }
                }else{
                    activity?.runOnUiThread {
                        requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin).transformationMethod =
                            PasswordTransformation()
                    }
                }
                requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin).setSelection(
                    requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin).text?.length!!
                )

            }

            // This is the same toggle again for the old-PIN field, still using the one shared
            // flag.
            requireView().findViewById<CustomTextInputLayout>(ViewIds.oldPinLayout).setEndIconOnClickListener {
                passwordVisible = !passwordVisible
                if(passwordVisible){
                    activity?.runOnUiThread {
                        requireView().findViewById<TextInputEditText>(ViewIds.editOldPin).transformationMethod =
                            null
                    }
                }else{
                    activity?.runOnUiThread {
                        requireView().findViewById<TextInputEditText>(ViewIds.editOldPin).transformationMethod =
                            PasswordTransformation()
                    }
                }
                requireView().findViewById<TextInputEditText>(ViewIds.editOldPin).setSelection(
                    requireView().findViewById<TextInputEditText>(ViewIds.editOldPin).text?.length!!
                )

            }


            val inputValidator = OrderValidator(requireContext())

            // Change mode shows the activity toolbar, labels the button for changing, hides
            // block_0 and the footer, relabels the new-PIN hint and shows the old-PIN layout.
            // onClick validates the old PIN only while that layout is visible, so this visibility
            // switches the old-PIN checks on.
            if (setPinViewModel.dataManager.isChangePin()) {
                activity?.findViewById<Toolbar>(ViewIds.toolbar)?.visibility = View.VISIBLE
                requireView().findViewById<Button>(ViewIds.buttonSetPin).text =
                    resources.getString(R.string.change_pin)
                requireView().findViewById<ConstraintLayout>(ViewIds.block_0).visibility = View.GONE
                requireView().findViewById<CustomTextInputLayout>(ViewIds.edtSet4DigitPinSetPinLayout).hint =
                    resources.getString(R.string.new_pin)
                requireView().findViewById<CustomTextInputLayout>(ViewIds.oldPinLayout).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(ViewIds.footerBlock).visibility =
                    View.GONE
            } else {
                // Set mode leaves the old-PIN layout at whatever visibility the layout file gives
                // it, and onClick's old-PIN checks follow that visibility.
                activity?.findViewById<Toolbar>(ViewIds.toolbar)?.visibility = View.GONE
                requireView().findViewById<Button>(ViewIds.buttonSetPin).text =
                    resources.getString(R.string.set_pin)
                requireView().findViewById<ConstraintLayout>(ViewIds.block_0).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(ViewIds.footerBlock).visibility =
                    View.VISIBLE
            }
        }catch (e:Exception){
            e.printStackTrace()
        }


    }

    /**
     * Handles the two buttons by id; any other id does nothing.
     */
    override fun onClick(button: View?) {

        when (button?.id) {
            R.id.buttonSetPin -> {

                // The checks run in this order, and the first failing one sets an error on its
                // layout, focuses its field and returns. The order is: old PIN empty, old PIN
                // wrong length (both only while the old-PIN layout is visible), new PIN empty, new
                // PIN wrong length, confirm empty, confirm wrong length. For example, new PIN
                // "1234" with an empty confirm field stops at the new-PIN length check, so the
                // confirm field gets no error yet.
                when {

                    requireView().findViewById<CustomTextInputLayout>(ViewIds.oldPinLayout).visibility == View.VISIBLE && requireView().findViewById<TextInputEditText>(
                        ViewIds.editOldPin
                    ).text.toString().isEmpty() -> {
                        requireView().findViewById<CustomTextInputLayout>(ViewIds.oldPinLayout).isErrorEnabled =
                            true
                        requireView().findViewById<CustomTextInputLayout>(ViewIds.oldPinLayout).error =
                            getString(R.string.emptyPIN)
                        focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editOldPin))
                        return
                    }

                    requireView().findViewById<CustomTextInputLayout>(ViewIds.oldPinLayout).visibility == View.VISIBLE && requireView().findViewById<TextInputEditText>(
                        ViewIds.editOldPin
                    ).text.toString().length != pinMaxLength -> {
                        requireView().findViewById<CustomTextInputLayout>(ViewIds.oldPinLayout).isErrorEnabled =
                            true
                        requireView().findViewById<CustomTextInputLayout>(ViewIds.oldPinLayout).error =
                            getString(R.string.digitPIN)
                        focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editOldPin))
                        return
                    }

                    requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin).text.toString().isEmpty() -> {
                        requireView().findViewById<CustomTextInputLayout>(ViewIds.edtSet4DigitPinSetPinLayout).isErrorEnabled =
                            true
                        requireView().findViewById<CustomTextInputLayout>(ViewIds.edtSet4DigitPinSetPinLayout).error =
                            getString(R.string.emptyPIN)
                        focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin))
                        return
                    }

                    requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin).text.toString().length != pinMaxLength -> {
                        requireView().findViewById<CustomTextInputLayout>(ViewIds.edtSet4DigitPinSetPinLayout).isErrorEnabled =
                            true
                        requireView().findViewById<CustomTextInputLayout>(ViewIds.edtSet4DigitPinSetPinLayout).error =
                            getString(R.string.digitPIN)
                        focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin))
                        return
                    }

                    requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin).text.toString().isEmpty() -> {
                        requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).isErrorEnabled =
                            true
                        requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).error =
                            getString(R.string.emptyPIN)
                        focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin))
                        return
                    }

                    requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin).text.toString().length != pinMaxLength -> {
                        requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).isErrorEnabled =
                            true
                        requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).error =
                            getString(R.string.digitPIN)
                        focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin))
                        return
                    }
                }

                // Reaching here means every checked field is exactly pinMaxLength long. The errors
                // on all three layouts are turned off, the keyboard is hidden, and the field text
                // is copied into the shared fields.
                requireView().findViewById<CustomTextInputLayout>(ViewIds.edtSet4DigitPinSetPinLayout).isErrorEnabled =
                    false
                requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).isErrorEnabled =
                    false

                hideKeyboard()

                newPin =
                    requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin).text.toString()
                requireView().findViewById<CustomTextInputLayout>(ViewIds.edtSet4DigitPinSetPinLayout).isErrorEnabled =
                    false
                confirmPin =
                    requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin).text.toString()
                requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).isErrorEnabled =
                    false
                requireView().findViewById<CustomTextInputLayout>(ViewIds.oldPinLayout).isErrorEnabled =
                    false
                oldPin =
                    requireView().findViewById<TextInputEditText>(ViewIds.editOldPin).text.toString()

                pinLength =
                    requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin).text.toString().length
                confirmPinLength =
                    requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin).text.toString().length


                if (pinLength == pinMaxLength && confirmPinLength == pinMaxLength) {

                    // Only the new and confirm fields are compared with each other. For example,
                    // new "123456" with confirm "123465" takes the else branch and puts
                    // pinDosentMatch on the confirm layout.
                    if (newPin == confirmPin) {

                        // The mode is read again from the data manager here, not from the layout,
                        // and it decides which request is sent. Change mode sends oldPin and
                        // confirmPin and leaves the submit button enabled.
                        if (setPinViewModel.dataManager.isChangePin()) {
                            setPinViewModel.changePin(oldPin, confirmPin)
                        } else {

                            // The request carries the trimmed member id, the password and client
                            // id from the arguments, the confirmed PIN and the device details from
                            // the view model. A fragment opened without arguments throws
                            // NullPointerException at the !! here, and onClick does not catch it.
                            val setPin = SetPin(
                                "MOBILE",
                                memberId!!.trim(),
                                password!!.toString(),
                                clientId!!.toString(),
                                "MobileAndroid",
                                confirmPin,
                                "1.1.0",
                                setPinViewModel.buildDeviceInfo(),
                                setPinViewModel.deviceIdentifier,
                                setPinViewModel.userAgent
                            )

                            setPinViewModel.setPin(setPin)
                            // Disabled after the request is sent, so further taps send nothing
                            // until showError, showPinError or some onSetPinSuccess paths enable
                            // it again.
                            requireView().findViewById<Button>(ViewIds.buttonSetPin).isEnabled =
                                false
                        }

                    } else {

                        // On a mismatch the confirm field is focused and its layout shows the
                        // no-match message. newPin and confirmPin keep the values just read.
                        focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin))

                        requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).isErrorEnabled =
                            true
                        requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).error =
                            getString(R.string.pinDosentMatch)

                    }
                }

            }

            // Cancel hands control to the activity's back handling.
            R.id.buttonCancel -> activity?.onBackPressed()

        }

    }


    /**
     * Sets the window's soft input mode to always visible only if the view actually takes focus.
     * The mode stays set on the window afterwards, and this method does not call
     * InputMethodManager itself.
     */
    private fun focusWithKeyboard(editText: View) {
        if (editText.requestFocus()) {
            activity?.window
                ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    /**
     * Hides the keyboard for whatever view currently has focus in the activity window, which need
     * not be a PIN field.
     */
    fun hideKeyboard() {

        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
    }

    /**
     * Declared inner so it can reach the fragment's view, PIN fields and focus helper. Only
     * afterTextChanged does any work.
     */
    inner class PinTextWatcher(view: View) : TextWatcher {

        private val targetView: View = view


        override fun beforeTextChanged(
            charSequence: CharSequence,
            i: Int,
            i2: Int,
            i3: Int
        ) {
        }


        override fun onTextChanged(
            charSequence: CharSequence,
            i: Int,
            i2: Int,
            i3: Int
        ) {
        }


        /**
         * Runs after every edit to the bound field. It re-reads the text through requireView()
         * rather than using the editable, and any exception is caught and printed.
         */
        override fun afterTextChanged(editable: Editable) {

            try {
                when (targetView.id) {
                    // For the new-PIN field, empty text just refocuses it, and any length other
                    // than pinMaxLength shows digitPIN. Full length clears the error, stores
                    // newPin and moves focus to the confirm field. For example, typing five digits
                    // shows the error on each keystroke, and the sixth clears it and jumps ahead.
                    // Editing this field does not re-run the confirm-field comparison.
                    R.id.editSet4DigitPin -> {
                        if (requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin).text.toString().isEmpty()) {
                            focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin))
                        } else if (requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin).text.toString().length != pinMaxLength) {
                            requireView().findViewById<CustomTextInputLayout>(ViewIds.edtSet4DigitPinSetPinLayout).isErrorEnabled =
                                true
                            requireView().findViewById<CustomTextInputLayout>(ViewIds.edtSet4DigitPinSetPinLayout).error =
                                getString(R.string.digitPIN)
                            focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin))
                        } else {
                            requireView().findViewById<CustomTextInputLayout>(ViewIds.edtSet4DigitPinSetPinLayout).error =
                                null
                            requireView().findViewById<CustomTextInputLayout>(ViewIds.edtSet4DigitPinSetPinLayout).isErrorEnabled =
                                false
                            newPin =
                                requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin).text.toString()
                            focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin))
                        }
                    }

                    (R.id.editConfirmPin) -> {
                        // For the confirm field, empty text refocuses it, and a length other than
                        // pinMaxLength shows digitPIN on the confirm layout.
                        if (requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin).text.toString().isEmpty()) {
                            focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin))
                        } else if (requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin).text.toString().length != pinMaxLength) {
                            requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).isErrorEnabled =
                                true
                            requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).error =
                                getString(R.string.digitPIN)
                            focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin))
                        } else if (requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin).text.toString().length in 1..5) {
                            confirmPinLength =
                                requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin).text.toString().length
                            if (confirmPinLength < pinMaxLength) {
                                for (i in 0 until confirmPinLength) {

                                    if (requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin).text?.subSequence(
                                            i,
                                            i + 1
                                        )?.toString() ==
                                        requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin).text?.subSequence(
                                            i,
                                            i + 1
                                        )?.toString()
                                    ) {
                                        requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).isErrorEnabled =
                                            true
                                        requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).error =
                                            getString(R.string.digitPIN)

                                        focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin))
                                    } else {

                                        requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).isErrorEnabled =
                                            true
                                        requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).error =
                                            getString(R.string.pinDosentMatch)

                                        focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin))
                                    }
                                }
                            } else {
                                requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).isErrorEnabled =
                                    true
                                requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).error =
                                    getString(R.string.digitPIN)
                                focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin))
                            }

                        } else if (requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin).text.toString().length == pinMaxLength) {
                            // At full length the confirm text is compared with newPin, which the
                            // new-PIN watcher stored when that field last reached full length. The
                            // new field's current length is measured again here. For example,
                            // newPin "123456" with confirm "123456" enables the submit button,
                            // while confirm "654321" shows pinDosentMatch.
                            confirmPin =
                                requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin).text.toString()
                            pinLength =
                                requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin).text.toString().length
                            confirmPinLength =
                                requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin).text.toString().length

                            if (pinLength == pinMaxLength && confirmPinLength == pinMaxLength) {
                                if (newPin != confirmPin) {
                                    requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).error =
                                        null
                                    requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).isErrorEnabled =
                                        true
                                    requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).error =
                                        getString(R.string.pinDosentMatch)

                                    focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin))
                                } else {
                                    // A full-length match is the only case in which the watchers
                                    // re-enable the submit button.
                                    requireView().findViewById<Button>(ViewIds.buttonSetPin).isEnabled =
                                        true
                                    requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).isErrorEnabled =
                                        false
                                }
                            } else if (pinLength != pinMaxLength || confirmPinLength != pinMaxLength) {
                                // Reached when the new-PIN field is not at full length when the
                                // confirm field is completed. This case is reported as a mismatch,
                                // not as a length error.
                                requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).error =
                                    null
                                requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).isErrorEnabled =
                                    true
                                requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).error =
                                    getString(R.string.pinDosentMatch)
                                focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin))

                            }


                        } else {
                            requireView().findViewById<CustomTextInputLayout>(ViewIds.edtConfirmPinSetPinLayout).isErrorEnabled =
                                false
                        }
                    }
                    (R.id.editOldPin) -> {
                        // For the old-PIN field, empty and wrong-length text are handled as for
                        // the new-PIN field. At full length the error is cleared and focus moves
                        // to the new-PIN field.
                        if (requireView().findViewById<TextInputEditText>(ViewIds.editOldPin).text.toString().isEmpty()) {
                            focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editOldPin))
                        } else if (requireView().findViewById<TextInputEditText>(ViewIds.editOldPin).text.toString().length != pinMaxLength) {
                            requireView().findViewById<CustomTextInputLayout>(ViewIds.oldPinLayout).isErrorEnabled =
                                true
                            requireView().findViewById<CustomTextInputLayout>(ViewIds.oldPinLayout).error =
                                getString(R.string.digitPIN)
                            focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editOldPin))
                        } else {
                            requireView().findViewById<CustomTextInputLayout>(ViewIds.oldPinLayout).error =
                                null
                            requireView().findViewById<CustomTextInputLayout>(ViewIds.oldPinLayout).isErrorEnabled =
                                false
                            oldPin =
                                requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin).text.toString()
                            focusWithKeyboard(requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin))
                        }
                    }
                }

            } catch (e:Exception){
                e.printStackTrace()
            }


        }

    }

    /**
     * Masks all three fields again without touching passwordVisible, so the next icon click flips
     * from whatever value the flag already had.
     */
    fun maskPinFields() {

        requireView().findViewById<TextInputEditText>(ViewIds.editSet4DigitPin).transformationMethod =
            PasswordTransformation()
        requireView().findViewById<TextInputEditText>(ViewIds.editConfirmPin).transformationMethod =
            PasswordTransformation()
        requireView().findViewById<TextInputEditText>(ViewIds.editOldPin).transformationMethod =
            PasswordTransformation()
    }

    /**
     * clearViewCache runs after the base class has handled the view being destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        // views are looked up directly, so there is nothing cached here
    }

    /**
     * Replaces whatever is in the login container with a new LoginFragment, tagged with the
     * LoginActivity class name, without adding a back stack entry.
     */
    override fun navigateToGuest() {
        val loginFragment = LoginFragment()
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(R.id.containerLogin, loginFragment, LoginActivity::class.java.name)
            .commit()
    }

    /**
     * Leads to ChangePasswordFragment with the member id, client id and the response's
     * isPasswordReset flag. When the view model asks for the risk disclosure, that navigation
     * happens only if the user proceeds; cancelling instead clears the editPin field, switches to
     * guest mode and records a refusal. Each choice sends a Disclosure stamped with the current
     * local time in yyyy-MM-dd HH:mm:ss form. clientId goes through toString(), which yields
     * "null" for a null id.
     */
    override fun showPasswordReset(setPinResponse: SetPinResponse) {
        try {
            if (setPinViewModel.showRiskDisclosure) {
                val btnOk =
                    DialogHelper.createWebViewDialogView(requireContext(), "", "", "", 0, 0)
                val dialog = DialogHelper.showViewDialog(requireContext(), false, btnOk)
                btnOk.findViewById<Button>(ViewIds.buttonCancelwebview).setOnClickListener {
                    requireView().findViewById<TextInputEditText>(ViewIds.editPin).text?.clear()
                    setPinViewModel.switchToGuestMode()
                    dialog.dismiss()

                    // submit disclosure after disagreeing
                    val disclosure = Disclosure(
                        DateFormat.format(
                            "yyyy-MM-dd HH:mm:ss",
                            Date().time
                        ).toString(),
                        "Disagreed",
                        "Client",
                        "MobileAndroid",
                        clientId.toString()
                    )
                    setPinViewModel.submitDisclosure(disclosure)
                }
                // The fragment replacement is requested before the dialog is dismissed and before
                // the Agreed record is submitted.
                btnOk.findViewById<Button>(ViewIds.buttonProceedwebview)
                    .setOnClickListener {
                        val changePasswordFragment = ChangePasswordFragment()
                        val bundle = Bundle()
                        bundle.putString("MemberId", memberId)
                        bundle.putString("ClientID", clientId)
                        bundle.putBoolean("IS_PASSWORD_RESET", setPinResponse.isPasswordReset)
                        changePasswordFragment.arguments = bundle
                        replaceFragment(
                            R.id.containerLogin,
                            changePasswordFragment,
                            ChangePasswordFragment::class.java.name,
                            true
                        )

                        dialog.dismiss()


                        // submit disclosure after agree
                        val disclosure = Disclosure(
                            DateFormat.format(
                                "yyyy-MM-dd HH:mm:ss",
                                Date().time
                            ).toString(),
                            "Agreed",
                            "Client",
                            "MobileAndroid",
                            clientId.toString()
                        )
                        setPinViewModel.submitDisclosure(disclosure)
                    }
            } else {


                // Without the disclosure, the same arguments and the same replaceFragment call are
                // used directly.
                val changePasswordFragment = ChangePasswordFragment()
                val bundle = Bundle()
                bundle.putString("MemberId", memberId)
                bundle.putString("ClientID", clientId)
                bundle.putBoolean("IS_PASSWORD_RESET", setPinResponse.isPasswordReset)
                changePasswordFragment.arguments = bundle
                replaceFragment(
                    R.id.containerLogin,
                    changePasswordFragment,
                    ChangePasswordFragment::class.java.name,
                    true
                )
            }
        }catch (e:Exception){
            // Any exception while building the dialog or navigating is only printed, leaving the
            // user on this screen with no message.
            e.printStackTrace()
        }


    }


    /**
     * Runs after a successful set-PIN response. It hides the keyboard, may toast the password
     * expiry, and then picks one exit. A non-guest user whose extras carry no
     * selectedLoginFragment and a listed navigationScreenName gets RESULT_OK returned to the
     * caller; otherwise MainActivity opens, first through the risk disclosure dialog when the view
     * model asks for one.
     */
    override fun onSetPinSuccess(setPinResponse: SetPinResponse) {
        try {
            (context
                ?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.apply {
                hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
            }

            // The activity must be a LoginActivity. The extras bundle it returns may be null, and
            // it is forwarded to whichever activity comes next.
            val bundle = (activity as LoginActivity).getExtrasBundle()

            if (setPinResponse.showPasswordExpiryMessage) {


                // Remaining days are compared as text: "0" puts the today string where the number
                // would go, and any other value is inserted as given. For example, "3" gives the
                // expiry phrase, " 3 ", the days string, a space, then the last-login phrase
                // followed directly by lastLoginTime with no space added.
                if (setPinResponse.passwordExpiryRemainingDays.equals("0")) {
                    Toast.makeText(
                        context,
                        resources.getString(R.string.password_will_expire_in)
                                + " " + resources.getString(R.string.today) + " " + resources.getString(
                            R.string.days
                        ) + " " + resources.getString(R.string.your_last_login_at) + setPinResponse.lastLoginTime,
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(
                        context,
                        resources.getString(R.string.password_will_expire_in)
                                + " " + setPinResponse.passwordExpiryRemainingDays + " " + resources.getString(
                            R.string.days
                        ) + " " + resources.getString(R.string.your_last_login_at) + setPinResponse.lastLoginTime,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }


            // Only when an extras bundle exists can the early return through setResult happen. A
            // null bundle goes straight to the MainActivity path below.
            if (bundle != null) {
                // A non-guest user who did not arrive from a selected login screen returns to a
                // known destination through setResult. If the screen name matches none of the
                // listed classes, login goes on below to MainActivity.
                if (setPinViewModel.isNotGuest() && bundle.getString("selectedLoginFragment") == null) {

                    when (bundle.getString("navigationScreenName")) {
                        "unnamed.UserProfileFragment",
                        "unnamed.PlaceOrderFragment",
                        "unnamed.OrderBookFragment",
                        "unnamed.TradeBookFragment",
                        "unnamed.NavigationScreenFive",
                        "unnamed.AddScriptContractFragment",
                        "unnamed.DashboardFragment",
                        "unnamed.FundTransferFragment",
                        "unnamed.HoldingsFragment",
                        "unnamed.ListHost",
                        "unnamed.ExchangeMessageFragment",
                        "unnamed.BalanceFragment",
                        "unnamed.LadderFragment",
                        "unnamed.ScannerFragment",
                        "unnamed.MarketFragment2",
                        "unnamed.ReferAndEarnFragment",
                        "unnamed.BrokerSubscriptionFragment",
                        "unnamed.AlertTabFragment" -> {

                            // The result intent targets BaseActivity and carries the whole extras
                            // bundle, so the caller gets navigationScreenName back along with the
                            // rest.
                            val intent = Intent(context, BaseActivity::class.java)
                            intent.putExtras(bundle)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            (activity as LoginActivity).setResult(Activity.RESULT_OK, intent)
                            (activity as LoginActivity).overridePendingTransition(0, 0)
                            (activity as LoginActivity).finish()
                            return
                        }
                    }

                    // Reached by a non-guest user whose screen name is not in the list. The button
                    // is re-enabled, and the MainActivity path below still runs.
                    view?.findViewById<Button>(ViewIds.buttonSetPin)?.isEnabled = true
                }
            }

            // The disclosure choice decides the exit. Cancelling keeps this screen in guest mode
            // with the editPin field cleared, while proceeding opens MainActivity.
            if (setPinViewModel.showRiskDisclosure) {
                val btnOk =
                    DialogHelper.createWebViewDialogView(requireContext(), "", "", "", 0, 0)
                val dialog = DialogHelper.showViewDialog(requireContext(), false, btnOk)
                btnOk.findViewById<Button>(ViewIds.buttonCancelwebview).setOnClickListener {
                    requireView().findViewById<TextInputEditText>(ViewIds.editPin).text?.clear()
                    setPinViewModel.switchToGuestMode()
                    dialog.dismiss()

                    // submit disclosure after disagreeing
                    val disclosure = Disclosure(
                        DateFormat.format(
                            "yyyy-MM-dd HH:mm:ss",
                            Date().time
                        ).toString(),
                        "Disagreed",
                        "Client",
                        "MobileAndroid",
                        clientId.toString()
                    )
                    setPinViewModel.submitDisclosure(disclosure)
                }
                btnOk.findViewById<Button>(ViewIds.buttonProceedwebview)
                    .setOnClickListener {
                        //move to the main activity
                        val intent = Intent(context, MainActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK starts MainActivity in a cleared task,
                        // so back from there does not return to the login screens.
                        intent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK

                        if(bundle!=null){
                            intent.putExtras(bundle)
                        }

                        startActivity(intent)

                        (activity as LoginActivity).overridePendingTransition(0, 0)
                        (activity as LoginActivity).finish()
                        // The dialog is dismissed and the Agreed record submitted after finish()
                        // has been requested. finish() takes effect later, so these calls still
                        // run.
                        dialog.dismiss()


                        // submit disclosure after agree
                        val disclosure = Disclosure(
                            DateFormat.format(
                                "yyyy-MM-dd HH:mm:ss",
                                Date().time
                            ).toString(),
                            "Agreed",
                            "Client",
                            "MobileAndroid",
                            clientId.toString()
                        )
                        setPinViewModel.submitDisclosure(disclosure)
                    }
            } else {
                //move to the main activity
                val intent = Intent(context, MainActivity::class.java)
                // Uses the same flags and extras as the disclosure path, for the case where no
                // disclosure is required.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                if(bundle!=null){
                    intent.putExtras(bundle)
                }
                startActivity(intent)
                (activity as LoginActivity).overridePendingTransition(0, 0)
                (activity as LoginActivity).finish()
            }
        }catch (e:Exception){
            // A failure anywhere in this method, such as the LoginActivity cast, leaves the user
            // on this screen with the submit button enabled.
            view?.findViewById<Button>(ViewIds.buttonSetPin)?.isEnabled = true
            e.printStackTrace()
        }

    }

    override fun getBindingVariable(): Int {
        return 105
    }

}
