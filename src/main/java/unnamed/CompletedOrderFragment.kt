/*
 * Shows the confirmation screen after an order is placed. onViewCreated attaches the view model,
 * sets the toolbar title, shows the activity's toolbar and tab layout, then calls
 * showOrderPlacedMessage. That method builds the message from the "OrderType", "quantity" and
 * "EXCHANGE" arguments and wires a button that opens OrderStatusTabFragment. createViewModel must
 * run before onViewCreated, because it is the only place the view model field is assigned.
 */
package unnamed

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import javax.inject.Inject
import android.widget.Button
import android.widget.TextView

class CompletedOrderFragment : BaseFragment<FragmentCompletedBinding, SchedulerAwareViewModel>() {

    /**
     * Lateinit, so reading it before createViewModel has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var completeOrderViewModel : SchedulerAwareViewModel

    @Inject
    lateinit var mViewModelFactory : ViewModelProvider.Factory

    override fun getBindingVariable() : Int = 19

    override fun getLayoutId() : Int = R.layout.fragment_completed
    override fun createViewModel(): SchedulerAwareViewModel {
        completeOrderViewModel = ViewModelProviders.of(this, mViewModelFactory)[SchedulerAwareViewModel::class.java]
        return completeOrderViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        completeOrderViewModel.attachView(this)

        with(this) {
            AppLogger.log("Fragment Completed Order")
            val sTitle = resources.getString(R.string.titleOrderConfirmation)
            ToolbarTitleHelper.setToolbarTitle(sTitle, activity)
        }

        // The toolbar and tab layout belong to the host activity, so activity!! throws if the
        // fragment is not attached.
        val toolbar: Toolbar = activity!!.findViewById(R.id.toolbar)
        toolbar.visibility = View.VISIBLE

        val tabLayout: TabLayout =
            activity!!.findViewById(R.id.tab_layout_dashboard)
        tabLayout.visibility = View.VISIBLE

        showOrderPlacedMessage()
    }

    fun showOrderPlacedMessage() {
        // "BUY" is used only when arguments exist but lack the key. With no arguments, type is
        // null and type!! below throws, as does an empty string at index 0.
        val type = arguments?.getString("OrderType", "BUY")
        val qty = arguments?.getString("quantity")
        val exchange = arguments?.getString("EXCHANGE")
        AppLogger.logWarning("Fragment Complete Order : " + type)
        // Capitalize the order type, e.g. "BUY" -> "Buy"
        @Suppress("DEPRECATION")
        val typeImpl = type!![0].uppercaseChar() + type.substring(1).toLowerCase()
        // qty must parse as an integer, or toInt throws NumberFormatException; a missing quantity
        // passes null to the format.
        val orderPlacedMessage = String.format(
            resources.getString(R.string.orderPlacedQtyExchange),
            typeImpl,
            qty?.toInt(),
            exchange
        )

        val out =
            @Suppress("DEPRECATION") Html.fromHtml(orderPlacedMessage)
        requireView().findViewById<TextView>(R.id.orderBuySellMsg).text = out

        requireView().findViewById<Button>(R.id.btn_order_status).setOnClickListener {
            openFragment(
                OrderStatusTabFragment(),
                context,
                null,
                true,
                true,
                OrderStatusTabFragment::class.java.name, true,
            )
        }
    }

    companion object {
    }

}
