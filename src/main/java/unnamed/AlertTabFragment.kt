/*
 * Alert screen that shows three child pages (index alerts, security alerts and the alert list) in
 * a ViewPager with linked tabs. onViewCreated attaches the screen view model and subscribes to
 * alertDetails on the activity-scoped AlertViewModel. It then adjusts the host MainActivity's
 * toolbar widgets and builds the pager. An incoming alert switches to the index or security page
 * and fills that fragment's form. Tab selection calls into the child fragments directly, and the
 * alert observer lives on the activity's lifecycle until onDestroyView removes it.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.alert.AlertDetails
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class AlertTabFragment : BaseFragment<AlertTabBinding, PlainViewModel>() {

    /**
     * Assigned in createViewModel; onViewCreated calls attachView on it, so createViewModel must
     * have run first or the lateinit read throws.
     */
    lateinit var alertTabViewModel: PlainViewModel
    /**
     * Fetched from the activity's ViewModelProviders store, so any code asking the same activity
     * for AlertViewModel gets this instance.
     */
    lateinit var alertViewModel: AlertViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Set only in setupTabs, the last step of onViewCreated.
     */
    lateinit var viewPager: ViewPager

    /**
     * Each child is created once per instance and reused. Their add order in setupViewPager fixes
     * their pages (index 0, security 1, list 2), which are the positions the observer and the tab
     * listener rely on.
     */
    private var indexAlertFragment: SetIndexAlertFragment = SetIndexAlertFragment()
    private var securityAlertFragment: SecurityAlertFragment = SecurityAlertFragment()
    private var alertListFragment: AlertListFragment = AlertListFragment()

    companion object {}

    /**
     * Runs each time the screen leaves the foreground, making the main toolbar visible and hiding
     * the basic one.
     */
    override fun onPause() {
        super.onPause()
        activity?.findViewById<Toolbar>(ViewIds.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(ViewIds.toolbarBasic)?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume AlertTabFragment = ")
    }

    override fun getBindingVariable(): Int {
        // Binding variable id of the view model.
        return 5;
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_alert_tab;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alertTabViewModel.attachView(this);
        alertViewModel = ViewModelProviders.of(activity!!).get(AlertViewModel::class.java)
        // Observes with the activity as owner, so a value posted before this screen opened is
        // delivered at once and dropped by the checks below; onDestroyView removes the observer.
        alertViewModel.alertDetails.observe(activity!!, object : Observer<AlertDetails> {
            override fun onChanged(alertDetails: AlertDetails) {
                if (isAdded) {
                    if (this@AlertTabFragment::alertTabViewModel.isInitialized && this@AlertTabFragment::viewPager.isInitialized) {
                        // Type 3 shows page 1 and fills the security form; any other type shows
                        // page 0 and fills the index form.
                        if (alertDetails.marketAlertType == 3) {
                            viewPager.currentItem = 1
                            securityAlertFragment.populateAlertDetails(alertDetails);
                        } else {
                            viewPager.currentItem = 0;
                            indexAlertFragment.fillAlertDetails(alertDetails);
                        }
                    }
                }
            }
        })
        (activity?.findViewById<IconTextView>(R.id.icon_MarketStatus))?.visibility = View.GONE
        ToolbarTitleHelper.setToolbarTitle(resources.getString(R.string.alert), activity)

        // These lines hide the market spinner and notification layout and show the main toolbar
        // and search icon. Two of them cast to MainActivity, so any other host activity throws
        // ClassCastException.
        activity?.findViewById<DynamicWidthSpinner>(ViewIds.marketSpinner)?.visibility = View.GONE
        (context as MainActivity).findViewById<Toolbar>(ViewIds.toolbar).visibility = View.VISIBLE
        (activity as MainActivity).findViewById<ConstraintLayout>(ViewIds.layoutNotification).visibility = View.GONE
        (activity as MainActivity).findViewById<IconTextView>(ViewIds.icon_search).visibility = View.VISIBLE

        activity?.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfMainToolbar)?.visibility = View.VISIBLE
        activity?.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfCustomToolbar)?.visibility = View.GONE

        setupTabs(view)
    }

    private fun setupTabs(view: View) {
        viewPager = view.findViewById<View>(ViewIds.viewPagerAlertTab) as ViewPager

        setupViewPager(viewPager)
        val tabs = view.findViewById<View>(ViewIds.tabLayoutAlertTab) as TabLayout
        tabs.setupWithViewPager(viewPager)
        // Selecting a tab moves the pager and then refreshes the child: page 0 reruns setupViews,
        // page 2 calls the list fragment's onResume directly, and page 1 only logs.
        tabs.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
                when (tab.position) {
                    0 -> {
                        AppLogger.log(getString(R.string.indexAlert))
                        indexAlertFragment.setupViews()
                    }
                    1 -> {
                        AppLogger.log(getString(R.string.securityAlert))

                    }
                    2 -> {
                        AppLogger.log(getString(R.string.alertList))
                        alertListFragment.onResume()
                    }
                }
            }

        })
    }

    override fun createViewModel(): PlainViewModel {
        alertTabViewModel = ViewModelProviders.of(this, viewModelFactory).get(PlainViewModel::class.java)
        return alertTabViewModel
    }

    private fun setupViewPager(viewPager: ViewPager) {
        // Uses the activity's fragment manager; the page titles come from the same strings the tab
        // listener logs.
        val adapter = TabPagerAdapter3(activity!!.supportFragmentManager)
        adapter.addFragment(indexAlertFragment, getString(R.string.indexAlert))
        adapter.addFragment(securityAlertFragment, getString(R.string.securityAlert))
        adapter.addFragment(alertListFragment, getString(R.string.alertList))

        viewPager.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer is tied to the activity, so it is removed with this view; onViewCreated
        // adds a new one.
        activity?.let { alertViewModel.alertDetails.removeObservers(it) }
    }
}
