/*
 * Hosts a WebView that sends a form-style POST to the URL carried in the acknowledgement argument,
 * then leaves the page to the depository. onViewCreated picks the field set by the argument's
 * runtime type, sets the heading text, and hands name/value pairs to post, which builds a
 * URL-encoded body. createViewModel has to run before onViewCreated, because the chrome client is
 * given authWebViewViewModel.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.solnonex.xts.data.models.holdings.AcknowledgementNSDLResponse
import com.solnonex.xts.data.models.holdings.AcknowledgementResponse
import com.solnonex.xts.data.models.holdings.RevocateDataResponse
import com.solnonex.xts.view.holding.authorization.authorizationWebView.WebChromeClt
import com.ssbpl.xts.R
import java.net.URLEncoder
import javax.inject.Inject

/**
 * The web step of sell authorization and of its revocation (the auth web view, fragment_auth_web_view):
 * the server's acknowledgement ("detailsModel": CDSL AcknowledgementResponse, NSDL
 * AcknowledgementNSDLResponse or RevocateDataResponse) is posted as a form to the depository's
 * page, where the client completes it.
 */
class ResultFragment : BaseFragment<FragmentAuthWebViewBinding, EmptyViewModel>() {

    /**
     * This is injected before createViewModel uses it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var authWebViewViewModel: EmptyViewModel

    override fun getLayoutId(): Int = R.layout.fragment_auth_web_view

    override fun getBindingVariable(): Int = 19

    override fun createViewModel(): EmptyViewModel {
        authWebViewViewModel = ViewModelProviders.of(this, mViewModelFactory).get(EmptyViewModel::class.java)
        return authWebViewViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view.findViewById<WebView>(R.id.authWebView)
        // The page reached by the form post runs with JavaScript and DOM storage enabled.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = LoggingWebViewClient()
        webView.webChromeClient = WebChromeClt(requireActivity(), authWebViewViewModel)
        val message = view.findViewById<TextView>(R.id.txtMessage)
        // If the argument is missing or is a Parcelable of any other type, no branch runs: the web
        // view stays empty and the message keeps its layout text.
        when (val details = arguments?.getParcelable<Parcelable>("detailsModel")) {
            is AcknowledgementResponse -> {
                message.text = getString(R.string.sell_authorization)
                post(webView, details.EDISUrl, "DPId" to details.DpId, "ReqId" to details.ReqId,
                    "Version" to details.Version, "TransDtls" to details.TransDtls)
            }
            is AcknowledgementNSDLResponse -> {
                message.text = getString(R.string.sell_authorization)
                // orderReqDtls is an object, so it is sent as its Gson JSON string and then
                // URL-encoded like every other value.
                post(webView, details.url, "transactionType" to details.transactionType, "requestor" to details.requestor,
                    "requestorId" to details.requestorId, "requestReference" to details.requestReference,
                    "channel" to details.channel, "requestTime" to details.requestTime,
                    "orderReqDtls" to Gson().toJson(details.orderReqDtls), "digitalSignature" to details.digitalSignature)
            }
            is RevocateDataResponse -> {
                message.text = getString(R.string.revocateHolding)
                post(webView, details.Url, "RevokDtls" to details.RevokDtls, "DPId" to details.DPId,
                    "Version" to details.Version, "RevocReqId" to details.RevocReqId)
            }
        }
    }

    private fun post(webView: WebView, url: String, vararg fields: Pair<String, String>) {
        // Only values are encoded and names go in as written. Example: DPId to 12 and ReqId to a b
        // give DPId=12&ReqId=a+b.
        val form = fields.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }
        // postUrl sends these bytes as the POST body; after encoding the text is plain ASCII, so
        // the charset of toByteArray doesn't change it.
        webView.postUrl(url, form.toByteArray())
    }
}
