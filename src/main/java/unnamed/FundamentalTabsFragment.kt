/*
 * Hosts the fundamentals screen for one company: a ViewPager of seven pages (news, peer
 * comparison, financials, share holdings, corporate actions, price info, overview) tied to a
 * TabLayout. It also switches the main activity's toolbar to this screen's layout. Dagger injects
 * mViewModelFactory, createViewModel builds the DataViewModel with it, and onViewCreated attaches
 * this fragment before building the tabs. The company name and ISIN come from the fragment
 * arguments and are copied into the private "fundamental" SharedPreferences, which onDestroyView
 * clears. The "News" argument chooses the first page shown.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class FundamentalTabsFragment :
    BaseFragment<FragmentFundamentalTabsBinding, DataViewModel>() {

    /**
     * Assigned in createViewModel; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fundamentalTabViewModel: DataViewModel

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Created in onViewCreated and given this fragment's arguments in setupViewPager, which
     * dereferences them with !!, so they must be set first.
     */
    private var newsFragment: NewsFragment2? = null
    private var peerComparisonFragment: PeerComparisonFragment? = null
    private var financialsFragment: FinancialsFragment? = null

    private var viewPager: ViewPager? = null

    /**
     * Returns null until setupTabs has run.
     */
    fun getViewPager(): ViewPager? {
        return viewPager
    }

    companion object {
    }

    /**
     * onViewCreated hides the profile icon, and onResume follows it, so the icon ends up visible
     * each time the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        ((activity) as MainActivity).findViewById<IconTextView>(R.id.icon_profile).visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fundamentalTabViewModel.attachView(this)

        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_MarketStatus).visibility = View.GONE

        // These safe calls skip views the activity lacks; the casts to MainActivity around them
        // throw if the host is another activity or a looked-up view is missing.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
        activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)?.visibility = View.GONE
        activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE
        activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility = View.VISIBLE
        activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility = View.GONE
        (activity as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification).visibility = View.GONE
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_profile).visibility = View.GONE
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_watchlist_setting).visibility = View.GONE
        // This generic title is replaced by the company name in setupTabs whenever arguments are
        // present.
        val title = resources.getString(R.string.fundamental)
        ToolbarTitleHelper.setToolbarTitle(title,activity)

        newsFragment = NewsFragment2()
        peerComparisonFragment = PeerComparisonFragment()
        financialsFragment = FinancialsFragment()
        val corpActionFragment = CorpActionFragment()
        val overviewFragment = FundamentalsOverviewFragment()
        val shareHoldingFragment = ShareHoldingFragment()
        setupTabs(view)
    }

    private fun setupTabs(view: View) {
        viewPager = requireView().findViewById<View>(R.id.viewPagerFundamental) as ViewPager
        // The adapter must be set before setupWithViewPager so that the tab layout has pages to
        // link to.
        setupViewPager(viewPager!!)
        val tabLayout = view.findViewById<View>(R.id.tabLayoutFundamental) as TabLayout

        // setupWithViewPager below rebuilds the tabs from the adapter's page titles, so the
        // adapter's titles are the ones shown, and their order must match these indices.
        tabLayout.addTab(tabLayout.newTab().apply { text = getString(R.string.news) }, 0)
        tabLayout.addTab(
            tabLayout.newTab().apply { text = getString(R.string.peerComparison) },
            1)
        tabLayout.addTab(tabLayout.newTab().apply { text = getString(R.string.financials) }, 2)
        tabLayout.addTab(
            tabLayout.newTab().apply { text = getString(R.string.shareHoldings) },
            3)
        tabLayout.addTab(
            tabLayout.newTab().apply { text = getString(R.string.corp_actions) },
            4)
        tabLayout.addTab(
            tabLayout.newTab().apply { text = getString(R.string.price_info) },
            5)
        tabLayout.addTab(
            tabLayout.newTab().apply { text = getString(R.string.overview) },
            6)

        tabLayout.setupWithViewPager(viewPager)
        // Only reselection acts, moving the pager to that tab's position; selection and
        // unselection do nothing here.
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                viewPager?.setCurrentItem(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {

            }
        })

        val bundle =  this.arguments
        val sharedPref = requireActivity().getSharedPreferences(
            "fundamental", Context.MODE_PRIVATE)
        // With no arguments, nothing is stored, the generic title stays and the pager remains on
        // page 0.
        bundle?.let {
            try {
                val companyName = it.getString("companyName")
                // toString turns a missing ISIN into the text "null", which is not blank, so the
                // snackbar shows only for an empty or whitespace ISIN.
                var ISIN = it.getString("ISIN").toString()
                if (ISIN.isBlank()){
                    showSnackbar("ISIN Not Available")
                }
                // apply writes to disk later, but the in-memory preferences change at once, so
                // later reads see the new company immediately.
                with (sharedPref.edit()) {
                    putString("companyName", companyName )
                    putString("ISIN", ISIN )
                    apply()
                }
                ToolbarTitleHelper.setToolbarTitle(companyName.toString(),activity)

                // A "News" value of 1 moves to page 1 (peer comparison) after 200 ms on this
                // thread's Handler. Any other value, or a missing key for which getInt returns 0,
                // selects page 0 at once.
                if (it.getInt("News")==1){
                    Handler().postDelayed(
                        {
                            viewPager!!.setCurrentItem(1)
                        },200
                    )
                }else{
                    viewPager!!.setCurrentItem(0)
                }
            }catch (e:Exception){
                // Any exception in the block is only logged, and the steps after the failing line
                // are skipped.
                AppLogger.log(e.toString())
            }
        }
    }

    /**
     * Scopes the DataViewModel to this fragment through the injected factory and keeps a reference
     * for onViewCreated.
     */
    override fun createViewModel(): DataViewModel =
        ViewModelProviders.of(this, mViewModelFactory)[DataViewModel::class.java].apply {
            fundamentalTabViewModel = this
        }

    private fun setupViewPager(viewPager: ViewPager) {
        // childFragmentManager makes the pages children of this fragment, so they are created and
        // destroyed with it.
        val onSupportFragmentManager = childFragmentManager
        val fragmentTabAdapter = FragmentTabAdapter(onSupportFragmentManager)
        val bundle =  this.arguments
        newsFragment!!.arguments = bundle
        peerComparisonFragment!!.arguments = bundle
        financialsFragment!!.arguments = bundle
        // Page order here sets the indices that setupTabs and the "News" argument refer to.
        fragmentTabAdapter.addFragment(NewsFragment2(), getString(R.string.news))
        fragmentTabAdapter.addFragment(PeerComparisonFragment(), getString(R.string.peerComparison))
        fragmentTabAdapter.addFragment(FinancialsFragment(), getString(R.string.financials))
        fragmentTabAdapter.addFragment(ShareHoldingFragment(), getString(R.string.share_holdings))
        fragmentTabAdapter.addFragment(
            CorpActionFragment(),
            getString(R.string.corp_actions))
        fragmentTabAdapter.addFragment(PriceInfoFragment(), getString(R.string.price_info))
        fragmentTabAdapter.addFragment(
            FundamentalsOverviewFragment(),
            getString(R.string.overview))
        viewPager.adapter = fragmentTabAdapter
    }

    fun showSnackbar(message: String) {
        // Needs coordinatorLayoutFundTransfer inside this fragment's view; requireView throws once
        // the view is gone.
        SnackbarHelper
            .showSnackbar(requireContext(), requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutFundTransfer), message)

    }

    override fun onDestroyView() {
        // Cleared when the screen goes, not on resume: the tabs read the company the pager's first layout (after
        // onResume) hands them from these preferences.
        val sharedPref = requireActivity().getSharedPreferences(
            "fundamental", Context.MODE_PRIVATE)
        // clear removes every key in the "fundamental" file, not only the name and ISIN written in
        // setupTabs.
        with (sharedPref.edit()) {
            clear()
            apply()
        }
        super.onDestroyView()
    }

    override fun getBindingVariable(): Int = 0

    override fun getLayoutId(): Int = R.layout.fragment_fundamental_tabs

}
