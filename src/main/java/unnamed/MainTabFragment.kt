/*
 * Hosts a tab bar and toolbar views owned by the enclosing MainActivity, plus a ViewPager, and
 * swaps a new screen fragment into the activity's container each time a tab is selected or
 * reselected. onAttach stores the activity and context. onViewCreated then looks up the shared
 * views, reads the starting tab from the arguments and calls setupTabs, which fills the pager
 * adapter, builds the custom tab views, picks the first tab and installs the listener. The
 * listener trims the activity back stack, then picks a screen by pager position. Some positions
 * need login and launch LoginActivity instead. showDashboard is state shared between
 * selectTabWithDashboard and the listener.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class MainTabFragment : BaseFragment<ViewBinding, GenericPresenter>() {

    /**
     * Looked up in the activity's layout, not in this fragment's view, so it is shared with the
     * host and must exist there.
     */
    private lateinit var tabLayout: TabLayout
    /**
     * Nullable views from the activity layout; onTabReselected looks toolbarTitle up again on
     * every reselection.
     */
    var toolbarTitle: TextView? = null
    var marketStatusIcon: TextView? = null
    var notificationLayout: ConstraintLayout? = null
    private var pendingNavigation: Boolean = false
    /**
     * Null only when the fragment has no arguments bundle at all; a bundle without "Menu_Tab"
     * yields 0 from getInt, which selects the first tab.
     */
    private var selectedTab:Int? = null
    /**
     * Created on the first onTabSelected at position 1 and reused afterwards, so later selections
     * of that tab put back the same instance instead of a new one.
     */
    private lateinit var watchListTabFragment: WatchListTabFragment
    @Inject
    lateinit var mainTabViewModel: GenericPresenter
    lateinit var viewPager: ViewPager
    /**
     * When false, the next selection of the dashboard tab keeps the container as it is. Both
     * listener paths set it back to true, so the flag affects only one selection.
     */
    private var showDashboard = true
    /**
     * Set in onAttach by casting the context, so a host that is not a MainActivity throws
     * ClassCastException there.
     */
    private lateinit var activity: MainActivity
    private lateinit var mContext: Context

    override fun getBindingVariable(): Int {
        // data binding variable id
        return 57
    }

    override fun getLayoutId(): Int {
      return R.layout.fragment_main_tab
    }

    override fun createViewModel(): GenericPresenter {
        return mainTabViewModel
    }

    /**
     * Needs viewPager, tabLayout, activity and selectedTab to be set first, which onViewCreated
     * does before calling this.
     */
    private fun setupTabs() {
        // Set up the adapter
        val tabPagerAdapter = TabPagerAdapter4(activity.supportFragmentManager)
        // The order of addFragment calls fixes the positions 0 to 4 that the when branches in the
        // listener rely on: market, watch list, dashboard, positions, orders.
        tabPagerAdapter.addFragment(MarketOverviewFragment(), getString(R.string.market))
        tabPagerAdapter.addFragment(WatchListTabFragment(), getString(R.string.marketWatch))
        tabPagerAdapter.addFragment(DashboardFragment(), getString(R.string.dashboard))
        // The "isPositionTab" flag is passed the same way each time NavigationScreenFive is built
        // in the listener.
        val bundle = Bundle().apply { putBoolean("isPositionTab", true) }
        tabPagerAdapter.addFragment(NavigationScreenFive ().apply { arguments = bundle },getString(R.string.position))
        tabPagerAdapter.addFragment(OrderStatusFragment(),getString(R.string.ordersSmall))
        viewPager.adapter = tabPagerAdapter
        // Creates one tab per adapter page, titled from the strings above, so the loop below
        // visits five tabs.
        tabLayout.setupWithViewPager(viewPager)
        val tabCount = tabLayout.tabCount
        for (i in 0 until tabCount) {
            val tab = tabLayout.getTabAt(i) as TabLayout.Tab
            val tabTitle = tab.text.toString()
            // createTabView builds each tab's custom view from its index and title; context!!
            // relies on the fragment being attached, which holds during onViewCreated.
            val tabView = tabPagerAdapter.createTabView(i, tabTitle, context!!)
            tab.customView = tabView
        }

        // The custom listener is installed only below, so selecting here just moves the pager and
        // places no fragment in the container. For example, Menu_Tab = 4 shows the orders tab
        // while the container is left as it was.
        if (selectedTab!=null){
            AppLogger.instance.log("selectedTab = "+selectedTab.toString())
            val eval = selectedTab
            tabLayout.getTabAt(eval!!)?.select()
        }else{
            // With no starting tab, the dashboard tab (index 2) is selected and DashboardFragment
            // is put into the container by hand, because no listener would do it yet.
            tabLayout.getTabAt(2)?.select()
            val fragment = DashboardFragment()
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container,fragment, tag)
            transaction.commit()
            getBaseActivity()?.onFragmentReplaced()
            toolbarTitle!!.text = resources.getString(R.string.dashboard)
        }
        // Passing 0 and 0 removes all margins, minimum widths and padding from every tab view.
        applyTabMargins(tabLayout, 0, 0)
        // Extending ViewPagerOnTabSelectedListener means each super call moves the pager to the
        // tab's position, so viewPager.currentItem in the when blocks matches the tab just chosen.
        tabLayout.setOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            override fun onTabReselected(tab: TabLayout.Tab) {
                super.onTabReselected(tab)
                tabPagerAdapter.getItem(tab.position)
                val tvM = activity.findViewById<View>(R.id.toolbar_title)
                toolbarTitle = tvM as? TextView
                // Pops all but one back stack entry: with 4 entries the loop runs 3 times and
                // leaves 1; with 0 or 1 entries nothing is popped. The pops are queued ahead of
                // the replace transaction below, so they run before it.
                if (activity.supportFragmentManager.backStackEntryCount-1 > 0) {
                    for (i in 0 until activity.supportFragmentManager.backStackEntryCount-1) {
                        activity.supportFragmentManager.popBackStack()
                    }
                }

                when (viewPager.currentItem) {
                    0 -> {
                        toolbarTitle?.text = tab.text
                        val fragment = MarketOverviewFragment()
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.container, fragment, tag)
                        transaction.commit()
                        getBaseActivity()?.onFragmentReplaced()
                        activity.setMenuTab(0)
                        pendingNavigation = false
                        // Only the market tab hides the notification layout; the other branches
                        // hide the market status icon instead.
                        notificationLayout!!.visibility = View.GONE
                        toolbarTitle!!.visibility = View.VISIBLE
                    }
                    1 -> {
                        toolbarTitle?.text = tab.text
                        val fragment = WatchListTabFragment()
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.container, fragment, tag)
                        transaction.commit()
                        getBaseActivity()?.onFragmentReplaced()
                        activity.setMenuTab(1)
                        marketStatusIcon!!.visibility = View.GONE
                        toolbarTitle!!.visibility = View.VISIBLE
                    }
                    2 -> {
                        // When not logged in, the pager stays on the dashboard tab and
                        // LoginActivity opens with "login" as the selected login fragment.
                        if (mainTabViewModel.isLoggedIn()) {
                            toolbarTitle?.text = tab.text
                            if (showDashboard) {
                                val fragment = DashboardFragment()
                                val transaction = activity.supportFragmentManager.beginTransaction()
                                transaction.replace(R.id.container, fragment, tag)
                                transaction.commit()
                            }
                            getBaseActivity()?.onFragmentReplaced()
                            activity.setMenuTab(2)
                        } else {
                            openLogin("login")
                        }
                        marketStatusIcon!!.visibility = View.GONE
                        toolbarTitle!!.visibility = View.VISIBLE
                    }
                    3 -> {
                        if (mainTabViewModel.isLoggedIn()) {
                            toolbarTitle?.text = tab.text
                            val fragment = NavigationScreenFive().apply { arguments = Bundle().apply { putBoolean("isPositionTab", true) } }
                            val transaction = activity.supportFragmentManager.beginTransaction()
                            transaction.replace(R.id.container, fragment, tag)
                            transaction.commit()
                            getBaseActivity()?.onFragmentReplaced()
                            activity.setMenuTab(3)
                            marketStatusIcon!!.visibility = View.GONE
                            toolbarTitle!!.visibility = View.VISIBLE
                        } else {
                            // Passes the class name of the screen this tab would have shown, and
                            // the activity's startActivityForResult is used, so the result goes to
                            // the host activity.
                            val bundle = Bundle().apply { putString("navigationScreenName", NavigationScreenFive::class.java.name) }
                            launchLoginActivity(bundle, 12)
                        }
                    }
                    4 -> {
                        if (mainTabViewModel.isLoggedIn()) {
                            toolbarTitle?.text = tab.text
                            val fragment = OrderStatusFragment()
                            val transaction = activity.supportFragmentManager.beginTransaction()
                            transaction.replace(R.id.container, fragment, tag)
                            transaction.commit()
                            getBaseActivity()?.onFragmentReplaced()
                            activity.setMenuTab(4)
                            marketStatusIcon!!.visibility = View.GONE
                            toolbarTitle!!.visibility = View.VISIBLE
                        } else {
                            val bundle = Bundle().apply { putString("navigationScreenName", OrderStatusFragment::class.java.name) }
                            launchLoginActivity(bundle, 11)
                        }
                    }
                }
                showDashboard = true
            }

            // Unlike onTabReselected, only the dashboard branch here checks login; positions and
            // orders open their screens directly.
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Handle tab selected
                super.onTabSelected(tab)
                if (activity.supportFragmentManager.backStackEntryCount-1 > 0) {
                    for (i in 0 until activity.supportFragmentManager.backStackEntryCount-1) {
                        activity.supportFragmentManager.popBackStack()
                    }
                }

                when (viewPager.currentItem) {
                    0 -> {
                        toolbarTitle?.text = tab!!.text
                        val fragment = MarketOverviewFragment()
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.container, fragment, tag)
                        // commitAllowingStateLoss does not throw if the activity state is already
                        // saved, but the change may be lost on restore; the other branches use
                        // commit, which throws in that case.
                        transaction.commitAllowingStateLoss()
                        getBaseActivity()?.onFragmentReplaced()
                        activity.setMenuTab(0)
                        pendingNavigation = false
                    }
                    1 -> {
                        toolbarTitle?.text = tab!!.text
                        // The isInitialized check on the lateinit property decides whether to
                        // create the watch list fragment or reuse the stored one.
                        if(!this@MainTabFragment::watchListTabFragment.isInitialized) {
                            watchListTabFragment = WatchListTabFragment()
                            val transaction =
                                activity.supportFragmentManager.beginTransaction()
                            transaction.replace(
                                R.id.container,
                                watchListTabFragment,
                                tag
                            )
                            transaction.commit()
                        }else{
                            val transaction =
                                activity.supportFragmentManager.beginTransaction()
                            transaction.replace(
                                R.id.container,
                                watchListTabFragment,
                                tag
                            )
                            transaction.commit()
                        }
                        getBaseActivity()?.onFragmentReplaced()
                        activity.setMenuTab(1)
                        marketStatusIcon!!.visibility = View.GONE
                    }
                    2 -> {
                        if (mainTabViewModel.isLoggedIn()) {
                            toolbarTitle?.text = tab!!.text
                            if(showDashboard){

                                val fragment = DashboardFragment()
                                val transaction = activity.supportFragmentManager.beginTransaction()
                                transaction.replace(R.id.container, fragment, tag)
                                transaction.commit()
                            }

                            getBaseActivity()?.onFragmentReplaced()
                            activity.setMenuTab(2)
                        } else {
                            openLogin("login")
                        }
                        marketStatusIcon!!.visibility = View.GONE
                        // Resets here as well, because selectTabWithDashboard may have set the
                        // flag to false just before the select that led to this call.
                        showDashboard = true
                    }
                    3 -> {
                        toolbarTitle?.text = tab!!.text
                        val bundle = Bundle()
                        bundle.putBoolean("isPositionTab", true)
                        val fragment =NavigationScreenFive().apply {
                            arguments = bundle
                        }
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.container, fragment, tag)
                        transaction.commit()
                        getBaseActivity()?.onFragmentReplaced()
                        activity.setMenuTab(3)
                        marketStatusIcon!!.visibility = View.GONE
                    }
                    4 -> {
                        toolbarTitle?.text = tab!!.text
                        val fragment = OrderStatusFragment()
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.container, fragment, tag)
                        transaction.commit()
                        getBaseActivity()?.onFragmentReplaced()
                        activity.setMenuTab(4)
                        marketStatusIcon!!.visibility = View.GONE
                    }
                }
            }

            // Hides the market status icon whenever any tab loses selection, before the new tab's
            // branch runs.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Handle tab unselected
                marketStatusIcon!!.visibility = View.GONE
            }

        })
    }

    /**
     * Moves the pager with smooth scrolling. setupWithViewPager then syncs the tab bar, which in
     * turn runs the selection listener.
     */
    fun selectTab(position:Int){
        viewPager.setCurrentItem(position,true)
    }

    fun getCurrentTabPosition(): Int {
        return viewPager.currentItem
    }

    /**
     * Starts LoginActivity without a result code, unlike launchLoginActivity; the string chooses
     * which login fragment it shows.
     */
    private fun openLogin(fragment:String){
        val intent = Intent(mContext, LoginActivity::class.java)
        intent.putExtra("selectedLoginFragment",fragment)
        mContext.startActivity(intent)
    }

    private fun readSelectedTabArgument() {
        selectedTab = arguments?.getInt("Menu_Tab")
    }

    /**
     * getTabAt returns null for an out-of-range position, so such a call does nothing.
     */
    fun selectTabAt(position: Int, withAnimation: Boolean) {
        tabLayout.getTabAt(position)?.select()
    }

    /**
     * Sets the flag before selecting so that the listener reads it. For example, (2, id, false)
     * from another tab runs the dashboard branch of onTabSelected but keeps the container, then
     * resets the flag to true. If tab 2 is already selected, onTabReselected reads the flag
     * instead.
     */
    fun selectTabWithDashboard(position: Int,id:Int,showDashboard:Boolean) {
        this.showDashboard = showDashboard
        tabLayout.getTabAt(position)?.select()
    }

    /**
     * Child 0 of a TabLayout is the strip that holds the tab views. The first tab gets (start,
     * end), the last (end, start) and the middle ones (end, end). For example, start 8 and end 2
     * give margins 8/2, 2/2 and 2/8. With a single tab the first branch wins.
     */
    fun applyTabMargins(tabLayout: TabLayout, startPadding: Int, endPadding: Int) {
        val tabStrip = tabLayout.getChildAt(0)
        if (tabStrip is ViewGroup) {
            val childCount = tabStrip.childCount
            for (i in 0 until childCount) {
                val tabView = tabStrip.getChildAt(i)
                tabView.minimumWidth = 0
                tabView.setPadding(0, 0, 0, 0)
                val params = tabView.layoutParams
                if (params is ViewGroup.MarginLayoutParams) {
                    when (i) {
                        0 -> setTabMargins(params, startPadding, endPadding)
                        childCount - 1 -> setTabMargins(params, endPadding, startPadding)
                        else -> setTabMargins(params, endPadding, endPadding)
                    }
                }
            }
            tabLayout.requestLayout()
        }
    }

    /**
     * Sets both the relative and the absolute margins, so the result is the same whichever set the
     * layout reads for the current layout direction.
     */
    private fun setTabMargins(
        params: ViewGroup.MarginLayoutParams,
        leftMargin: Int,
        rightMargin: Int
    ) {
        params.marginStart = leftMargin
        params.marginEnd = rightMargin
        params.leftMargin = leftMargin
        params.rightMargin = rightMargin
    }

    /**
     * Any exception while starting is caught and printed, and nothing is launched if getActivity()
     * returns null.
     */
    private fun launchLoginActivity(bundle: Bundle, requestCode: Int) {
        try {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtras(bundle)
            getActivity()?.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs before onViewCreated, so activity and mContext are ready for setupTabs and the login
     * helpers.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        activity = context as MainActivity
    }

    /**
     * The order matters: the view model is attached first, the shared views are looked up next,
     * and readSelectedTabArgument must run before setupTabs, which reads selectedTab.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().attachView(this)
        tabLayout = activity.findViewById<View>(ViewIds.tab_layout_dashboard) as TabLayout
        toolbarTitle = activity.findViewById<View>(R.id.toolbar_title) as? TextView
        marketStatusIcon = activity.findViewById(R.id.icon_MarketStatus)
        notificationLayout = activity.findViewById(R.id.layoutNotification)
        val marketSpinner = activity.findViewById<View>(R.id.marketSpinner) as DynamicWidthSpinner

        // Unlike the other views, the pager comes from this fragment's own layout.
        viewPager = view.findViewById(ViewIds.mainViewPager)

        readSelectedTabArgument()
        setupTabs()

    }

    companion object

}
