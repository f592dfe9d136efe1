/*
 * Runs a two-step sign-in screen: the client id and optional member id go out as a ValidateUser
 * request, and a successful reply reveals the password field with a confirmation image and
 * checkbox, after which the password goes out as a ValidatePassword request. Results come back
 * through the LoginView callbacks, which this fragment registers with attachView in onViewCreated.
 * Most callbacks set flags in the presenter's dataManager, then replace containerLogin with a
 * next-step fragment whose Bundle holds the member id, the client id and often the password.
 * createViewModel must run before anything reads loginScreenViewModel. The image index from the
 * first reply and the last dialog code are kept in fields for later steps.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import br.com.zbra.androidlinq.Linq
import br.com.zbra.androidlinq.Predicate
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.auth.QAList
import com.solnonex.xts.data.models.auth.ValidatePassword
import com.solnonex.xts.data.models.auth.ValidatePasswordResponse
import com.solnonex.xts.data.models.auth.ValidateUser
import com.solnonex.xts.data.models.auth.ValidateUserResponse
import com.solnonex.xts.data.models.others.ImportantLinks
import com.solnonex.xts.ui.textView.CustomTextInputLayout
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.splash.SplashActivity

import java.util.Locale
import javax.inject.Inject

/**
 * Acts both as the LoginView target and as the single click handler: every button listener set in
 * onViewCreated forwards to onClick, which switches on the view id.
 */
class LoginFragment: BaseFragment<LoginScreenBinding, AuthPresenter>(),
    LoginView, View.OnClickListener {

    /**
     * Set only by createViewModel. Because it is lateinit, onResume, onClick and every callback
     * throw UninitializedPropertyAccessException if they run before onViewCreated has called
     * createViewModel.
     */
    private lateinit var loginScreenViewModel: AuthPresenter
    /**
     * Image index from the last ValidateUserResponse, sent back in the ValidatePassword body. It
     * stays 0 until a user has been validated, and it keeps its old value if decoding the image in
     * onUserValidated throws before the assignment.
     */
    private var imageIndex = 0
    /**
     * Tracks whether the password shows as plain text. It starts false to match the masking
     * transformation set in onViewCreated, and the end icon flips it.
     */
    private var passwordVisible = false
    /**
     * Created in onViewCreated. The login branch of onClick dereferences it with !!, so that
     * branch must not run before then.
     */
    private var passwordValidator: OrderValidator? = null
    /**
     * Holds the last code handed to showDialog, which navigateToOtpFragment forwards as
     * authenticationType.
     */
    private var errorCode:String = ""
    /**
     * Injected factory that createViewModel passes to ViewModelProviders, so it has to be set
     * before onViewCreated runs.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    companion object {
        /**
         * Held in the companion, so one list is shared by every instance and outlives this
         * fragment while the process lives. It is null until onPasswordValidated stores a reply's
         * QAList, and other classes read it through getQaList.
         */
        private var qaList: List<QAList>? = null
        fun getQaList() = qaList
    }

    init {
        Handler()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_login_screen
    }

    override fun getBindingVariable(): Int {
        return 53
    }

    /**
     * ViewModelProviders scopes the presenter to this fragment, so repeated calls return the same
     * instance. The result is also kept in loginScreenViewModel for the callbacks.
     */
    override fun createViewModel(): AuthPresenter {
        loginScreenViewModel = ViewModelProviders.of(this, mViewModelFactory).get(
            AuthPresenter::class.java)
        return loginScreenViewModel
    }

    /**
     * Called from the password end-icon listener in onViewCreated, which reads the value back
     * through isPasswordVisible to choose the transformation.
     */
    fun setPasswordVisible(visible: Boolean) {
        passwordVisible = visible
    }

    /**
     * Returns the form to its first step when cancel is pressed: the validate button comes back,
     * the password, login-button and image groups are hidden and both id fields are emptied.
     * Emptying the client id fires FieldTextWatcher, which disables the validate button again. The
     * password text and the checkbox are left alone; onUserValidated clears both on the next
     * validation.
     */
    private fun resetLoginForm() {
        // Reset specific UI elements related to the login form
        view?.findViewById<Button>(R.id.buttonValidate)?.apply {
            visibility = View.VISIBLE
        }
        view?.findViewById<ConstraintLayout>(R.id.validatePassword)?.apply {
            visibility = View.GONE
        }
        view?.findViewById<LinearLayout>(R.id.containerLoginButton)?.apply {
            visibility = View.GONE
        }
        view?.findViewById<ConstraintLayout>(R.id.validateImage)?.apply {
            visibility = View.GONE
        }
        view?.findViewById<TextInputEditText>(R.id.editClientId)?.apply {
            setText("")
        }

        view?.findViewById<EditText>(R.id.editMemberId)?.apply {
            setText("")
        }

    }

    fun isPasswordVisible(): Boolean {
        return passwordVisible
    }

    /**
     * Sets pin to false and validate-TOTP to true in the dataManager, then opens EnterTotpFragment
     * with the current member id, client id and password.
     */
    override fun showLoading()
    {
        try {
            loginScreenViewModel.dataManager.setPin(false)
            loginScreenViewModel.dataManager.setValidateTotp(true)
            val navigate = EnterTotpFragment()
            val bundle = Bundle()
            val memberIdText = requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
            // The member id comes from editMemberId and is lowercased, unless the spinner layout
            // is visible, in which case the drop-down text is uppercased instead. Example: typed
            // "AB12" goes out as "ab12", while a spinner showing "ab12" gives "AB12". The same
            // rule recurs in the other navigation callbacks.
            var memberIdTextInput = memberIdText.lowercase(Locale.getDefault())
            val memberSpinnerLayout =
                requireView().findViewById<ConstraintLayout>(R.id.memberIdSpinnerLayout)
            if (memberSpinnerLayout.visibility == View.VISIBLE) {
                val memberIdTextView = requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView)
                memberIdTextInput = memberIdTextView.text.toString().uppercase(Locale.getDefault())
            }
            bundle.putString(
                "MemberId", memberIdTextInput.trim()
            )
            bundle.putString(
                "ClientID", requireView().findViewById<TextInputEditText>(R.id.editClientId).text.toString().trim()
            )
            // The password travels to the next fragment in its arguments, trimmed like the ids.
            bundle.putString(
                "PASSWORD", requireView().findViewById<TextInputEditText>(R.id.editPassword).text.toString().trim()
            )
            navigate.arguments = bundle
            val fm = requireActivity().supportFragmentManager
            val tarns = fm.beginTransaction()
            // Replacing containerLogin and adding the transaction to the back stack lets Back
            // return to this fragment.
            tarns.replace(R.id.containerLogin, navigate)
            tarns.addToBackStack(null)
            tarns.commit()
            // commit is asynchronous and the bundle already holds the strings, so the fields can
            // be cleared at once. Clearing the client id also disables the validate button through
            // FieldTextWatcher.
            requireView().findViewById<EditText>(R.id.editMemberId).setText("")
            requireView().findViewById<TextInputEditText>(R.id.editClientId).setText("")
            requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView).setText("")
        }
        catch (e:Exception)
        {
            // Any failure, such as requireView throwing after the view is gone, is only printed.
            // Later steps are skipped, and nothing navigates if the failure comes before commit.
            e.printStackTrace()
        }
    }

    /**
     * Clears both the login-OTP and pin flags, then opens TwoFaAnswerFragment with the same three
     * arguments and the same field clearing as showLoading.
     */
    override fun showSecondStep() {
        try {
            loginScreenViewModel.dataManager.setLoginUserOtp(false)
            loginScreenViewModel.dataManager.setPin(false)
            val navigate = TwoFaAnswerFragment()
            val bundle = Bundle()
            val memberIdText = requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
            var memberIdTextInput = memberIdText.lowercase(Locale.getDefault())
            val memberSpinnerLayout =
                requireView().findViewById<ConstraintLayout>(R.id.memberIdSpinnerLayout)
            if (memberSpinnerLayout.visibility == View.VISIBLE) {
                val memberIdTextView = requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView)
                memberIdTextInput = memberIdTextView.text.toString().uppercase(Locale.getDefault())
            }
            bundle.putString(
                "MemberId", memberIdTextInput.trim()
            )
            bundle.putString(
                "ClientID", requireView().findViewById<TextInputEditText>(R.id.editClientId).text.toString().trim()
            )
            bundle.putString(
                "PASSWORD", requireView().findViewById<TextInputEditText>(R.id.editPassword).text.toString().trim()
            )

            navigate.arguments = bundle
            val fm = requireActivity().supportFragmentManager
            val tarns = fm.beginTransaction()
            tarns.replace(R.id.containerLogin, navigate)
            tarns.addToBackStack(null)
            tarns.commit()
            requireView().findViewById<EditText>(R.id.editMemberId).setText("")
            requireView().findViewById<TextInputEditText>(R.id.editClientId).setText("")
            requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView).setText("")
        }
        catch (e:Exception)
        {
            e.printStackTrace()
        }
        
    }

    /**
     * Sets pin to false and login-OTP to true, then opens OtpVerificationFragment. The arguments,
     * the member id rule and the clearing of the id fields follow showLoading.
     */
    override fun navigateToHome() {
        try {
            loginScreenViewModel.dataManager.setPin(false)
            loginScreenViewModel.dataManager.setLoginUserOtp(true)
            val navigate = OtpVerificationFragment()
            val bundle = Bundle()
            val memberIdText = requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
            var memberIdTextInput = memberIdText.lowercase(Locale.getDefault())
            val memberSpinnerLayout =
                requireView().findViewById<ConstraintLayout>(R.id.memberIdSpinnerLayout)
            if (memberSpinnerLayout.visibility == View.VISIBLE) {
                val memberIdTextView = requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView)
                memberIdTextInput = memberIdTextView.text.toString().uppercase(Locale.getDefault())
            }
            bundle.putString(
                "MemberId", memberIdTextInput.trim()
            )
            bundle.putString(
                "ClientID", requireView().findViewById<TextInputEditText>(R.id.editClientId).text.toString().trim()
            )
            bundle.putString(
                "PASSWORD", requireView().findViewById<TextInputEditText>(R.id.editPassword).text.toString().trim()
            )

            navigate.arguments = bundle
            val fm = requireActivity().supportFragmentManager
            val tarns = fm.beginTransaction()
            tarns.replace(R.id.containerLogin, navigate)
            tarns.addToBackStack(null)
            tarns.commit()
            requireView().findViewById<EditText>(R.id.editMemberId).setText("")
            requireView().findViewById<TextInputEditText>(R.id.editClientId).setText("")
            requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView).setText("")
        }
        catch (e:Exception)
        {
            e.printStackTrace()
        }

        
    }

    /**
     * Searches SessionConfig's important links for the first one ValidLinkFilter accepts. If one
     * is found, btnOpenAccount is shown and wired to open that link with an ACTION_VIEW intent.
     * With no match, the button keeps whatever visibility it already had.
     */
    override fun navigateToPin() {
        try {
            var importantLinks = Linq.from(SessionConfig.getImportantLinks()).where(LoginFragment.ValidLinkFilter).firstOrNull()
            if(importantLinks!=null){
                var ekycButton = requireView().findViewById<Button>(R.id.btnOpenAccount)
                ekycButton.visibility = View.VISIBLE;
                requireView().findViewById<Button>(R.id.btnOpenAccount).setOnClickListener {
                    // The link is read from the item captured at lookup time, and the system picks
                    // the app that handles the parsed URI when the button is tapped.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(importantLinks.link))
                    startActivity(intent);
                }
            }
        }
        catch (e:Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * Matches the exact, case-sensitive label "e-KYC", so a label such as "e-kyc" is rejected.
     */
    object ValidLinkFilter : Predicate<ImportantLinks> {
        override fun apply(x: ImportantLinks): Boolean {
            return x.label == "e-KYC";
        }
    }

    /**
     * Prefills the client id with the last stored user id whenever it is non-null and non-empty.
     * This happens on every resume, including a return from a back-stack entry. The watchers are
     * attached in onViewCreated, so this setText also re-evaluates the validate button.
     */
    override fun onResume() {
        super.onResume()
        if(loginScreenViewModel.dataManager.getLastUserId().isNullOrEmpty().not()){
           requireView().findViewById<TextInputEditText>(R.id.editClientId).setText(loginScreenViewModel.dataManager.getLastUserId())
        }
    }


    /**
     * One instance is attached to each of the three input fields and keeps a reference to that
     * field. Its callbacks therefore branch on the field's id rather than on the edited text.
     */
    inner class FieldTextWatcher(private val view: View) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            val viewId = view.id
            // Before an edit the field still holds the old text. updateValidateButton reads only
            // the client id, so for a member id edit this simply re-applies the current client id
            // state.
            if (viewId == R.id.editClientId || viewId == R.id.editMemberId) {
                updateValidateButton()
            }
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            val viewId = view.id
            // By onTextChanged the field already holds the new text, so for the client id this is
            // the call that reflects the edit.
            if (viewId == R.id.editClientId || viewId == R.id.editMemberId) {
                updateValidateButton()
            }
        }

        override fun afterTextChanged(editable: Editable) {
            // Handle after text change based on EditText ID
            val viewId = view.id
            when (viewId) {
                R.id.editClientId -> {
                    // Handle clientId text change
                    val clientIdText = (view as? TextInputEditText)?.text.toString()
                    val editTextClientId = requireView().findViewById<CustomTextInputLayout>(R.id.editTextClientId)
                    // The error is cleared only once something is typed. Emptying the field does
                    // not bring it back; only onClick sets these errors.
                    if (clientIdText.isNotEmpty()) {
                        editTextClientId?.isErrorEnabled = false // Disable error when text is entered
                    }
                }

                R.id.editMemberId -> {
                    // Handle memberId text change

                    val memberIdText = (view as? EditText)?.text.toString()
                    val editTextMemberId = requireView().findViewById<TextInputLayout>(R.id.editTextMemberId)
                    if (memberIdText.isNotEmpty()) {
                        editTextMemberId?.isErrorEnabled = false // Disable error when text is entered
                    }
                }

                R.id.editPassword -> {
                    // Handle password text change
                    val passwordText = (view as? TextInputEditText)?.text.toString()

                    // Enable the login button based on password input after image selection
                    val loginButton = requireView().findViewById<Button>(R.id.buttonLogin)
                    loginButton?.apply {
                        // Only enable once the image checkbox is checked
                        val imageSelected = requireView().findViewById<CheckBox>(R.id.checkboxImageIndex).isChecked
                        // Login is enabled only when the password is non-blank and the image
                        // checkbox is checked. Example: "abc" with the box unchecked stays
                        // disabled, and checking the box later enables it through the checkbox
                        // listener set in onUserValidated.
                        isEnabled = passwordText.isNotEmpty() && passwordText.isNotBlank() && imageSelected
                    }
                }
            }
        }
    }



    /**
     * Restarts SplashActivity with serverURLReset set to true. NEW_TASK together with CLEAR_TASK
     * finishes the current task, so Back cannot return to this screen.
     */
    override fun showToast(message: String) {
        val intent = Intent(activity, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("serverURLReset", true)
        startActivity(intent)
    }

    /**
     * Resets the password step after a message: the field is re-enabled (onClick disables it while
     * a login request runs) and emptied, its error is cleared and the validate button is
     * re-evaluated. The snackbar is shown only when the coordinator layout is present.
     */
    override fun showMessage(message: String) {
        view?.findViewById<TextInputEditText>(R.id.editPassword)?.isEnabled = true
        view?.findViewById<TextInputEditText>(R.id.editPassword)?.setText("")
        view?.findViewById<CustomTextInputLayout>(R.id.editTextPassword)?.isErrorEnabled = false
        updateValidateButton()
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutLoginScreen) != null) {
            SnackbarHelper.showSnackbar(
                requireContext(),
                requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutLoginScreen),
                message
            )
        }
    }

    /**
     * Routes on the code: the five "e-login-" codes navigate without a dialog, while
     * "e-request-0001" and every other code show a message dialog. The password field is
     * re-enabled first, because onClick disabled it when the request was sent.
     */
    override fun showDialog(message: String, code: String) {
        view?.findViewById<TextInputEditText>(R.id.editPassword)?.isEnabled = true
        // Stored before the branch because navigateToOtpFragment reads errorCode while building
        // its arguments.
        errorCode = code
        when(code){
            "e-login-00001" -> { navigateToPasswordFragment() }
            "e-login-00002" -> { navigateToOtpFragment() }
            "e-login-00003" -> { navigateToLoginSuccess() }
            "e-login-00004" ->
            {
                // Codes 00004 and 00005 reach the same SaveImageFragment as 00002. They differ
                // only in the dataManager flag set first and in the code forwarded as
                // authenticationType.
                loginScreenViewModel.dataManager.setPin(true)
                navigateToOtpFragment()
            }
            "e-login-00005" ->
            {
                loginScreenViewModel.dataManager.setLoginUserOtp(true)
                navigateToOtpFragment()
            }

            else ->
            {
                // This branch always ends at the return below. Its OK button marks the password
                // field with errorPassword and focuses it, without looking at the message text.
                if(code == "e-request-0001") {
                    val dialogView = DialogHelper.createMessageDialogView(
                        requireContext(),
                        message,
                        getString(R.string.btnOk),
                        getString(R.string.btnCancel),
                        0,
                        8
                    )
                    val alertDialog = DialogHelper.showViewDialog(
                        requireContext(), false, dialogView
                    )
                    val closeButton = dialogView.findViewById<IconTextView>(R.id.btnClose)
                        closeButton.setOnClickListener(CloseDialogListener(alertDialog))
                    val okButton = dialogView.findViewById<Button>(R.id.buttonOK)
                    // CancelDialogListener dismisses before running the action, the same sequence
                    // as OkDialogListener.
                    okButton.setOnClickListener(CancelDialogListener(alertDialog) {
                        if (view?.findViewById<CustomTextInputLayout>(R.id.editTextPassword) != null) {
                            view?.findViewById<CustomTextInputLayout>(R.id.editTextPassword)?.error =
                                getString(R.string.errorPassword)
                        }
                        focusAndShowKeyboard(requireView().findViewById<TextInputEditText>(R.id.editPassword))
                    })
                    val cancelButton = dialogView.findViewById<TextView>(R.id.buttonCancel)
                    cancelButton.setOnClickListener(CancelButtonDialogListener(alertDialog))
                    return
                }
                val dialogView = DialogHelper.createMessageDialogView(
                    requireContext(),
                    message,
                    getString(R.string.btnOk),
                    getString(R.string.btnCancel),
                    0,
                    8
                )
                val alertDialog = DialogHelper.showViewDialog(
                    requireContext(), false, dialogView
                )
                val closeButton = dialogView.findViewById<IconTextView>(R.id.btnClose)
                closeButton.setOnClickListener(CloseDialogListener(alertDialog))
                val okButton = dialogView.findViewById<Button>(R.id.buttonOK)
                okButton.setOnClickListener(OkDialogListener(alertDialog) {
                    // A message of exactly "Invalid credentials" only re-evaluates the validate
                    // button. Any other message marks the password field with errorPassword and
                    // focuses it, provided the password layout exists.
                    if(message == "Invalid credentials") {
                        updateValidateButton()
                    } else if (view?.findViewById<CustomTextInputLayout>(R.id.editTextPassword) != null) {
                        view?.findViewById<CustomTextInputLayout>(R.id.editTextPassword)?.error =
                            getString(R.string.errorPassword)
                        focusAndShowKeyboard(requireView().findViewById<TextInputEditText>(R.id.editPassword))
                    }
                })
                val cancelButton = dialogView.findViewById<TextView>(R.id.buttonCancel)
                cancelButton.setOnClickListener(CancelButtonDialogListener(alertDialog))

            }

        }
    }

    /**
     * Single dispatcher for every click listener set in onViewCreated; ids not listed are only
     * logged.
     */
    @SuppressLint("DefaultLocale")
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonValidate -> {
                // Here the member id is used as typed, with no lowercasing, unlike in the
                // navigation callbacks. The spinner still overrides it when visible.
                var memberIdTextInput = requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
                val memberSpinnerLayout =
                    requireView().findViewById<ConstraintLayout>(R.id.memberIdSpinnerLayout)
                if (memberSpinnerLayout.visibility == View.VISIBLE) {
                    val memberIdTextView = requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView)
                    memberIdTextInput = memberIdTextView.text.toString().uppercase(Locale.getDefault())
                }
                // With both ids filled, the request goes out only while the image step is hidden,
                // so a second tap after a successful validation does nothing until touching the
                // client id calls resetImageLayout. With only the client id filled, the member id
                // goes out as an empty string. Example: client "C1" and member "" send
                // ValidateUser("C1", "", "MobileAndroid"). An empty client id shows errorUserId
                // and focuses that field.
                if (requireView().findViewById<TextInputEditText>(R.id.editClientId).text.toString().isNotEmpty() && memberIdTextInput.isNotEmpty()) {
                    if (!requireView().findViewById<ConstraintLayout>(R.id.validateImage).isShown) {
                        val body = ValidateUser(
                            requireView().findViewById<TextInputEditText>(R.id.editClientId).text.toString().trim(),
                            memberIdTextInput.trim(),
                            "MobileAndroid"
                        )
                        loginScreenViewModel.validateUser(body)
                    }
                }else if(memberIdTextInput.isEmpty() && requireView().findViewById<TextInputEditText>(R.id.editClientId).text.toString().isNotEmpty()) {
                    val body = ValidateUser(
                        requireView().findViewById<TextInputEditText>(R.id.editClientId).text.toString().trim(),
                        "",
                        "MobileAndroid"
                    )
                    loginScreenViewModel.validateUser(body)
                }
                else if (requireView().findViewById<TextInputEditText>(R.id.editClientId).text.toString().isEmpty()) {
                    requireView().findViewById<CustomTextInputLayout>(R.id.editTextClientId).isErrorEnabled = true
                    requireView().findViewById<CustomTextInputLayout>(R.id.editTextClientId).error =
                        resources.getString(R.string.errorUserId)
                    focusAndShowKeyboard(requireView().findViewById<TextInputEditText>(R.id.editClientId))
                }
                else {
                    requireView().findViewById<TextInputLayout>(R.id.editTextMemberId).isErrorEnabled = true
                    requireView().findViewById<CustomTextInputLayout>(R.id.editTextClientId).isErrorEnabled = true
                    requireView().findViewById<TextInputLayout>(R.id.editTextMemberId).error =
                        resources.getString(R.string.errorMemberId)
                    requireView().findViewById<CustomTextInputLayout>(R.id.editTextClientId).error =
                        resources.getString(R.string.errorUserId)
                    focusAndShowKeyboard(requireView().findViewById<TextInputLayout>(R.id.editTextMemberId))
                }
            }
            // Opens ForgotPasswordFragment in PASSWORD mode. Unlike the login requests, the ids
            // are passed untrimmed, and the client id goes under the key UserID.
            R.id.forgotPassword->{
                val bundle = Bundle()
                var memberIdTextInput = requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
                val memberSpinnerLayout =
                    requireView().findViewById<ConstraintLayout>(R.id.memberIdSpinnerLayout)
                if (memberSpinnerLayout.visibility == View.VISIBLE) {
                    val memberIdTextView = requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView)
                    memberIdTextInput = memberIdTextView.text.toString().uppercase(Locale.getDefault())
                }
                bundle.putString(
                    "MemberId", memberIdTextInput
                )
                bundle.putString("forgotType" , "PASSWORD")
                bundle.putString(
                    "UserID", requireView().findViewById<TextInputEditText>(R.id.editClientId).text.toString()
                )
                val forgotPasswordFragment =
                    ForgotPasswordFragment()
                forgotPasswordFragment.arguments = bundle

                replaceFragment(
                    R.id.containerLogin,
                    forgotPasswordFragment,
                    ForgotPasswordFragment::class.java.name,
                    true
                )
            }

            // Same hand-off as forgotPassword, except that forgotType is unblockUser.
            R.id.unblockUser->{
                val bundle = Bundle()
                var memberIdTextInput = requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
                val memberSpinnerLayout =
                    requireView().findViewById<ConstraintLayout>(R.id.memberIdSpinnerLayout)
                if (memberSpinnerLayout.visibility == View.VISIBLE) {
                    val memberIdTextView = requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView)
                    memberIdTextInput = memberIdTextView.text.toString().uppercase(Locale.getDefault())
                }
                bundle.putString(
                    "MemberId", memberIdTextInput
                )
                bundle.putString("forgotType" , "unblockUser")
                bundle.putString(
                    "UserID", requireView().findViewById<TextInputEditText>(R.id.editClientId).text.toString()
                )
                val forgotPasswordFragment =
                    ForgotPasswordFragment()
                forgotPasswordFragment.arguments = bundle

                replaceFragment(
                    R.id.containerLogin,
                    forgotPasswordFragment,
                    ForgotPasswordFragment::class.java.name,
                    true
                )
            }

            R.id.buttonLogin -> {
                val password = requireView().findViewById<TextInputEditText>(R.id.editPassword)
                if (password.text.toString().isNotEmpty()) {
                    // An empty password does nothing at all. Otherwise, the OrderValidator result
                    // must equal "OK" in any letter case; any other result shows
                    // invalid_password_try_again on the password layout and sends no request.
                    if (passwordValidator!!.validatePassword(password, 6, 12).equals("OK", ignoreCase = true)) {
                        val inputMethodManager =
                            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        if (inputMethodManager != null) {
                            val windowToken = activity?.currentFocus?.windowToken
                            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                        }

                        var memberIdTextInput = requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
                        val memberSpinnerLayout =
                            requireView().findViewById<ConstraintLayout>(R.id.memberIdSpinnerLayout)
                        if (memberSpinnerLayout.visibility == View.VISIBLE) {
                            val memberIdTextView = requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView)
                            memberIdTextInput = memberIdTextView.text.toString().uppercase(Locale.getDefault())
                        }
                        val password = requireView().findViewById<TextInputEditText>(R.id.editPassword)
                        // Stays disabled while the request runs; showMessage, showDialog and
                        // onUserValidated re-enable it.
                        password.isEnabled = false
                        // imageIndex is the value onUserValidated stored for the image the user
                        // confirmed. Disabling the field does not change its text, so the password
                        // read here is still the typed one.
                        val body = ValidatePassword(
                            "MOBILE",
                            imageIndex,
                            memberIdTextInput.trim(),
                            requireView().findViewById<TextInputEditText>(R.id.editPassword).text.toString().trim(),
                            requireView().findViewById<TextInputEditText>(R.id.editClientId).text.toString().trim(),
                            "MobileAndroid"
                        )
                        // validatePassword receives the trimmed password twice: inside the body
                        // and as a separate argument.
                        loginScreenViewModel.validatePassword(
                            body,
                            requireView().findViewById<TextInputEditText>(R.id.editPassword).text.toString().trim()
                        )
                        requireView().findViewById<CustomTextInputLayout>(R.id.editTextPassword)?.isErrorEnabled = false
                    } else {
                        requireView().findViewById<CustomTextInputLayout>(R.id.editTextPassword)?.isErrorEnabled =
                            true
                        requireView().findViewById<CustomTextInputLayout>(R.id.editTextPassword)?.error =
                            resources.getString(R.string.invalid_password_try_again) // Show error message
                    }
                }
            }

            // Opens LoginTypeFragment on the back stack, then disables the guest button in this
            // view so a further tap sends no second transaction.
            R.id.buttonGuestLogin ->{
                try {
                    val guestLoginFragment =
                        LoginTypeFragment()
                    val fm = requireActivity().supportFragmentManager
                    val tarns = fm.beginTransaction()
                    tarns.replace(R.id.containerLogin, guestLoginFragment)
                    tarns.addToBackStack(null)
                    tarns.commit()
                    requireView().findViewById<Button>(R.id.buttonGuestLogin).isEnabled = false
                } catch (e:Exception){
                    e.printStackTrace()
                }
            }

            R.id.buttonCancel -> {
                // Cancel sends the form back to the validate step and empties both ids.
                resetLoginForm()
            }

            else -> {
                AppLogger.log("else")
            }
        }
    }


    /**
     * Enabled only when the client id has at least one character and is not all whitespace; the
     * member id plays no part. Example: "AB" enables and "" disables. Nothing happens when the
     * fragment has no view.
     */
    private fun updateValidateButton() {
        view?.findViewById<Button>(R.id.buttonValidate)?.apply {
            isEnabled = view?.findViewById<TextInputEditText>(R.id.editClientId)?.text?.length!! > 0 && !(view?.findViewById<TextInputEditText>(R.id.editClientId)?.text?.isBlank()!!)

        }
    }

    /**
     * Called when the client id is touched. It hides the image, password and login groups,
     * unchecks the checkbox and shows the validate button, but keeps the typed ids and the
     * password text. The validate button's enabled state is then recomputed by the same rule as
     * updateValidateButton.
     */
    private fun resetImageLayout() {
        view?.findViewById<ConstraintLayout>(R.id.validateImage)?.apply {
            visibility = View.GONE
        }
        view?.findViewById<CheckBox>(R.id.checkboxImageIndex)?.apply {
            isChecked = false
        }
        view?.findViewById<CheckBox>(R.id.checkboxImageIndex)?.apply {
            isSelected = false
        }
        view?.findViewById<ConstraintLayout>(R.id.validatePassword)?.apply {
            visibility = View.GONE
        }
        view?.findViewById<Button>(R.id.buttonValidate)?.apply {
            visibility = View.VISIBLE
        }
        view?.findViewById<LinearLayout>(R.id.containerLoginButton)?.apply {
            visibility = View.GONE
        }
        view?.findViewById<Button>(R.id.buttonValidate)?.apply {
            isEnabled = view?.findViewById<TextInputEditText>(R.id.editClientId)?.text?.length!! > 0 && !(view?.findViewById<TextInputEditText>(R.id.editClientId)?.text?.isBlank()!!)
        }
    }

    /**
     * Opens SaveImageFragment with the member id as typed (no case change and no spinner check),
     * the client id and the last code from showDialog. It leaves the dataManager flags and the
     * input fields untouched.
     */
    private fun navigateToOtpFragment() {
        val saveImage = SaveImageFragment()
        val bundle = Bundle()
        val memberIdTextInput = requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
        bundle.putString(
            "MemberId", memberIdTextInput.trim()
        )
        bundle.putString(
            "ClientID", requireView().findViewById<TextInputEditText>(R.id.editClientId).text.toString().trim()
        )
        bundle.putString("authenticationType" , errorCode)
        saveImage.arguments = bundle
        val fm = requireActivity().supportFragmentManager
        val tarns = fm.beginTransaction()
        tarns.replace(R.id.containerLogin, saveImage)
        tarns.addToBackStack(null)
        tarns.commit()
    }
    /**
     * Clears both login-OTP and pin, then opens TwentyQuestionFragment with only the two ids. The
     * member id is taken as typed, as in navigateToOtpFragment, and the fields are not cleared.
     */
    private fun navigateToPasswordFragment() {
        loginScreenViewModel.dataManager.setLoginUserOtp(false)
        loginScreenViewModel.dataManager.setPin(false)
        val navigate = TwentyQuestionFragment()
        val bundle = Bundle()
        val memberIdText = requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
        bundle.putString(
            "MemberId", memberIdText.trim()
        )
        bundle.putString(
            "ClientID", requireView().findViewById<TextInputEditText>(R.id.editClientId).text.toString().trim()
        )
        navigate.arguments = bundle
        val fm = requireActivity().supportFragmentManager
        val tarns = fm.beginTransaction()
        tarns.replace(R.id.containerLogin, navigate)
        tarns.addToBackStack(null)
        tarns.commit()
    }
    /**
     * Sets login-OTP to false and pin to true, then opens SetPinFragment with the same arguments,
     * member id rule and field clearing as the LoginView navigation callbacks. There is no try
     * block here, so an exception propagates out of showDialog.
     */
    private fun navigateToLoginSuccess() {
        loginScreenViewModel.dataManager.setLoginUserOtp(false)
        loginScreenViewModel.dataManager.setPin(true)
        val navigate = SetPinFragment()
        val bundle = Bundle()
        val memberIdText = requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
        var memberIdTextInput = memberIdText.lowercase(Locale.getDefault())
        val memberSpinnerLayout =
            requireView().findViewById<ConstraintLayout>(R.id.memberIdSpinnerLayout)
        if (memberSpinnerLayout.visibility == View.VISIBLE) {
            val memberIdTextView = requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView)
            memberIdTextInput = memberIdTextView.text.toString().uppercase(Locale.getDefault())
        }
        bundle.putString(
            "MemberId", memberIdTextInput.trim()
        )
        bundle.putString(
            "ClientID", requireView().findViewById<TextInputEditText>(R.id.editClientId).text.toString().trim()
        )
        bundle.putString(
            "PASSWORD", requireView().findViewById<TextInputEditText>(R.id.editPassword).text.toString().trim()
        )
        navigate.arguments = bundle
        val fm = requireActivity().supportFragmentManager
        val tarns = fm.beginTransaction()
        tarns.replace(R.id.containerLogin, navigate)
        tarns.addToBackStack(null)
        tarns.commit()
        requireView().findViewById<EditText>(R.id.editMemberId).setText("")
        requireView().findViewById<TextInputEditText>(R.id.editClientId).setText("")
        requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView).setText("")
    }
    /**
     * Sets the same flags as navigateToLoginSuccess, login-OTP false and pin true, but opens
     * EnterPinFragment. Failures are caught and printed.
     */
    override fun hideLoading() {

        try {
            loginScreenViewModel.dataManager.setLoginUserOtp(false)
            loginScreenViewModel.dataManager.setPin(true)
            val navigate = EnterPinFragment()
            val bundle = Bundle()
            val memberIdText = requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
            var memberIdTextInput = memberIdText.lowercase(Locale.getDefault())
            val memberSpinnerLayout =
                requireView().findViewById<ConstraintLayout>(R.id.memberIdSpinnerLayout)
            if (memberSpinnerLayout.visibility == View.VISIBLE) {
                val memberIdTextView = requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView)
                memberIdTextInput = memberIdTextView.text.toString().uppercase(Locale.getDefault())
            }
            bundle.putString(
                "MemberId", memberIdTextInput.trim()
            )
            bundle.putString(
                "ClientID", requireView().findViewById<TextInputEditText>(R.id.editClientId).text.toString().trim()
            )
            bundle.putString(
                "PASSWORD", requireView().findViewById<TextInputEditText>(R.id.editPassword).text.toString().trim()
            )
            navigate.arguments = bundle
            val fm = requireActivity().supportFragmentManager
            val tarns = fm.beginTransaction()
            tarns.replace(R.id.containerLogin, navigate)
            tarns.addToBackStack(null)
            tarns.commit()
            requireView().findViewById<EditText>(R.id.editMemberId).setText("")
            requireView().findViewById<TextInputEditText>(R.id.editClientId).setText("")
            requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView).setText("")
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The soft-input mode is changed only when the view actually takes focus. The mode is set on
     * the activity's window, so it stays in effect after this call rather than applying once.
     */
    private fun focusAndShowKeyboard(view: View) {
        if (view.requestFocus()) {
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    /**
     * Order matters here: createViewModel and attachView run first because the guest-button check,
     * createGuest and the listeners below use loginScreenViewModel. passwordValidator must also
     * exist before the login button can be clicked.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        createViewModel().attachView(this)

        // btnNext and the toolbar belong to the host activity, so they are hidden there rather
        // than in this fragment's layout.
        val next = activity?.findViewById<Button>(R.id.btnNext)
        next?.visibility = View.GONE

        val toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.visibility = View.GONE


        // The guest button is GONE when guest login is off. When it is on, the button is INVISIBLE
        // (its space kept) if a last user id is stored, and VISIBLE otherwise. Example: guest
        // login on with last id "C1" gives INVISIBLE.
        if (SessionConfig.getGuestUserLoginEnable()!!) {
            view.findViewById<Button>(R.id.buttonGuestLogin).visibility = View.VISIBLE
        
            if (loginScreenViewModel.dataManager.getLastUserId() != "") {
                view.findViewById<Button>(R.id.buttonGuestLogin).visibility = View.INVISIBLE
            }
        
        } else {
            view.findViewById<Button>(R.id.buttonGuestLogin).visibility = View.GONE
        }
        

        loginScreenViewModel.createGuest()
        passwordValidator = OrderValidator(requireContext())

        // Assigning filters replaces any set in the layout. The member id is forced to capitals
        // with at most 12 characters, and the client id below gets the same filters with 20.
        // Because of AllCaps, the lowercasing in the navigation callbacks is what puts a typed
        // member id into lower case.
        view.findViewById<EditText>(R.id.editMemberId).apply {
            filters =
                arrayOf(
                    InputFilter.AllCaps(),
                    InputFilter.LengthFilter(12),
                    SymbolInputFilter2,
                    NoWhitespaceFilter()
                )
        }

        view.findViewById<TextInputEditText>(R.id.editClientId).apply {
            filters =
                arrayOf(
                    InputFilter.AllCaps(),
                    InputFilter.LengthFilter(20),
                    SymbolInputFilter2,
                    NoWhitespaceFilter()
                )
        }

        // Masks the text with PasswordTransformation while the input type set below stays a
        // visible-password variation. The end-icon toggle swaps only the transformation.
        view.findViewById<TextInputEditText>(R.id.editPassword).apply {
            transformationMethod = PasswordTransformation()
        }

        view.findViewById<TextInputEditText>(R.id.editPassword).apply {
            filters =
                arrayOf(
                    SymbolInputFilter,
                    InputFilter.LengthFilter(12),
                    NoWhitespaceFilter()
                )
        }

        view.findViewById<TextInputEditText>(R.id.editPassword).apply {
            inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
        }

        // Each field gets its own FieldTextWatcher holding that field, which is how the watcher
        // knows which branch to run.
        view.findViewById<EditText>(R.id.editPassword)
            .addTextChangedListener(
                FieldTextWatcher(
                    view.findViewById(
                        R.id.editPassword
                    )
                )
            )
        view.findViewById<EditText>(R.id.editMemberId)
            .addTextChangedListener(
                FieldTextWatcher(
                    view.findViewById(
                        R.id.editMemberId
                    )
                )
            )
        view.findViewById<EditText>(R.id.editClientId)
            .addTextChangedListener(
                FieldTextWatcher(
                    view.findViewById(
                        R.id.editClientId
                    )
                )
            )


        // Toggling to visible removes the transformation, so the text shows as typed; toggling
        // back restores the masking. setSelection then places the cursor after the last character.
        view.findViewById<CustomTextInputLayout>(R.id.editTextPassword).setEndIconOnClickListener {
            setPasswordVisible(!isPasswordVisible())
            if (isPasswordVisible())
                view.findViewById<TextInputEditText>(R.id.editPassword)
                    ?.transformationMethod = null
            else view.findViewById<TextInputEditText>(R.id.editPassword)
                ?.transformationMethod = PasswordTransformation()

            view.findViewById<TextInputEditText>(R.id.editPassword)
                ?.setSelection(view.findViewById<TextInputEditText>(R.id.editPassword)?.text!!.length)
        }

        // Every button listener forwards to onClick with the view looked up again, so all click
        // logic stays in that one switch.
        view.findViewById<Button>(R.id.buttonValidate)?.setOnClickListener {
            onClick(requireView().findViewById<Button>(R.id.buttonValidate))
        }
        view.findViewById<TextView>(R.id.forgotPassword)?.setOnClickListener {
            onClick(requireView().findViewById<TextView>(R.id.forgotPassword))
        }
        view.findViewById<TextView>(R.id.unblockUser)?.setOnClickListener {
            onClick(requireView().findViewById<TextView>(R.id.unblockUser))
        }
        view.findViewById<Button>(R.id.buttonLogin)?.setOnClickListener {
            onClick(requireView().findViewById<Button>(R.id.buttonLogin))
        }

        view.findViewById<TextView>(R.id.buttonCancel)?.setOnClickListener {
            onClick(requireView().findViewById<TextView>(R.id.buttonCancel))
        }


        view.findViewById<Button>(R.id.buttonGuestLogin).setOnClickListener {
            onClick(requireView().findViewById<Button>(R.id.buttonGuestLogin))
        }
        view.findViewById<TextView>(R.id.txtLoginHelp).setOnClickListener {
            replaceFragment(R.id.containerLogin, LoginHelpFragment(), LoginHelpFragment::class.java.name, true)
        }

        // Touching the client id sends the form back to the validate step through
        // resetImageLayout. Returning false lets the EditText still handle the touch and take
        // focus.
        view.findViewById<TextInputEditText>(R.id.editClientId).setOnTouchListener { _, _ ->
            resetImageLayout()
            false // Return false to allow the touch event to be propagated to the EditText
        }
        // Pressing Done on the keyboard performs the same click as the validate button. Returning
        // false lets the default Done handling run afterwards.
        view.findViewById<TextInputEditText>(R.id.editClientId).setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_DONE) {
                // Handle the "Done" action
                view.findViewById<Button>(R.id.buttonValidate)?.performClick()
            }
            false
        }

        // Done on the password field performs a login click, which runs the same validator checks
        // as tapping the button.
        view.findViewById<TextInputEditText>(R.id.editPassword).setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_DONE) {
                // Handle the "Done" action
                view.findViewById<Button>(R.id.buttonLogin).performClick()
            }
            false
        }

        // Touching the member id only re-evaluates the validate button.
        view.findViewById<EditText>(R.id.editMemberId).setOnTouchListener { _, _ ->
            updateValidateButton()
            false // Return false to allow the touch event to be propagated to the EditText
        }

        // Makes the cursor visible again on touch, and returning false keeps the normal touch
        // handling.
        view.findViewById<TextInputEditText>(R.id.editPassword)
            .setOnTouchListener { _, _ ->
                view.findViewById<TextInputEditText>(R.id.editPassword)
                    .setCursorVisible(true)
                false // Return false to allow the touch event to be propagated to the EditText
            }

        // The member-id drop-down and its bar start hidden. The navigation callbacks therefore
        // take the typed-member-id path unless something shows memberIdSpinnerLayout later.
        view.findViewById<ConstraintLayout>(R.id.memberIdSpinnerLayout).apply {
            visibility = View.GONE // Initially hide the spinner layout
        }
        
        view.findViewById<View>(R.id.spinnerBottomBar).visibility = View.GONE
        
        view.findViewById<TextInputLayout>(R.id.editTextMemberId).visibility = View.VISIBLE // Initially show the EditText field
        view.findViewById<TextInputLayout>(R.id.editTextMemberId).visibility = View.GONE // Initially hide the EditText field

        view.findViewById<IconTextView>(R.id.iconMemberId).visibility = View.GONE
    }


    /**
     * Moves the form to the password step after a successful ValidateUser. The password field is
     * re-enabled, emptied and focused, and login stays disabled until the checkbox and the
     * password allow it. The validate button gives way to the login container, and the image group
     * plus the forgot-password and unblock links appear.
     */
    override fun onUserValidated(validateUserResponse: ValidateUserResponse) {

        try {
            
            requireView().findViewById<TextInputEditText>(R.id.editPassword).isEnabled = true
            
            if (view?.findViewById<CustomTextInputLayout>(R.id.editTextPassword) != null) {
                view?.findViewById<CustomTextInputLayout>(R.id.editTextPassword)?.isErrorEnabled =
                    false
            }

            view?.findViewById<ConstraintLayout>(R.id.validatePassword)?.visibility = View.VISIBLE
            
            val clientPhoto = view?.findViewById<TextInputEditText>(R.id.editPassword)
            clientPhoto?.text!!.apply {
                // Clear any existing text
                this.clear()

                // Login starts disabled; only the checkbox listener below and the password watcher
                // can enable it.
                view?.findViewById<Button>(R.id.buttonLogin)?.isEnabled = false

                view?.findViewById<Button>(R.id.buttonValidate)?.apply {
                    visibility = View.GONE
                }
                view?.findViewById<LinearLayout>(R.id.containerLoginButton)?.apply {
                    visibility = View.VISIBLE
                }
                view?.findViewById<TextView>(R.id.buttonCancel)?.apply {
                    setTextColor(
                        PriceFormatter.getResColor(
                        requireContext(),
                        R.attr.loginTextViewTextColor
                    ))
                }
                view?.findViewById<TextView>(R.id.buttonCancel)?.apply {
                    isEnabled = true
                }
                
                // Request focus on the editPassword field and show the keyboard
                focusAndShowKeyboard(requireView().findViewById<TextInputEditText>(R.id.editPassword))

            }
            // Show the image confirmation layout
            view?.findViewById<ConstraintLayout>(R.id.validateImage)?.visibility = View.VISIBLE

            view?.findViewById<TextView>(R.id.forgotPassword)?.apply {
                visibility = View.VISIBLE
            }
            view?.findViewById<TextView>(R.id.unblockUser)?.apply {
                visibility = View.VISIBLE
            }

            // imageIndex is looked up on the activity's view tree, not in this fragment's view.
            val usersImage = requireActivity().findViewById<ImageView>(R.id.imageIndex)
            // The reply's image is Base64 text. An invalid string makes Base64.decode throw; the
            // catch below prints it, and imageIndex and the checkbox listener are left unset.
            // BitmapFactory returns null for bytes it cannot decode, which leaves the ImageView
            // empty.
            val imageBytes = Base64.decode(validateUserResponse.image, Base64.DEFAULT)
            val clientBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            usersImage.setImageBitmap(clientBitmap)
            imageIndex = validateUserResponse.imageIndex

            // The box is unchecked before its listener is replaced, so the user must confirm the
            // new image each time. A listener left from an earlier validation still sees this
            // change.
            requireView().findViewById<CheckBox>(R.id.checkboxImageIndex).apply {
                isChecked = false
            }
            
            // Each change recomputes login: enabled only when the box is checked and the password
            // is non-blank. This is the same rule the password watcher applies from the other
            // side.
            requireView().findViewById<CheckBox>(R.id.checkboxImageIndex)
                .setOnCheckedChangeListener { _, isChecked ->
                    focusAndShowKeyboard(requireView().findViewById<CheckBox>(R.id.checkboxImageIndex))
                    requireView().findViewById<Button>(R.id.buttonLogin)?.apply {
                        isEnabled = isChecked && requireView().findViewById<TextInputEditText>(R.id.editPassword).text?.length!! > 0 && !(requireView().findViewById<TextInputEditText>(R.id.editPassword).text?.isBlank()!!)
                    }
                }
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the keyboard, clears the password error and stores the reply's QAList in the shared
     * companion field. No navigation happens here.
     */
    override fun onPasswordValidated(validatePasswordResponse: ValidatePasswordResponse) {
        try {
            val inputMethodManager =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            if (inputMethodManager != null) {
                // currentFocus can be null, which gives a null token, and then the keyboard is not
                // hidden.
                val windowToken = activity?.currentFocus?.windowToken
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
            }

            if (view?.findViewById<CustomTextInputLayout>(R.id.editTextPassword) != null) {
                view?.findViewById<CustomTextInputLayout>(R.id.editTextPassword)?.isErrorEnabled =
                    false
            }
            qaList = validatePasswordResponse.QAList
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only dismisses the dialog; showDialog attaches it to the close icon.
     */
    class CloseDialogListener(private val dialog: AlertDialog) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Dismisses first and then runs the caller's action. showDialog passes lambdas that set the
     * password error or re-evaluate the validate button.
     */
    class OkDialogListener(private val dialog: AlertDialog, private val onOkAction: () -> Unit) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            onOkAction.invoke()
        }
    }

    /**
     * Performs the same two steps as OkDialogListener; showDialog uses it for the OK button of the
     * "e-request-0001" dialog.
     */
    class CancelDialogListener(private val dialog: AlertDialog, private val onOkAction: () -> Unit) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            onOkAction.invoke()
        }
    }
    /**
     * Only dismisses; attached to the cancel text in both message dialogs.
     */
    class CancelButtonDialogListener(private val dialog: AlertDialog) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }
}
