/*
 * Collects a one-time code typed across four input fields and sends it, with the device's
 * ANDROID_ID, to GuestLoginPresenter for verification. The same screen lets the user go back or
 * request a new code. onViewCreated wires it all up: it starts the 30-second resend timer,
 * disables verify, attaches watchers that move focus forward and enable verify, creates the
 * presenter and attaches this fragment to it, then routes the three clicks into onClick. The
 * presenter answers through the MessageView callbacks. createViewModel must have run before any
 * click, because verifyOtp and resend use the lateinit presenter.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.ssbpl.xts.R
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity

import javax.inject.Inject

class OtpFragment : BaseFragment<OtpBindingBase, GuestLoginPresenter>(), MessageView,
    View.OnClickListener {

    /**
     * Assigned only in createViewModel. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var otpVerificationViewModel: GuestLoginPresenter

    /**
     * Must be injected before createViewModel runs, because that method passes it to
     * ViewModelProviders.
     */
    @Inject

    lateinit var mViewModelFactory: ViewModelProvider.Factory
    companion object {
    }

    override fun getBindingVariable(): Int {
        return 0
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_guest_otp
    }

    override fun createViewModel(): GuestLoginPresenter {
        // The presenter is scoped to this fragment, so repeated calls return the same instance
        // while the fragment's ViewModel store lives.
        otpVerificationViewModel = ViewModelProviders.of(this, mViewModelFactory).get(GuestLoginPresenter::class.java)
        return otpVerificationViewModel
    }

    /**
     * Looked up on every access, so it works only while the fragment has a view. Otherwise
     * requireView throws.
     */
    private val coordinatorLayout: CoordinatorLayout
        get() = requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutEnterOTP)

    /**
     * Plain messages are ignored; only errors reach the user.
     */
    override fun showMessage(message: String) {}

    override fun showError(message: String) {
        // Nothing is shown when the fragment is detached from its context.
        context?.let {
            SnackbarHelper.showSnackbar(it, coordinatorLayout, message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun verifyOtp(OTP: String, deviceId: String) {
        otpVerificationViewModel.verifyOtp(OTP, deviceId)
    }

    /**
     * Whenever the presenter hides its progress, this opens MainActivity and finishes the host
     * activity, so Back does not return here.
     */
    override fun hideProgress() {
        startActivity(Intent(context, MainActivity::class.java))
        requireActivity().finish()
    }

    private val handler = Handler()

    @SuppressLint("DefaultLocale", "HardwareIds")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonVerifyOtp -> {
                val deviceId = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
                // A code is sent only when all four fields hold text. The code is their
                // concatenation in field order: "4","0","7","1" gives "4071".
                if (requireView().findViewById<EditText>(ViewIds.et_otp1).text.toString().isNotEmpty() &&
                    requireView().findViewById<EditText>(ViewIds.et_otp2).text.toString().isNotEmpty() &&
                    requireView().findViewById<EditText>(ViewIds.et_otp3).text.toString().isNotEmpty() &&
                    requireView().findViewById<EditText>(ViewIds.et_otp4).text.toString().isNotEmpty()) {
                    val otp1 = requireView().findViewById<EditText>(ViewIds.et_otp1).text.toString()
                    val otp2 = requireView().findViewById<EditText>(ViewIds.et_otp2).text.toString()
                    val otp3 = requireView().findViewById<EditText>(ViewIds.et_otp3).text.toString()
                    val otp4 = requireView().findViewById<EditText>(ViewIds.et_otp4).text.toString()
                    val otp = otp1 + otp2 + otp3 + otp4
                    if (otp.isNotEmpty()) {
                        verifyOtp(otp, deviceId)
                    }else Toast.makeText(context, requireContext().getString(R.string.enterOTP), Toast.LENGTH_SHORT).show()
                }else Toast.makeText(context, requireContext().getString(R.string.enterOTP), Toast.LENGTH_LONG).show()
            }
            R.id.txtEditOTP -> {
                // Returns to the previous fragment on the back stack.
                this.fragmentManager?.popBackStack()
            }
            R.id.txtResendOTP -> {
                // Greys the resend link and puts focus back on the first field before a new code
                // is requested.
                requireView().findViewById<TextView>(ViewIds.txtResendOTP).setTextColor(PriceFormatter.getThemeColor(requireContext(), R.attr.textColorGreyMid))
                requireView().findViewById<EditText>(ViewIds.et_otp1).requestFocus()
                val deviceId = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
                // Resend needs the "login" and "type" arguments. The !! makes a missing key throw
                // NullPointerException, and without arguments nothing is sent.
                val bundle = arguments
                if (bundle != null) {
                    val login = bundle.getString("login")!!
                    val type = bundle.getString("type")!!
                    requireView().findViewById<AppCompatTextView>(ViewIds.txtOtpSend).text = login
                    // The type decides which parameter of validateGuestUser gets the login.
                    // "Email" puts it second with an empty third, and "MOBILE" does the reverse.
                    // The match is case-sensitive, so any other value only shows a toast, and the
                    // link stays enabled but grey.
                    when (type) {
                        "Email" -> {
                            otpVerificationViewModel.validateGuestUser(
                                deviceId,
                                login,
                                ""
                            )
                            // The link is disabled here as well as in onTick, so it becomes
                            // unusable at once rather than from the first tick.
                            startResendTimer()
                            requireView().findViewById<TextView>(ViewIds.txtResendOTP).isEnabled = false
                        }
                        "MOBILE" -> {
                            otpVerificationViewModel.validateGuestUser(
                                deviceId,
                                "",
                                login
                            )
                            startResendTimer()
                            requireView().findViewById<TextView>(ViewIds.txtResendOTP).isEnabled = false
                        }
                        else -> {
                            Toast.makeText(
                                context,
                                "Error in OTP",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts down 30 seconds in one-second ticks. The timer object is not stored, so once started
     * it runs to the end.
     */
    fun startResendTimer(){
        object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds left, truncated: 29 999 ms gives 29, which is formatted into the
                // otpArriveAt string.
                val timer = millisUntilFinished / 1000
                // Ticks can arrive after the view is destroyed, when requireView or requireContext
                // throw IllegalStateException; the catch stops that from crashing the app.
                try{
                    requireView().findViewById<TextView>(ViewIds.txtResendOTP).isEnabled = false
                    requireView().findViewById<AppCompatTextView>(ViewIds.otpTimer)
                        .text = String.format(requireContext().getString(R.string.otpArriveAt), timer)
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
            /**
             * When the time runs out, the resend link takes the accent colour and becomes
             * clickable again.
             */
            override fun onFinish() {
                try{
                    requireView().findViewById<TextView>(ViewIds.txtResendOTP).setTextColor(PriceFormatter.getThemeColor(requireContext(), R.attr.colorAccent))
                    requireView().findViewById<TextView>(ViewIds.txtResendOTP).isEnabled = true
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }.start()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ADJUST_RESIZE shrinks the window while the keyboard is open, which keeps the fields and
        // button in view.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        requireView().findViewById<TextView>(ViewIds.txtMemberName).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtSwitchAccount).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtMemberNameSuffix).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.buttonCancel).visibility = View.GONE

        startResendTimer()
        // Verify starts disabled. afterTextChanged enables it once all four fields hold text, and
        // nothing disables it again if a field is later cleared.
        requireView().findViewById<Button>(ViewIds.buttonVerifyOtp).isEnabled = false
        val otpView1 = requireView().findViewById<EditText>(ViewIds.et_otp1)
        val otpView2 = requireView().findViewById<EditText>(ViewIds.et_otp2)
        val otpView3 = requireView().findViewById<EditText>(ViewIds.et_otp3)
        val otpView4 = requireView().findViewById<EditText>(ViewIds.et_otp4)

        requireView().findViewById<EditText>(ViewIds.et_otp1).requestFocus()

        // The array order defines the focus order that nextView walks.
        val otpFields = arrayOf(otpView1, otpView2, otpView3, otpView4)
        for (g in 0..3) {
            val view = otpFields[g]
            view.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Any non-empty content moves focus on. For the last field nextView returns
                    // that field itself, so focus stays there.
                    if (s.isNotEmpty()) {
                        nextView().requestFocus()
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    if (requireView().findViewById<EditText>(ViewIds.et_otp1).text.toString()
                            .isNotEmpty() &&
                        requireView().findViewById<EditText>(ViewIds.et_otp2).text.toString()
                            .isNotEmpty() &&
                        requireView().findViewById<EditText>(ViewIds.et_otp3).text.toString()
                            .isNotEmpty() &&
                        requireView().findViewById<EditText>(ViewIds.et_otp4).text.toString()
                            .isNotEmpty()) {
                        requireView().findViewById<Button>(ViewIds.buttonVerifyOtp).isEnabled = true
                    }
                }

                // The field after this one, or the last field when this is the last one.
                private fun nextView(): View {
                    // The field is matched by identity. For otpView2 the loop matches at index 1
                    // and returns otpFields[2]. For otpView4 the loop ends at index 3 and returns
                    // otpFields[3].
                    var index = 0
                    while (index < otpFields.size - 1) {
                        if (otpFields[index] === view) {
                            return otpFields[++index]
                        }
                        index++
                    }
                    return otpFields[index]
                }

            })
        }

        // Creates the presenter and hands this fragment to it. This must happen before the click
        // listeners below can call verifyOtp or resend.
        createViewModel().attachView(this)

        val bundle = arguments
        if (bundle != null) {
            // Shows where the code was sent. A bundle without "login" throws here.
            val login = bundle.getString("login")!!
            requireView().findViewById<AppCompatTextView>(ViewIds.txtOtpSend).text = login
        }

        // Each listener passes its looked-up view to onClick, so all click handling stays in the
        // id-based when.
        requireView().findViewById<Button>(ViewIds.buttonVerifyOtp).setOnClickListener{
            onClick(requireView().findViewById<Button>(ViewIds.buttonVerifyOtp))
        }
        requireView().findViewById<IconTextView>(ViewIds.txtEditOTP).setOnClickListener{
            onClick(requireView().findViewById<IconTextView>(ViewIds.txtEditOTP))
        }
        requireView().findViewById<TextView>(ViewIds.txtResendOTP).setOnClickListener {
            onClick(requireView().findViewById<TextView>(ViewIds.txtResendOTP))
        }

    }
}
