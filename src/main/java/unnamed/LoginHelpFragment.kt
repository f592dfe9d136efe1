/*
 * Shows the login help screen. onViewCreated attaches the injected presenter to this fragment,
 * retitles the host activity's toolbar and hides its Next button. It then underlines the link
 * texts, wires their taps and fills the version labels. Two links open PDFs under the configured
 * socket URL endpoint, and the subtitle opens an outside site, each through an ACTION_VIEW intent
 * handled by whichever app the system picks.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import javax.inject.Inject
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ssbpl.xts.R

class LoginHelpFragment : BaseFragment<LoginHelpBinding, FallbackPresenter>() {

    /**
     * Supplied by injection; it is lateinit, so reading it before injection throws.
     */
    @Inject
    lateinit var loginHelpViewModel:FallbackPresenter

    companion object {
    }
    // binding variable id
    override fun getBindingVariable()= 52


    override fun getLayoutId()= R.layout.fragment_login_help

    /**
     * Hands the injected presenter to the base class as this screen's view model.
     */
    override fun createViewModel()= loginHelpViewModel

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginHelpViewModel.attachView(this)

        // activity!! throws if the fragment is detached; these views belong to the host activity,
        // not to this fragment's layout.
        activity!!.findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.Help)
        activity!!.findViewById<Button>(R.id.btnNext).visibility = View.GONE

        setupLinks()
        showAppVersion()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupLinks() {

        // Assigning paintFlags replaces every existing flag with underline alone rather than
        // adding underline to them.
        requireView().findViewById<TextView>(R.id.txtSEBI).paintFlags =
            Paint.UNDERLINE_TEXT_FLAG
        requireView().findViewById<TextView>(R.id.txtBSE).paintFlags =
            Paint.UNDERLINE_TEXT_FLAG
        requireView().findViewById<TextView>(R.id.txtNSE).paintFlags =
            Paint.UNDERLINE_TEXT_FLAG
        requireView().findViewById<TextView>(R.id.txtRBI).paintFlags =
            Paint.UNDERLINE_TEXT_FLAG
        requireView().findViewById<TextView>(R.id.txtAMFI).paintFlags =
            Paint.UNDERLINE_TEXT_FLAG
        requireView().findViewById<TextView>(R.id.txtMCX).paintFlags =
            Paint.UNDERLINE_TEXT_FLAG
        requireView().findViewById<TextView>(R.id.txtDisclaimer).paintFlags =
            Paint.UNDERLINE_TEXT_FLAG
        requireView().findViewById<TextView>(R.id.txtTwoFA).paintFlags =
            Paint.UNDERLINE_TEXT_FLAG

        // Click listeners fire once per completed tap, so each tap starts the viewer once.
        requireView().findViewById<TextView>(R.id.txtDisclaimer).setOnClickListener {
            // The PDF address is the endpoint URL plus "/DISCLAIMER_DOC.pdf", read at tap time, so
            // the endpoint in effect then is the one used.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("${AppConfig.socketUrlEndpoint.getUrl()}/DISCLAIMER_DOC.pdf")
            )
            // startActivity throws ActivityNotFoundException if no installed app handles the view
            // intent.
            startActivity(intent)
            true
        }

        requireView().findViewById<TextView>(R.id.txtTwoFA).setOnClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("${AppConfig.socketUrlEndpoint.getUrl()}/TWO_FACTOR_AUTHENTICATION.pdf")
            )
            startActivity(intent)
            true
        }

        // The subtitle text also acts as a link to an outside site.
        requireView().findViewById<TextView>(R.id.lblSubTitle).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example"))
            startActivity(intent)
            true
        }


        // Extra links are only wired for the "now" build flavour
        if ("sampleBroker" == "now") {

            requireView().findViewById<TextView>(R.id.linkLoginHelp).setOnTouchListener { view, event ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.nowonline.in"))
                startActivity(intent)
                true
            }

            requireView().findViewById<TextView>(R.id.symphonySiteUrl).setOnTouchListener { view, event ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example"))
                startActivity(intent)
                true
            }

            requireView().findViewById<ConstraintLayout>(R.id.copyrightLayout).setOnTouchListener { view, event ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.nseindia.com"))
                startActivity(intent)
                true
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun showAppVersion() {

        // split always returns at least one element, so index 0 exists; a name like "3.4.1 (120)"
        // yields "3.4.1".
        val versionNameDetails =
            SystemInfo.getAppVersionName(requireContext()).split(" ")

        requireView().findViewById<TextView>(R.id.txtAppVersion).text =
            getString(R.string.version_col) + versionNameDetails[0]

        // The second label shows the same version without the prefix string.
        requireView().findViewById<TextView>(R.id.xtsAppVersion).text = versionNameDetails[0]
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
