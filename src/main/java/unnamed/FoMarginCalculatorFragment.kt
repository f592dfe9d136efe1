/*
 * Shows the F&O margin calculator as a web page in a WebView and swaps the main toolbar and
 * dashboard tabs for a basic toolbar with a back arrow. onViewCreated does all setup inside one
 * try block: it changes the toolbars, applies the WebView settings and then loads a URL built from
 * the configured base URL and the stored theme. onResume and onPause swap the two toolbars so the
 * main one reappears when the screen is left.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import javax.inject.Inject
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.spanCalculator.WebChromeClt

class FoMarginCalculatorFragment : BaseFragment<FragmentSpanCalBinding, SipViewModelImpl>() {
    /**
     * Filled by injection in BaseFragment.onCreate, which runs before createViewModel reads it.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in createViewModel during onCreate, so it is set before onViewCreated uses it.
     */
    lateinit var spanCalculatorViewModel: SipViewModelImpl

    override fun getBindingVariable(): Int {
        // data binding variable id of the view model
        return 108
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_span_cal
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment with the view model before the page starts loading.
        spanCalculatorViewModel.attachView(this)
        // Remote WebView debugging is turned on only when the app's flags mark it debuggable.
        WebView.setWebContentsDebuggingEnabled((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        // Any exception from here on is printed and the rest of the setup is skipped, so the page
        // may not load.
        try {
            (activity?.findViewById<TabLayout>(ViewIds.tab_layout_dashboard))?.visibility = View.GONE
            (activity?.findViewById<Toolbar>(ViewIds.toolbar))?.visibility = View.GONE
            (activity?.findViewById<Toolbar>(ViewIds.toolbarBasic))?.visibility = View.VISIBLE
            (activity as MainActivity).setSupportActionBar(((activity as MainActivity).e(ViewIds.toolbarBasic)) as Toolbar)
            (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true);
            val toolbar:Toolbar? = ((activity?.findViewById<Toolbar>(ViewIds.toolbarBasic)));
            toolbar?.navigationIcon = PriceFormatter.getNavigationIcon(context!!);
            ((activity?.findViewById<TextView>(ViewIds.toolbar_title_basic)))?.setText(resources.getString(R.string.fo_margin_calculator))
            ((activity as MainActivity).e(ViewIds.iconCallingOrange) as ImageView)?.visibility = View.GONE
            ((activity as MainActivity).e(ViewIds.icon_MarketStatus) as com.solnonex.xts.ui.textView.IconTextView)?.visibility = View.GONE
            // Marks loading before the page is requested; the chrome client set below gets the
            // same view model.
            spanCalculatorViewModel.setLoading(true)
            WebView.setWebContentsDebuggingEnabled((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            // Cookies are accepted app-wide through the shared CookieManager before the page
            // loads.
            CookieManager.getInstance().setAcceptCookie(true)
            requireView().findViewById<WebView>(ViewIds.spanCalWebView)?.webViewClient =
                    AppWebViewClient()
            requireView().findViewById<WebView>(ViewIds.spanCalWebView)?.webChromeClient =
                    WebChromeClt(activity!!, spanCalculatorViewModel)
            // JavaScript, DOM storage and script-opened windows are enabled for the calculator
            // page.
            requireView().findViewById<WebView>(ViewIds.spanCalWebView)?.settings?.javaScriptEnabled = true;
            requireView().findViewById<WebView>(ViewIds.spanCalWebView)?.settings?.loadsImagesAutomatically = true;
            requireView().findViewById<WebView>(ViewIds.spanCalWebView)?.settings?.domStorageEnabled = true;
            requireView().findViewById<WebView>(ViewIds.spanCalWebView)!!.settings.useWideViewPort = true;
            requireView().findViewById<WebView>(ViewIds.spanCalWebView)!!.settings.builtInZoomControls =
                    true;
            requireView().findViewById<WebView>(ViewIds.spanCalWebView)!!.settings.setSupportZoom(
                    false
            );
            requireView().findViewById<WebView>(ViewIds.spanCalWebView)!!.settings.javaScriptCanOpenWindowsAutomatically =
                    true;
            requireView().findViewById<WebView>(ViewIds.spanCalWebView)!!.settings.allowFileAccess =
                    true;
            // The theme preference is stored as a string and parsed to an Int, with the default
            // value resource used when it is unset. A non-numeric value throws, and the catch
            // below ends setup.
            var theme = PreferenceManager.getDefaultSharedPreferences(activity!!).getString(
                    getString(
                            R.string.theme_preference_key
                    ),
                    getString(R.string.theme_preference_default_value)!!
            )!!.toInt();
            // Only 1 maps to Light; any other number gives Dark.
            var themeVal = if (theme == 1) "Light" else "Dark"
            // For example, a theme of 2 gives the base URL followed by "/calculator?theme=Dark".
            val url: String = AppConfig.SocketUrlEndpoint.getBaseUrl() + "/calculator" + "?theme=" + themeVal;
            requireView().findViewById<WebView>(ViewIds.spanCalWebView)!!.loadUrl(url)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the injected factory, so the view model is scoped to this fragment and survives
     * configuration changes.
     */
    override fun createViewModel(): SipViewModelImpl {
        spanCalculatorViewModel =
                ViewModelProviders.of(this, mViewModelFactory).get(SipViewModelImpl::class.java)
        return spanCalculatorViewModel
    }

    /**
     * Shows the basic toolbar set up in onViewCreated again when returning to this screen.
     */
    override fun onResume() {
        super.onResume()
        (activity?.findViewById<Toolbar>(ViewIds.toolbar))?.visibility = View.GONE
        (activity?.findViewById<Toolbar>(ViewIds.toolbarBasic))?.visibility = View.VISIBLE
    }

    /**
     * Leaving the screen restores the main toolbar and hides the basic one, undoing onResume.
     */
    override fun onPause() {
        super.onPause()
        (activity?.findViewById<Toolbar>(ViewIds.toolbar))?.visibility = View.VISIBLE
        (activity?.findViewById<Toolbar>(ViewIds.toolbarBasic))?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {}
}
