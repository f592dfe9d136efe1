/*
 * Second factor of the login. It takes the member id, client id and password from its arguments,
 * checks that the typed code has six characters, and sends it with device details to loginWithPin.
 * The view model answers through the EnterTotpView callbacks. onAnswerRejected moves on, after an
 * optional disclosure dialog. onAnswerValidated opens the password change. onTotpReset and
 * onLoading return to the login fragment. collectDeviceInfo runs in onViewCreated, before any tap
 * can reach verifyTotp, which reads the device info, Android id and user agent.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.solnonex.xts.data.models.auth.LoginWithPin
import com.solnonex.xts.data.models.auth.ValidateAnswerTotpResponse
import com.solnonex.xts.data.models.disclosure.Disclosure
import com.solnonex.xts.ui.textView.CustomTextInputLayout
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R
import java.util.Date
import javax.inject.Inject

/**
 * TOTP step of the login: the 6-digit code of the user's authenticator app goes to /auth/verifytotp
 * through EnterTotpViewModel. Opened by LoginFragment (a password answer with newAuthenticationType
 * 1000: MemberId, ClientID, PASSWORD) and by LoginActivity for a saved user who must authenticate.
 */
class EnterTotpFragment : BaseFragment<FragmentEnterTotpBinding, EnterTotpViewModel>(), EnterTotpView {

    /**
     * Must be injected before createViewModel runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var enterTotpViewModel: EnterTotpViewModel

    /**
     * These stay empty when the fragment has no arguments or a key is missing.
     */
    private var memberId = ""
    private var clientId = ""
    private var password = ""

    override fun getBindingVariable() = 0

    override fun getLayoutId() = R.layout.fragment_enter_totp

    override fun createViewModel(): EnterTotpViewModel {
        enterTotpViewModel = ViewModelProviders.of(this, mViewModelFactory).get(EnterTotpViewModel::class.java)
        return enterTotpViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProviders hands back the instance already stored for this fragment. The view is
        // therefore attached to the same view model that the clicks use.
        createViewModel().attachView(this)
        // Hides the host's next button and toolbar. The ?. calls skip this when the activity or a
        // view is absent.
        activity?.findViewById<Button>(R.id.btnNext)?.visibility = View.GONE
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
        enterTotpViewModel.collectDeviceInfo(requireContext())
        arguments?.let {
            memberId = it.getString("MemberId", "")
            clientId = it.getString("ClientID", "")
            password = it.getString("PASSWORD", "")
        }
        view.findViewById<TextView>(R.id.txtMemberName).text = clientId
        view.findViewById<Button>(R.id.btnVerifyTotp).setOnClickListener { verifyTotp() }
        view.findViewById<TextView>(R.id.txtSwitchAccounttotp).setOnClickListener { enterTotpViewModel.logoutAsGuest() }
    }

    private fun verifyTotp() {
        // The code is trimmed first, so " 123456 " counts as six characters.
        val code = requireView().findViewById<TextInputEditText>(R.id.editTotp).text.toString().trim()
        val layout = requireView().findViewById<CustomTextInputLayout>(R.id.editTextTotp)
        // Only the length is checked. "12345" shows the error and sends nothing, while "12ab56" is
        // sent.
        if (code.length != 6) {
            layout.error = getString(R.string.invalidTotp)
            return
        }
        // Clears the error left by an earlier short code.
        layout.isErrorEnabled = false
        // memberId is trimmed here, while clientId and password are sent as received.
        enterTotpViewModel.loginWithPin(LoginWithPin("MobileAndroid", clientId, "MOBILE", code,
            enterTotpViewModel.getDeviceInfo(), enterTotpViewModel.androidId, enterTotpViewModel.userAgent,
            memberId.trim(), password, "1.1.0"))
    }

    /** Logged in: the risk disclosure first when the server asks for it, then the caller or the main screen. */
    override fun onAnswerRejected(validateAnswerTotpResponse: ValidateAnswerTotpResponse?) {
        // When the view model does not ask for the disclosure, the next screen opens without a
        // dialog.
        if (!enterTotpViewModel.showRiskDisclosure) {
            openNextScreen()
            return
        }
        val dialogView = DialogHelper.createWebViewDialogView(requireContext(), "", "", "", 0, 0)
        val dialog = DialogHelper.showViewDialog(requireContext(), false, dialogView)
        // Disagreeing logs out as guest and records "Disagreed". Agreeing moves on and records
        // "Agreed".
        dialogView.findViewById<Button>(R.id.buttonCancelwebview).setOnClickListener {
            dialog.dismiss()
            enterTotpViewModel.logoutAsGuest()
            submitDisclosure("Disagreed")
        }
        dialogView.findViewById<Button>(R.id.buttonProceedwebview).setOnClickListener {
            dialog.dismiss()
            openNextScreen()
            submitDisclosure("Agreed")
        }
    }

    private fun submitDisclosure(ackType: String) {
        // The current time is formatted in the device's default time zone.
        enterTotpViewModel.submitDisclosure(Disclosure(DateFormat.format("yyyy-MM-dd HH:mm:ss", Date().time).toString(),
            ackType, "Client", "MobileAndroid", clientId))
    }

    /** Back to the screen that asked for the login (its extras say which), else the main screen. */
    private fun openNextScreen() {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        val loginActivity = requireActivity() as LoginActivity
        val extras = loginActivity.getExtrasBundle()
        // For example, extras with only navigationScreenName return RESULT_OK to the caller with
        // the same extras. Adding selectedLoginFragment, or having no extras, opens MainActivity
        // instead.
        if (extras?.getString("navigationScreenName") != null && extras.getString("selectedLoginFragment") == null) {
            loginActivity.setResult(Activity.RESULT_OK, Intent().putExtras(extras))
        } else {
            val intent = Intent(context, MainActivity::class.java)
            // CLEAR_TOP finishes any activities above an existing MainActivity in the task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            if (extras != null) intent.putExtras(extras)
            startActivity(intent)
        }
        // The activity is finished in both branches. In the first, the result set above reaches
        // the caller on finish.
        loginActivity.finish()
    }

    /** A password reset is due: ChangePasswordFragment, as after the other second factors. */
    override fun onAnswerValidated(validateAnswerTotpResponse: ValidateAnswerTotpResponse?) {
        val fragment = ChangePasswordFragment()
        val bundle = Bundle()
        bundle.putString("MemberId", memberId)
        bundle.putString("ClientID", clientId)
        // A missing response counts as a required reset.
        bundle.putBoolean("IS_PASSWORD_RESET", validateAnswerTotpResponse?.isPasswordReset ?: true)
        fragment.arguments = bundle
        replaceFragment(R.id.containerLogin, fragment, ChangePasswordFragment::class.java.name, true)
    }

    /** Switched to guest: back to the login screen. */
    override fun onTotpReset() {
        // commit() is asynchronous, so the new LoginFragment appears once the queued transaction
        // runs.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.containerLogin, LoginFragment(), LoginActivity::class.java.name).commit()
    }

    override fun onQuestionLoaded(question: String?) {
    }

    override fun onSecretLoaded(secret: String?) {
    }

    override fun showMessage(title: String?, message: String?) {
        // Only the title is shown; the message is dropped.
        showError(title)
    }

    override fun showError(error: String?) {
        // The typed code is cleared. A null error is shown as the text "null".
        requireView().findViewById<TextInputEditText>(R.id.editTotp).setText("")
        SnackbarHelper.showSnackbar(requireContext(),
            requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutEnterTotpScreen), error.toString())
    }

    /** The session needs a fresh login (e-login-000009): the login screen again. */
    override fun onLoading() {
        // Takes the same path as onTotpReset.
        onTotpReset()
    }
}
