/*
 * Shows an IPO web page in a WebView inside this fragment. The injected factory creates the view
 * model in createViewModel, and onViewCreated relies on it to attach the view, start loading and
 * then set up the WebView. setupWebView turns on JavaScript, DOM storage and cookies, and passes
 * page chrome events to WebChromeClt along with the view model. It then POSTs the user's
 * identifiers, access token and theme name to the endpoint's /ipo path. Any exception thrown
 * during this setup is printed rather than passed on.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.ssbpl.xts.R
import com.solnonex.xts.view.ipo.WebChromeClt
import javax.inject.Inject

class IpoFragment : BaseFragment<FragmentIpoBinding, PlainViewModel2>() {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Set only in createViewModel, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ipoViewModel: PlainViewModel2

    override fun getBindingVariable(): Int = 49

    override fun getLayoutId(): Int = R.layout.fragment_ipo

    override fun createViewModel(): PlainViewModel2 {
        ipoViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(PlainViewModel2::class.java)
        return ipoViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ipoViewModel.attachView(this)
        try {
            activity?.findViewById<TextView>(R.id.toolbar_title)?.text =
                resources.getString(R.string.ipo)
            ipoViewModel.setLoading(true)
            // Remote debugging of WebView content is on only when the app is marked debuggable,
            // and this setting applies to every WebView in the process.
            WebView.setWebContentsDebuggingEnabled((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            setupWebView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView() {
        CookieManager.getInstance().setAcceptCookie(true)
        val webViewElement = view?.findViewById<WebView>(R.id.ipoWebView)
        webViewElement?.settings?.javaScriptEnabled = true
        webViewElement?.settings?.loadsImagesAutomatically = true
        webViewElement?.webViewClient = LoggingWebViewClientSecondary()
        webViewElement?.webChromeClient = WebChromeClt(requireActivity(), ipoViewModel)
        webViewElement?.settings?.domStorageEnabled = true
        // From here on, a missing ipoWebView throws NullPointerException, while the safe calls
        // above just skip.
        webViewElement!!.settings.useWideViewPort = true
        webViewElement.settings.builtInZoomControls = true
        webViewElement.settings.setSupportZoom(false)
        webViewElement.settings.javaScriptCanOpenWindowsAutomatically = true
        webViewElement.settings.allowFileAccess = true
        // Scale 1, together with overview mode and wide viewport, opens the page zoomed out to fit
        // its width.
        webViewElement.setInitialScale(1)
        webViewElement.settings.loadWithOverviewMode = true
        webViewElement.settings.useWideViewPort = true
        webViewElement.isVerticalScrollBarEnabled = true
        webViewElement.settings.javaScriptEnabled = true
        val url = AppConfig.SocketUrlEndpoint.url() + "/ipo"
        val sharedPref: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(requireActivity())

        val themePref = sharedPref.getString(
            getString(R.string.theme_preference_key),
            getString(R.string.theme_preference_default_value)
        )

        // The stored string must parse as an integer, for example "1" gives Light and "2" gives
        // Dark; text that doesn't parse throws NumberFormatException, which the try in
        // onViewCreated catches.
        val appTheme = when (themePref!!.toInt()) {
            1 -> "Light"
            else -> "Dark"
        }

        // The body is built as key=value pairs joined by &, and each value is inserted exactly as
        // the data manager returns it.
        val value = ("userId=" + ipoViewModel.dataManager.getUserId()
                + "&token=" + ipoViewModel.dataManager.getAccessToken()
                + "&boid=" + ipoViewModel.dataManager.getBoid()
                + "&clientID=" + ipoViewModel.dataManager.getClientId()
                + "&theme=" + appTheme
                + "&pan=" + ipoViewModel.dataManager.getPanNo())
        // Loads the URL with a POST request; toByteArray encodes the body as UTF-8.
        webViewElement.postUrl(url, value.toByteArray())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object {}
}
