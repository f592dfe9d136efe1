/*
 * Lets a user change the login password and, when SessionConfig enables transaction passwords, the
 * transaction password as well. onViewCreated creates the presenter first, then configures the six
 * fields (masking, visibility toggles, filters, error-clearing watchers, keyboard navigation) and
 * reads the fragment arguments. A submit tap runs validateInputs, which stops at the first failing
 * rule and marks that field. If every rule passes, submit is disabled and a ChangePassword request
 * goes to the presenter. The presenter replies through onError, which re-enables submit and may
 * flag an old-password field, or onSuccess, whose dialog OK may finish the login activity with a
 * result or start MainActivity.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.auth.ChangePassword
import com.solnonex.xts.data.models.auth.ChangePasswordResponse
import com.solnonex.xts.ui.textView.CustomTextInputLayout
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * Screen logic for the change-password form. As PasswordChangeCallback it receives the presenter's
 * outcome, and as a click listener it handles the submit button. The button's enabled state also
 * stops a second request from going out while one is pending.
 */
class ChangePasswordFragment : BaseFragment<ChangePasswordBinding, ChangePasswordPresenter>(), PasswordChangeCallback,
    android.view.View.OnClickListener {

    /**
     * Presenter assigned in createViewModel. validateInputs, readArguments, onClick and onSuccess
     * all read it, so none of them may run before onViewCreated has called createViewModel.
     */
    lateinit var changePasswordViewModel: ChangePasswordPresenter

    /**
     * Injected factory that createViewModel passes to ViewModelProviders, so the presenter is
     * obtained through it and scoped to this fragment; it must be set before onViewCreated runs.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    private val handler = Handler()

    /**
     * Member and client ids for the request. readArguments fills them from the MemberId and
     * ClientID arguments, using an empty string when a key is missing, and onClick replaces them
     * with the stored ids for a non-guest user. Both must be non-null at submit time because the
     * request is built with !! on them.
     */
    private var memberId: String? = null
    private var clientId: String? = null

    /**
     * Flipped by the end-icon listeners in setupPasswordToggles; when true, the tapped field's
     * transformation method is removed so its text is readable, and when false it is masked again.
     */
    var passwordVisible = false


    /**
     * Called by the presenter when the change fails. It shows the message in a dialog whose OK
     * button compares the message, ignoring case, with the two wrong-password strings. On a match
     * it sets that text as the error on the matching old-password layout and focuses its field;
     * any other message is only shown in the dialog.
     */
    override fun onError(message: String) {
        val context = requireContext()
        val dialogView = DialogHelper.createMessageDialogView(
            context,
            message,
            getString(R.string.btnOk),
            "",
            0,
            8
        )
        val dialog = DialogHelper.showViewDialog(context, false, dialogView)

        // The close icon only dismisses; flagging a field and re-enabling submit happen only
        // through OK.
        dialogView.findViewById<IconTextView>(R.id.btnClose).setOnClickListener(SuccessDialogDismissListener(dialog))
        dialogView.findViewById<Button>(R.id.buttonOK).setOnClickListener {
            dialog.dismiss()
            if (message.equals(resources.getString(R.string.Old_Password_Is_Wrong), true)) {
                requireView().findViewById<CustomTextInputLayout>(R.id.lblOldPwd).isErrorEnabled = true
                requireView().findViewById<CustomTextInputLayout>(R.id.lblOldPwd).error =
                    resources.getString(R.string.Old_Password_Is_Wrong)
                requireView().findViewById<TextInputEditText>(R.id.editOldPassword).requestFocus()
            } else if (message.equals(resources.getString(R.string.Transcation_Password_Is_Wrong), true)) {
                requireView().findViewById<CustomTextInputLayout>(R.id.lblOldTransactionPwd).isErrorEnabled = true
                requireView().findViewById<CustomTextInputLayout>(R.id.lblOldTransactionPwd).error =
                    resources.getString(R.string.Transcation_Password_Is_Wrong)
                requireView().findViewById<TextInputEditText>(R.id.editTranOldPassword).requestFocus()
            }
            // onClick disabled submit before sending the request; turning it back on here lets the
            // user correct the input and submit again.
            if (view?.findViewById<Button>(R.id.btnSubmit) != null) {
                requireView().findViewById<Button>(R.id.btnSubmit).isEnabled = true
                requireView().findViewById<Button>(R.id.btnSubmit).setTextColor(
                    PriceFormatter.instance.resolveColorAttr(
                        requireContext(),
                        R.attr.textColorWhite
                    )
                )
            }
        }
    }

    /**
     * Runs the login-password rules in order, then the transaction rules when SessionConfig
     * enables them. The first failing rule sets an error on its layout, focuses its field (some
     * rules also clear it) and returns false, so each call adds at most one new error. True means
     * every rule passed. The six strings are read once at the start and all comparisons use those
     * copies.
     */
    private fun validateInputs(): Boolean {
        val oldPwd = requireView().findViewById<TextInputEditText>(R.id.editOldPassword).text.toString()
        val newPwd = requireView().findViewById<TextInputEditText>(R.id.editNewPassword).text.toString()
        val confirmPwd = requireView().findViewById<TextInputEditText>(R.id.editConfirmPassword).text.toString()
        val oldTranPwd = requireView().findViewById<TextInputEditText>(R.id.editTranOldPassword).text.toString()
        val newTranPwd = requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword).text.toString()
        val confirmTranPwd = requireView().findViewById<TextInputEditText>(R.id.editTranConfirmPassword).text.toString()

        //userId
        val userId = changePasswordViewModel.dataManager.getUserId()

        // The stored user id is compared with both new passwords below, and those checks are
        // skipped when it is empty. Login rule order: old empty, old format, new empty, new
        // format, new equals user id, confirm empty, old equals new, confirm format, confirm
        // differs from new.
        when {
            oldPwd.isEmpty() -> {
                requireView().findViewById<CustomTextInputLayout>(R.id.lblOldPwd).isErrorEnabled = true
                requireView().findViewById<CustomTextInputLayout>(R.id.lblOldPwd).error =
                    resources.getString(R.string.Set_Pass_Old_Password_Cannot_Be_Empty)
                requireView().findViewById<TextInputEditText>(R.id.editOldPassword).requestFocus()
                return false
            }

        }
        // The old password must meet the same 6-to-12 format as the new ones; for example, a
        // 5-character entry fails here with the length message and no request is made.
        if (!validateField(
                requireView().findViewById<TextInputEditText>(R.id.editOldPassword),
                requireView().findViewById<CustomTextInputLayout>(R.id.lblOldPwd),
                6,
                12
            )
        ) {
            return false
        }

        when {
            newPwd.isEmpty() -> {
                requireView().findViewById<CustomTextInputLayout>(R.id.lblNewPwd).isErrorEnabled = true
                requireView().findViewById<CustomTextInputLayout>(R.id.lblNewPwd).error =
                    resources.getString(R.string.Set_Pass_New_Login_Password_Cannot_Be_Empty)
                requireView().findViewById<TextInputEditText>(R.id.editNewPassword).requestFocus()
                return false
            }

        }
        if (!validateField(
                requireView().findViewById<TextInputEditText>(R.id.editNewPassword),
                requireView().findViewById<CustomTextInputLayout>(R.id.lblNewPwd),
                6,
                12
            )
        ) {
            return false
        }
        // A new login password equal to the user id is rejected and the field cleared. The
        // clearing fires PasswordTextWatcher, which re-enables submit but leaves this error
        // visible because the text is now empty.
        if (userId.isNotEmpty() && userId == newPwd) {
            requireView().findViewById<TextInputEditText>(R.id.editNewPassword).setText("")
            requireView().findViewById<CustomTextInputLayout>(R.id.lblNewPwd).isErrorEnabled = true
            requireView().findViewById<CustomTextInputLayout>(R.id.lblNewPwd).error =
                resources.getString(R.string.Set_Pass_New_Login_Password_Is_Same_As_User_Id)
            requireView().findViewById<TextInputEditText>(R.id.editNewPassword).requestFocus()
            return false
        }
        when {
            confirmPwd.isEmpty() -> {
                requireView().findViewById<CustomTextInputLayout>(R.id.lblConfirmPwd).isErrorEnabled = true
                requireView().findViewById<CustomTextInputLayout>(R.id.lblConfirmPwd).error =
                    resources.getString(R.string.Set_Pass_Confirm_Login_Passowrd_Cannot_Be_Empty)
                requireView().findViewById<TextInputEditText>(R.id.editConfirmPassword).requestFocus()
                return false
            }

        }
        // Example: old Abc@123 and new Abc@123 both pass the format checks, then fail here with
        // the must-not-be-same error on the new field. Both strings are already known to be
        // non-empty at this point.
        if (oldPwd.isNotEmpty() && newPwd.isNotEmpty() && oldPwd == newPwd) {
            requireView().findViewById<CustomTextInputLayout>(R.id.lblNewPwd).isErrorEnabled = true
            requireView().findViewById<CustomTextInputLayout>(R.id.lblNewPwd).error =
                resources.getString(R.string.Set_Pass_Old_Password_And_New_Login_Password_Must_Not_Be_Same)
            requireView().findViewById<TextInputEditText>(R.id.editNewPassword).requestFocus()
            return false
        }
        if (!validateField(
                requireView().findViewById<TextInputEditText>(R.id.editConfirmPassword),
                requireView().findViewById<CustomTextInputLayout>(R.id.lblConfirmPwd),
                6,
                12
            )
        ) {
            return false
        }
        // Exact, case-sensitive comparison: Abc@123 and abc@123 differ, so that pair gets this
        // error on the confirm field.
        if (newPwd != confirmPwd) {
            requireView().findViewById<CustomTextInputLayout>(R.id.lblConfirmPwd).isErrorEnabled = true
            requireView().findViewById<CustomTextInputLayout>(R.id.lblConfirmPwd).error =
                resources.getString(R.string.Set_Pass_New_Login_Password_Confirm_Login_Password_Should_Be_Same)
            requireView().findViewById<TextInputEditText>(R.id.editConfirmPassword).requestFocus()
            return false
        }
        //TRANSACTION PASSWORD VALIDATION START; if its not enable pass  it if it is enable then check this
        if (SessionConfig.isTransactionPasswordEnabled()) {
            //Transation Password Validation
            //New Transaction Password

            if (newTranPwd.isEmpty()) {
                // These transaction rules run only when
                // SessionConfig.isTransactionPasswordEnabled() is true, the same flag that decides
                // whether setupPasswordToggles shows the transaction section. Otherwise the method
                // returns true once the login rules pass.
                requireView().findViewById<CustomTextInputLayout>(R.id.lblNewTransactionPwd).isErrorEnabled = true
                requireView().findViewById<CustomTextInputLayout>(R.id.lblNewTransactionPwd).error =
                    resources.getString(R.string.Set_Pass_New_Transaction_Password_Cannot_Be_Empty)
                requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword).requestFocus()
                return false
            }
            if (!validateField(
                    requireView().findViewById<TextInputEditText>(R.id.editTranOldPassword),
                    requireView().findViewById<CustomTextInputLayout>(R.id.lblOldTransactionPwd),
                    6,
                    12
                )
            ) {
                return false
            }
            if (oldTranPwd.isEmpty()) {
                requireView().findViewById<CustomTextInputLayout>(R.id.lblOldTransactionPwd).isErrorEnabled = true
                requireView().findViewById<CustomTextInputLayout>(R.id.lblOldTransactionPwd).error =
                    resources.getString(R.string.Set_Pass_Old_Transaction_Password_Cannot_Be_Empty)
                requireView().findViewById<TextInputEditText>(R.id.editTranOldPassword).requestFocus()
                return false
            }


            if (!validateField(
                    requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword),
                    requireView().findViewById<CustomTextInputLayout>(R.id.lblNewTransactionPwd),
                    6,
                    12
                )
            ) {
                return false
            }
            // Same user-id rule as for the login password. The field is cleared and the error
            // stays, because the watcher clears errors only for non-empty text.
            if (userId.isNotEmpty() && userId == newTranPwd) {
                requireView().findViewById<CustomTextInputLayout>(R.id.lblNewTransactionPwd).isErrorEnabled = true
                requireView().findViewById<CustomTextInputLayout>(R.id.lblNewTransactionPwd).error = resources
                    .getString(R.string.Set_Pass_New_Transaction_Password_Is_Same_As_User_Id)
                requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword).setText("")
                requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword).requestFocus()
                return false
            }
            // Old and new transaction passwords must differ; the new field is cleared.
            if (oldTranPwd == newTranPwd) {
                requireView().findViewById<CustomTextInputLayout>(R.id.lblNewTransactionPwd).isErrorEnabled = true
                requireView().findViewById<CustomTextInputLayout>(R.id.lblNewTransactionPwd).error = resources
                    .getString(R.string.Set_Pass_Old_Transaction_Password_And_New_Transaction_Password_Must_Not_Be_Same)
                requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword).setText("")
                requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword).requestFocus()
                return false
            }
            // The new transaction password may not equal the new login password. Unlike the two
            // checks above, the field keeps its text here.
            if (newPwd == newTranPwd) {
                requireView().findViewById<CustomTextInputLayout>(R.id.lblNewTransactionPwd).isErrorEnabled = true
                requireView().findViewById<CustomTextInputLayout>(R.id.lblNewTransactionPwd).error = resources
                    .getString(R.string.Set_Pass_New_Transaction_Password_And_New_Password_Not_Be_Same)
                requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword).requestFocus()
                return false
            }


            if (confirmTranPwd.isEmpty()) {
                requireView().findViewById<CustomTextInputLayout>(R.id.lblConfirmTransactionPwd).isErrorEnabled =
                    true
                requireView().findViewById<CustomTextInputLayout>(R.id.lblConfirmTransactionPwd).error =
                    resources.getString(R.string.Set_Pass_Confirm_Transaction_Password_Cannot_Be_Empty)
                requireView().findViewById<TextInputEditText>(R.id.editTranConfirmPassword).setText("")
                requireView().findViewById<TextInputEditText>(R.id.editTranConfirmPassword).requestFocus()
                return false
            }
            if (!validateField(
                    requireView().findViewById<TextInputEditText>(R.id.editTranConfirmPassword),
                    requireView().findViewById<CustomTextInputLayout>(R.id.lblConfirmTransactionPwd),
                    6,
                    12
                )
            ) {
                return false
            }

            // Last rule; passing it, or skipping the whole transaction block, leads to the true
            // below.
            if (confirmTranPwd != newTranPwd) {
                requireView().findViewById<CustomTextInputLayout>(R.id.lblConfirmTransactionPwd).isErrorEnabled =
                    true
                requireView().findViewById<CustomTextInputLayout>(R.id.lblConfirmTransactionPwd).error =
                    resources.getString(R.string.Set_Pass_New_Transaction_Password_And_Confirm_Transaction_Password_Should_Be_Same)
                requireView().findViewById<TextInputEditText>(R.id.editTranConfirmPassword).requestFocus()
                return false
            }
        }
        return true
    }

    /**
     * Loads the ids from the fragment arguments. When IS_PASSWORD_RESET is true it also shows the
     * host toolbar with the change-password title, asks the presenter to fetch enums, and blocks
     * back navigation if the host is a LoginActivity. With no arguments it returns early and both
     * ids stay null. It calls the presenter, so it must run after createViewModel; any exception
     * is printed and swallowed.
     */
    private fun readArguments() {
        try {


            val bundle = arguments ?: return
            memberId = bundle.getString("MemberId", "")
            clientId = bundle.getString("ClientID", "")
            if (bundle.getBoolean("IS_PASSWORD_RESET")) {
                activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
                ToolbarTitleHelper.instance.setToolbarTitle(resources.getString(R.string.changePassword), activity)
                changePasswordViewModel.fetchEnums()
                (activity as? LoginActivity)?.setBackBlocked(true)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Handles only the submit id; other ids are just logged. The enabled check turns a second tap
     * into a no-op while a request is pending. The button is turned off right after validation
     * passes, and only onError or an edit in a field turns it back on.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSubmit -> {
                try {


                    if (requireView().findViewById<Button>(R.id.btnSubmit).isEnabled) {
                        if (validateInputs()) {
                            requireView().findViewById<Button>(R.id.btnSubmit).isEnabled = false
                            requireView().findViewById<Button>(R.id.btnSubmit).setTextColor(
                                PriceFormatter.instance.resolveColorAttr(
                                    requireContext(),
                                    R.attr.textColorWhite
                                )
                            )
                            var requestType = "MOBILE"
                            //use the stored member and client id
                            if (changePasswordViewModel.isNotGuest()) {
                                // For a non-guest user the stored member id and user id replace
                                // the argument values, so the client id sent is the user id.
                                // Guests keep whatever readArguments loaded.
                                memberId = changePasswordViewModel.dataManager.getMemberId()
                                clientId = changePasswordViewModel.dataManager.getUserId()
                            }
                            // The fields are read again instead of reusing the copies in
                            // validateInputs. They hold the same text, since nothing runs between
                            // the two reads.
                            val confirmNewPassword = requireView().findViewById<TextInputEditText>(R.id.editConfirmPassword).text.toString()
                            val confirmNewTransPassword = requireView().findViewById<TextInputEditText>(R.id.editTranConfirmPassword).text.toString()
                            val newPassword = requireView().findViewById<TextInputEditText>(R.id.editNewPassword).text.toString()
                            val newTransPassword = requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword).text.toString()
                            val oldPassword = requireView().findViewById<TextInputEditText>(R.id.editOldPassword).text.toString()
                            val oldTranPassword = requireView().findViewById<TextInputEditText>(R.id.editTranOldPassword).text.toString()

                            // memberId!! and clientId!! throw when readArguments found no bundle
                            // and the user is a guest; the catch below prints the exception and no
                            // request is sent. The transaction fields are sent as typed, together
                            // with the transaction-enabled flag, even when that section is hidden.
                            val changePassword = ChangePassword(requestType, memberId!!, confirmNewPassword, confirmNewTransPassword, newPassword, newTransPassword,
                                oldPassword, oldTranPassword, clientId!!, "MobileAndroid", SessionConfig.isTransactionPasswordEnabled())
                            changePasswordViewModel.changePassword(changePassword)
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }
            else -> AppLogger.instance.log("else")
        }
    }

    /**
     * Must run before anything reads changePasswordViewModel. It stores the presenter in the field
     * and returns that same instance to the caller.
     */
    override fun createViewModel(): ChangePasswordPresenter {
        changePasswordViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ChangePasswordPresenter::class.java)
        return changePasswordViewModel
    }

    /**
     * Configures all six fields the same way: masking with PasswordTransformation, an end-icon tap
     * that toggles readability, input filters, a visible-password input type, and a watcher that
     * clears errors. It then shows the transaction section only when SessionConfig enables it and
     * routes submit clicks to onClick. It needs the inflated view, so onViewCreated calls it.
     */
    private fun setupPasswordToggles() {

        // Mask all password fields
        requireView().findViewById<TextInputEditText>(R.id.editOldPassword).transformationMethod = PasswordTransformation()
        requireView().findViewById<TextInputEditText>(R.id.editNewPassword).transformationMethod = PasswordTransformation()
        requireView().findViewById<TextInputEditText>(R.id.editConfirmPassword).transformationMethod = PasswordTransformation()
        requireView().findViewById<TextInputEditText>(R.id.editTranOldPassword).transformationMethod = PasswordTransformation()
        requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword).transformationMethod = PasswordTransformation()
        requireView().findViewById<TextInputEditText>(R.id.editTranConfirmPassword).transformationMethod = PasswordTransformation()

        // Each end icon flips passwordVisible and applies the new value to its own field only.
        // Click listeners run on the UI thread, so runOnUiThread runs the block at once and the
        // setSelection below sees the new transformation. The cursor is then placed after the last
        // character.
        requireView().findViewById<CustomTextInputLayout>(R.id.lblOldPwd).setEndIconOnClickListener {
            passwordVisible = !passwordVisible
            if (passwordVisible) {
                activity?.runOnUiThread {
                    requireView().findViewById<TextInputEditText>(R.id.editOldPassword).transformationMethod =
                        null
                }
            } else {
                activity?.runOnUiThread {
                    requireView().findViewById<TextInputEditText>(R.id.editOldPassword).transformationMethod =
                        PasswordTransformation()
                }
            }
            requireView().findViewById<TextInputEditText>(R.id.editOldPassword)
                .setSelection(requireView().findViewById<TextInputEditText>(R.id.editOldPassword).text!!.length)
        }

        // Same toggle, applied to the new login password field.
        requireView().findViewById<CustomTextInputLayout>(R.id.lblNewPwd).setEndIconOnClickListener {
            passwordVisible = !passwordVisible
            if (passwordVisible) {
                activity?.runOnUiThread {
                    requireView().findViewById<TextInputEditText>(R.id.editNewPassword).transformationMethod =
                        null
                }
            } else {
                activity?.runOnUiThread {
                    requireView().findViewById<TextInputEditText>(R.id.editNewPassword).transformationMethod =
                        PasswordTransformation()
                }
            }
            requireView().findViewById<TextInputEditText>(R.id.editNewPassword)
                .setSelection(requireView().findViewById<TextInputEditText>(R.id.editNewPassword).text!!.length)
        }

        requireView().findViewById<CustomTextInputLayout>(R.id.lblConfirmPwd).setEndIconOnClickListener {
            passwordVisible = !passwordVisible
            if (passwordVisible) {
                activity?.runOnUiThread {
                    requireView().findViewById<TextInputEditText>(R.id.editConfirmPassword).transformationMethod =
                        null
                }
            } else {
                activity?.runOnUiThread {
                    requireView().findViewById<TextInputEditText>(R.id.editConfirmPassword).transformationMethod =
                        PasswordTransformation()
                }
            }
            requireView().findViewById<TextInputEditText>(R.id.editConfirmPassword)
                .setSelection(requireView().findViewById<TextInputEditText>(R.id.editConfirmPassword).text!!.length)
        }


        // Same toggle, applied to the old transaction password field.
        requireView().findViewById<CustomTextInputLayout>(R.id.lblOldTransactionPwd).setEndIconOnClickListener {
            passwordVisible = !passwordVisible
            if (passwordVisible) {
                activity?.runOnUiThread {
                    requireView().findViewById<TextInputEditText>(R.id.editTranOldPassword).transformationMethod =
                        null
                }
            } else {
                activity?.runOnUiThread {
                    requireView().findViewById<TextInputEditText>(R.id.editTranOldPassword).transformationMethod =
                        PasswordTransformation()
                }
            }
            requireView().findViewById<TextInputEditText>(R.id.editTranOldPassword)
                .setSelection(requireView().findViewById<TextInputEditText>(R.id.editTranOldPassword).text!!.length)
        }

        requireView().findViewById<CustomTextInputLayout>(R.id.lblNewTransactionPwd).setEndIconOnClickListener {
            passwordVisible = !passwordVisible
            if (passwordVisible) {
                activity?.runOnUiThread {
                    requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword).transformationMethod =
                        null
                }
            } else {
                activity?.runOnUiThread {
                    requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword).transformationMethod =
                        PasswordTransformation()
                }
            }
            requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword)
                .setSelection(requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword).text!!.length)
        }

        requireView().findViewById<CustomTextInputLayout>(R.id.lblConfirmTransactionPwd)
            .setEndIconOnClickListener {
                passwordVisible = !passwordVisible
                if (passwordVisible) {
                    activity?.runOnUiThread {
                        requireView().findViewById<TextInputEditText>(R.id.editTranConfirmPassword).transformationMethod =
                            null
                    }
                } else {
                    activity?.runOnUiThread {
                        requireView().findViewById<TextInputEditText>(R.id.editTranConfirmPassword).transformationMethod =
                            PasswordTransformation()
                    }
                }
                requireView().findViewById<TextInputEditText>(R.id.editTranConfirmPassword)
                    .setSelection(requireView().findViewById<TextInputEditText>(R.id.editTranConfirmPassword).text!!.length)
            }

        // Apply filters
        requireView().findViewById<TextInputEditText>(R.id.editOldPassword).filters =
            arrayOf(SymbolInputFilter, InputFilter.LengthFilter(12), NoWhitespaceFilter())
        // Every field gets the same three filters. LengthFilter(12) drops characters past the
        // twelfth, so the length check in validateField can only fail for input shorter than six.
        requireView().findViewById<TextInputEditText>(R.id.editNewPassword).filters =
            arrayOf(SymbolInputFilter, InputFilter.LengthFilter(12), NoWhitespaceFilter())
        requireView().findViewById<TextInputEditText>(R.id.editConfirmPassword).filters =
            arrayOf(SymbolInputFilter, InputFilter.LengthFilter(12), NoWhitespaceFilter())
        requireView().findViewById<TextInputEditText>(R.id.editTranOldPassword).filters =
            arrayOf(SymbolInputFilter, InputFilter.LengthFilter(12), NoWhitespaceFilter())
        requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword).filters =
            arrayOf(SymbolInputFilter, InputFilter.LengthFilter(12), NoWhitespaceFilter())
        requireView().findViewById<TextInputEditText>(R.id.editTranConfirmPassword).filters =
            arrayOf(SymbolInputFilter, InputFilter.LengthFilter(12), NoWhitespaceFilter())

        // Set input types
        val desiredInputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        // Text class with the visible-password variation; masking comes from the transformation
        // methods set above, not from the input type.
        requireView().findViewById<TextInputEditText>(R.id.editOldPassword).inputType = desiredInputType
        requireView().findViewById<TextInputEditText>(R.id.editNewPassword).inputType = desiredInputType
        requireView().findViewById<TextInputEditText>(R.id.editConfirmPassword).inputType = desiredInputType
        requireView().findViewById<TextInputEditText>(R.id.editTranOldPassword).inputType = desiredInputType
        requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword).inputType = desiredInputType
        requireView().findViewById<TextInputEditText>(R.id.editTranConfirmPassword).inputType = desiredInputType

        // Text change listeners
        requireView().findViewById<TextInputEditText>(R.id.editOldPassword).addTextChangedListener(
            PasswordTextWatcher(requireView().findViewById<TextInputEditText>(R.id.editOldPassword))
        )
        // Each watcher is given its own field, so afterTextChanged can tell which layout's error
        // to clear.
        requireView().findViewById<TextInputEditText>(R.id.editNewPassword).addTextChangedListener(
            PasswordTextWatcher(requireView().findViewById<TextInputEditText>(R.id.editNewPassword))
        )
        requireView().findViewById<TextInputEditText>(R.id.editConfirmPassword).addTextChangedListener(
            PasswordTextWatcher(requireView().findViewById<TextInputEditText>(R.id.editConfirmPassword))
        )
        requireView().findViewById<TextInputEditText>(R.id.editTranOldPassword).addTextChangedListener(
            PasswordTextWatcher(requireView().findViewById<TextInputEditText>(R.id.editTranOldPassword))
        )
        requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword).addTextChangedListener(
            PasswordTextWatcher(requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword))
        )
        requireView().findViewById<TextInputEditText>(R.id.editTranConfirmPassword).addTextChangedListener(
            PasswordTextWatcher(requireView().findViewById<TextInputEditText>(R.id.editTranConfirmPassword))
        )

        // UI visibility logic
        val layout = requireView().findViewById<ConstraintLayout>(R.id.trasactionPasswordLayout)
        // The section is hidden exactly when validateInputs skips the transaction rules, because
        // both read the same SessionConfig flag.
        if (SessionConfig.isTransactionPasswordEnabled()) {
            layout.visibility = View.VISIBLE
        } else {
            layout.visibility = View.GONE
        }

        // Submit button
        requireView().findViewById<Button>(R.id.btnSubmit).setOnClickListener { onClick(requireView().findViewById<Button>(R.id.btnSubmit)) }
    }

    /**
     * Chains the keyboard Next action through the fields in form order: old, new, confirm, then
     * the three transaction fields. Done on the last transaction field clicks submit. Each field
     * that receives focus gets its cursor after its existing text.
     */
    private fun setupEditorActions() {

        val oldPasswordField = requireView().findViewById<TextInputEditText>(R.id.editOldPassword)
        oldPasswordField.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    requireView().findViewById<TextInputEditText>(R.id.editNewPassword)?.apply {
                        setSelection(text.toString().length)
                        requestFocus()
                    }

                    // Returning true marks the action as handled, so the platform does not run its
                    // own Next focus search as well.
                    true
                }
                else -> false
            }
        }

        val newPasswordField = requireView().findViewById<TextInputEditText>(R.id.editNewPassword)
        newPasswordField.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    requireView().findViewById<TextInputEditText>(R.id.editConfirmPassword)?.apply {
                        setSelection(text.toString().length)
                        requestFocus()
                    }
                    true
                }
                else -> false
            }
        }

        val confirmPasswordField = requireView().findViewById<TextInputEditText>(R.id.editConfirmPassword)
        confirmPasswordField.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    requireView().findViewById<TextInputEditText>(R.id.editTranOldPassword)?.apply {
                        setSelection(text.toString().length)
                        requestFocus()
                    }
                    true
                }
                else -> false
            }
        }

        val oldTranPasswordField = requireView().findViewById<TextInputEditText>(R.id.editTranOldPassword)
        oldTranPasswordField.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword)?.apply {
                        setSelection(text.toString().length)
                        requestFocus()
                    }
                    true
                }
                else -> false
            }
        }

        val newTranPasswordField = requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword)
        newTranPasswordField.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    requireView().findViewById<TextInputEditText>(R.id.editTranConfirmPassword)?.apply {
                        setSelection(text.toString().length)
                        requestFocus()
                    }
                    true
                }
                else -> false
            }
        }

        val confirmTranPasswordField = requireView().findViewById<TextInputEditText>(R.id.editTranConfirmPassword)
        confirmTranPasswordField.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // performClick goes through onClick, so the enabled check and validation apply
                    // just as they do for a tap. Returning false lets the default Done handling
                    // run too.
                    requireView().findViewById<Button>(R.id.btnSubmit).performClick()
                    false
                }
                else -> false
            }
        }
    }


    /**
     * Order matters: createViewModel must run first because readArguments and the later handlers
     * use the presenter, and attachView hands this fragment, the PasswordChangeCallback, to it.
     * The setup steps that follow share one try, so an exception in any of them skips the
     * remaining steps and is only printed.
     */
    @SuppressLint("ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().attachView(this)
        try {
            OrderValidator(requireContext())

            // Hide "Next" button
            activity?.findViewById<Button>(R.id.btnNext)?.apply {
                visibility = View.GONE
            }

            // Setup password fields, visibility toggles and submit button
            setupPasswordToggles()

            // Hide company-related info
            activity?.findViewById<TextView>(R.id.txtCompanyName)?.visibility = View.GONE
            activity?.findViewById<TextView>(R.id.txtCompanyDetails)?.visibility = View.GONE

            // IME action handling
            setupEditorActions()

            // Read fragment arguments
            readArguments()


        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Reacts only to the code s-login-0006; any other code leaves the screen unchanged. For that
     * code it shows the description in a dialog. The close icon only dismisses it, while OK
     * restores the submit text colour and then navigates.
     */
    override fun onSuccess(code: String, description: String, changePasswordResponse: ChangePasswordResponse) {
        //success dailog
        try {
            when (code) {
                "s-login-0006" -> {
                    val context = requireContext()

                    val dialogView =
                        DialogHelper.createMessageDialogView(
                            context,
                            description,
                            getString(R.string.btnOk),
                            "",
                            0,
                            8
                        )
                    val dialog = DialogHelper.showViewDialog(context, false, dialogView)
                    dialogView.findViewById<IconTextView>(R.id.btnClose)
                        .setOnClickListener(ErrorDialogDismissListener(dialog))
                    with(dialogView.findViewById<Button>(R.id.buttonOK)) {
                        setOnClickListener {
                            dialog.dismiss()
                            requireView().findViewById<Button>(R.id.btnSubmit).setTextColor(
                                PriceFormatter.instance.resolveColorAttr(
                                    requireContext(),
                                    R.attr.textColorWhite
                                )
                            )

                            // OK treats the host as a LoginActivity. With extras, a non-guest user
                            // and no selectedLoginFragment entry, it returns RESULT_OK with the
                            // extras and finishes only when navigationScreenName is one of the
                            // three listed screens; for any other name nothing more happens. In
                            // every other case, such as a guest user or missing extras, it starts
                            // MainActivity.
                            val extras = (activity as LoginActivity).getExtrasBundle()
                            if (extras != null && changePasswordViewModel.isNotGuest() && extras.getString("selectedLoginFragment") == null) {
                                if (extras.getString("navigationScreenName") == "unnamed.PlaceOrderFragment" ||
                                    extras.getString("navigationScreenName") == "unnamed.OrderBookFragment" ||
                                    extras.getString("navigationScreenName") == "unnamed.NavigationScreenFive"
                                ) {
                                    // The result intent carries the original extras back to the
                                    // caller unchanged.
                                    val intent = Intent(requireContext(), BaseActivity::class.java).apply {
                                        putExtras(extras)
                                    }
                                    (activity as LoginActivity).setResult(Activity.RESULT_OK, intent)
                                    (activity as LoginActivity).finish()
                                }
                            } else {
                                val intent = Intent(requireContext(), MainActivity::class.java)
                                // NEW_TASK together with CLEAR_TASK clears the existing task, so
                                // MainActivity becomes its root and Back does not return to the
                                // login screens.
                                intent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(intent)
                            }
                        }
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Checks one field against the password format. The lookaheads require at least one digit, one
     * lowercase letter, one uppercase letter, one of @ * # $ % ^ & + = / or backslash, and no
     * whitespace, with a total length from start to end. Example: Abc@12 passes. abc123 is 6 long
     * but has no uppercase letter or symbol, so the field is cleared and the alphanumeric message
     * is shown. Ab@1 is too short, so it gets the 6-to-12 message and keeps its text.
     */
    private fun validateField(editText: EditText, lable: TextInputLayout, start: Int, end: Int): Boolean {
        var valid = true
        val password = editText.text.toString()
        var isalphanumeric = false

        val pattern = "(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@*#\$%^&+=/\\\\])(?=\\S+\$).{$start,$end}\$"

        // A RuntimeException from compiling or matching is ignored and leaves isalphanumeric
        // false, which the checks below treat as a format failure.
        try {
            val matcher = Pattern.compile(pattern).matcher(password)
            isalphanumeric = matcher.matches()
        } catch (ignored: RuntimeException) {
        }


        // Length is checked first, so a too-short entry gets the length message rather than the
        // format message, even though the regex would reject it too.
        if (password.length in 6..12) {
            if (!isalphanumeric) {
                lable.error = getString(R.string.Set_Pass_Alphanumeric)
                editText.setText("")
                editText.requestFocus()
                valid = false
            }
        } else {
            lable.error = getString(R.string.Set_Pass_Please_Enter_6To12_Characters)
            editText.requestFocus()
            valid = false
        }

        return valid
    }



    override fun getBindingVariable(): Int = 16
    override fun getLayoutId(): Int = R.layout.fragment_change_password

    /**
     * Watches one field. Any edit re-enables submit, and a non-empty result then clears the error
     * on that field's layout. An edit that empties the field, including setText("") from the
     * validation code, turns submit on but leaves the error in place.
     */
    inner class PasswordTextWatcher(val view: View) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            // This runs on every edit, so typing after a submit turns the button back on even
            // without an onError reply.
            requireView().findViewById<Button>(R.id.btnSubmit).isEnabled = true
            when (view.id) {
                // Each branch maps a field to its own layout, for example editTranNewPassword to
                // lblNewTransactionPwd.
                R.id.editOldPassword -> {
                    val oldPassword = requireView().findViewById<TextInputEditText>(R.id.editOldPassword).text.toString()
                    if (oldPassword.isNotEmpty()) {
                        requireView().findViewById<CustomTextInputLayout>(R.id.lblOldPwd).isErrorEnabled = false
                    }
                }
                R.id.editNewPassword -> {
                    val newPassword = requireView().findViewById<TextInputEditText>(R.id.editNewPassword).text.toString()
                    if (newPassword.isNotEmpty()) {
                        requireView().findViewById<CustomTextInputLayout>(R.id.lblNewPwd).isErrorEnabled = false
                    }
                }
                R.id.editConfirmPassword -> {
                    val confirmPwd = requireView().findViewById<TextInputEditText>(R.id.editConfirmPassword).text.toString()
                    if (confirmPwd.isNotEmpty()) {
                        requireView().findViewById<CustomTextInputLayout>(R.id.lblConfirmPwd).isErrorEnabled = false
                    }
                }
                R.id.editTranOldPassword -> {
                    val oldTransactionPwd = requireView().findViewById<TextInputEditText>(R.id.editTranOldPassword).text.toString()
                    if (oldTransactionPwd.isNotEmpty()) {
                        requireView().findViewById<CustomTextInputLayout>(R.id.lblOldTransactionPwd).isErrorEnabled = false
                    }
                }

                R.id.editTranNewPassword -> {
                    val newTransactionPwd = requireView().findViewById<TextInputEditText>(R.id.editTranNewPassword).text.toString()
                    if (newTransactionPwd.isNotEmpty()) {
                        requireView().findViewById<CustomTextInputLayout>(R.id.lblNewTransactionPwd).isErrorEnabled = false
                    }
                }

                R.id.editTranConfirmPassword -> {
                    val confirmTransactionPwd = requireView().findViewById<TextInputEditText>(R.id.editTranConfirmPassword).text.toString()
                    if (confirmTransactionPwd.isNotEmpty()) {
                        requireView().findViewById<CustomTextInputLayout>(R.id.lblConfirmTransactionPwd).isErrorEnabled = false
                    }
                }
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }


    companion object {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
