/*
 * A fragment that shows the confirmation step of PIN or password recovery. onViewCreated hides the
 * keyboard, sets up the toolbar, creates the view model, reads the arguments and then wires the
 * login button. On click, the PIN flow finishes the hosting activity and opens LoginActivity on
 * its set-PIN screen. Any other flow pops the back stack through this fragment's entry.
 */
package unnamed

import android.content.Context
import com.ssbpl.xts.R
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.solnonex.xts.view.login.LoginActivity
import javax.inject.Inject
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

class RecoverPasswordFragment : BaseFragment<FragmentRecoverPasswordBinding, DefaultViewModel2>(),View.OnClickListener {
    private lateinit var recoverPasswordViewModel: DefaultViewModel2

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Replaced from the arguments when present; only the exact lowercase "pin" selects the PIN
     * path, so this default takes the password path.
     */
    var forgotType: String = "PASSWORD"
    var forgotPasswordMessage: String? = null

    override fun getLayoutId(): Int {
        return com.ssbpl.xts.R.layout.fragment_recover_password
    }

    override fun getBindingVariable(): Int {
        return 92
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A failure in any step (null context, missing argument, missing view) abandons the rest,
        // and because the listener is set last, the button then stays unwired.
        try {
            hideKeyboard()
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility =
                View.VISIBLE
            activity?.findViewById<Button>(R.id.btnNext)?.visibility =
                View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbar)?.setNavigationIcon(
                PriceFormatter.instance.getNavigationIcon(
                    context!!
                )
            )
            ToolbarTitleHelper.instance.setToolbarTitle(
                resources.getString(com.ssbpl.xts.R.string.titleForgotPinOrPassword)
                ,activity)
            // The view model is created before the arguments are read; mViewModelFactory must
            // already be injected, or lateinit access throws and the catch above ends setup.
            createViewModel().attachView(this)
            readArguments()
            if (forgotType == "pin") {
                // The PIN flow hides the recovery text entirely rather than showing a message.
                requireView().findViewById<TextView>(R.id.txtRecoverPwdMsg).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.txtRecoverPwdMsg).text = forgotPasswordMessage
            }
            requireView().findViewById<Button>(R.id.btn_Login).setOnClickListener(this)
        }catch (exception : Exception){
            exception.printStackTrace()
            return
        }
    }

    private fun readArguments() {
        val args = arguments
        if(args != null) {
            // Either missing key throws; if only the message is missing, forgotType has already
            // been set when the exception reaches onViewCreated.
            forgotType = args.getString("forgotType")!!
            forgotPasswordMessage = args!!.getString("forgotPasswordMessage")!!
        }
    }

    private fun hideKeyboard() {
        val imm: InputMethodManager? =
            context?.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as? InputMethodManager
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
        }
    }



    override fun onClick(view: View?) {

        when (view?.id) {
            com.ssbpl.xts.R.id.btn_Login -> {
                // A case-sensitive match, consistent with the check in onViewCreated.
                if(forgotType.equals("pin")){
                    navigateToLogin("setPin")
                    return
                }
                // Pops back to the entry recorded under this class's name, removing that entry
                // too.
                fragmentManager?.popBackStack(
                    RecoverPasswordFragment::class.java.name,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
        }
    }

    fun navigateToLogin(selectedLoginFragment: String){
        // finish() only schedules destruction, so the activity reference is still used below to
        // start LoginActivity.
        activity?.finish()
        var loginIntent : Intent = Intent(activity, LoginActivity::class.java)
        loginIntent.putExtra("selectedLoginFragment", selectedLoginFragment);
        activity?.startActivity(loginIntent)
    }



    override fun createViewModel(): DefaultViewModel2 {
        // Scoped to this fragment, so later calls on the same fragment return the same instance.
        recoverPasswordViewModel =
            ViewModelProviders.of(this, mViewModelFactory)
                .get(DefaultViewModel2::class.java)
        return recoverPasswordViewModel
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
