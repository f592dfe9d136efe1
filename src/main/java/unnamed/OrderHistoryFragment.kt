/*
 * Shows the order history of one order on one instrument as a vertical list. When the view is
 * created, the fragment attaches itself to its OrderHistoryPresenter and reads the instrument,
 * market data and order id from its arguments. It then asks the presenter to fetch the history,
 * builds the list and observes the presenter's LiveData. Errors come back through handleError: two
 * session-related codes clear the session and open the activity's error dialog, and any other code
 * shows a snackbar. showOrderDetails opens a bottom dialog with a close control.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.OrderHistory
import com.solnonex.xts.data.models.order.OrderHistoryQuery
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject
import androidx.coordinatorlayout.widget.CoordinatorLayout

class OrderHistoryFragment : BaseFragment<FragmentOrderHistoryBinding, OrderHistoryPresenter>(),
    OrderHistoryView {

    /**
     * Assigned only in createViewModel; because it is lateinit, reading it before that call has
     * run throws.
     */
    private lateinit var orderHistoryViewModel: OrderHistoryPresenter
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var orderHistoryAdapter: OrderHistoryAdapter
    private lateinit var mOrderHistoryBinding: FragmentOrderHistoryBinding
    var data: MarketData? = null
    var orderHistoryList = ArrayList<OrderHistory>()
    /**
     * Filled from the "ORDERID" argument and passed into the fetch query in onViewCreated.
     */
    private var orderId = ""

    companion object

    /**
     * Must run before the fetch, which dereferences instrumentResponse with !!. If the bundle
     * exists but lacks "ORDERID", the !! throws. With no bundle at all, only a warning is logged
     * and the fields keep their current values.
     */
    private fun loadArguments() {
        if (arguments != null) {
            orderHistoryViewModel.instrumentResponse = arguments!!.getParcelable("InstrumentByIdResponse")
            data = arguments!!.getParcelable("MarketDataQuotesResponse")
            orderId = arguments!!.getString("ORDERID")!!
        } else {
            AppLogger.logWarning( "bundle value null")
        }
    }
    fun getViewModel(): OrderHistoryPresenter {
        return orderHistoryViewModel
    }
    private fun setupRecyclerView() {

        // setting orientation of layout manager
        mLayoutManager.orientation = RecyclerView.VERTICAL

        // instantiating the order history adapter and putting the list into the adapter's lists
        orderHistoryAdapter =
            OrderHistoryAdapter(orderHistoryList, context!!, getViewModel())
        mOrderHistoryBinding.recyclerViewHistory.layoutManager = LinearLayoutManager(activity)
        mOrderHistoryBinding.recyclerViewHistory.itemAnimator = DefaultItemAnimator()
        mOrderHistoryBinding.recyclerViewHistory.adapter = orderHistoryAdapter

    }


    fun observeOrderHistory() {
        // Observes with the fragment's view lifecycle as owner, so the observer is removed when
        // this fragment's view is destroyed.
        orderHistoryViewModel.orderHistoryLiveData.observe(viewLifecycleOwner, object :
            Observer<List<OrderHistory>> {
            // A null emission throws because of the !!; a non-null list is handed to the
            // presenter's replaceOrderHistory.
            override fun onChanged(orderHistoryList: List<OrderHistory>?) {
                getViewModel().replaceOrderHistory(orderHistoryList!!)
            }
        })
    }

    override fun createViewModel(): OrderHistoryPresenter {
        orderHistoryViewModel = ViewModelProviders.of(this, mViewModelFactory).get(OrderHistoryPresenter::class.java)
        return orderHistoryViewModel
    }


    override fun handleError(error: String, description: String) {
        // Matches on the description code, not on the message text. Both listed codes clear the
        // stored session before the dialog is shown, and the cast throws if the host activity is
        // not MainActivity.
        when (description) {
            "e-session-0007" -> {
                getViewModel().dataManager.clearSession()
                (activity as MainActivity).showErrorDialog(
                    error
                )
            }
            "e-rds-0002" -> {
                getViewModel().dataManager.clearSession()
                (activity as MainActivity).showErrorDialog(
                    error
                )
            }
            else -> showMessage(error)

        }
    }
    override fun showMessage(message: String) {
        // If the view is already gone or has no such coordinator layout, the message is silently
        // dropped.
        view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutOrderHistory)?.let {
            SnackbarHelper.showSnackbar(context!!, it, message)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching here gives the presenter this view before the fetch below starts.
        orderHistoryViewModel.attachView(this)
        mOrderHistoryBinding = getBinding()
        // Sets the toolbar title and hides the host activity's notification layout while this
        // screen is shown.
        ToolbarTitleHelper.setToolbarTitle(resources.getString(R.string.titleOrderHistory), activity)
        (activity as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification).visibility =
            View.GONE

        loadArguments()
        // The query is built from the exchange segment and instrument id of the instrument passed
        // in the arguments, the order id, and a fixed source tag.
        orderHistoryViewModel.fetchOrderHistory(
            false, OrderHistoryQuery(
                orderHistoryViewModel.instrumentResponse!!.exchangeSegment.toString(),
                orderHistoryViewModel.instrumentResponse!!.exchangeInstrumentID.toString(),
                orderId,
                "MobileAndroid"
            )
        )

        setupRecyclerView()
        observeOrderHistory()
    }

    override fun showOrderDetails(orderHistory: OrderHistory) {
        val bottomDialog = OrderDetailDialogHelper().createOrderDialog(
            context!!,
            R.layout.bottom_dialog_order_history,
            orderHistory,
            orderHistoryViewModel.instrumentResponse
        )
        // The close label dismisses the dialog through a listener that holds a reference to that
        // dialog.
        bottomDialog.findViewById<IconTextView>(R.id.lbl_close)
            .setOnClickListener(DismissClickListener(bottomDialog))

    }

    private class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(view: View) {
            dialog.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // data-binding variable id of the view model
    override fun getBindingVariable() = 76

    /**
     * Layout resource used for this fragment's FragmentOrderHistoryBinding.
     */
    override fun getLayoutId() = R.layout.fragment_order_history


}
