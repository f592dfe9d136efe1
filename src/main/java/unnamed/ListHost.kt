/*
 * Fragment that lists either order logs or trade logs, chosen from a two-entry spinner, inside a
 * pull-to-refresh list. A spinner selection and a pull-to-refresh both end in fetchLogsOf, which
 * asks the presenter for the chosen log type; a selection shows a loader, a pull does not. Results
 * come back through the presenter's LiveData, whose observer hands each list to the presenter and
 * stops the refresh indicator. When the presenter reports an error or a message, the indicator
 * also stops and a snackbar is shown, or, for two session codes, the session is cleared and the
 * main activity shows a dialog.
 */
package unnamed

import android.widget.ArrayAdapter
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ssbpl.xts.R
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.view.main.MainActivity

/**
 * Implements LogsView so the presenter can call back into showError and showMessage.
 */
class ListHost : BaseFragment<FragmentLogsBinding, LogsPresenter>(),
        LogsView {

    /**
     * JvmField exposes this as a plain field to Java callers; the same list instance is passed to
     * LogsAdapter in setupRecyclerView.
     */
    @kotlin.jvm.JvmField
    var logs = java.util.ArrayList<String>()
    /**
     * Backs the spinner adapter; setupSpinner clears it first, so recreating the view does not add
     * the two entries twice.
     */
    val spinnerItems: ArrayList<String> = ArrayList()
    lateinit var logsBinding: FragmentLogsBinding
    lateinit var logsViewModel: LogsPresenter
    @javax.inject.Inject
    lateinit var layoutManager: androidx.recyclerview.widget.LinearLayoutManager
    @javax.inject.Inject
    lateinit var viewModelFactory: androidx.lifecycle.ViewModelProvider.Factory
    lateinit var logsAdapter: LogsAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_logs;
    }

    override fun onViewCreated(view: android.view.View,
                               savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before anything touches logsViewModel, since createViewModel is what assigns that
        // lateinit field.
        logsViewModel.attachView(this)
        // The binding comes from the base class; it is kept in logsBinding for setupRecyclerView.
        val appBinding: FragmentLogsBinding = getBinding()
        logsBinding = appBinding
        ToolbarTitleHelper.setToolbarTitle(resources.getString(R.string.titleLogs), activity)
        // activity!! throws if the fragment is no longer attached, so this setup assumes a live
        // host activity.
        activity!!.findViewById<com.solnonex.xts.ui.spinner.DynamicWidthSpinner>(ViewIds.marketSpinner).setVisibility(android.view.View.GONE)
        activity!!.findViewById<com.google.android.material.tabs.TabLayout>(ViewIds.tab_layout_dashboard).setVisibility(android.view.View.VISIBLE)
        (activity as MainActivity).findViewById<Toolbar>(ViewIds.toolbar).visibility = android.view.View.VISIBLE
        (activity as MainActivity).findViewById<Toolbar>(ViewIds.toolbarBasic).visibility = android.view.View.GONE
        (activity as MainActivity).findViewById<androidx.constraintlayout.widget.ConstraintLayout>(ViewIds.layoutNotification).setVisibility(android.view.View.GONE)
        (activity as MainActivity).findViewById<com.solnonex.xts.ui.textView.IconTextView>(ViewIds.icon_MarketStatus).setVisibility(android.view.View.GONE)
        (activity as MainActivity).findViewById<com.solnonex.xts.ui.textView.IconTextView>(ViewIds.icon_profile).setVisibility(android.view.View.GONE)
        (activity as MainActivity).findViewById<com.solnonex.xts.ui.textView.IconTextView>(ViewIds.icon_watchlist_setting).setVisibility(android.view.View.GONE)

        // Order matters: setupSpinner installs the selection listener, and setupRecyclerView
        // creates logsAdapter before observeLogs can deliver data.
        setupSwipeRefresh(view)
        setupSpinner()
        setupRecyclerView()
        observeLogs()
    }

    private fun setupSwipeRefresh(view: android.view.View) {
        SwipeRefreshHelper.setupSwipeRefresh(context, view, R.id.swipeLogsLayout,
                requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutLogs),
                object : SwipeRefreshLayout.OnRefreshListener {
                    // A pull re-fetches whatever type the spinner currently shows, with showLoader
                    // false.
                    override fun onRefresh() {
                        fetchLogsOf(requireView().findViewById<DynamicWidthSpinner>(ViewIds.spinner_logs).selectedItem.toString(), false)
                    }
                })
    }

    private fun setupSpinner() {
        spinnerItems.clear()
        // These exact strings are compared in fetchLogsOf, so renaming either one means changing
        // that comparison too.
        spinnerItems.add("Order Logs")
        spinnerItems.add("Trade Logs")

        val spinnerAdapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, spinnerItems)
        requireView().findViewById<DynamicWidthSpinner>(ViewIds.spinner_logs).adapter = spinnerAdapter

        // Tints the spinner's background with a theme colour; SRC_ATOP paints only over the
        // drawable's visible pixels.
        requireView().findViewById<DynamicWidthSpinner>(ViewIds.spinner_logs).background.setColorFilter(ThemeUtils.getColor(context!!, R.attr.spinnerItemSelectedTextColor), android.graphics.PorterDuff.Mode.SRC_ATOP)
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        // onItemSelectedListener is a property set at construction, so it already exists when this
        // runs.
        requireView().findViewById<DynamicWidthSpinner>(ViewIds.spinner_logs).onItemSelectedListener = onItemSelectedListener;
    }

    private fun setupRecyclerView() {
        layoutManager.orientation = androidx.recyclerview.widget.RecyclerView.VERTICAL
        // The adapter gets the presenter as well as the logs list.
        logsAdapter = LogsAdapter(logs, context!!, logsViewModel)
        logsBinding.recyclerViewLogs.setLayoutManager(androidx.recyclerview.widget.LinearLayoutManager(activity))
        logsBinding.recyclerViewLogs.setItemAnimator(androidx.recyclerview.widget.DefaultItemAnimator())
        logsBinding.recyclerViewLogs.setAdapter(logsAdapter)
    }

    private fun observeLogs() {
        // The observer is tied to the view's lifecycle, so it is removed when the view is
        // destroyed. A null list throws at list!!.
        logsViewModel.getListLiveData().observe(viewLifecycleOwner, androidx.lifecycle.Observer<List<String>?> { list ->
            logsViewModel.setLists(list!!);
            // Each delivery, empty or not, ends the pull-to-refresh animation.
            requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(ViewIds.swipeLogsLayout).setRefreshing(false)
        })
    }

    val onItemSelectedListener: android.widget.AdapterView.OnItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(p0: android.widget.AdapterView<*>?) {}
        // The position argument is ignored; the selected item's text is read back from the spinner
        // and routed through fetchLogsOf with the loader shown.
        override fun onItemSelected(p0: android.widget.AdapterView<*>?, p1: android.view.View?, p2: Int, p3: Long) {
            fetchLogsOf(requireView().findViewById<DynamicWidthSpinner>(ViewIds.spinner_logs).selectedItem.toString(), true)
        }
    }

    /**
     * Only an exact match on "Order Logs" fetches order logs; any other text, such as "Trade
     * Logs", fetches trade logs.
     */
    private fun fetchLogsOf(spinnerItemName: String, showLoader: Boolean) {
        if (spinnerItemName == "Order Logs") {
            logsViewModel.fetchOrderLogs(showLoader)
        } else {
            logsViewModel.fetchTradeLogs(showLoader)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * ViewModelProviders scopes the presenter to this fragment, so the same instance is returned
     * while the fragment's store lives; this also assigns the lateinit field.
     */
    override fun createViewModel(): LogsPresenter {
        logsViewModel = androidx.lifecycle.ViewModelProviders.of(this, viewModelFactory).get(LogsPresenter::class.java)
        return logsViewModel
    }

    override fun getBindingVariable(): Int {
        return 56;
    }

    override fun showError(message: String, code: String) {
        // Safe calls make this a no-op for the view steps if the fragment's view is already gone.
        view?.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(ViewIds.swipeLogsLayout)?.let { it.setRefreshing(false) }

        // Session errors are handed to the main activity; all others are shown as a snackbar
        when (code) {
            "e-session-0007", "e-rds-0002" -> {
                // The session is cleared before the dialog is shown.
                logsViewModel.dataManager.clearSession()
                (activity as MainActivity).showErrorDialog(message)
            }
            else -> {
                // Any other code ends up as a snackbar in the coordinator layout, and only while
                // the view exists.
                view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutLogs)?.let { it1 ->
                    SnackbarHelper.showSnackbar(context!!, it1, message)
                }
            }
        }
    }

    /**
     * Same as the non-session branch of showError: stop the refresh indicator, then show the text
     * in a snackbar.
     */
    override fun showMessage(message: String) {
        view?.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(ViewIds.swipeLogsLayout)?.let {
            it.setRefreshing(false)
        }

        view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutLogs)?.let { it1 ->
            SnackbarHelper.showSnackbar(context!!, it1, message)
        }
    }

    /**
     * onViewCreated hides the profile icon; since onResume runs after it, the icon ends up visible
     * whenever this fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).findViewById<com.solnonex.xts.ui.textView.IconTextView>(ViewIds.icon_profile).setVisibility(android.view.View.VISIBLE)
    }
}
