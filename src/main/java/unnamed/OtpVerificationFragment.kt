/*
 * Drives a four-digit OTP login screen, with an optional biometric login that skips the code. The
 * fields come from the fragment arguments in onViewCreated, which must run before the rest because
 * it creates the view model, loads the Android key store and wires the digit fields. The digit
 * watchers move focus forward and call verifyOtp once all four fields hold text, and the key
 * listeners step focus back on delete. Results return through the view callbacks: errors open
 * dialogs or a snackbar, and a valid login may show a disclosure dialog before it opens the
 * change-password screen, the main activity or the caller.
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
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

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
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity

import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import javax.security.auth.x500.X500Principal
import javax.inject.Inject

/**
 * Acts both as the view that the view model reports to and as the click listener for the account,
 * verify, resend and cancel controls. Views are found through findCachedView, so every lookup
 * needs a created view.
 */
class OtpVerificationFragment : BaseFragment<BaseViewState, LoginViewModel2>(), ValidateAnswerView2,
    View.OnClickListener {

    /**
     * Injected before the fragment is used. createViewModel reads it, so it must be set before
     * onViewCreated runs.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Set only in createViewModel, which onViewCreated calls first. Any earlier use of it throws
     * because it is lateinit.
     */
    lateinit var enterOTPViewModel: LoginViewModel2

    /**
     * Read from the "MemberId" argument. verifyOtp and the biometric success path apply !! to it,
     * so a fragment started without arguments throws there.
     */
    private var memberId: String? = null
    /**
     * Read from the "PASSWORD" argument, which defaults to empty. On biometric success an empty
     * value is replaced by the first key store alias.
     */
    private var password: String? = null
    /**
     * Read from the "ClientID" argument. It is sent with every login, resend and disclosure record
     * through toString(), so a null value becomes the text "null".
     */
    private var clientId: String? = null
    /**
     * Loaded in onViewCreated. The biometric callback and the showQuestionError and
     * showAnswerError callbacks all assume that load has already happened.
     */
    private lateinit var keyStore: KeyStore
    /**
     * Set to false when the generic error dialog closes and when the disclosure proceed button is
     * tapped.
     */
    private var otpDialogShowing = false


    /**
     * Runs after onViewCreated, so the cached views and the key store are ready here. It is called
     * on every resume, so the biometric prompt opens again each time the screen returns while
     * fingerprint login is enabled.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onResume() {
        super.onResume()
        // Hides the OTP entry block and shows the fingerprint icon. The block comes back only from
        // the prompt's cancel or lockout errors.
        if (ThemeUtils.isFingerprintEnabled(activity)) {
            (findCachedView(ViewIds.fingerprint_icon) as ImageView).visibility = View.VISIBLE
            (findCachedView(ViewIds.block_0) as ConstraintLayout).visibility = View.GONE
            showBiometricPrompt()
        }
    }

    /**
     * Shows a non-cancelable notice. Its button pops the back stack and then calls hideProgress,
     * which puts a fresh LoginFragment into the login container.
     */
    override fun onSessionExpired() {
        DialogHelper.showCustomAlertDialog(
            requireContext(),
            0,
            resources.getString(R.string.app_name),
            resources.getString(R.string.password_reset_relogin),
            resources.getString(R.string.btnOk),
            false,
            object : DialogHelper.Callback {
                override fun onAction(action: DialogHelper.ButtonType, vararg data: Any?) {
                    fragmentManager?.popBackStack()
                    hideProgress()
                }
            })
    }

    /**
     * Shows the description in a dialog built by the shared helper. Both the close icon and the OK
     * button only dismiss it.
     */
    override fun showMessage(description: String) {
        val customDialogView = DialogHelper.createMessageDialogView(requireContext(),
            description, getString(R.string.btnOk), "",0,8)
        val userInputDialog = DialogHelper.showViewDialog(
            requireContext(),
            false,
            customDialogView
        )
        customDialogView.findViewById<IconTextView>(ViewIds.btnClose)
            .setOnClickListener(DialogDismissClickListener(userInputDialog))
        customDialogView.findViewById<Button>(ViewIds.buttonOK)
            .setOnClickListener(DialogDismissButtonListener(userInputDialog))
    }

    /**
     * Joins the four digit fields into one code and sends a PIN-style login request. The four
     * watchers call it once every field has text, and the verify button calls it too.
     */
    fun verifyOtp() {
        // Checks all four fields again because the button can call this directly. If any field is
        // empty, a long toast asks for the OTP.
        if ((findCachedView(ViewIds.et_otp1) as EditText).text.toString().isNotEmpty() && (findCachedView(ViewIds.et_otp2) as EditText).text.toString()
                .isNotEmpty() && (findCachedView(ViewIds.et_otp3) as EditText).text.toString().isNotEmpty() && (findCachedView(ViewIds.et_otp4) as EditText).text.toString()
                .isNotEmpty()
        ) {
            // With one character per field, entries of 1, 2, 3 and 4 give the code "1234".
            val otp = ((findCachedView(ViewIds.et_otp1) as EditText).text.toString() + (findCachedView(ViewIds.et_otp2) as EditText).text.toString() + (findCachedView(ViewIds.et_otp3) as EditText).text.toString()
                    + (findCachedView(ViewIds.et_otp4) as EditText).text.toString())
            if (otp.isNotEmpty()) {
                // The same request shape is used for biometric login, which sends an empty OTP
                // instead. Device details come from the view model, and the member id is trimmed
                // before sending.
                var loginWithPin = LoginWithPin(
                    "MobileAndroid",
                    clientId.toString(),
                    "MOBILE",
                    otp,
                    enterOTPViewModel.getDeviceInfo(),
                    enterOTPViewModel.deviceId,
                    enterOTPViewModel.userAgent,
                    memberId!!.trim(),
                    password.toString(),
                    "1.1.0"
                )
                enterOTPViewModel.loginWithOtp(loginWithPin)
            } else {
                Toast.makeText(
                    context,
                    requireContext().getString(R.string.enterOTP),
                    Toast.LENGTH_SHORT
                ).show()

            }
        } else {
            Toast.makeText(context, requireContext().getString(R.string.enterOTP), Toast.LENGTH_LONG)
                .show()
        }

    }

    @SuppressLint("ResourceType")
    override fun onClick(view: View?) {
        // Switch account and cancel do the same thing: they empty the digit fields and then log
        // out through the view model.
        when (view?.id) {
            R.id.txtSwitchAccount -> {
                clearOtpFields()
                enterOTPViewModel.logout()
            }
            R.id.buttonVerifyOtp -> verifyOtp()
            R.id.txtResendOTP -> {
                // Asks for a new code for the current client id. The digit fields are left as they
                // are.
                enterOTPViewModel.resendOtp(clientId.toString())
            }

            R.id.buttonCancel -> {
                clearOtpFields()
                enterOTPViewModel.logout()
            }
        }
    }

    /**
     * Empties the four fields through their editables. This fires the text watchers, which move
     * focus backward as the fields become empty.
     */
    private fun clearOtpFields() {
        (findCachedView(ViewIds.et_otp1) as EditText).text?.clear()
        (findCachedView(ViewIds.et_otp2) as EditText).text?.clear()
        (findCachedView(ViewIds.et_otp3) as EditText).text?.clear()
        (findCachedView(ViewIds.et_otp4) as EditText).text?.clear()
    }

    /**
     * Builds and shows a fresh prompt each time it is called. Success sends a biometric login, and
     * the cancel-type errors switch the screen back to OTP entry.
     */
    fun showBiometricPrompt() {
        var biometricPrompt: BiometricPrompt

        // The main-thread executor makes the callbacks run on the UI thread, where the views below
        // can be changed.
        val executor = ContextCompat.getMainExecutor(requireContext())

        biometricPrompt = BiometricPrompt(
            this,
            executor,
            object : BiometricPrompt.AuthenticationCallback() {

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // Only the negative "Use OTP?" button, user cancel and the two lockout errors
                    // restore the OTP block. Any other error leaves the fingerprint view showing.
                    if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON || errorCode == BiometricPrompt.ERROR_USER_CANCELED ||
                        errorCode == BiometricPrompt.ERROR_LOCKOUT || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                        (findCachedView(ViewIds.fingerprint_icon) as ImageView).visibility = View.GONE
                        (findCachedView(ViewIds.block_0) as ConstraintLayout).visibility = View.VISIBLE
                    }
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // Without a password, the first key alias is used as the password
                    if (password == null || password!!.isEmpty()) {
                        // Collects every alias in the loaded key store and uses the first one. If
                        // the store has no aliases, the password stays null and is sent as "null".
                        val myValues2 = java.util.ArrayList<Any>()
                        try {
                            val es: java.util.Enumeration<String> = keyStore.aliases()
                            while (es.hasMoreElements()) {
                                myValues2.add(es.nextElement())
                            }
                            if (!myValues2.isEmpty()) {
                                password = myValues2.get(0) as String?
                            }
                        } catch (e: Exception) {
                            // If reading the key store fails, the exception is only printed and
                            // the login still goes ahead with the current password value.
                            e.printStackTrace()
                        }
                    }
                    // Same request as verifyOtp, but with an empty OTP, sent through the biometric
                    // login call instead.
                    val loginWithPin = LoginWithPin(
                        "MobileAndroid",
                        clientId.toString(),
                        "MOBILE",
                        "",
                        enterOTPViewModel.getDeviceInfo(),
                        enterOTPViewModel.deviceId,
                        enterOTPViewModel.userAgent,
                        memberId!!.trim(),
                        password.toString(),
                        "1.1.0"
                    )
                    enterOTPViewModel.loginWithBiometric(loginWithPin)
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                }
            })
        // The negative button text is what ends the prompt with ERROR_NEGATIVE_BUTTON, which is
        // handled above by going back to OTP entry.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
        promptInfo.setTitle("Login to " + resources.getString(R.string.app_name))
        promptInfo.setDescription("Touch your finger on sensor to login")
        promptInfo.setNegativeButtonText("Use OTP?")
        val promptInfo1 = promptInfo.build()
        biometricPrompt.authenticate(promptInfo1)
    }


    /**
     * Replaces the login container with a new LoginFragment rather than hiding an indicator, so
     * any call here leaves this screen.
     */
    override fun hideProgress() {
        val loginFragment = LoginFragment()
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(R.id.containerLogin, loginFragment, LoginActivity::class.java.name)
        transaction.commit()
    }

    /**
     * Removes the key store entry whose alias is the given password string. This undoes what
     * showAnswerError creates.
     */
    override fun showQuestionError(password: String) {
        keyStore.deleteEntry(password)
    }

    /**
     * Creates an RSA key pair in the Android key store under the alias equal to the password, but
     * only if that alias is missing, so repeated calls add no second entry. The biometric path
     * later reads this alias back as the password.
     */
    override fun showAnswerError(password: String) {
        try {
            if (!keyStore.containsAlias(password)) {
                val start = Calendar.getInstance()
                val end = Calendar.getInstance()
                // The certificate runs from now for one year. For example, a start on 10 March
                // gives an end on 10 March of the next year.
                end.add(Calendar.YEAR, 1)
                val spec = KeyPairGeneratorSpec.Builder(requireActivity())
                    .setAlias(password)
                    .setSubject(X500Principal("CN=Sample Name, O=Android Authority"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.time)
                    .setEndDate(end.time)
                    .build()
                val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                generator.initialize(spec)
                generator.generateKeyPair()
            }
        } catch (e: Exception) {
            // A failure to build or store the key is printed and ignored, and the caller is not
            // told.
            e.printStackTrace()
        }
    }

    /**
     * Creates or reuses the fragment-scoped view model through the injected factory and keeps it
     * in enterOTPViewModel before returning it.
     */
    override fun createViewModel(): LoginViewModel2 {
        enterOTPViewModel = ViewModelProviders.of(
            this@OtpVerificationFragment,
            mViewModelFactory
        ).get(LoginViewModel2::class.java)


        return enterOTPViewModel
    }

    override fun showError(message: String) {
        // Does nothing if the fragment is detached. Otherwise it shows the message as a snackbar
        // in the screen's coordinator layout.
        val context = context ?: return

        val coordinatorLayoutView = findCachedView(ViewIds.coordinatorLayoutEnterOTP) as CoordinatorLayout
        SnackbarHelper.showSnackbar(context, coordinatorLayoutView, message)
    }

    /**
     * Dismisses the given dialog on click. It is used for the close icon in showMessage.
     */
    class DialogDismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Dismisses the given dialog on click. It is used for the OK button in showMessage.
     */
    class DialogDismissButtonListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Only the code "e-login-0006" gets its own handling. With exactly the message "Invalid
     * answers for 2FA." nothing is shown, and any other message gets a dialog whose OK also logs
     * out.
     */
    override fun showErrorWithCode(message: String, code: String) {
        when (code) {
            "e-login-0006" -> if ("Invalid answers for 2FA." != message) {
                val customDialogView = DialogHelper.createMessageDialogView(requireContext(), message, getString(R.string.btnOk), "", 0, 8)
                val userInputDialog = DialogHelper.showViewDialog(requireContext(), false, customDialogView)
                customDialogView.findViewById<IconTextView>(ViewIds.btnClose).setOnClickListener(DialogDismissCloseListener(userInputDialog))
                customDialogView.findViewById<Button>(ViewIds.buttonOK).setOnClickListener((object : View.OnClickListener {
                    override fun onClick(v: View) {
                        userInputDialog.dismiss()
                        enterOTPViewModel.logout()
                    }
                }))
            }
            else -> {
                // Every other code shows the message in a dialog that both buttons only dismiss,
                // after setting otpDialogShowing to false.
                val customDialogView = DialogHelper.createMessageDialogView(requireContext(), message, getString(R.string.btnOk), "", 0, 8)
                val userInputDialog = DialogHelper.showViewDialog(requireContext(), false, customDialogView)
                customDialogView.findViewById<IconTextView>(ViewIds.btnClose).setOnClickListener {
                    otpDialogShowing = false
                    userInputDialog.dismiss()
                }
                customDialogView.findViewById<Button>(ViewIds.buttonOK).setOnClickListener {
                    otpDialogShowing = false
                    userInputDialog.dismiss()
                }
            }
        }
    }

    /**
     * Dismisses the given dialog on click. It is used for the close icon in the "e-login-0006"
     * dialog.
     */
    class DialogDismissCloseListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Moves on to ChangePasswordFragment with the member id, the client id and the password-reset
     * flag. When the view model asks for a disclosure, it first shows one and records the user's
     * choice.
     */
    override fun showValidAnswer(validateAnswerResponse: ValidateAnswerResponse) {
        try {
            if (enterOTPViewModel.isDisclosureRequired()) {
                val customDialogView = DialogHelper.createWebViewDialogView(
                    requireContext(),
                    "",
                    "",
                    "",
                    0,
                    0
                )
                val userInputDialog = DialogHelper.showViewDialog(
                    requireContext(),
                    false,
                    customDialogView
                )

                customDialogView.findViewById<Button>(ViewIds.buttonCancelwebview).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(clickedView: View) {
                        // Declining empties the digits, logs out and saves a "Disagreed" record
                        // stamped with the local time, such as "2024-01-05 14:30:00".
                        clearOtpFields()
                        enterOTPViewModel.logout()
                        userInputDialog.dismiss()
                        val disclosure = Disclosure(
                            DateFormat.format("yyyy-MM-dd HH:mm:ss", Date().time).toString(),
                            "Disagreed",
                            "Client",
                            "MobileAndroid",
                            clientId.toString()
                        )
                        enterOTPViewModel.saveDisclosure(disclosure)
                    }
                })
                customDialogView.findViewById<Button>(ViewIds.buttonProceedwebview).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(clickedView: View) {
                        // Accepting opens the change-password screen on the back stack and then
                        // saves an "Agreed" record with the same time format.
                        otpDialogShowing = false
                        val nextFragment = ChangePasswordFragment()
                        val bundle = Bundle()
                        bundle.putString("MemberId", memberId)
                        bundle.putString("ClientID", clientId)
                        bundle.putBoolean("IS_PASSWORD_RESET", validateAnswerResponse.isPasswordReset);
                        nextFragment.arguments = bundle
                        replaceFragment(
                            R.id.containerLogin,
                            nextFragment, ChangePasswordFragment::class.java.name,
                            true
                        )
                        userInputDialog.dismiss()
                        val disclosure = Disclosure(
                            DateFormat.format("yyyy-MM-dd HH:mm:ss", Date().time).toString(),
                            "Agreed",
                            "Client",
                            "MobileAndroid",
                            clientId.toString()
                        )
                        enterOTPViewModel.saveDisclosure(disclosure)
                    }
                })
            } else {
                // No disclosure is needed, so it goes straight to the same change-password screen
                // with the same arguments.
                val nextFragment = ChangePasswordFragment()
                val bundle = Bundle()
                bundle.putString("MemberId", memberId)
                bundle.putString("ClientID", clientId)
                bundle.putBoolean("IS_PASSWORD_RESET", validateAnswerResponse.isPasswordReset);
                nextFragment.arguments = bundle
                replaceFragment(
                    R.id.containerLogin,
                    nextFragment, ChangePasswordFragment::class.java.name,
                    true
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs after a successful login. It hides the keyboard, warns about password expiry, and then
     * either returns to the screen that asked for the login or opens the main activity, with a
     * disclosure dialog first when one is required.
     */
    override fun showValidationResult(validateAnswerResponse: ValidateAnswerResponse) {
        try {
            val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
            // Casts the host to LoginActivity. Under any other host the cast throws, the catch
            // below prints it, and no navigation happens.
            val bundle = (activity as LoginActivity).getExtrasBundle()
            if (validateAnswerResponse.showPasswordExpiryMessage) {
                // A remaining-days value of "0" uses the "today" string in place of the number.
                // Any other value, such as "5", goes into the message as it is, followed by the
                // last login time.
                if (validateAnswerResponse.passwordExpiryRemainingDays == "0") {
                    val expiryMessage = resources.getString(R.string.password_will_expire_in) + " " +
                            resources.getString(R.string.today) + " " +
                            resources.getString(R.string.days) + " " +
                            resources.getString(R.string.your_last_login_at) +
                            validateAnswerResponse.lastLoginTime
                    Toast.makeText(context, expiryMessage, Toast.LENGTH_LONG).show()
                } else {
                    val expiryMessage = resources.getString(R.string.password_will_expire_in) + " " +
                            validateAnswerResponse.passwordExpiryRemainingDays + " " +
                            resources.getString(R.string.days) + " " +
                            resources.getString(R.string.your_last_login_at) +
                            validateAnswerResponse.lastLoginTime
                    Toast.makeText(context, expiryMessage, Toast.LENGTH_LONG).show()
                }
            }
            // On a re-login, return to the screen that asked for it; any other screen goes on below
            if (bundle != null && enterOTPViewModel.isNotGuest() && bundle.getString("selectedLoginFragment") == null) {
                val screenName = bundle.getString("navigationScreenName")
                // The double negation is true only when screenName equals one of the listed names.
                // For example, "unnamed.HoldingsFragment" returns RESULT_OK to the caller with the
                // original extras, while a null or unlisted name goes on to the main activity
                // below.
                if (!(screenName != "unnamed.UserProfileFragment"
                    && screenName != "unnamed.PlaceOrderFragment"
                    && screenName != "unnamed.OrderBookFragment"
                    && screenName != "unnamed.TradeBookFragment"
                    && screenName != "unnamed.OrderStatusFragment"
                    && screenName != "unnamed.NavigationScreenFive"
                    && screenName != "unnamed.AddScriptContractFragment"
                    && screenName != "unnamed.DashboardFragment"
                    && screenName != "unnamed.FundTransferFragment"
                    && screenName != "unnamed.HoldingsFragment"
                    && screenName != "unnamed.ListHost"
                    && screenName != "unnamed.ExchangeMessageFragment"
                    && screenName != "unnamed.BalanceFragment"
                    && screenName != "unnamed.LadderFragment"
                    && screenName != "unnamed.ScannerFragment"
                    && screenName != "unnamed.MarketFragment2"
                    && screenName != "unnamed.OptionChainFragment"
                    && screenName != "unnamed.ReferAndEarnFragment"
                    && screenName != "unnamed.BrokerSubscriptionFragment"
                    && screenName != "unnamed.AlertTabFragment"
                )) {
                    val intent = Intent(context, BaseActivity::class.java)
                    intent.putExtras(bundle)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    (activity as LoginActivity).setResult(Activity.RESULT_OK, intent)
                    (activity as LoginActivity).overridePendingTransition(0, 0)
                    (activity as LoginActivity).finish()
                    // Returns early so the disclosure and main-activity steps below do not run
                    // after the activity finishes.
                    return
                }
            }
            // The disclosure handling here mirrors showValidAnswer, but accepting starts
            // MainActivity with a cleared task instead of the change-password screen.
            if (enterOTPViewModel.isDisclosureRequired()) {
                val customDialogView = DialogHelper.createWebViewDialogView(
                    requireContext(),
                    "",
                    "",
                    "",
                    0,
                    0
                )
                val userInputDialog = DialogHelper.showViewDialog(
                    requireContext(),
                    false,
                    customDialogView
                )

                customDialogView.findViewById<Button>(ViewIds.buttonCancelwebview).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(clickedView: View) {
                        clearOtpFields()
                        enterOTPViewModel.logout()
                        userInputDialog.dismiss()
                        val disclosure = Disclosure(
                            DateFormat.format("yyyy-MM-dd HH:mm:ss", Date().time).toString(),
                            "Disagreed",
                            "Client",
                            "MobileAndroid",
                            clientId.toString()
                        )
                        enterOTPViewModel.saveDisclosure(disclosure)
                    }
                })
                customDialogView.findViewById<Button>(ViewIds.buttonProceedwebview).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(clickedView: View) {
                        val intent = Intent(context, MainActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        if (bundle != null) {
                            intent.putExtras(bundle)
                        }
                        // The activity is started and finished before the dialog is dismissed and
                        // the "Agreed" record is saved.
                        startActivity(intent)
                        (activity as LoginActivity).overridePendingTransition(0, 0)
                        (activity as LoginActivity).finish()
                        userInputDialog.dismiss()
                        val disclosure = Disclosure(
                            DateFormat.format("yyyy-MM-dd HH:mm:ss", Date().time).toString(),
                            "Agreed",
                            "Client",
                            "MobileAndroid",
                            clientId.toString()
                        )
                        enterOTPViewModel.saveDisclosure(disclosure)
                    }
                })
            } else {
                // With no disclosure needed, it opens MainActivity directly. CLEAR_TASK drops the
                // login activities, and the original extras are passed on when present.
                val intent = Intent(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
                startActivity(intent)
                (activity as LoginActivity).overridePendingTransition(0, 0)
                (activity as LoginActivity).finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The order matters here. The view model must exist before initialize, and the key store must
     * be loaded before onResume can show the biometric prompt. A failure at any step is caught and
     * printed, and every step after it is skipped.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().attachView(this)
        try {
            activity?.findViewById<Button>(ViewIds.btnNext)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(ViewIds.toolbar)?.visibility = View.GONE
            (findCachedView(ViewIds.buttonVerifyOtp) as Button).visibility = View.GONE
            (findCachedView(ViewIds.txtResendOTP) as TextView).setTextColor(
                ThemeUtils.getColorFromAttr(requireContext(), R.attr.colorAccent)
            )
            val bundle = arguments
            // A null parameter loads the Android key store without a password.
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            enterOTPViewModel.initialize(requireContext())

            if (bundle != null) {
                // Missing keys read as empty strings, so these fields are null only when there are
                // no arguments at all.
                memberId = bundle.getString("MemberId", "")!!
                clientId = bundle.getString("ClientID", "")!!
                password = bundle.getString("PASSWORD", "")!!
                // If the client id matches the one in the data manager, the stored display name
                // and its first letter are shown. Otherwise the raw client id and its first
                // character are shown.
                if (clientId == enterOTPViewModel.dataManager.getClientId()) {
                    (findCachedView(ViewIds.txtMemberNameSuffix) as TextView).text = enterOTPViewModel.dataManager.getDisplayName().substring(0, 1)
                    (findCachedView(ViewIds.txtMemberName) as TextView).text = enterOTPViewModel.dataManager.getDisplayName()
                } else {
                    (findCachedView(ViewIds.txtMemberNameSuffix) as TextView).text = clientId!!.substring(0, 1)
                    (findCachedView(ViewIds.txtMemberName) as TextView).text = clientId?.toString()
                }
            }
            (findCachedView(ViewIds.buttonVerifyOtp) as Button).isEnabled = false
            // The order of this array sets the forward focus order that getNextView follows.
            val editTexts =
                arrayOf<TextView>(
                    findCachedView(ViewIds.et_otp1) as EditText,
                    findCachedView(ViewIds.et_otp2) as EditText,
                    findCachedView(ViewIds.et_otp3) as EditText,
                    findCachedView(ViewIds.et_otp4) as EditText
                )

            (findCachedView(ViewIds.et_otp1) as EditText).requestFocus()

            (findCachedView(ViewIds.et_otp1) as EditText).addTextChangedListener(EmptyTextWatcher())

            (findCachedView(ViewIds.et_otp2) as EditText).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Moves focus back to the first field when the second is emptied. Typing into
                    // the field does not trigger this.
                    if (count == 0) {
                        (findCachedView(ViewIds.et_otp1) as EditText).requestFocus(View.FOCUS_DOWN)
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            })

            (findCachedView(ViewIds.et_otp3) as EditText).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // Runs before the third field's text changes and moves focus to the second
                    // field when count is 0.
                    if (count == 0) {
                        (findCachedView(ViewIds.et_otp2) as EditText).requestFocus(View.FOCUS_DOWN)
                    }
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Moves focus back to the second field when the third is emptied.
                    if (count == 0) {
                        (findCachedView(ViewIds.et_otp2) as EditText).requestFocus(View.FOCUS_DOWN)
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            })

            (findCachedView(ViewIds.et_otp4) as EditText).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Moves focus back to the third field when the fourth is emptied.
                    if (count == 0) {
                        (findCachedView(ViewIds.et_otp3) as EditText).requestFocus(View.FOCUS_DOWN)
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            })

            (findCachedView(ViewIds.et_otp4) as EditText).setOnLongClickListener { v ->
                (findCachedView(ViewIds.et_otp4) as EditText).text.clear()
                (findCachedView(ViewIds.et_otp3) as EditText).text.clear()
                (findCachedView(ViewIds.et_otp2) as EditText).text.clear()
                (findCachedView(ViewIds.et_otp1) as EditText).text.clear()
                // A long press on the last field empties all four fields from last to first, and
                // returning true consumes the press.
                return@setOnLongClickListener true
            }
            // Backspace detection
            (findCachedView(ViewIds.et_otp1) as EditText).setOnKeyListener(
                OtpBackspaceListener(findCachedView(ViewIds.et_otp1) as EditText, null)
            )
            (findCachedView(ViewIds.et_otp2) as EditText).setOnKeyListener(
                OtpBackspaceListener(findCachedView(ViewIds.et_otp2) as EditText, findCachedView(ViewIds.et_otp1) as EditText?)
            )
            (findCachedView(ViewIds.et_otp3) as EditText).setOnKeyListener(
                OtpBackspaceListener(findCachedView(ViewIds.et_otp3) as EditText, findCachedView(ViewIds.et_otp2) as EditText?)
            )
            (findCachedView(ViewIds.et_otp4) as EditText).setOnKeyListener(
                OtpBackspaceListener(findCachedView(ViewIds.et_otp4) as EditText, findCachedView(ViewIds.et_otp3) as EditText?)
            )

            // Bind the behavior of each symbol
            for (i in 0..3) {
                // Each field gets a second watcher besides the ones above. Both watchers run on
                // every edit.
                val currentView = editTexts[i]

                currentView.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Any non-empty field moves focus forward. For example, typing into the
                        // second field moves focus to the third.
                        if (s.isNotEmpty()) {
                            // Move to the next one. Do nothing if no more views
                            val nextView = getNextView()
                            nextView.requestFocus()
                        }
                    }

                    override fun afterTextChanged(s: Editable) {
                        if ((findCachedView(ViewIds.et_otp1) as EditText).text.toString().isNotEmpty() && (findCachedView(ViewIds.et_otp2) as EditText).text.toString()
                                .isNotEmpty() && (findCachedView(ViewIds.et_otp3) as EditText).text.toString().isNotEmpty() && (findCachedView(ViewIds.et_otp4) as EditText).text.toString()
                                .isNotEmpty()
                        ) {

                            // Runs on every edit that leaves all four fields filled, so changing a
                            // digit in a full code sends another login request.
                            verifyOtp()
                        }
                    }

                    // Finds the current field in the array and returns the next one. The last
                    // field returns itself, so focus stays there.
                    private fun getNextView(): TextView {
                        // Find the next view
                        for (j in 0 until editTexts.size - 1) {
                            if (editTexts[j] === currentView) {
                                return editTexts[j + 1]
                            }
                        }
                        return editTexts[editTexts.size - 1]
                    }
                })
            }


            (findCachedView(ViewIds.txtSwitchAccount) as TextView).setOnClickListener(this)
            (findCachedView(ViewIds.buttonVerifyOtp) as Button).setOnClickListener(this)
            (findCachedView(ViewIds.txtResendOTP) as TextView).setOnClickListener(this)
            (findCachedView(ViewIds.buttonCancel) as TextView).setOnClickListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Created lazily by findCachedView and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Clearing the cache here stops a recreated view from getting views from the destroyed one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun getBindingVariable(): Int {
        return 78
    }

    /**
     * Returns null without caching when the fragment has no view. A lookup that finds nothing is
     * stored as null, and because a null entry counts as a miss, it is looked up again on the next
     * call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            val rootView = view ?: return null
            cachedView = rootView.findViewById<View>(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    /**
     * Tells the base class which layout to inflate. All the view ids used in this class are looked
     * up in it.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_enter_otp
    }

    private var handler = Handler()

    /**
     * Does nothing. The first field's focus movement and auto-verify come from the shared watcher
     * loop in onViewCreated.
     */
    class EmptyTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * nextView holds the field before currentView, or null for the first field.
     */
    class OtpBackspaceListener(
        val currentView: EditText,
        val nextView: EditText?
    ) : View.OnKeyListener {

        /**
         * Handles only delete key-down events. Every other key returns false, so the field
         * processes it as usual.
         */
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            if (event!!.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                // The first field has no earlier field, which is why this check keeps the !! below
                // from running when nextView is null.
                if (currentView.id != R.id.et_otp1) {
                    // If current is empty then previous should
                    // become empty too.
                    if (currentView.text.isEmpty()) {
                        // Delete pressed in an already empty field empties the field before it and
                        // moves focus there. Returning true consumes the key, so the empty field
                        // does not handle it again.
                        nextView!!.text = null
                        nextView.requestFocus()
                        return true
                    }
                }
            }
            return false
        }
    }

}
