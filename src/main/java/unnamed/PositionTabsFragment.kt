/*
 * Hosts Day and Net position lists as two tabs over a ViewPager, with shared square-off buttons.
 * `onViewCreated` binds the view model, adjusts the activity's toolbar items and creates both
 * child fragments. It then runs `setupTabs` and finally attaches the shared view model to both
 * children; the fragments must exist before `setupTabs`, which needs them for the adapter. Tab
 * changes record in the view model whether Day is current and clear the search box of the tab
 * being shown. The buttons act on whichever child matches the selected tab.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class PositionTabsFragment :
    BaseFragment<FragmentPositionTabsBinding, PositionTabViewModel>() {

    /**
     * Assigned in `createViewModel`; because it is `lateinit`, any use before that throws.
     */
    lateinit var positionTabViewModel: PositionTabViewModel

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Filled by `setupTabs`, which runs from `onViewCreated`.
     */
    var viewPager: ViewPager? = null

    /**
     * Null until `onViewCreated` creates new instances, which happens each time the view is built.
     */
    private var dayFragment: DayPositionFragment? = null
    private var netFragment: NetPositionFragment? = null

    fun setupTabs() {
        val tabLayout =
            requireView().findViewById<TabLayout>(ViewIds.tabLayoutPositionType)
        viewPager = requireView().findViewById<ViewPager>(ViewIds.viewPagerPositionType)
        // The pager needs its adapter before `setupWithViewPager` below takes its tab titles from
        // it.
        setupViewPagerAdapter(viewPager!!)
        val tabDay = tabLayout.newTab()
        tabDay.text = "Day"
        tabLayout.addTab(tabDay, 0)
        val tabNet = tabLayout.newTab()
        tabNet.text = "Net"
        tabLayout.addTab(tabNet, 1)
        // Child 0 of the TabLayout is the strip holding the tab views. A 1×1 drawable in the
        // `cvBg` theme color, padded by 10 px, draws a divider between the two tabs.
        val linearLayout = tabLayout.getChildAt(0) as LinearLayout
        linearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        val drawable = GradientDrawable()
        drawable.setColor(ThemeUtils.getThemeColor(requireContext(), R.attr.cvBg))
        drawable.setSize(1, 1)
        linearLayout.dividerPadding = 10
        linearLayout.setDividerDrawable(drawable)

        // This rebuilds the tabs from the adapter's page titles "Day" and "Net", added in that
        // order, so positions 0 and 1 still mean Day and Net.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.setOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Both branches show square-off-all and hide selective square-off; they differ
                // only in the flag stored and the search box cleared.
                when (tab.position) {
                    0 -> {
                        positionTabViewModel.setDayTabSelected(true)
                        dayFragment?.searchEditText?.text?.clear()
                        requireView().findViewById<Button>(ViewIds.buttonSquareOffAll).visibility =
                            View.VISIBLE
                        requireView().findViewById<Button>(ViewIds.buttonSelectiveSquareOff).visibility =
                            View.GONE

                    }
                    1 -> {
                        positionTabViewModel.setDayTabSelected(false)
                        netFragment?.searchEditText?.text?.clear()
                        requireView().findViewById<Button>(ViewIds.buttonSquareOffAll).visibility =
                            View.VISIBLE
                        requireView().findViewById<Button>(ViewIds.buttonSelectiveSquareOff).visibility =
                            View.GONE
                    }
                }
                // Keeps the pager on the page of the tapped tab.
                viewPager?.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Tablets open on the Net page and record that Day is not selected.
        if (ThemeUtils.isTablet(requireContext())) {
            viewPager?.currentItem = 1
            positionTabViewModel.setDayTabSelected(false)
        }
        requireView().findViewById<Button>(ViewIds.buttonSquareOffAll)
            .setOnClickListener {
                // The tab is read at click time; any position other than 0 goes to the Net
                // fragment.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    dayFragment?.squareOffAll()
                } else {
                    netFragment?.squareOffAll()
                }
            }

        // Still wired up although both tab branches hide this button.
        requireView().findViewById<Button>(ViewIds.buttonSelectiveSquareOff)
            .setOnClickListener {
                if (tabLayout.getSelectedTabPosition() == 0) {
                    dayFragment?.selectiveSquareOff()
                } else {
                    netFragment?.selectiveSquareOff()
                }
            }
    }

    fun setupViewPagerAdapter(viewPager: ViewPager) {

        val fragmentAdapter = TabbedFragmentAdapter(childFragmentManager)
        // Throws if called before `onViewCreated` has created the two fragments. Page order here
        // fixes the tab order.
        fragmentAdapter.addFragment(dayFragment!!, "Day")
        fragmentAdapter.addFragment(netFragment!!, "Net")
        viewPager.adapter = fragmentAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding comes before the view and tab setup that follow.
        positionTabViewModel.bindFragment(this)

        // Shows the activity's toolbar and hides its market spinner for this screen.
        activity?.findViewById<Toolbar>(ViewIds.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<DynamicWidthSpinner>(ViewIds.marketSpinner)?.visibility = View.GONE


        ((activity as MainActivity)
            .findViewById<IconTextView>(ViewIds.icon_MarketStatus))
            .visibility = View.GONE
        ((activity as MainActivity).findViewById<ConstraintLayout>(ViewIds.layoutNotification)).visibility = View.VISIBLE
        ((activity as MainActivity).findViewById<IconTextView>(ViewIds.icon_watchlist_setting)).visibility = View.GONE
        ((activity as MainActivity).findViewById<IconTextView>(ViewIds.icon_search)).visibility =
            View.VISIBLE
        // Created here so they exist before `setupTabs` builds the adapter.
        dayFragment = DayPositionFragment()
        netFragment = NetPositionFragment()
        setupTabs()
        // Both children share this fragment's view model instance.
        dayFragment?.attachViewModel(positionTabViewModel)
        netFragment?.attachViewModel(positionTabViewModel)

    }

    override fun createViewModel(): PositionTabViewModel {
        // Needs `mViewModelFactory` to be injected already. The instance is scoped to this
        // fragment.
        positionTabViewModel =
            ViewModelProviders.of(this, mViewModelFactory)
                .get(PositionTabViewModel::class.java)
        return positionTabViewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getBindingVariable(): Int {
        return 90
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_position_tabs
    }

    companion object
}
