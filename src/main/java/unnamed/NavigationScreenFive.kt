/*
 * Fragment that shows holdings and positions as two pages of a ViewPager with a linked tab bar.
 * onViewCreated creates the view model, sets which toolbar parts of the main activity are visible,
 * creates both child fragments and reads the isPositionTab argument, then calls setupViewPager.
 * That method builds the pager adapter through setupAdapter, links and styles the tabs and opens
 * the page picked by the argument. The child fragments must exist before setupViewPager runs,
 * because setupAdapter dereferences them with !!.
 */
package unnamed

import androidx.appcompat.widget.Toolbar
import com.ssbpl.xts.R
import com.solnonex.xts.view.main.MainActivity

class NavigationScreenFive : BaseFragment<FragmentPositionHoldingTabsBinding, PositionHoldingTabViewModel>() {
    lateinit var positionHoldingTabViewModel: PositionHoldingTabViewModel
    @javax.inject.Inject
    lateinit var viewModelFactory: androidx.lifecycle.ViewModelProvider.Factory
    /**
     * These three stay null until onViewCreated fills them.
     */
    var viewPager: androidx.viewpager.widget.ViewPager? = null
    var holdingsFragment: HoldingsFragment? = null
    var positionsFragment: PositionsFragment? = null
    /**
     * Stays false when the fragment has no arguments, so Holdings is the default page.
     */
    var isPositionTab = false

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigns positionHoldingTabViewModel through createViewModel, so it must stay ahead of any
        // use of that field.
        createViewModel().attachView(this)
        (context as MainActivity).findViewById<Toolbar>(ViewIds.toolbar)
                .setVisibility(android.view.View.VISIBLE)


        (context as MainActivity).findViewById<androidx.constraintlayout.widget.ConstraintLayout>(ViewIds.constraintLayoutOfMainToolbar)
                .setVisibility(android.view.View.VISIBLE)

        (context as MainActivity).findViewById<androidx.constraintlayout.widget.ConstraintLayout>(ViewIds.constraintLayoutOfCustomToolbar)
                .setVisibility(android.view.View.GONE)

        (context as MainActivity).findViewById<com.google.android.material.tabs.TabLayout>(ViewIds.tab_layout_dashboard)
                .setVisibility(android.view.View.VISIBLE)
        (activity as MainActivity).findViewById<androidx.constraintlayout.widget.ConstraintLayout>(ViewIds.layoutNotification)
                .setVisibility(android.view.View.VISIBLE)
        (activity as MainActivity).findViewById<com.solnonex.xts.ui.textView.IconTextView>(ViewIds.icon_watchlist_setting).setVisibility(android.view.View.GONE)
        (activity as MainActivity).findViewById<com.solnonex.xts.ui.textView.IconTextView>(ViewIds.icon_search).setVisibility(android.view.View.VISIBLE)
        (activity as MainActivity).findViewById<com.solnonex.xts.ui.textView.IconTextView>(ViewIds.icon_MarketStatus).setVisibility(android.view.View.GONE)
        // Unlike the casts above, this safe call skips the step quietly when there is no activity.
        activity?.findViewById<com.solnonex.xts.ui.spinner.DynamicWidthSpinner>(ViewIds.marketSpinner)?.setVisibility(android.view.View.GONE)

        ToolbarTitleHelper.setToolbarTitle(resources.getString(R.string.titleHoldingPosition), activity)

        // Fresh instances are made on each view creation and must be assigned before
        // setupViewPager.
        holdingsFragment = HoldingsFragment()
        positionsFragment = PositionsFragment()

        val bundle = arguments
        if (bundle != null) {
            // getBoolean returns false if the key is missing from the bundle.
            isPositionTab = bundle.getBoolean("isPositionTab")
        }

        setupViewPager()
    }

    fun setupViewPager() {
        // requireView throws if called when the fragment has no view.
        viewPager = requireView().findViewById<androidx.viewpager.widget.ViewPager>(ViewIds.viewPagerPositionHolding) as androidx.viewpager.widget.ViewPager

        viewPager?.let {
            setupAdapter(it)

            val tabLayout = requireView().findViewById<com.google.android.material.tabs.TabLayout>(ViewIds.positionHoldingTabs)
            tabLayout.addTab(tabLayout.newTab().also { it.text = "Holdings" }, 0)
            tabLayout.addTab(tabLayout.newTab().also { it.text = "Positions" }, 1)

            // Links both ways: swiping updates the selected tab, and the tab list is rebuilt from
            // the adapter's pages and titles.
            tabLayout.setupWithViewPager(it)


            // Thin divider between the tabs
            val slidingTabStrip = tabLayout.getChildAt(0) as android.widget.LinearLayout
            slidingTabStrip.showDividers = android.widget.LinearLayout.SHOW_DIVIDER_MIDDLE
            val dividerDrawable = android.graphics.drawable.GradientDrawable()
            dividerDrawable.setColor(ThemeUtils.getColor(context!!, R.attr.cvBg))
            // A 1×1 px drawable gives a one-pixel divider; dividerPadding trims 10 px from its top
            // and bottom.
            dividerDrawable.setSize(1, 1)
            slidingTabStrip.dividerPadding = 10
            slidingTabStrip.dividerDrawable = dividerDrawable

            tabLayout.setOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                    // Tab index maps straight to page index: Holdings 0, Positions 1.
                    viewPager?.setCurrentItem(tab.getPosition())
                }

                override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab) {

                }

                override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab) {

                }
            })


            // For example, isPositionTab true opens page 1, Positions; false opens page 0,
            // Holdings.
            if (isPositionTab) {
                viewPager?.currentItem = 1;
            } else {
                viewPager?.currentItem = 0;
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_position_holding_tabs
    }

    override fun createViewModel(): PositionHoldingTabViewModel {
        // Scoped to this fragment, and assigns the lateinit field that onViewCreated relies on.
        positionHoldingTabViewModel = androidx.lifecycle.ViewModelProviders.of(this, viewModelFactory).get(PositionHoldingTabViewModel::class.java)
        return positionHoldingTabViewModel
    }

    override fun getBindingVariable(): Int {
        return 86;
    }

    private fun setupAdapter(pager: androidx.viewpager.widget.ViewPager) {
        // childFragmentManager makes the pages child fragments of this one, so they live with this
        // fragment's lifecycle.
        val adapter: TabsPagerAdapter = TabsPagerAdapter(childFragmentManager)
        // The add order fixes the page indices, so Holdings is 0 and Positions is 1, which is what
        // the isPositionTab check relies on.
        adapter.addFragment(holdingsFragment!!, "Holdings")
        adapter.addFragment(positionsFragment!!, "Positions")
        pager.adapter = adapter
    }

}
