/*
 * Shows referral reward details in a list with summary counts, and serves as the view for an
 * injected ReferralRewardsViewModel. On view creation it attaches itself to the view model,
 * changes the host MainActivity's toolbars and tab layout, observes the details LiveData, builds
 * the RecyclerView and sets loading. Tapping the referral icon opens FeedbackFragment. Results
 * come back through showConfirmation, showError and showInfo. These fill count fields, show a
 * snackbar, or clear the session and show a dialog for two error codes.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.referAndEarn.ReferAndEarnDetail
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class FilterFragment : BaseFragment<ReferAndEarnBinding, ReferralRewardsViewModel>(),
    TextDialogCallback {
    /**
     * Must be injected before onViewCreated, because createViewModel returns this field.
     */
    @Inject
    lateinit var referralRewardsViewModel: ReferralRewardsViewModel
    private var adapter: ReferAndEarnAdapter? = null
    /**
     * The adapter holds this same list, and nothing here adds to it. Observed details go to
     * saveDetails instead.
     */
    var details: ArrayList<ReferAndEarnDetail> = ArrayList()

    override fun onResume() {
        super.onResume()
        // Shows the basic toolbar and the referral icon each time the screen resumes, hiding the
        // main toolbar.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.VISIBLE
        activity?.findViewById<ImageView>(R.id.referEarn)?.visibility = View.VISIBLE

    }

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)
        createViewModel().attachView(this)

        // Any exception stops the remaining steps and is only printed, so the list or the click
        // listener may be left unset. Examples are a ClassCastException when the host is not
        // MainActivity, or a null context.
        try {

            (activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard))?.visibility =
                View.VISIBLE
            (activity?.findViewById<Toolbar>(R.id.toolbar))?.visibility = View.GONE
            (activity?.findViewById<Toolbar>(R.id.toolbarBasic))?.visibility = View.VISIBLE

            (activity as MainActivity).setSupportActionBar(
                (activity as MainActivity).findViewById(
                    R.id.toolbarBasic
                )
            )
            (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)
                ?.let { it.navigationIcon = ThemeUtils.getNavigationIcon(context!!) }
            activity?.findViewById<TextView?>(R.id.toolbar_title_basic)?.text =
                getString(R.string.referAndEarn)

            activity?.findViewById<ImageView>(R.id.infoIcon)?.visibility = View.GONE

            activity?.findViewById<IconTextView?>(R.id.icon_filter)?.visibility = View.GONE
            activity?.findViewById<ImageView?>(R.id.referEarn)?.visibility = View.VISIBLE

            // Observing starts before setLoading, so a result that loading produces finds the
            // observer in place.
            observeDetails()

            setupRecyclerView()

            referralRewardsViewModel.setLoading(true)

            activity
                ?.findViewById<ImageView>(R.id.referEarn)
                ?.setOnClickListener {
                    // The boolean argument tells FeedbackFragment that it was opened from this
                    // screen.
                    val bundle = Bundle()
                    bundle.putBoolean("REFERANDEARN_TO_FEEDBACKFRAGMENT", true)
                    val fragment = FeedbackFragment()
                    fragment.arguments = bundle
                    // addToBackStack lets Back return to this fragment after the replace.
                    activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.container, fragment)?.addToBackStack(null)?.commit()
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupRecyclerView() {
        adapter = ReferAndEarnAdapter(context, details)
         requireView().findViewById<RecyclerView>(R.id.referEarnRecyclerView).layoutManager =
             LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.referEarnRecyclerView).itemAnimator = DefaultItemAnimator()
         requireView().findViewById<RecyclerView>(R.id.referEarnRecyclerView).adapter = adapter
    }

    private fun observeDetails() {
        // Observed with the view lifecycle as owner, so the observer is removed when this view is
        // destroyed; a null value throws here.
        referralRewardsViewModel.referAndEarnDetails.observe(viewLifecycleOwner, Observer {
            // The !! throws if the LiveData ever holds null.
            referralRewardsViewModel.saveDetails(it!!)
        })
    }

    override fun getBindingVariable(): Int {
        return 95
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_redeem_referral_rewards
    }

    override fun createViewModel(): ReferralRewardsViewModel {
        return referralRewardsViewModel
    }


    companion object {
    }


    override fun showConfirmation(
        successCount: String,
        pendingCount: String,
        rejectedCount: String,
        totalEarn: String
    ) {
        // totalEarn is received, but no field shows it.
        requireView().findViewById<TextView>(R.id.txtSuccessCount).text = successCount
        requireView().findViewById<TextView>(R.id.txtPendingCount).text = pendingCount
        requireView().findViewById<TextView>(R.id.txtRejectedCount).text = rejectedCount
    }

    override fun showError(message: String) {
        val coordinatorLayout = requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutRewards)
        // The !! throws if the fragment is detached when the error arrives.
        SnackbarHelper.showSnackbar(context!!, coordinatorLayout, message)
    }

    override fun showInfo(message: String, code: String) {
        // The refresh indicator stops for every code, not only for the two handled below.
        view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutHolding)?.isRefreshing =
            false
        // Only these two codes clear the session and show a dialog. Any other code just stops
        // refreshing.
        when (code) {
            "e-session-0007", "e-rds-0002" -> {
                referralRewardsViewModel.dataManager.clearSession()
                (activity as MainActivity).showErrorDialog(message)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
