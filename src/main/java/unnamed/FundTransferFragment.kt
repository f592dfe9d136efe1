/*
 * Shows the fund transfer screen inside MainActivity. It first adjusts the activity's shared
 * toolbar and header views, then builds a three-page ViewPager with pay-in, pay-out and status
 * pages linked to a TabLayout. The view model comes from the injected factory and has this
 * fragment attached as its view. An int argument under "PAYOUT" equal to 1 opens the pay-out page
 * after a short delay. Any other value, or a missing key, selects the first page.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.view.View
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

class FundTransferFragment : BaseFragment<FragmentFundTransferBinding, FundTransferTabViewModel>() {

    /**
     * Must be injected before onViewCreated, because createViewModel reads it there.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: FundTransferTabViewModel


    override fun getLayoutId(): Int = R.layout.fragment_fund_transfer

    override fun getBindingVariable(): Int {
        return 30
    }

    /**
     * Requires the host to be MainActivity, since both casts below throw for any other activity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().attachView(this)

        val main = (context as MainActivity)
        val constraintLayout = main.findViewById<ConstraintLayout>(ViewIds.layoutNotification)
        constraintLayout.visibility = View.VISIBLE

        val mainActivity = activity as MainActivity
        val statusIcon = mainActivity.findViewById<IconTextView>(ViewIds.icon_MarketStatus)
        statusIcon.visibility = View.GONE

        // The main toolbar, tab strip and main toolbar layout are shown, while the custom toolbar,
        // market spinner and market status icon are hidden. The ?. calls skip any view that is not
        // found.
        val mainToolbarView = activity?.findViewById<Toolbar>(ViewIds.toolbar)
        mainToolbarView?.visibility=View.VISIBLE

        val customToolbarView = activity?.findViewById<Toolbar>(ViewIds.toolbarBasic)
        customToolbarView?.visibility=View.GONE

        val marketSpinner = activity?.findViewById<DynamicWidthSpinner>(ViewIds.marketSpinner)
        marketSpinner?.visibility=View.GONE

        val tabLayout = activity?.findViewById<TabLayout>(ViewIds.tab_layout_dashboard)
        tabLayout?.visibility=View.VISIBLE

        val layoutOfMainToolbar = activity?.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfMainToolbar)
        layoutOfMainToolbar?.visibility=View.VISIBLE

        val layoutOfCustomToolbar = activity?.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfCustomToolbar)
        layoutOfCustomToolbar?.visibility=View.GONE

        val iconMarketStatus =
            activity?.findViewById<IconTextView>(R.id.icon_MarketStatus)
        iconMarketStatus?.visibility = View.GONE


        ToolbarTitleHelper.setToolbarTitle(resources.getString(R.string.titleAddWithDrawFunds), activity)


        setupTabs(view)
    }

    /**
     * Builds the pager first so setupWithViewPager has an adapter to link to. Throughout,
     * positions 0, 1 and 2 are pay-in, pay-out and status.
     */
    private fun setupTabs(view : View) {
        val viewPager = view.findViewById(ViewIds.viewPagerFundTransfer) as ViewPager
        setupViewPager(viewPager)

        val tabLayout = view.findViewById(ViewIds.tabLayoutFundTransfer) as TabLayout

        val tabOne = tabLayout.newTab()
        tabOne.text = getString(R.string.pay_in)
        tabLayout.addTab(tabOne, 0)

        val tabTwo = tabLayout.newTab()
        tabTwo.text = getString(R.string.pay_out)
        tabLayout.addTab(tabTwo, 1)

        val tabThird = tabLayout.newTab()
        tabThird.text = getString(R.string.status)
        tabLayout.addTab(tabThird, 2)

        tabLayout.setupWithViewPager(viewPager)

        // Replaces any earlier listener. Selecting a tab moves the pager to the same position and
        // logs the tab's title.
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {

                viewPager.currentItem = tab.position
                when(tab.position){
                    0->{
                        AppLogger.log( getString(R.string.pay_in)
                        )
                    }

                    1->{
                        AppLogger.log( getString(R.string.pay_out)
                        )
                    }
                    2->{
                        AppLogger.log( getString(R.string.status)
                        )
                    }
                }
            }



            })

        // getInt returns 0 for a missing key, so only an explicit PAYOUT of 1 selects pay-out.
        // With no arguments at all, the pager keeps its current page.
        val arguments=arguments
        if (arguments != null)
        {
            val csipCondition=arguments.getInt("PAYOUT")

            if (csipCondition==1)
            {
                // The page switch is queued on the current thread's looper and runs 200 ms later,
                // not during this call.
                Handler().postDelayed(PayoutPageRunnable(viewPager), 200)
            }
            else{
                viewPager.currentItem=0
            }

        }

    }
    /**
     * ViewModelProviders.of scopes the instance to this fragment, so the same view model is
     * returned while the fragment's store is kept. The field is set so later code can reach it.
     */
    override fun createViewModel(): FundTransferTabViewModel {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FundTransferTabViewModel::class.java)
        return viewModel
    }

    /**
     * Pages are added in tab order, so index 1, which PayoutPageRunnable selects, is
     * PayoutFragment. Using childFragmentManager makes the pages owned by this fragment.
     */
    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = FragmentPagerTabAdapter(childFragmentManager)
        adapter.addFragment(PayInFragment(), getString(R.string.pay_in))
        adapter.addFragment(PayoutFragment(), getString(R.string.pay_out))
        adapter.addFragment(StatusFragment(), getString(R.string.status))
        viewPager.adapter = adapter
    }



    override fun onDestroyView() {
        super.onDestroyView()

    }



    companion object
}
