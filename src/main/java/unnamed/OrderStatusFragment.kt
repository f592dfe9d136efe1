/*
 * Shows orders in two tabs, Open and Completed, inside a ViewPager, sets up the activity's shared
 * toolbar for this screen, and picks the starting tab from the fragment arguments. The presenter
 * is created in createViewModel and attached in onViewCreated, and it reports back through
 * onOrdersUpdated. When the arguments hold an ORDERID, setupTabs asks for the order book.
 * onOrdersUpdated then looks up that order's status and moves to Completed after 500 ms if the
 * status is final, or to Open if it is not.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class OrderStatusFragment : BaseFragment<OrderStatusBinding,OrderBookPresenter>(),OrderListListener {

  /**
   * Set only in createViewModel; reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var orderStatusTabViewModel:OrderBookPresenter
  @Inject
  lateinit var mViewModelFactory: ViewModelProvider.Factory
  private var marketStatusIcon:TextView?=null
  private var openOrdersFragment:OrderBookFragment?=null
  private var completedOrdersFragment:TradeBookFragment?=null
  /**
   * Filled from the ORDERID argument in setupTabs and compared with Order.orderID in
   * onOrdersUpdated.
   */
  private var orderId:String? = null
  private var orderStatus:String? = null
  private var orderCompleted:Boolean = false
  private var viewPager:ViewPager?=null
  /**
   * Local copy of the order book; only a complete list replaces it.
   */
  private val orders = ArrayList<Order>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // createViewModel (run by BaseFragment.onCreate) set orderStatusTabViewModel, which setupTabs and
    // clearTabState use; the screen listens to it from here on.
    orderStatusTabViewModel.attachView(this)
    AppLogger.log("Fragment Order Status")

    // The toolbar widgets belong to the host activity, so they are looked up there; activity!!
    // throws if the fragment is not attached.
    val marketSpinner = activity!!.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)
    marketSpinner.visibility = View.GONE

    val btnAdd: IconTextView = activity!!.findViewById(R.id.icon_watchlist_setting)
    btnAdd.visibility = View.GONE

    val btnSearch: IconTextView = activity!!.findViewById(R.id.icon_search)
    btnSearch.visibility = View.VISIBLE

    var hamburgerTabLayout = activity!!.findViewById<View>(R.id.tab_layout_dashboard)
    hamburgerTabLayout.visibility = View.VISIBLE

    var toolbar = activity!!.findViewById<View>(R.id.toolbar)
    toolbar.visibility = View.VISIBLE

    var toolbarBasic = activity!!.findViewById<View>(R.id.toolbarBasic)
    toolbarBasic.visibility = View.GONE

    var toolbarMain = activity!!.findViewById<View>(R.id.constraintLayoutOfMainToolbar)
    toolbarMain.visibility = View.VISIBLE

    var layoutCustom = activity!!.findViewById<View>(R.id.constraintLayoutOfCustomToolbar)
    layoutCustom.visibility = View.GONE

    marketStatusIcon = activity?.findViewById(R.id.icon_MarketStatus)
    marketStatusIcon!!.visibility=View.GONE

    // New child pages are made on every onViewCreated, before setupTabs runs; setupAdapter needs
    // both to be non-null.
    openOrdersFragment  = OrderBookFragment()
    completedOrdersFragment =TradeBookFragment()

    (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
    (activity as MainActivity).drawerToggle.setDrawerIndicatorEnabled(true)
    ToolbarTitleHelper.instance.setToolbarTitle(resources.getString(R.string.ordersSmall),activity)
    setupTabs()
  }

  private fun setupTabs() {
    // The cast throws if the fragment view or the pager is missing.
    viewPager = view?.findViewById<View>(R.id.viewPagerOrderStatus) as ViewPager
    setupAdapter(viewPager!!)
    val tabLayout = view?.findViewById<View>(R.id.tabLayoutOrderStatus) as TabLayout
    tabLayout.addTab(tabLayout.newTab().apply {
      text = getString(R.string.open)

    }, 0)
    tabLayout.addTab(tabLayout.newTab().apply {
      text = getString(R.string.completed)

    }, 1)

    tabLayout.setupWithViewPager(viewPager)
    //Divider between tabs
    val vgTab = tabLayout.getChildAt(0) as LinearLayout
    vgTab.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
    val divider = GradientDrawable()
    divider.setColor(ThemeUtils.instance.resolveColor(context!!,R.attr.cvBg))
    divider.setSize(1, 1)
    vgTab.dividerPadding = 10
    vgTab.dividerDrawable = divider

    tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabReselected(tab: TabLayout.Tab) { }
      override fun onTabUnselected(tab: TabLayout.Tab) {}
      // Keeps the pager in step with tab taps by position, 0 for Open and 1 for Completed.
      override fun onTabSelected(tab: TabLayout.Tab) {
        getViewPager()?.currentItem = tab.position
      }
    })

    val b = arguments
    if (b != null) {
      orderId = b.getString("ORDERID")
      val tradeBook = b.getInt("TradeBook")
      // With an order id, the tab is chosen later in onOrdersUpdated, after the fetched order book
      // comes back.
      if(orderId != null){
        orderStatusTabViewModel.fetchOrderBook(true)
      }
      else{
        // getInt returns 0 when TradeBook is missing, so only an explicit 1 opens Completed, after
        // a 500 ms delay.
        if(tradeBook == 1){
          Handler().postDelayed({
            getViewPager()?.currentItem = 1}, 500)
        }
        else{
          viewPager?.currentItem = 0
        }


      }
    }
  }
  fun getViewPager(): ViewPager? {
    return viewPager
  }
  override fun createViewModel(): OrderBookPresenter {
    // mViewModelFactory must already be injected. The provider returns the same presenter instance
    // for this fragment while it keeps its ViewModel store.
    orderStatusTabViewModel = ViewModelProviders.of(this, mViewModelFactory).get(OrderBookPresenter::class.java)
    return orderStatusTabViewModel
  }

  override fun getBindingVariable(): Int {
    return 77
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_order_status
  }

  companion object

  private fun setupAdapter(viewPager: ViewPager) {
    val fm = childFragmentManager
    val adapter = TabPagerAdapter(fm)
    val b = arguments
    openOrdersFragment!!.arguments = b
    completedOrdersFragment!!.arguments = b
    // The order of addFragment fixes the page positions, Open at 0 and Completed at 1, which both
    // setupTabs and onOrdersUpdated depend on.
    adapter.addFragment(openOrdersFragment!!, this.getString(R.string.open))
    adapter.addFragment(completedOrdersFragment!!, this.getString(R.string.completed))
    viewPager.adapter = adapter
  }

  /**
   * Stores the received orders and switches to the completed tab
   * once the requested order has reached a final status
   */
  override fun onOrdersUpdated(orderBookResponse: List<Order>, isCompleteList: Boolean) {
    try {
      //Check fragment is Attached to Activity
      if (this.isAdded) {
        // A complete list replaces the local copy; any other call looks through the orders already
        // stored.
        if (isCompleteList) {
          if (orders.isNotEmpty())
            orders.clear()
          orders.addAll(orderBookResponse)
        }
        // If several orders match, the last one wins. If none matches, orderStatus keeps its
        // earlier value, null at first.
        for (i in 0 until orders.size) {

          if (orders[i].orderID == orderId) {
            orderStatus = orders[i].status
              }

        }
        // For example, a status of Filled gives true and Completed shows after 500 ms, while a
        // null status gives false and Open shows at once.
        orderCompleted = (orderStatus in listOf("Filled",
            "Rejected",
            "Cancelled",
            "ReplaceReject",
            "CancelReject",
              "CancelledAfterMarketOrder"))

         if(orderCompleted)
           Handler().postDelayed({
             getViewPager()?.currentItem = 1}, 500)
         else
           viewPager?.currentItem = 0
          }

      // Runs on every call, attached or not, and clears the presenter's fetched flag once it has
      // been set.
      clearTabState()
    } catch(e:Exception){
      // Any exception is printed and swallowed, so the caller never sees a failed update.
      e.printStackTrace()
    }
  }
  private fun clearTabState(){
    if (orderStatusTabViewModel.isOrderListFetched()) {
      orderStatusTabViewModel.setOrderListFetched(false)

    }
  }
  override fun onDestroyView() {
    super.onDestroyView()
  }
}
