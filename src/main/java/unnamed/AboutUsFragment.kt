/*
 * Shows the About Us screen: it sets up the host MainActivity's toolbar, fills two text blocks
 * from SessionConfig mobile details, and routes taps on the call, share, rate, disclaimer and
 * expand/collapse views through one onClick switch keyed on view id. The injected ProfilePresenter
 * gets this fragment as its view in onViewCreated, and on each resume a non-guest user triggers
 * fetchProfile. showProfile, the ProfileView2 callback, turns the profile's exchange entries into
 * a horizontal membership list. Exceptions during setup, clicks and list building are caught and
 * printed, not rethrown.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.aboutUs.ProfileData
import com.solnonex.xts.data.models.users.ProfileDataResponse
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class AboutUsFragment : BaseFragment<AboutUsBindingBase, ProfilePresenter>(), ProfileView2, View.OnClickListener {
    /**
     * Support phone number, read again from SessionConfig on every call tap, so it stays empty
     * until the first tap.
     */
    private var supportNumber = ""
    private var statusTextView: TextView? = null

    /**
     * Click listener that dismisses the dialog it was built with; the rate dialog puts one on its
     * lbl_close view.
     */
    class CloseDialogListener : View.OnClickListener {
        private val dialog: Dialog

        constructor(dialog: Dialog) {
            this.dialog = dialog
        }

        override fun onClick(view: View) {
            dialog.dismiss()
        }
    }

    /**
     * Injected presenter; it must be set before createViewModel or any lifecycle method reads it,
     * because reading an unset lateinit property throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var aboutUsViewModel: ProfilePresenter

    /**
     * Adapter for the membership list, replaced by a new instance each time populateMemberships
     * runs.
     */
    private var membershipAdapter: AboutUsAdapter? = null


    /**
     * Hands the base class the same injected instance this fragment calls directly, so both work
     * on one presenter.
     */
    override fun createViewModel(): ProfilePresenter = aboutUsViewModel

    override fun getBindingVariable(): Int = 1

    override fun getLayoutId(): Int = R.layout.fragment_about_us

    /**
     * Repeats the toolbar switch from onViewCreated on every start, so coming back to this
     * fragment shows the main toolbar again rather than the basic one.
     */
    override fun onStart() {
        super.onStart()
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()

        // Only non-guests see block_3 and trigger fetchProfile; guests get the block hidden and no
        // profile request is made.
        if (aboutUsViewModel.isNotGuest()) {
            requireView().findViewById<ConstraintLayout>(R.id.block_3).visibility = View.VISIBLE
            aboutUsViewModel.fetchProfile(false)

        } else {
            requireView().findViewById<ConstraintLayout>(R.id.block_3).visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment as the presenter's view; onViewCreated runs before onResume, so
        // the view is attached before fetchProfile is first called.
        aboutUsViewModel.attachView(this)
        // One try covers all setup: if any lookup or cast fails, such as a host that is not a
        // MainActivity, the rest is skipped, including the click listeners below.
        try {
            (requireView().findViewById<View>(R.id.txtCompanyDetails) as TextView).visibility = View.GONE;
            (requireView().findViewById<View>(R.id.txtCompanyName) as TextView).visibility = View.GONE;
            // Shows the main toolbar and hides the spinner, watchlist settings icon, dashboard
            // tabs and market status icon; safe-call lookups skip views the activity lacks, while
            // the MainActivity casts throw.
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
            activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)?.visibility = View.GONE
            activity?.findViewById<IconTextView>(R.id.icon_watchlist_setting)?.visibility = View.GONE
            activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.GONE
            (context as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification).visibility = View.VISIBLE
            (activity as MainActivity).findViewById<IconTextView>(R.id.icon_MarketStatus).visibility = View.GONE
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility =
                View.VISIBLE
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility =
                View.GONE
            statusTextView = activity?.findViewById(R.id.icon_MarketStatus)
            statusTextView?.visibility = View.GONE
            ToolbarTitleHelper.instance.setToolbarTitle(
                resources.getString(R.string.aboutUs),
                activity
            )
            // aboutUs1 fills the first text and aboutUs2 the expandable part that the expand and
            // compress images show and hide.
            val aboutUs1 = SessionConfig.getMobileDetail("aboutUs1")
                .toString()
            val aboutUs2 = SessionConfig.getMobileDetail("aboutUs2")
                .toString()
            (requireView().findViewById<View>(R.id.txtDataAboutUs) as TextView).text = aboutUs1
            (requireView().findViewById<View>(R.id.txtMoreDataAboutUs) as TextView).text = aboutUs2
            // Each lambda looks the view up again and passes it to onClick, which branches on
            // view.id; a view wired here also needs a matching branch there.
            requireView().findViewById<ConstraintLayout>(R.id.rateUsLayout).setOnClickListener {
                onClick(requireView().findViewById<ConstraintLayout>(R.id.rateUsLayout))
            }

            requireView().findViewById<ConstraintLayout>(R.id.callUsLayout).setOnClickListener {
                onClick(requireView().findViewById<ConstraintLayout>(R.id.callUsLayout))
            }

            requireView().findViewById<ConstraintLayout>(R.id.shareLayout).setOnClickListener {
                onClick(requireView().findViewById<ConstraintLayout>(R.id.shareLayout))
            }

            requireView().findViewById<ConstraintLayout>(R.id.disclaimerLayout).setOnClickListener {
                onClick(requireView().findViewById<ConstraintLayout>(R.id.disclaimerLayout))
            }

            requireView().findViewById<ImageView>(R.id.imgExpandableAboutUs).setOnClickListener {
                onClick(requireView().findViewById<ImageView>(R.id.imgExpandableAboutUs))
            }

            requireView().findViewById<ImageView>(R.id.imgCompressAboutUs).setOnClickListener {
                onClick(requireView().findViewById<ImageView>(R.id.imgCompressAboutUs))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds one ProfileData per client exchange entry, in the same order and count, and installs
     * a fresh horizontal adapter holding both that list and the full response.
     */
    fun populateMemberships(response: ProfileDataResponse) {
        val layoutManager = LinearLayoutManager(context)
        var segmentNameTemp: String?
        var memberIdTemp: String?
        var sebiRegistrationNumberTemp: String?
        val clientExchangeDetails: ArrayList<ProfileData> = ArrayList()
        for (i in response.userProfileData.clientExchangeDetailsList.indices) {
            val exchangeNumber = response.userProfileData.clientExchangeDetailsList[i].exchangeSegNumber
            // A segment number of 0 gives an entry of three empty strings: an entry with
            // exchangeSegNumber 0 and member ID "X" becomes ProfileData("", "", ""), dropping the
            // ID.
            if (exchangeNumber != 0) {
                segmentNameTemp =
                    SessionConfig.getExchangeSegmentSafe(exchangeNumber.toString())
                        .toString()
                memberIdTemp = response.userProfileData.clientExchangeDetailsList[i].exchangeMemberID
                // Null or empty member IDs become "", so the entry never holds null here; the SEBI
                // ID below gets the same treatment.
                memberIdTemp = if (memberIdTemp == null || memberIdTemp.length == 0) {
                    ""
                } else {
                    memberIdTemp.toString()
                }
                sebiRegistrationNumberTemp =
                    response.userProfileData.clientExchangeDetailsList[i].sebiRegistrationID
                sebiRegistrationNumberTemp =
                    if (sebiRegistrationNumberTemp == null || sebiRegistrationNumberTemp.length == 0) {
                        ""
                    } else {
                        sebiRegistrationNumberTemp.toString()
                    }
            } else {
                memberIdTemp = ""
                segmentNameTemp = ""
                sebiRegistrationNumberTemp = ""
            }
            clientExchangeDetails.add(
                ProfileData(
                    segmentNameTemp,
                    memberIdTemp,
                    sebiRegistrationNumberTemp
                )
            )
        }
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        // The activity cast throws ClassCastException outside a MainActivity; showProfile's catch
        // prints it and the list on screen is left unchanged.
        membershipAdapter = AboutUsAdapter(response, activity as MainActivity, clientExchangeDetails)
        val membershipView = requireView().findViewById<RecyclerView>(R.id.membershipList)
        membershipView.layoutManager = layoutManager
        membershipView.itemAnimator = DefaultItemAnimator()
        membershipView.adapter = membershipAdapter
    }

    /**
     * Ids without a branch do nothing; any exception thrown while this method runs, such as
     * ActivityNotFoundException when no app handles an intent, is printed and not shown to the
     * user.
     */
    override fun onClick(view: View) {
        try {
            when (view.id) {
                R.id.callUsLayout -> {
                    supportNumber = SessionConfig.getMobileDetail("SupportNumber")
                        .toString()
                    // ACTION_DIAL opens the dialer with the number prefilled and does not place
                    // the call itself, so no call permission is needed.
                    val callIntent = Intent(Intent.ACTION_DIAL)
                    callIntent.data = Uri.parse("tel:" + supportNumber)
                    startActivity(callIntent)
                }
                R.id.shareLayout -> {
                    // Plain-text share through a chooser; the message carries a store link built
                    // from this app's package name, so it follows whatever applicationId the build
                    // uses.
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.type = "text/plain"
                    val shareBody = "Application Link : https://play.google.com/store/apps/details?id=" + requireContext().packageName
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "App link")
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                    startActivity(Intent.createChooser(sharingIntent, "Share App Link Via :")) }
                R.id.rateUsLayout -> {
                    // context!! throws if the fragment is detached at tap time; the transparent
                    // window background lets the dialog_rate layout's own shape show.
                    val dialog = Dialog(context!!, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    dialog.setContentView(R.layout.dialog_rate)
                    val window = dialog.getWindow()
                    window?.setBackgroundDrawableResource(android.R.color.transparent)
                    dialog.findViewById<RatingBar>(R.id.ratingBar).setOnClickListener {
                        dialog.dismiss()
                        Toast.makeText(context,
                            resources.getString(R.string.user_logout_successfully),
                            Toast.LENGTH_LONG).show();
                    }
                    val ratingBar = dialog.findViewById<RatingBar>(R.id.ratingBar)
                    // Any rating change, whatever its value or source, closes the dialog and opens
                    // this app's store page by package name.
                    ratingBar.onRatingBarChangeListener =
                        RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                            dialog.dismiss()
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + context!!.getPackageName())))
                            } catch (anfe: ActivityNotFoundException) {
                                startActivity(Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + context!!.getPackageName())))
                            }
                        }
                    (dialog.findViewById<View>(R.id.lbl_close) as IconTextView).setOnClickListener(
                        CloseDialogListener(dialog)
                    )
                    dialog.show()
                }
                R.id.disclaimerLayout -> {
                    if ("brokerAlpha" == "brokerBeta") {
                        val uri = Uri.parse("https://www.broker-beta.example/disclaimer.php")
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } else if ("brokerAlpha" == "brokerGamma") {
                        val uri = Uri.parse("https://broker-gamma.example/terms-and-conditions")
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } else {
                        // Opens the PDF found at a fixed path appended to the base URL from
                        // AppConfig.SocketUrlEndpoint, using whatever app handles ACTION_VIEW for
                        // it.
                        val uri =
                            Uri.parse(AppConfig.SocketUrlEndpoint.getUrl() + "/DISCLAIMER_DOC.pdf")
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                }
                // Expand and collapse mirror each other: exactly one arrow image is visible at a
                // time, and txtMoreDataAboutUs is shown together with the compress arrow.
                R.id.imgExpandableAboutUs -> {
                    (requireView().findViewById<View>(R.id.txtMoreDataAboutUs) as TextView).visibility =
                        View.VISIBLE
                    (requireView().findViewById<View>(R.id.imgCompressAboutUs) as ImageView).visibility =
                        View.VISIBLE
                    (requireView().findViewById<View>(R.id.imgExpandableAboutUs) as ImageView).visibility =
                        View.GONE
                }
                R.id.imgCompressAboutUs -> {
                    (requireView().findViewById<View>(R.id.txtMoreDataAboutUs) as TextView).visibility =
                        View.GONE
                    (requireView().findViewById<View>(R.id.imgCompressAboutUs) as ImageView).visibility =
                        View.GONE
                    (requireView().findViewById<View>(R.id.imgExpandableAboutUs) as ImageView).visibility =
                        View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any exception while building the list is printed and swallowed, so bad profile data leaves
     * the earlier list, or none, on screen.
     */
    override fun showProfile(userProfile: ProfileDataResponse) {
        try {
            populateMemberships(userProfile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * context!! throws if the fragment is detached when the message arrives; the snackbar is
     * anchored in coordinatorLayoutAboutUs.
     */
    override fun showMessage(message: String) {
        SnackbarHelper.showSnackbar(context!!,
            requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutAboutUs),
            message)
    }

    override fun showError(message: String, type: String) {
        TODO("Not yet implemented")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
