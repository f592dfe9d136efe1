/*
 * Shows the user's alerts in a recycler list driven by StatusViewModel. The base fragment gets the
 * model through createViewModel, and onViewCreated attaches this fragment as its view and wires an
 * initially empty adapter that shares the same model. Each resume asks the model to fetch again,
 * and results come back through the AlertView callbacks, which replace the list, hand a picked
 * alert to the activity or show a message.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.alert.AlertDetails
import javax.inject.Inject

/**
 * Third page of AlertTabFragment: the user's alerts (POST /alert/list) with edit and delete. Edit hands the alert to
 * the activity's AlertViewModel, which AlertTabFragment observes to open the index or security page filled in.
 */
class AlertListFragment : BaseFragment<FragmentAlertListBinding, StatusViewModel>(), AlertView {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var statusViewModel: StatusViewModel
    lateinit var alertListAdapter: AlertListAdapter

    override fun getBindingVariable(): Int = 104

    override fun getLayoutId(): Int = R.layout.fragment_alert_list

    override fun createViewModel(): StatusViewModel {
        // Scoped to this fragment, so each fragment instance gets its own StatusViewModel from the
        // injected factory.
        statusViewModel = ViewModelProviders.of(this, mViewModelFactory).get(StatusViewModel::class.java)
        return statusViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusViewModel.attachView(this)
        alertListAdapter = AlertListAdapter(requireContext(), ArrayList(), statusViewModel)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = alertListAdapter
    }

    /**
     * AlertTabFragment also calls this when its list tab is picked, so the list is fetched again each time.
     */
    override fun onResume() {
        super.onResume()
        // Both checks stop a call made before the model exists, or while there is no view, from
        // reaching an uninitialised property.
        if (this::statusViewModel.isInitialized && view != null) statusViewModel.fetchAlerts(true)
    }

    override fun showAlerts(allAlert: List<AlertDetails>) {
        // Clearing first replaces the rows rather than appending to them, so an empty result
        // empties the list.
        alertListAdapter.clear()
        alertListAdapter.addAlerts(allAlert)
    }

    override fun onAlertSelected(alertDetails: AlertDetails) {
        ViewModelProviders.of(requireActivity()).get(AlertViewModel::class.java).alertDetails.value = alertDetails
    }

    /**
     * Reports a failed list or delete call with the server's message.
     */
    override fun onAlertUpdated(goodTillDate: String, alertStatus: String) {
        showMessage(goodTillDate)
    }

    override fun onAlertDeleted(alertId: String, alertStatus: String) {
        // After a delete, the first argument is shown and the list is fetched again with false,
        // unlike the true passed on resume.
        showMessage(alertId)
        statusViewModel.fetchAlerts(false)
    }

    private fun showMessage(message: String) {
        // Does nothing when the view is gone or has no coordinatorAlertListLayout.
        view?.findViewById<CoordinatorLayout>(R.id.coordinatorAlertListLayout)?.let {
            SnackbarHelper.showSnackbar(requireContext(), it, message)
        }
    }
}
