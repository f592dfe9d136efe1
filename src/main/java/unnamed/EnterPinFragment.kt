/*
 * Runs the PIN and biometric sign-in step inside LoginActivity's containerLogin and then routes
 * the user onward. onViewCreated builds and attaches the view model, loads the Android keystore,
 * reads the MemberId, ClientID and PASSWORD arguments and wires the listeners. onResume switches
 * to biometric mode when ThemeUtils reports fingerprint enabled. A six-character PIN, from the
 * text watcher or the verify button, reaches loginWithPin, and biometric success reaches
 * loginWithFingerPrint. Results come back through the ValidateAnswerView methods overridden here,
 * which open dialogs, swap fragments or finish the activity, while the shared verifying flag
 * blocks a second automatic submission until one of them clears it.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.security.KeyPairGeneratorSpec
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.auth.LoginWithPin
import com.solnonex.xts.data.models.auth.ValidateAnswerResponse
import com.solnonex.xts.data.models.disclosure.Disclosure
import com.solnonex.xts.ui.textView.CustomTextInputLayout
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Calendar
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.Executor
import javax.security.auth.x500.X500Principal
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject

/**
 * getLayoutId, getBindingVariable and createViewModel override BaseFragment hooks, and onClick
 * serves the four views registered in onViewCreated.
 */
class EnterPinFragment : BaseFragment<FormScreenBinding, LoginViewModel>(),
    ValidateAnswerView, View.OnClickListener {
    /**
     * The view is looked up again on every access, and requireView throws IllegalStateException
     * when the fragment has no view, so any use from a dialog or callback after the view is gone
     * throws.
     */
    private val editPin get() = requireView().findViewById<TextInputEditText>(R.id.editPin)
    /**
     * Unlike editPin this uses view?., so it yields null instead of throwing, and showError relies
     * on that null check.
     */
    private val coordinatorLayoutEnterPinScreen get() = view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutEnterPinScreen)


    /*** Members Variables */
    private var memberId: String? = null
    /**
     * Filled from the PASSWORD argument and, when that is empty, from the first keystore alias
     * just before a login. It is sent as the alias field of LoginWithPin and passed back to
     * SetPinFragment as PASSWORD.
     */
    private var keyAlias: String? = null
    private var clientId : String? = null
    /**
     * Set true only in beginVerification and cleared by onResume, showError,
     * onValidateAnswerSuccess, setVerifying(false) and the non-disclosure branch of
     * showValidateAnswerResponse; while true, the text watcher does not submit.
     */
    private var verifying: Boolean = false
    /**
     * Toggled by the end icon of editTextPin; true means the PIN is shown in plain text.
     */
    private var pinVisible: Boolean = false
    /**
     * Assigned in onViewCreated; showEmail, showDeviceId and the alias lookups throw
     * UninitializedPropertyAccessException if they run before that.
     */
    private lateinit var keyStore: KeyStore
    /**
     * Must be injected before createViewModel runs, since it is passed straight to
     * ViewModelProviders.of.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var enterPinViewModel: LoginViewModel

    init {
        Handler()
    }

    companion object

    @SuppressLint("ClickableViewAccessibility")
    override fun onResume() {
        super.onResume()

        // Clearing the flag on every resume lets the text watcher submit again after returning
        // from another screen or dialog.
        verifying = false

        editPin?.requestFocus()
        // In fingerprint mode the PIN block, verify button and forgot-PIN link are hidden and the
        // prompt opens on every resume; the error callback in showBiometricPrompt restores them.
        if (ThemeUtils.isFingerprintEnabled(activity)) {
            requireView().findViewById<ImageView>(R.id.fingerprint_icon).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.block_2).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnVerifyPin).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtForgetPin).visibility = View.GONE
            showBiometricPrompt()
        }
    }

    /***Methods Implementation */
    override fun getLayoutId(): Int {
        return R.layout.fragment_enter_pin
    }

    override fun getBindingVariable(): Int {
        return 25
    }

    override fun createViewModel(): LoginViewModel {
        // This must run before attachView and any enterPinViewModel use, because the property is
        // lateinit.
        enterPinViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LoginViewModel::class.java)
        return enterPinViewModel
    }

    /**
     * The soft-input mode is forced to always visible only when the view actually takes focus;
     * otherwise nothing changes.
     */
    private fun showKeyboardOn(view : View) {
        if (view.requestFocus()) {
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    /**
     * If showRiskDisclosure is set, the user must answer a disclosure dialog before anything else
     * happens. Cancel sends them to guest login and records "Disagreed", and proceed opens
     * ChangePasswordFragment and records "Agreed". Without the disclosure flag,
     * ChangePasswordFragment opens at once.
     */
    override fun showValidateAnswerResponse(validateAnswerResponse: ValidateAnswerResponse) {

            try {
                if (enterPinViewModel.showRiskDisclosure) {

                    // Webview Dialog
                    val webviewDialogView = DialogHelper.createWebViewDialogView(
                        requireContext(),
                        "", "", "", 0, 0
                    )
                    val mWebViewWebDialog = DialogHelper.showViewDialog(
                        requireContext(),
                        false, webviewDialogView
                    )

                    // Cancel clears the typed PIN before switching to guest, so no digits survive
                    // on this screen.
                    webviewDialogView.findViewById<Button>(R.id.buttonCancelwebview)
                        .setOnClickListener {

                            editPin.text?.clear()
                            enterPinViewModel.loginAsGuest()
                            mWebViewWebDialog.dismiss()


                            // getClientId() may be null, and Kotlin's toString on a null String?
                            // yields the text "null", which is what the disclosure then carries.
                            val submitDisclosure = Disclosure(
                                DateFormat.format(
                                    "yyyy-MM-dd HH:mm:ss",
                                    Date().time
                                ).toString(),
                                "Disagreed",
                                "Client",
                                "MobileAndroid",
                                getClientId().toString()
                            )
                            enterPinViewModel.submitDisclosure(submitDisclosure)

                        }

                    webviewDialogView.findViewById<Button>(R.id.buttonProceedwebview)
                        .setOnClickListener {

                            // Clearing verifying here lets the text watcher submit again if the
                            // user comes back to this fragment.
                            setVerifying(false)
                            var fragment = ChangePasswordFragment()
                            var bundle = Bundle()
                            // MemberId and ClientID reuse the same keys this fragment reads from
                            // its own arguments, and IS_PASSWORD_RESET comes straight from the
                            // server response.
                            bundle.putString("MemberId", memberId)
                            bundle.putString("ClientID", getClientId())
                            bundle.putBoolean(
                                "IS_PASSWORD_RESET",
                                validateAnswerResponse.isPasswordReset
                            )
                            fragment.arguments = bundle
                            replaceFragment(
                                R.id.containerLogin,
                                fragment,
                                ChangePasswordFragment::class.java.name,
                                true
                            )
                            mWebViewWebDialog.dismiss()

                            val submitDisclosure = Disclosure(
                                DateFormat.format(
                                    "yyyy-MM-dd HH:mm:ss",
                                    Date().time
                                ).toString(),
                                "Agreed",
                                "Client",
                                "MobileAndroid",
                                getClientId().toString()
                            )
                            enterPinViewModel.submitDisclosure(submitDisclosure)



                        }

                } else {
                    // Same navigation as the proceed button above, minus the dialog and the
                    // disclosure record.
                    verifying = false

                    var fragment = ChangePasswordFragment()
                    var bundle = Bundle()
                    bundle.putString("MemberId", memberId)
                    bundle.putString("ClientID", getClientId())
                    bundle.putBoolean(
                        "IS_PASSWORD_RESET",
                        validateAnswerResponse.isPasswordReset
                    )
                    fragment.arguments = bundle
                    replaceFragment(
                        R.id.containerLogin,
                        fragment,
                        ChangePasswordFragment::class.java.name,
                        true
                    )
                }

            } catch (e: Exception) {
                // Any exception, for example from requireContext after detaching, is printed and
                // swallowed, so no dialog or navigation follows.
                e.printStackTrace()
            }

    }

    override fun showEmail(password: String) {
        // Removes the keystore entry whose alias equals the given string; this runs outside any
        // try, so a keystore error propagates to the caller.
        keyStore.deleteEntry(password)
    }

    /**
     * Creates an RSA key pair in AndroidKeyStore under the given alias only when that alias is
     * absent, so repeated calls with the same alias are no-ops. generateKeyPair stores the pair in
     * the keystore, so later containsAlias and aliases calls see it even though the returned pair
     * is not kept.
     */
    override fun showDeviceId(password: String) {
        try {
            if (!keyStore.containsAlias(password)) {
                val start = Calendar.getInstance()
                val end = Calendar.getInstance()
                // The certificate runs from now to the same moment one year later; started on a 10
                // March, it ends on the next 10 March.
                end.add(Calendar.YEAR, 1)

                var spec: KeyPairGeneratorSpec? = null


                // activity!! throws when the fragment is detached; the catch below then prints it
                // and no key is made.
                activity!!.let {
                    spec = KeyPairGeneratorSpec.Builder(it)
                            .setAlias(password)
                            .setSubject(X500Principal("CN=Sample Name, O=Android Authority"))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(start.time)
                            .setEndDate(end.time)
                            .build()
                    //generating the keypair

                    val kpGenerator: KeyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore").apply {

                        initialize(spec)

                        generateKeyPair()

                    }

                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun navigateNext() {
        // Whatever button is pressed, the back stack is popped once and containerLogin is replaced
        // with a fresh LoginFragment through showLoading.
        DialogHelper.showCustomAlertDialog(requireContext(), 0,
            resources.getString(R.string.app_name),
            resources.getString(R.string.password_reset_relogin),
            resources.getString(R.string.btnOk), false,
            callback = object : DialogHelper.Callback {
                override fun onAction(action: DialogHelper.ButtonType, vararg data: Any?) {
                    fragmentManager?.popBackStack()
                    showLoading()
                }
            })
    }

    override fun showError(message: String) {
        // The PIN is wiped and the field re-enabled, undoing the disabling done in submitPin, so
        // the user can type again.
        editPin?.setText("")
        editPin.isEnabled = true
        editPin?.requestFocus()

        val coordinatorLayout : CoordinatorLayout? = coordinatorLayoutEnterPinScreen
        if (coordinatorLayout != null) {
            // The snackbar appears only while the view exists; without a view the message is
            // dropped, but verifying is still cleared.
            SnackbarHelper.showSnackbar(requireContext(),
                    coordinatorLayout, message)
        }
        verifying = false
    }

    override fun showLoading() {
        // Replaces containerLogin without adding to the back stack, so Back does not return here;
        // the tag is LoginActivity's class name, not the fragment's.
        var fragment = LoginFragment()
        val fragmentManger = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentManger.beginTransaction()
        fragmentTransaction.replace(R.id.containerLogin, fragment, LoginActivity::class.java.getName())
        fragmentTransaction.commit()

    }

    override fun showInvalidInput(message: String, code: String) {
        // Every error code first resets the PIN field the same way showError does, before the
        // code-specific dialog.
        editPin?.setText("")
        editPin.isEnabled = true
        editPin?.requestFocus()

        // Codes are matched as exact strings; any code other than the two listed falls to the
        // generic dialog.
        when (code) {
            "e-login-00003" -> {
                DialogHelper.showCustomAlertDialog(requireContext(), 0,
                    resources.getString(R.string.wentWrong), message,
                    resources.getString(R.string.btnOk), false, callback = object :
                        DialogHelper.Callback {
                        override fun onAction(action: DialogHelper.ButtonType, vararg data: Any?) {
                            // Any dialog action opens SetPinFragment with the member, client and
                            // current keyAlias, and addToBackStack(null) lets Back return to this
                            // screen.
                            var fragment =
                                SetPinFragment()
                            val args = Bundle()
                            args.putString("MemberId", memberId)
                            args.putString("ClientID", getClientId())
                            args.putString("PASSWORD", keyAlias)
                            fragment.arguments = args
                            val fmanger = activity!!.supportFragmentManager
                            val ft = fmanger.beginTransaction()
                            ft.replace(R.id.containerLogin, fragment)
                            ft.addToBackStack(null)
                            ft.commit()
                        }
                    })

            }
            "e-login-0006" -> {

                // The dialog appears for every message except that exact 2FA text; in that case,
                // and in this branch generally, verifying is not cleared, so automatic submission
                // stays blocked until onResume.
                if ("Invalid answers for 2FA." != message) {
                    val messageDialogView = DialogHelper.createMessageDialogView(
                        requireContext(),
                        message,
                        getString(R.string.btnOk),
                        "",
                        0,
                        View.GONE
                    )
                    val dialog = DialogHelper.showViewDialog(
                        requireContext(),
                        false, messageDialogView
                    )
                    messageDialogView.findViewById<IconTextView>(R.id.btnClose)
                        .setOnClickListener(DismissClickListener(dialog))

                    messageDialogView.findViewById<Button>(R.id.buttonOK)
                        .setOnClickListener {
                            dialog.dismiss()
                            // OK abandons the PIN login and switches to guest login; btnClose only
                            // dismisses.
                            enterPinViewModel.loginAsGuest()
                        }

                }

            }

            else -> {
                // Both buttons clear verifying, so the next six typed characters submit again; OK
                // also refocuses the field and forces the keyboard open.
                val messageDialogView = DialogHelper.createMessageDialogView(
                    requireContext(),
                    message,
                    getString(R.string.btnOk),
                    "",
                    0,
                    View.GONE
                )
                val dialog = DialogHelper.showViewDialog(
                    requireContext(),
                    false, messageDialogView
                )
                messageDialogView.findViewById<IconTextView>(R.id.btnClose)
                    .setOnClickListener {
                        setVerifying(false)
                        dialog.dismiss()
                    }

                messageDialogView.findViewById<Button>(R.id.buttonOK)
                    .setOnClickListener {
                        setVerifying(false)
                        dialog.dismiss()
                        showKeyboardOn(requireView().findViewById<CustomTextInputLayout>(R.id.editTextPin))

                    }
            }
        }
    }

    /**
     * Hides the keyboard, shows an optional expiry toast, then takes one of three routes: return
     * the extras to the caller and finish, show the disclosure dialog, or start MainActivity
     * directly.
     */
    override fun onValidateAnswerSuccess(validateAnswerResponse: ValidateAnswerResponse) {
        try {
            verifying = false
            val input = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            input?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)

            // The cast throws ClassCastException when the host is not a LoginActivity; the catch
            // at the end swallows it and the user stays on this screen.
            var data = (activity as LoginActivity).getExtrasBundle()
            if (validateAnswerResponse.showPasswordExpiryMessage) {
                // A remaining-days value of "0" shows the today string where the number would go,
                // while "5" shows 5. lastLoginTime is appended directly after your_last_login_at
                // with no space.
                if (validateAnswerResponse.passwordExpiryRemainingDays == "0") {
                    Toast.makeText(
                        context,
                        resources.getString(R.string.password_will_expire_in) + " " +
                                resources.getString(R.string.today) + " " +
                                resources.getString(R.string.days) + " " +
                                resources.getString(R.string.your_last_login_at) + validateAnswerResponse.lastLoginTime,
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(
                        context,
                        resources.getString(R.string.password_will_expire_in) + " " +
                                validateAnswerResponse.passwordExpiryRemainingDays + " " +
                                resources.getString(R.string.days) + " " +
                                resources.getString(R.string.your_last_login_at) + validateAnswerResponse.lastLoginTime,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            if (data != null) {
                // A logged-in user coming back to one of the listed screens gets the extras
                // returned as RESULT_OK and the activity finishes. If the screen is not listed,
                // login continues below to MainActivity.
                if (enterPinViewModel.isNotGuest() && data.getString("selectedLoginFragment") == null) {
                    // The screen name is matched against the list below as an exact fully
                    // qualified string; any other name, or null, continues to the disclosure or
                    // MainActivity path.
                    val where = data.getString("navigationScreenName")

                    if (where == "unnamed.UserProfileFragment" ||
                        where == "unnamed.PlaceOrderFragment"
                        || where == "unnamed.OrderBookFragment" ||
                        where == "unnamed.TradeBookFragment"
                        || where == "unnamed.OrderStatusFragment" ||
                        where == "unnamed.NavigationScreenFive" || where == "unnamed.AddScriptContractFragment"
                        || where == "unnamed.DashboardFragment" || where == "unnamed.FundTransferFragment" || where == "unnamed.HoldingsFragment"
                        || where == "unnamed.ListHost" || where == "unnamed.ExchangeMessageFragment"
                        || where == "unnamed.BalanceFragment"
                        || where == "unnamed.LadderFragment"
                        || where == "unnamed.ScannerFragment"
                        || where == "unnamed.MarketFragment2"
                        || where == "unnamed.OptionChainFragment"
                        || where == "unnamed.ReferAndEarnFragment"
                        || where == "unnamed.BrokerSubscriptionFragment"
                        || where == "unnamed.AlertTabFragment"
                    ) {

                        // All extras go back with RESULT_OK, and the return ends the method so
                        // neither the disclosure dialog nor MainActivity follows.
                        val returnIntent = Intent(context, BaseActivity::class.java)
                        returnIntent.putExtras(data);
                        returnIntent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP;
                        (activity as LoginActivity).setResult(Activity.RESULT_OK, returnIntent);
                        (activity as LoginActivity).overridePendingTransition(0, 0)
                        (activity as LoginActivity).finish()
                        return;
                    }
                }
            }

            // This mirrors the disclosure dialog in showValidateAnswerResponse, except that
            // proceed starts MainActivity instead of opening ChangePasswordFragment.
            if (enterPinViewModel.showRiskDisclosure) {
                // Webview Dialog
                val webviewDialogView = DialogHelper.createWebViewDialogView(
                    requireContext(),
                    "", "", "", 0, 0
                )
                val mWebViewWebDialog = DialogHelper.showViewDialog(
                    requireContext(),
                    false, webviewDialogView
                )

                webviewDialogView.findViewById<Button>(R.id.buttonCancelwebview)
                    .setOnClickListener {

                        editPin.text?.clear()
                        enterPinViewModel.loginAsGuest()
                        mWebViewWebDialog.dismiss()


                        // The disclosure time uses "HH", the 24-hour clock, so 02:00 and 14:00
                        // format differently.
                        val submitDisclosure = Disclosure(
                            DateFormat.format(
                                "yyyy-MM-dd HH:mm:ss",
                                Date().time
                            ).toString(),
                            "Disagreed",
                            "Client",
                            "MobileAndroid",
                            getClientId().toString()
                        )
                        enterPinViewModel.submitDisclosure(submitDisclosure)

                    }

                webviewDialogView.findViewById<Button>(R.id.buttonProceedwebview)
                    .setOnClickListener {

                        // The caller's extras are forwarded so MainActivity receives the same
                        // navigation data; NEW_TASK with CLEAR_TOP keeps the login screens out of
                        // its stack.
                        var intent = Intent(context, MainActivity::class.java)
                        intent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        if (data != null)
                            intent.putExtras(data);
                        startActivity(intent)
                        (activity as LoginActivity).overridePendingTransition(0, 0)
                        (activity as LoginActivity).finish()

                        mWebViewWebDialog.dismiss()

                        // The Agreed record is submitted after finish() has been requested; the
                        // view model call is still made from this click handler.
                        val submitDisclosure = Disclosure(
                            DateFormat.format(
                                "yyyy-MM-dd HH:mm:ss",
                                Date().time
                            ).toString(),
                            "Agreed",
                            "Client",
                            "MobileAndroid",
                            getClientId().toString()
                        )
                        enterPinViewModel.submitDisclosure(submitDisclosure)
                    }
            } else {
                // With no disclosure pending, the user goes straight to MainActivity carrying any
                // extras.
                var intent = Intent(context, MainActivity::class.java);
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP;
                if (data != null)
                    intent.putExtras(data);
                startActivity(intent)
                (activity as LoginActivity).overridePendingTransition(0, 0)
                (activity as LoginActivity).finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated calls this itself instead of relying on BaseFragment, so the property is
        // set before attachView on the next line.
        createViewModel()
        enterPinViewModel.attachView(this)
        try {
            (activity?.findViewById(R.id.btnNext) as Button?)?.visibility = View.GONE
            (activity?.findViewById(R.id.toolbar) as Toolbar?)?.visibility = View.GONE
            var bundle = arguments

            // The keystore must be loaded before aliases, containsAlias or deleteEntry work;
            // load(null) takes no password for AndroidKeyStore.
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)

            enterPinViewModel.collectDeviceInfo(requireContext())
            OrderValidator(requireContext())

            // Masks the PIN from the start; the end-icon toggle swaps this in and out.
            editPin.transformationMethod = PasswordTransformation()
            if (bundle != null) {

                // A missing key yields the "" default, so the !! checks hold unless the bundle
                // maps the key to null explicitly.
                memberId = bundle.getString("MemberId", "")!!
                clientId = bundle.getString("ClientID", "")!!
                enterPinViewModel.setClientId(clientId!!)
                keyAlias = bundle.getString("PASSWORD", "")!!
                // The stored display name is shown only when the argument's client matches the
                // stored client; otherwise the client id stands in. An empty name or client id
                // makes substring(0, 1) throw, and the catch then skips all listener wiring below.
                if (clientId == enterPinViewModel.dataManager.getClientId()) {
                    requireView().findViewById<TextView>(R.id.txtMemberNameSuffix).text =
                        enterPinViewModel.dataManager.getDisplayName().substring(0, 1)
                    requireView().findViewById<TextView>(R.id.txtMemberName).text =
                        enterPinViewModel.dataManager.getDisplayName()
                } else {
                    requireView().findViewById<TextView>(R.id.txtMemberNameSuffix).text =
                        clientId!!.substring(0, 1)
                    requireView().findViewById<TextView>(R.id.txtMemberName).text =
                        clientId!!
                }
            }
            // The watcher is what normally submits the PIN, since the verify button is hidden at
            // the end of this method.
            addPinTextWatcher()
            requireView().findViewById<TextView>(R.id.txtForgetPin).setOnClickListener(this)
            requireView().findViewById<TextView>(R.id.txtSwitchAccount).setOnClickListener(this)
            requireView().findViewById<Button>(R.id.btnVerifyPin).setOnClickListener(this)
            requireView().findViewById<TextView>(R.id.buttonCancel).setOnClickListener(this)

            // Each tap flips pinVisible, removes or restores the mask, then moves the cursor to
            // the end of the text.
            requireView().findViewById<CustomTextInputLayout>(R.id.editTextPin).setEndIconOnClickListener {
                setPinVisible(!isPinVisible())
                if (isPinVisible()) {
                    activity?.runOnUiThread(object : Runnable {
                        override fun run() {
                            editPin.transformationMethod = null
                        }
                    })
                } else {
                    activity?.runOnUiThread(object : Runnable {
                        override fun run() {
                            editPin.transformationMethod = PasswordTransformation()
                        }
                    })
                }
                editPin.setSelection(editPin.text?.length!!)
            }


            // Done triggers the verify button's click handler even while the button is hidden;
            // returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            editPin.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    requireView().findViewById<Button>(R.id.btnVerifyPin).performClick()
                }
                false
            }
            // The button starts hidden, and only the biometric error callback makes it visible
            // again.
            requireView().findViewById<Button>(R.id.btnVerifyPin).visibility =
                View.GONE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Builds and shows a BiometricPrompt whose callbacks run on the main thread. Success logs in
     * with an empty PIN and the stored alias, and the listed errors fall back to manual PIN entry.
     */
    fun showBiometricPrompt() {

        val authCallback: BiometricPrompt.AuthenticationCallback =
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)

                    // Error code 13, user cancel and lockout swap the screen back to manual PIN
                    // entry. For any other error code, the fingerprint icon stays visible and the
                    // PIN controls stay hidden.
                    if (errorCode == 13 || errorCode == BiometricPrompt.ERROR_USER_CANCELED ||
                        errorCode == BiometricPrompt.ERROR_LOCKOUT ||
                        errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                        requireView().findViewById<ImageView>(R.id.fingerprint_icon).visibility =
                            View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.block_2).visibility =
                            View.VISIBLE
                        requireView().findViewById<Button>(R.id.btnVerifyPin).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.txtForgetPin).visibility =
                            View.VISIBLE
                    }
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // When no alias came from the arguments, the first alias the keystore
                    // enumerates is used; with an empty keystore keyAlias stays null and its
                    // toString sends "null".
                    if (keyAlias.isNullOrEmpty()) {
                        val aliases: MutableList<String> = java.util.ArrayList()

                        try {
                            val keyStoreAliases: Enumeration<String> = keyStore.aliases()
                            while (keyStoreAliases.hasMoreElements()) {
                                aliases.add(keyStoreAliases.nextElement())
                            }

                            if (aliases.isNotEmpty()) {
                                keyAlias = aliases[0]
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // The PIN field is the empty string, because the biometric check replaces the
                    // typed PIN.
                    val loginWithPin = LoginWithPin("MobileAndroid",
                            getClientId().toString(),
                            "MOBILE",
                            "",
                            enterPinViewModel.getDeviceInfo(),
                            enterPinViewModel.androidId,
                            enterPinViewModel.userAgent,
                            memberId!!.trim(), keyAlias.toString(), "1.1.0")
                    enterPinViewModel.loginWithFingerPrint(loginWithPin)

                }

                // A rejected finger only calls the base method; the prompt stays open for another
                // try.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                }
            }

        // The main executor makes the callbacks run on the UI thread, which the visibility changes
        // in onAuthenticationError need.
        val executor: Executor = ContextCompat.getMainExecutor(requireContext())
        val biometricPrompt = BiometricPrompt(this@EnterPinFragment, executor, authCallback)


        val promptInfo = BiometricPrompt.PromptInfo.Builder()
        promptInfo.setTitle("Login to " + resources.getString(R.string.app_name))
        promptInfo.setDescription("Touch your finger on sensor to login")
        // The androidx PromptInfo builder requires negative button text when device credentials
        // are not allowed; without it build() throws IllegalArgumentException.
        promptInfo.setNegativeButtonText("Use PIN?")
        biometricPrompt.authenticate(promptInfo.build())

    }

    @SuppressLint("ResourceType")
    override fun onClick(view: View?) {


        when (view?.id) {

            // Forgot PIN passes the client id under the UserID key, along with forgotType "pin"
            // for ForgotPasswordFragment.
            R.id.txtForgetPin -> {
                val info = Bundle()
                info.putString("MemberId", memberId)
                info.putString("UserID", clientId)
                info.putString("forgotType", "pin")
                val fragment = ForgotPasswordFragment()
                fragment.arguments = info
                replaceFragment(
                    R.id.containerLogin,
                    fragment,
                    ForgotPasswordFragment::class.java.name,
                    true
                )

            }


            R.id.buttonCancel -> {
                editPin.text?.clear()
                enterPinViewModel.loginAsGuest()
            }

            // An empty PIN shows errorPin, and a length other than 6 shows invalid_pin_try_again:
            // "1234" fails, "123456" goes on. Only a six-character PIN disables the button and
            // calls loginWithPin.
            R.id.btnVerifyPin -> {



                val pin = editPin.text.toString()
                if (TextUtils.isEmpty(pin)) {
                    requireView().findViewById<CustomTextInputLayout>(R.id.editTextPin)?.isErrorEnabled =
                        true
                    requireView().findViewById<CustomTextInputLayout>(R.id.editTextPin)?.error =
                        resources.getString(R.string.errorPin)

                    requireView().findViewById<CustomTextInputLayout>(R.id.editTextPin)
                        ?.requestFocus()

                } else  if(!TextUtils.isEmpty(pin) && editPin.text?.toString().orEmpty().length != 6){
                    requireView().findViewById<CustomTextInputLayout>(R.id.editTextPin)?.isErrorEnabled =
                            true
                    requireView().findViewById<CustomTextInputLayout>(R.id.editTextPin)?.error =
                            resources.getString(R.string.invalid_pin_try_again)

                }
                else {
                    // The button stays disabled after this; nothing in this class enables it
                    // again.
                    requireView().findViewById<Button>(R.id.btnVerifyPin)?.setEnabled(false)
                    var loginWithPin = LoginWithPin("MobileAndroid",
                        getClientId().toString(),
                        "MOBILE",
                        editPin.text.toString(),
                        enterPinViewModel.getDeviceInfo(),
                        enterPinViewModel.androidId,
                        enterPinViewModel.userAgent,
                        memberId!!.trim(), keyAlias.toString(),"1.1.0")
                    enterPinViewModel.loginWithPin(loginWithPin)
                }

            }
            R.id.txtSwitchAccount ->{
                // Switch account goes straight to guest login, as the cancel button does, but
                // leaves the typed PIN in place.
                enterPinViewModel.loginAsGuest()
            }
        }
    }

    /**
     * Reached only through beginVerification. A non-empty PIN whose length is not 6 shows an
     * error, and anything else, including empty, disables the field and logs in. From the watcher
     * the length is always 6, so the error branch is not taken on that path.
     */
    fun submitPin() {

        if(!TextUtils.isEmpty(editPin.text?.toString()) && editPin.text?.toString().orEmpty().length != 6){
            requireView().findViewById<CustomTextInputLayout>(R.id.editTextPin)?.isErrorEnabled =
                    true
            requireView().findViewById<CustomTextInputLayout>(R.id.editTextPin)?.error =
                    resources.getString(R.string.invalid_pin_try_again)

        }else {
            // The field stays disabled until showError or showInvalidInput re-enables it.
            requireView().findViewById<AppCompatEditText>(R.id.editPin)?.isEnabled = false
            var aliases =
                if (keyAlias.isNullOrEmpty())
                    (arrayListOf<String>())
                else
                    listOf(keyAlias!!)

            // With no alias from the arguments, the first keystore alias is used; the inner list
            // only collects aliases and shadows the outer one.
            if (aliases.isEmpty() || aliases.isEmpty()) {
                val aliases: MutableList<String> = java.util.ArrayList()

                try {
                    val keyStoreAliases: Enumeration<String> = keyStore.aliases()
                    while (keyStoreAliases.hasMoreElements()) {
                        aliases.add(keyStoreAliases.nextElement())
                    }

                    if (aliases.isNotEmpty()) {
                        keyAlias = aliases[0]
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

                // keyAlias.toString() sends the text "null" when no alias was found anywhere.
                var loginWithPin = LoginWithPin(
                        "MobileAndroid",
                        getClientId().toString(),
                        "MOBILE",
                        editPin.text.toString(),
                        enterPinViewModel.getDeviceInfo(),
                        enterPinViewModel.androidId,
                        enterPinViewModel.userAgent,
                        memberId!!.trim(), keyAlias.toString(), "1.1.0")
                enterPinViewModel.loginWithPin(loginWithPin)


        }
    }

    fun beginVerification() {
        // This guard stops a second submission when further text changes arrive while a login is
        // already in flight.
        if (!verifying) {
            verifying = true
            submitPin()
        }
    }

    fun addPinTextWatcher() {
        editPin.addTextChangedListener(object : TextWatcher {
            // Runs after every edit, but submits only when not verifying and the text is exactly
            // six characters, so typing a seventh character or deleting one never triggers a call.
            override fun afterTextChanged(s: Editable) {
                if (!isVerifying()) {
                    if (!editPin.text.isNullOrEmpty() && editPin.text?.toString().orEmpty().length == 6) {
                        beginVerification()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }


    /*** Setter and Getter Methods */
    fun setVerifying(isVerifying: Boolean) {
        verifying = isVerifying
    }

    fun isVerifying() = verifying

    fun setPinVisible(value: Boolean) {
        pinVisible = value
    }

    fun isPinVisible() = pinVisible

    /**
     * Null until onViewCreated reads the ClientID argument; "" when that argument is missing.
     */
    fun getClientId(): String? {
        return clientId
    }



    /**
     * Used for the close icon of the e-login-0006 dialog, where closing needs no other action.
     */
    class DismissClickListener(val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }
}
