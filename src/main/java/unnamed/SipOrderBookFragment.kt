/*
 * Shows SIP orders in a swipe-to-refresh list and handles the results the view model reports back
 * through the OrderCallback methods. createViewModel has to run before onViewCreated.
 * onViewCreated then attaches the fragment to the view model, wires the refresh gesture and the
 * list, starts observing orderListState and asks for the first fetch. Each emitted list goes to
 * replaceOrders and stops the refresh spinner. Messages, failures and recognised order updates end
 * in a snackbar on the coordinator layout, and every order update triggers a new fetch.
 * onOrderDetail builds the bottom dialog for one order and keeps it in dialog; the cancel, pause,
 * start and modify handlers wired in onOrderDetailStatus dismiss that dialog after they act.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.order.PlaceSIPOrderRequest
import com.solnonex.xts.data.models.order.SIPOrderDetail
import com.solnonex.xts.data.models.order.UpdateSIPOrderRequest
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import java.io.IOException
import java.time.LocalDate
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

class SipOrderBookFragment: BaseFragment<FragmentBinding, SipOrderBookViewModel>(), OrderCallback {

    @Inject
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Starts empty and is handed to the adapter in setupRecyclerView. This fragment never fills it
     * itself; observed lists go to the view model's replaceOrders instead.
     */
    private var sipOrders: ArrayList<SIPOrderDetail> = arrayListOf()
    private lateinit var sipOrderBookAdapter: SipOrderAdapter
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned only in createViewModel. Because it is lateinit, any read before that call throws
     * UninitializedPropertyAccessException, so everything in onViewCreated depends on
     * createViewModel having run first.
     */
    lateinit var sipOrderBookViewModel: SipOrderBookViewModel
    /**
     * The most recently built order dialog. Each action handler dismisses whatever this holds when
     * its click fires, and the close icon sets it back to null.
     */
    private var dialog: Dialog? = null

    /**
     * Id-to-view cache used by findViewByIdCached. It is emptied in onDestroyView, so views from a
     * destroyed hierarchy are not returned after the view is recreated.
     */
    private val viewCache = HashMap<Int, View?>()

    override fun getLayoutId(): Int = R.layout.fragment_sip_order_book

    override fun getBindingVariable(): Int = 106

    /**
     * onViewCreated hides icon_profile, and onResume follows it on first display, so the icon ends
     * up visible again each time this screen resumes.
     */
    override fun onResume() {
        super.onResume()
        // The cast throws if the fragment is detached or hosted by an activity other than
        // MainActivity.
        val mainActivity = activity as MainActivity
        val iconProfile = mainActivity.findViewById<IconTextView>(R.id.icon_profile)
        iconProfile?.visibility = android.view.View.VISIBLE
    }



    private fun setupSwipeRefresh(view: View) {
        SwipeRefreshHelper.setupSwipeRefresh(
            context = context,
            mCurrentView = view,
            viewId = R.id.swipeSipOrderBookLayout,
            mMainLayout = requireView().findViewById(R.id.coordinatorSipOrderBook),
            mRefresh = SwipeRefreshLayout.OnRefreshListener {
                // A pull-down asks for a reload with false, while the first load in onViewCreated
                // passes true. The spinner is stopped later by the orderListState observer,
                // onMessage or onFailure.
                sipOrderBookViewModel.fetchOrders(false)
            }
        )
    }

    /**
     * Must run after createViewModel, because the adapter is given sipOrderBookViewModel along
     * with the sipOrders list.
     */
    private fun setupRecyclerView() {
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val context = requireContext()

        sipOrderBookAdapter = SipOrderAdapter(sipOrders, context, sipOrderBookViewModel)

        requireView().findViewById<RecyclerView>(R.id.recyclerViewSIPOrder).apply {
            layoutManager = LinearLayoutManager(activity)
            itemAnimator = DefaultItemAnimator()
            adapter = sipOrderBookAdapter
        }
    }

    private fun observeSipOrders() {
        // The observer is tied to the fragment view's lifecycle, so it is removed when this view
        // is destroyed. The !! fails on a null list.
        sipOrderBookViewModel.orderListState.observe(viewLifecycleOwner, Observer { list ->
            sipOrderBookViewModel.replaceOrders(list!!)
            // Clearing the flag here ends the spinner whenever a list arrives, whether the fetch
            // came from a pull-down or from code.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeSipOrderBookLayout).isRefreshing = false
        })
    }


    /**
     * Stores the instance in sipOrderBookViewModel as well as returning it, because every other
     * method in the fragment reads the field.
     */
    override fun createViewModel(): SipOrderBookViewModel {
        sipOrderBookViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(SipOrderBookViewModel::class.java)
        return sipOrderBookViewModel
    }

    /**
     * The null checks through the cache make this a no-op once the view is gone, so a late message
     * does not reach requireContext. The casts still throw if those ids resolve to other view
     * types.
     */
    override fun onMessage(message: String) {
        if (findViewByIdCached(R.id.swipeSipOrderBookLayout) != null)
        {
            (findViewByIdCached(R.id.swipeSipOrderBookLayout) as SwipeRefreshLayout).isRefreshing = false
        }
        if (findViewByIdCached(R.id.coordinatorSipOrderBook) != null)
        {
            SnackbarHelper.showSnackbar(requireContext(), findViewByIdCached(R.id.coordinatorSipOrderBook) as CoordinatorLayout, message)
        }
    }

    /**
     * Clears the spinner the same way onMessage does, so a failed pull-down does not keep
     * spinning.
     */
    override fun onFailure(message: String,errorCode:String) {
        if (findViewByIdCached(R.id.swipeSipOrderBookLayout) != null)
        {
            (findViewByIdCached(R.id.swipeSipOrderBookLayout) as SwipeRefreshLayout).isRefreshing = false
        }

        // Both branches show the message in the same snackbar, so at present the error code does
        // not change what the user sees.
        when (errorCode) {
            "e-orders-0007", "e-rds-0001", "e-request-0004" -> {
                if (findViewByIdCached(R.id.coordinatorSipOrderBook) != null)
                {
                    SnackbarHelper.showSnackbar(requireContext(), findViewByIdCached(R.id.coordinatorSipOrderBook) as CoordinatorLayout, message)
                }
            }
            else -> {
                if (findViewByIdCached(R.id.coordinatorSipOrderBook) != null)
                {
                    SnackbarHelper.showSnackbar(requireContext(), findViewByIdCached(R.id.coordinatorSipOrderBook) as CoordinatorLayout, message)
                }
            }
        }
    }

    /**
     * The request type is mapped by SessionConfig.getSipRequestType and then paired with the
     * action word. For example, an SWP order with message delete shows successCancelSWP. Any pair
     * outside the eight listed, such as an unknown message, shows no snackbar, but the list is
     * still refetched. requireView throws if this arrives while the fragment has no view.
     */
    override fun onOrderUpdate(message: String, sipOrderDetail: SIPOrderDetail) {
        if ("SIP" == SessionConfig.getSipRequestType(sipOrderDetail.requestType) && message == "paused") {
            SnackbarHelper.showSnackbar(
                requireContext(),
                requireView().findViewById(R.id.coordinatorSipOrderBook),
                getString(R.string.successPausedSIP)
            )
        } else if ("SWP" == SessionConfig.getSipRequestType(sipOrderDetail.requestType) && message == "paused") {
            SnackbarHelper.showSnackbar(
                requireContext(),
                requireView().findViewById(R.id.coordinatorSipOrderBook),
                getString(R.string.successPausedSWP)
            )
        } else if ("SIP" == SessionConfig.getSipRequestType(sipOrderDetail.requestType) && message == "delete") {
            SnackbarHelper.showSnackbar(
                requireContext(),
                requireView().findViewById(R.id.coordinatorSipOrderBook),
                getString(R.string.successCancelSIP)
            )
        } else if ("SWP" == SessionConfig.getSipRequestType(sipOrderDetail.requestType) && message == "delete") {
            SnackbarHelper.showSnackbar(
                requireContext(),
                requireView().findViewById(R.id.coordinatorSipOrderBook),
                getString(R.string.successCancelSWP)
            )
        }
        else if ("SIP" == SessionConfig.getSipRequestType(sipOrderDetail.requestType) && message == "start") {
            SnackbarHelper.showSnackbar(
                requireContext(),
                requireView().findViewById(R.id.coordinatorSipOrderBook),
                getString(R.string.successStartSIP)
            )
        }
        else if ("SWP" == SessionConfig.getSipRequestType(sipOrderDetail.requestType) && message == "start") {
            SnackbarHelper.showSnackbar(
                requireContext(),
                requireView().findViewById(R.id.coordinatorSipOrderBook),
                getString(R.string.successStartSWP)
            )
        }
        else if ("SIP" == SessionConfig.getSipRequestType(sipOrderDetail.requestType) && message == "modify") {
            SnackbarHelper.showSnackbar(
                requireContext(),
                requireView().findViewById(R.id.coordinatorSipOrderBook),
                getString(R.string.successModifySIP)
            )
        }
        else if ("SWP" == SessionConfig.getSipRequestType(sipOrderDetail.requestType) && message == "modify") {
            SnackbarHelper.showSnackbar(
                requireContext(),
                requireView().findViewById(R.id.coordinatorSipOrderBook),
                getString(R.string.successModifySWP)
            )
        }

        // Runs for every update, matched or not, so the list is reloaded after any action.
        sipOrderBookViewModel.fetchOrders(false)
    }

    /**
     * Attaches click handlers to the four action layouts of the given binding; each safe call
     * skips a layout the binding lacks. The requests are built inside the click lambdas, so the
     * client, account and user ids and the current date are read at click time, not when this
     * method runs.
     */
    override fun onOrderDetailStatus(
        sipOrderDetail: SIPOrderDetail,
        sipInvestBy: String,
        sipFrequnecy: String, mBindng: OrderBinding, exchangeSegement: String) {

        mBindng.layoutCancelSip?.setOnClickListener {
            // Cancel and pause build the same UpdateSIPOrderRequest apart from the status
            // argument, which is Cancelled here and Inactive for pause. The date fields take
            // LocalDate.now() in its ISO year-month-day form.
            val sipOrderDetailUpdate = UpdateSIPOrderRequest(
                sipOrderBookViewModel.dataManager.getClientId(),
                sipOrderBookViewModel.dataManager.getAccountId(),
                "MobileAndroid",
                "Update",
                sipInvestBy,//sipInvestBy
                sipOrderDetail.sipInstructionID,//sipInstructionID
                sipOrderDetail.exchangeSegment,//exchangeSegment
                sipOrderDetail.exchangeInstrumentID,//exchangeInstrumentID
                sipOrderDetail.sipType,//sipType
                sipOrderDetail.sipValue,//sipValue
                sipFrequnecy,//frequency
                sipOrderDetail.startDate,//startDate
                sipOrderDetail.endDate,//endDate
                sipOrderDetail.startDate,
                sipOrderBookViewModel.dataManager.getUserId(),
                sipOrderBookViewModel.dataManager.getUserId(),
                "0",
                "0",
                "NONE",
                "Cancelled",
                "NONE",
                "",
                "",
                LocalDate.now().toString(),
                "Open",
                "true",
                sipOrderBookViewModel.dataManager.getUserId(),
                LocalDate.now().toString(),
             "",
                LocalDate.now().toString()
            )

            sipOrderBookViewModel.cancelSipOrder(sipOrderDetailUpdate, sipOrderDetail)
            // Dismisses whatever the dialog field holds at click time. If the close icon has
            // already cleared it, this does nothing.
            dialog?.dismiss()
        }
        mBindng.layoutPauseSip?.setOnClickListener {
            // Same request as cancel, but with status Inactive, and it is sent through
            // pauseSipOrder.
            val sipOrderDetailUpdate = UpdateSIPOrderRequest(
                sipOrderBookViewModel.dataManager.getClientId(),
                sipOrderBookViewModel.dataManager.getAccountId(),
                "MobileAndroid",
                "Update",
                sipInvestBy,//sipInvestBy
                sipOrderDetail.sipInstructionID,//sipInstructionID
                sipOrderDetail.exchangeSegment,//exchangeSegment
                sipOrderDetail.exchangeInstrumentID,//exchangeInstrumentID
                sipOrderDetail.sipType,//sipType
                sipOrderDetail.sipValue,//sipValue
                sipFrequnecy,//frequency
                sipOrderDetail.startDate,//startDate
                sipOrderDetail.endDate,//endDate
                sipOrderDetail.startDate,
                sipOrderBookViewModel.dataManager.getUserId(),
                sipOrderBookViewModel.dataManager.getUserId(),
                "0",
                "0",
                "NONE",
                "Inactive",
                "NONE",
                "",
                "",
                LocalDate.now().toString(),
                "Open",
                "true",
                sipOrderBookViewModel.dataManager.getUserId(),
                LocalDate.now().toString(),
            "",
                LocalDate.now().toString()
            )

            sipOrderBookViewModel.pauseSipOrder(sipOrderDetailUpdate, sipOrderDetail)
            dialog?.dismiss()
        }
        mBindng.layoutStartSip?.setOnClickListener {
            // Start uses PlaceSIPOrderRequest instead, with status Active. It passes endDate in
            // the slot where cancel and pause pass startDate, and adds an extra "0" argument
            // before the first current date.
            val sipOrderDetailUpdate = PlaceSIPOrderRequest(
                sipOrderBookViewModel.dataManager.getClientId(),
                sipOrderBookViewModel.dataManager.getAccountId(),
                "MobileAndroid",
                "Update",
                sipInvestBy,//sipInvestBy
                sipOrderDetail.sipInstructionID,//sipInstructionID
                sipOrderDetail.exchangeSegment,//exchangeSegment
                sipOrderDetail.exchangeInstrumentID,//exchangeInstrumentID
                sipOrderDetail.sipType,//sipType
                sipOrderDetail.sipValue,//sipValue
                sipFrequnecy,//frequency
                sipOrderDetail.startDate,//startDate
                sipOrderDetail.endDate,//endDate
                sipOrderDetail.endDate,
                sipOrderBookViewModel.dataManager.getUserId(),
                sipOrderBookViewModel.dataManager.getUserId(),
                "0",
                "0",
                "NONE",
                "Active",
                "NONE",
                "",
                "0",
                "",
              LocalDate.now().toString(),
              "Open",
                "true",
              sipOrderBookViewModel.dataManager.getUserId(),
              LocalDate.now().toString(),
              "",
                LocalDate.now().toString()
            )

            sipOrderBookViewModel.startSipOrder(sipOrderDetailUpdate, sipOrderDetail)
            dialog?.dismiss()
        }
        mBindng.layoutModifySip?.setOnClickListener {
            // Dismissed before the transaction, so the dialog is not left showing over
            // SipEditFragment.
            dialog?.dismiss()
            val bundle = Bundle()
            bundle.putLong("exchangeInstrumentID", sipOrderDetail.exchangeInstrumentID.toLong())
            bundle.putInt ("exchangeSegment", sipOrderDetail.exchangeSegment.toInt())
            bundle.putString("SegmentType", exchangeSegement)
            bundle.putParcelable("SIP_ORDER", sipOrderDetail)
            // SipEditFragment receives the whole order under SIP_ORDER, plus the instrument id,
            // segment and segment type under these exact keys.
            bundle.putBoolean("isEdit", true)
            val fragment = SipEditFragment()
            fragment.arguments = bundle
            // replace together with addToBackStack destroys this view but keeps the fragment. Back
            // navigation therefore recreates the view, and onViewCreated runs again and refetches
            // the list.
            requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.container, fragment).addToBackStack(null)
                    .commit()
        }

    }

    /**
     * Builds a new bottom dialog for the given order and keeps it in dialog so the action handlers
     * can dismiss it.
     */
    override fun onOrderDetail(
        sipOrderDetail: SIPOrderDetail,
        sipInvestBy: String,
        sipFrequnecy: String
    ) {

        // Acts on the previous dialog, before the field is overwritten; on the first call dialog
        // is null and this does nothing.
        dialog?.findViewById<Button>(R.id.btnPauseSIP)?.isClickable = false
        dialog = SipOrderDialogBuilder().build(requireContext(),R.layout.bottom_dialog_sip_order_book,sipOrderDetail
            ,sipInvestBy,sipFrequnecy,sipOrderBookViewModel)
        // The !! throws a NullPointerException if the built dialog has no iconClose view. Closing
        // through the icon also clears the field, whereas the outside touch enabled below
        // dismisses the dialog without clearing it.
        dialog?.findViewById<IconTextView>(R.id.iconClose)!!.setOnClickListener {
            dialog?.dismiss()
            dialog = null
        }
        dialog?.setCanceledOnTouchOutside(true)

        val sipType = SessionConfig.getSipType(sipOrderDetail.sipType)
        try
        {
            // Every result of getSipType other than Quantity gets the amount label.
            if (sipType == "Quantity") {
                dialog?.findViewById<TextView>(R.id.lblQuantity)?.setText(getString(R.string.quantity))
            }
            else{
                dialog?.findViewById<TextView>(R.id.lblQuantity)?.setText(getString(R.string.amount))
            }
        }
        catch (e:IOException)
        {
            e.printStackTrace()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches before any fetch, so the view model already holds this fragment when
        // fetchOrders(true) below runs.
        sipOrderBookViewModel.attachView(this)
        val binding = getBinding()
        // Hides toolbar controls of the host activity; the safe calls skip any that the activity
        // lacks. onResume later shows icon_profile again.
        activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)?.visibility = androidx.constraintlayout.widget.ConstraintLayout.GONE
        activity?.findViewById<com.solnonex.xts.ui.textView.IconTextView>(R.id.icon_watchlist_setting)?.visibility = android.view.View.GONE
        activity?.findViewById<com.solnonex.xts.ui.textView.IconTextView>(R.id.icon_profile)?.visibility = android.view.View.GONE
        activity?.findViewById<ConstraintLayout>(R.id.layoutNotification)?.visibility = ConstraintLayout.GONE
        activity?.findViewById<IconTextView>(R.id.icon_search)?.visibility = android.view.View.GONE
        activity?.findViewById<IconTextView>(R.id.icon_MarketStatus)?.visibility = android.view.View.GONE
        val title = resources.getString(R.string.titleSipOrderBook)
        ToolbarTitleHelper.setToolbarTitle(title, activity)
        // Refresh and list are set up before observing, and observing starts before
        // fetchOrders(true), so the first emitted list already finds a RecyclerView and an
        // observer in place.
        setupSwipeRefresh(view)
        setupRecyclerView()
        observeSipOrders()
        sipOrderBookViewModel.fetchOrders(true)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, a view recreated after returning from SipEditFragment could be handed
        // cached views from the destroyed hierarchy.
        clearViewCache()
    }

    /**
     * Called from onDestroyView; after clearing, the next findViewByIdCached call for each id
     * looks it up in the current view again.
     */
    fun clearViewCache() {
        viewCache.clear()
    } fun findViewByIdCached(id: Int): View? {
        // Caches lookups per id for the life of the view. A null result is not stored, so an id
        // that was missing once is looked up again on the next call. Calls made before
        // onCreateView, or after onDestroyView, go through the nullable view and return null.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }


}
