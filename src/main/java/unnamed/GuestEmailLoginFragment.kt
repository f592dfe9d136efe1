/*
 * Drives the guest email login screen and the callbacks that follow it. onViewCreated builds the
 * ValidateGuestUserViewModel through the injected factory, attaches this fragment, hides the host
 * activity's next button and toolbar, and routes the login button to onClick. onClick checks the
 * typed address and sends it, with the device's ANDROID_ID, to validateGuestUser; the ViewModel
 * then answers through showOtpScreen, showError or showNetworkError. loginScreenViewModel is set
 * only in createViewModel, so that call must come before any login click.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.widget.Button

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.textfield.TextInputEditText
import com.ssbpl.xts.R
import com.solnonex.xts.view.splash.SplashActivity
import javax.inject.Inject

/**
 * Guest login by email: checks the address, asks for validation and, once the server takes it, opens the OTP screen.
 */
class GuestEmailLoginFragment: BaseFragment<FragmentGuestUserEmailLoginBinding, ValidateGuestUserViewModel>(), ValidateOtpView, View.OnClickListener {

    lateinit var loginScreenViewModel: ValidateGuestUserViewModel
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    val handler = Handler()

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_guest_user_email_login
    }

    override fun createViewModel(): ValidateGuestUserViewModel {
        loginScreenViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ValidateGuestUserViewModel::class.java)
        return loginScreenViewModel
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ToolbarTitleHelper.setToolbarTitle(resources.getString(R.string.titleLogin), activity)

        // Resizing the window for the soft keyboard keeps the email field and button above it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        createViewModel().attachView(this)

        // Each lookup is null-safe, so an activity without these views is left as it is.
        activity?.run {
            findViewById<Button>(ViewIds.btnNext)?.visibility = View.GONE
            findViewById<Toolbar>(ViewIds.toolbar)?.visibility = View.GONE
        }

        val inputValidator = OrderValidator(requireContext())
        requireView().findViewById<Button>(ViewIds.buttonEmailLogin).setOnClickListener {
            onClick(requireView().findViewById(ViewIds.buttonEmailLogin))
        }

        // Returning false leaves the touch unconsumed, so the field still takes focus and moves
        // its cursor as usual.
        requireView().findViewById<TextInputEditText>(ViewIds.editGuestEmail).setOnTouchListener { _, _ ->
            requireView().findViewById<TextInputEditText>(ViewIds.editGuestEmail).isCursorVisible = true
            false
        }

    }

    private fun requestEmailFocus(view: View) {
        // The keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }
    @SuppressLint("DefaultLocale", "HardwareIds")
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonCancel -> { resetEmailField() }
            R.id.buttonEmailLogin -> {
                try {
                    val deviceId = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
                    // Emptiness is tested before trimming: input of three spaces passes here,
                    // trims to an empty string and then fails the pattern, so it gets the
                    // invalid-email error rather than the empty one.
                    if (requireView().findViewById<TextInputEditText>(ViewIds.editGuestEmail).text.toString().isNotEmpty()) {

                        val emailAddr = requireView().findViewById<TextInputEditText>(ViewIds.editGuestEmail).text.toString().trim()

                        if (isValidEmail(emailAddr)) {
                            // Only a trimmed address that Patterns.EMAIL_ADDRESS fully matches
                            // reaches the ViewModel; text with no @ fails here.
                            loginScreenViewModel.validateGuestUser(deviceId, emailAddr)
                        } else {
                            requireView().findViewById<TextInputEditText>(ViewIds.editGuestEmail)?.error = resources.getString(R.string.please_enter_valid_email)
                            return
                        }

                    } else { requireView().findViewById<TextInputEditText>(ViewIds.editGuestEmail)?.error = resources.getString(R.string.please_enter_email) }
                } catch (e: Exception) { e.printStackTrace() }
            }
            else -> AppLogger.log("else")
        }
    }

    /**
     * The server took the address: the OTP screen opens; "login" and "type" tell it what was entered.
     */
    override fun showOtpScreen(email: String) {
        val bundle = Bundle()
        val fragment: Fragment = OtpFragment()
        bundle.putString("login", email)
        bundle.putString("type", "Email")
        fragment.arguments = bundle
        val fragmentManager = requireActivity().supportFragmentManager
        // addToBackStack lets Back return from the OTP screen to this one.
        fragmentManager.beginTransaction().replace(R.id.containerLogin, fragment).addToBackStack(null).commit()
    }

    private fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun showError(error: String) {
        // Re-enabling and emptying the field lets the user type a new address after a failed
        // validation.
        view?.findViewById<TextInputEditText>(ViewIds.editGuestEmail)?.isEnabled = true
        view?.findViewById<TextInputEditText>(ViewIds.editGuestEmail)?.setText("")
    }
    override fun showNetworkError(url: String) {
        var intent = Intent(activity, SplashActivity::class.java)
        // NEW_TASK with CLEAR_TASK clears the current task, so the splash screen starts alone with
        // serverURLReset set.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("serverURLReset", true)
        startActivity(intent)
    }

    /**
     * Clears the field, then focuses it and raises the keyboard.
     */
    private fun resetEmailField() {
        view?.findViewById<TextInputEditText>(ViewIds.editGuestEmail)?.setText("")
        requestEmailFocus(requireView().findViewById(ViewIds.editGuestEmail))
    }
}
