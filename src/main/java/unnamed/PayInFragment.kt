/*
 * Shows a pay-in web page in a fragment and reacts to the payment result it reports. On view
 * creation it obtains PayInViewModel, attaches this fragment to it and configures the WebView. It
 * then posts the broker, access token and theme to the page, and asks the view model to fetch
 * pay-in data. When onMessage receives the payment JSON, it stops loading, shows a success dialog
 * after a delay, and on dismissal replaces the container with BalanceFragment. The payInViewModel
 * field is set only by createViewModel, so that call must come before any other use.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import br.com.zbra.androidlinq.Linq
import br.com.zbra.androidlinq.Predicate
import com.google.gson.Gson
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.others.FundTransferReqParameter
import com.solnonex.xts.data.models.others.PayInData
import com.solnonex.xts.data.models.others.SignalSignOn
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.fundTransfer.payin.WebChromeClt
import javax.inject.Inject

class PayInFragment : BaseFragment<FragmentPayinBinding, PayInViewModel>(), PayInMessageListener {
    override fun getLayoutId() = R.layout.fragment_payin

    // data binding variable id of the view model
    override fun getBindingVariable() = 79

    /**
     * Supplied by injection, and createViewModel builds PayInViewModel with it, so it must be set
     * before onViewCreated runs.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned only in createViewModel, and because it is lateinit, reading it earlier throws.
     */
    lateinit var payInViewModel: PayInViewModel

    /**
     * Looked up from the fragment's view on every access, so it works only while that view exists.
     */
    private val payInWebView: WebView
        get() = requireView().findViewById(R.id.payInWebView)

    companion object


    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first because setLoading, setupWebView and fetchPayIn below all read
        // payInViewModel.
        createViewModel().attachView(this)
        try {
            val toolbarTitle : TextView?  =activity?.findViewById<TextView>(R.id.toolbar_title)
            toolbarTitle?.text=resources.getString(R.string.add_withdraw_funds)

            // Keeps the keyboard hidden on entry, and pans the window rather than resizing it when
            // the keyboard appears.
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            payInViewModel.setLoading(true)
            // Remote WebView debugging follows the app's debuggable flag, so it is on only in
            // debuggable builds.
            WebView.setWebContentsDebuggingEnabled((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            setupWebView()

            payInViewModel.fetchPayIn()
            // Any drag on the scroll view hides the keyboard, and returning false leaves the event
            // unconsumed so scrolling still happens.
            requireView().findViewById<View>(R.id.scrollView).setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_MOVE) {
                    val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(requireView().windowToken, 0)

                }
                false

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Receives the JSON text of a pay-in result, and its amount fills the success text, for
     * example amount 500 gives "Payment of 500/- done successfully!!"; parsing or dialog errors
     * are only printed.
     */
    override fun onMessage(it: String) {
        try {
            payInViewModel.setLoading(false)
            val data = Gson().fromJson(it, PayInData::class.java)
            val msg="Payment of ${data.amount}/- done successfully!!"
            val payinDialog = DialogHelper.createMessageDialogView(requireContext(), msg, getString(R.string.btnOk),"",0,8)
            // The dialog opens two seconds after the message arrives, and only when the fragment
            // is still attached then.
            Handler().postDelayed({
                if (!isAdded) return@postDelayed
                val messageDialog= DialogHelper.showViewDialog(requireContext(), false, payinDialog)
                if (messageDialog.isShowing) {
                    // Both the close icon and the OK button dismiss the dialog and open the
                    // balance screen one second later.
                    payinDialog.findViewById<IconTextView>(R.id.btnClose).setOnClickListener {
                        messageDialog.dismiss()
                        Handler().postDelayed({
                            openBalance(messageDialog)
                        }, 1000)
                    }
                    payinDialog.findViewById<Button>(R.id.buttonOK).setOnClickListener {
                        messageDialog.dismiss()
                        Handler().postDelayed({
                            openBalance(messageDialog)
                        }, 1000)
                    }
                }
            }, 2000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears loading, then replaces the container with a BalanceFragment that has empty arguments,
     * adding the change to the back stack so Back restores the previous container content.
     */
    private fun openBalance(dialog: AlertDialog) {
        payInViewModel.setLoading(false)
        val addut  = BalanceFragment()
        val bundle = Bundle()
        addut.arguments = bundle
        dialog.dismiss()
        activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.container, addut)?.addToBackStack(null)?.commit()

    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // The page gets JavaScript, DOM storage, automatic window opening and file access, and its
        // chrome client receives the activity and the view model.
        payInWebView?.settings?.javaScriptEnabled = true
        payInWebView?.settings?.loadsImagesAutomatically = true
        payInWebView?.webViewClient = LoggingWebViewClient()
        payInWebView?.webChromeClient = WebChromeClt(requireActivity(), payInViewModel)
        payInWebView?.settings?.domStorageEnabled = true

        payInWebView.settings.useWideViewPort = true
        payInWebView.settings.builtInZoomControls = true
        payInWebView.settings.setSupportZoom(false)
        payInWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        payInWebView.settings.allowFileAccess = true
        // An initial scale of 1, together with the wide viewport and overview mode, fits the page
        // to the screen width when it loads.
        payInWebView.setInitialScale(1)
        payInWebView.settings.loadWithOverviewMode = true
        payInWebView.settings.useWideViewPort = true
        val pageUrl ="${SocketUrlEndpoint.baseUrl()}/payin"
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        // The stored theme preference is parsed as an integer, where 1 selects Light and any other
        // number selects Dark; a non-numeric value throws, and onViewCreated catches it.
        val thememode = Integer.valueOf(sharedPref.getString(getString(R.string.theme_preference_key), getString(R.string.theme_preference_default_value))!!)
        var theme= if (thememode==1){
            "Light"
        } else {
            "Dark"
        }
        // When this condition holds, the first sign-on entry labelled Fund Transfer is opened with
        // client code and type query parameters, and without such an entry the broker page is
        // posted as in the else branch.
        if ("northBroker" =="eastBroker" || "northBroker" =="westBroker") {
            val clientSingleSignOn: SignalSignOn? = Linq.from(SessionConfig.getSingleSignOnList())
                    .where(FundTransferFilter.instance).firstOrNull()

            if(clientSingleSignOn != null) {
                val fundTransferElement: FundTransferReqParameter? =  SessionConfig.getFundTransferReqParameter()
                // With link L, client code key c, type key t, client id 42 and type X this gives
                // L?c=42&t=X, and a missing parameter object puts "null" in place of each key.
                var fundTransferUrl = "${clientSingleSignOn.link}?${fundTransferElement?.clientCode}=${payInViewModel.dataManager.getClientId()}&${fundTransferElement?.type}=${clientSingleSignOn.type}"
                payInWebView.loadUrl(fundTransferUrl)
            }
            else
                loadBrokerUrl(payInWebView, pageUrl, theme)

        }
        else {
            loadBrokerUrl(payInWebView, pageUrl, theme)
        }


    }

    /**
     * Sends a POST request to the page with a form body of member id, access token and theme,
     * encoded as UTF-8 bytes.
     */
    private fun loadBrokerUrl(webView: WebView, url:String, theme:String) {
        val postData = "broker=${payInViewModel.dataManager.getMemberId()}&token=${payInViewModel.dataManager.getAccessToken()}&theme=${theme}"
        webView.postUrl(url, postData.toByteArray())
    }

    /**
     * Gets the view model from a provider scoped to this fragment with the injected factory,
     * stores it in payInViewModel and returns it.
     */
    override fun createViewModel(): PayInViewModel {
        payInViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PayInViewModel::class.java)
        return payInViewModel
    }


    /**
     * Selects sign-on entries whose label is exactly Fund Transfer, and the caller takes the first
     * match.
     */
    class FundTransferFilter : Predicate<SignalSignOn> {
        override fun apply(value: SignalSignOn): Boolean {
            return value.label == "Fund Transfer"
        }

        companion object {
            /**
             * A single shared filter, since the filter holds no state.
             */
            val instance : FundTransferFilter = FundTransferFilter()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
