/*
 * Guest login screen that takes a mobile number, checks it, starts the login on its view model and
 * then opens the OTP screen. The view model is created through the injected factory once the view
 * exists, and this fragment is registered as its two-factor listener. On success the mobile field
 * is enabled again and cleared. On failure the splash activity is restarted in a fresh task with a
 * server URL reset flag. The views are looked up again on every access through requireView, so
 * they work only while the fragment's view exists.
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

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.ssbpl.xts.R
import com.solnonex.xts.view.splash.SplashActivity
import android.widget.Button
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject

class GuestMobileLoginFragment : BaseFragment<GuestMobileLoginBinding, GuestUserMobileLoginViewModel>(), TwoFaListener,
    View.OnClickListener {
    /**
     * Each access calls findViewById again, and requireView throws if the view has not been
     * created yet or has been destroyed.
     */
    private val buttonMobileLogin get() = requireView().findViewById<Button>(R.id.buttonMobileLogin)
    private val editGuestMobile get() = requireView().findViewById<TextInputEditText>(R.id.editGuestMobile)
    private val editGuestEmail get() = requireView().findViewById<TextInputEditText>(R.id.editGuestEmail)


    /**
     * Assigned in createViewModel. The login click uses it, so createViewModel must run first,
     * which onViewCreated makes sure of.
     */
    lateinit var loginScreenViewModel: GuestUserMobileLoginViewModel
    val mHandler: Handler = Handler()

    @Inject
    internal lateinit var mViewModelFactory: ViewModelProvider.Factory

    companion object {}

    override fun getLayoutId(): Int = R.layout.fragment_guest_user_mobile_login

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun createViewModel(): GuestUserMobileLoginViewModel {
        // The provider is tied to this fragment, so repeated calls return the same view model
        // while the fragment lives.
        val viewModel = ViewModelProviders.of(this, mViewModelFactory)
            .get(GuestUserMobileLoginViewModel::class.java)
        loginScreenViewModel = viewModel as GuestUserMobileLoginViewModel
        return viewModel
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Creating the view model here also sets loginScreenViewModel before any click can happen.
        createViewModel().addListener(this)
        OrderValidator(requireContext())
        buttonMobileLogin.setOnClickListener {

            // The click is passed to onClick so that all handling by view id stays in one place.
            onClick(buttonMobileLogin)

        }
    }

    override fun onSuccess(message: String) {
        editGuestMobile?.isEnabled = true
        editGuestMobile?.setText("")

    }

    override fun onFailure(message: String) {
        val i = Intent(activity, SplashActivity::class.java)
        // These flags start the splash screen as the only activity in a new task, removing the
        // screens behind it.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        i.putExtra("serverURLReset", true)
        startActivity(i)
    }

    fun resetEmailField() {
        editGuestEmail?.setText("")
        showKeyboardFor(editGuestEmail)
    }

    @SuppressLint("DefaultLocale", "HardwareIds")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonCancel -> {
                // Cancel clears the email field and brings the keyboard up on it.
                resetEmailField()

            }
            R.id.buttonMobileLogin -> {
                try {
                    val deviceId =
                        Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)

                    // The emptiness check is made on the untrimmed text. Input of only spaces
                    // passes this check, is trimmed to "" and is then rejected by isValidMobile,
                    // so the 10-digit error is shown.
                    if (editGuestMobile.text.toString().isNotEmpty()) {
                        val login = editGuestMobile.text.toString().trim()
                        if (isValidMobile(login)){
                            // The login request is started and the OTP screen opened at once;
                            // navigation does not wait for the server's answer.
                            loginScreenViewModel.login(deviceId, login)
                            val optFragment = OtpFragment()
                            val bundle = Bundle()
                            // The OTP screen receives the trimmed number and the type MOBILE
                            // through its arguments.
                            bundle.putString("login", login)
                            bundle.putString("type", "MOBILE")
                            optFragment.arguments = bundle
                            requireActivity().supportFragmentManager.beginTransaction().apply {
                                replace(R.id.containerLogin, optFragment)
                                // Putting the transaction on the back stack lets Back return to
                                // this screen.
                                addToBackStack(null)
                                commit()
                            }
                        }else{
                            editGuestMobile?.error = resources.getString(R.string.please_enter_10_digit_mobile)
                        }


                    } else {
                        editGuestMobile?.error = resources.getString(R.string.please_enter_mobile)
                    }

                } catch (e: Exception) {
                    // Any exception in this branch is only printed, and the screen shows no
                    // message.
                    e.printStackTrace()
                }
            }
            else -> AppLogger.instance.log("else")
        }
    }

    /**
     * A number needs at least 10 characters and a full match against Patterns.PHONE. For example,
     * "987654321" (9 characters) fails on length, while "9876543210" goes on to the pattern check.
     */
    fun isValidMobile(mboile: String?): Boolean {
        if ((mboile as CharSequence).trim().toString() != "") {
            return if (mboile!!.length < 10) {
                false
            } else {
                Patterns.PHONE.matcher(mboile).matches()
            }
        }
        return false
    }

    /** Focuses the view and asks for the soft keyboard to be shown. */
    fun showKeyboardFor(view: View) {
        // The keyboard mode is changed only if the view actually took focus.
        if (view.requestFocus()) {
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

}
