/*
 * Loads and lists the fund history of the last 30 days. The view model is created and attached
 * before any load. A load runs when the view is created while the tab is visible and again
 * whenever the pager marks the tab visible. Results arrive through showHistory and messages
 * through showMessage.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.payment.FundHistory
import com.solnonex.xts.data.models.payment.PaymentHistoryRequest
import com.ssbpl.xts.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * The status tab of fund transfer: the client's pay-ins and payouts of the last 30 days
 * (payment/history), loaded each time the tab is shown.
 */
class StatusFragment : BaseFragment<FragmentStatusBinding, FundHistoryViewModel>(), FundHistoryCallback {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var fundHistoryViewModel: FundHistoryViewModel
    private val adapter = FundHistoryAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_status

    override fun getBindingVariable(): Int = 110

    override fun createViewModel(): FundHistoryViewModel {
        // Kept in a lateinit field as well as returned, so that the other methods can reach it.
        fundHistoryViewModel = ViewModelProviders.of(this, mViewModelFactory).get(FundHistoryViewModel::class.java)
        return fundHistoryViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before the first load so that the result reaches this fragment.
        fundHistoryViewModel.attachView(this)
        view.findViewById<RecyclerView>(R.id.recycler_view_history).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        @Suppress("DEPRECATION")
        if (userVisibleHint) loadHistory()
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility can change before createViewModel runs; the isInitialized check skips the
        // load in that case, and onViewCreated loads instead if the tab is visible.
        if (isVisibleToUser && ::fundHistoryViewModel.isInitialized) loadHistory()
    }

    private fun loadHistory() {
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        val to = Calendar.getInstance()
        // Cloned so that moving the start back does not move the end; Calendar carries the 30 days
        // across month and year ends. Locale.US keeps the digits ASCII whatever the device locale
        // is.
        val from = (to.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -30) }
        val dataManager = fundHistoryViewModel.dataManager
        fundHistoryViewModel.fetchPaymentHistory(PaymentHistoryRequest(dataManager.getMemberId(), "ALL",
            dataManager.getClientId(), dataManager.getUserId(), format.format(from.time), format.format(to.time)))
    }

    override fun showHistory(sync: List<FundHistory>) {
        fundHistoryViewModel.updateFundHistory(sync)
        // Cleared before adding, so a reload replaces the rows instead of appending duplicates; an
        // empty list shows the no-data view.
        adapter.clear()
        adapter.addFundHistory(sync)
        view?.findViewById<View>(R.id.noDataFound)?.visibility = if (sync.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showMessage(name: String) {
        // If the view is already gone, the message is dropped instead of shown.
        view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutStatus)?.let {
            SnackbarHelper.showSnackbar(requireContext(), it, name)
        }
    }
}
