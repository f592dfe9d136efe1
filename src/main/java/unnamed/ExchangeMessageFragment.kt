package unnamed

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.message.ExchangeMessage
import com.solnonex.xts.data.models.message.MessageList
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

//region all class
@SuppressLint("ValidFragment")
class ExchangeMessageFragment : BaseFragment<FragmentExchangeMessageBinding, MessageViewModel>(), MessageView2 {
    //region all global variable
    lateinit var exchangeMessageViewModel: MessageViewModel
    /**
     * Filled by injection before createViewModel runs, since createViewModel passes it to
     * ViewModelProviders.of.
     */
    @Inject
    internal lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var exchangeMessageAdapter: MessageListAdapter
    lateinit var mExchangeMessageBinding: FragmentExchangeMessageBinding
    var messages: ArrayList<MessageList> = arrayListOf()
    @Inject
    lateinit var mLayoutManager: LinearLayoutManager

    //endregion
//region Fragment life cycle
    override fun getBindingVariable(): Int {
        // Index of the binding variable the base class sets on the binding; FinancialsFragment
        // returns 0 instead.
        return 65
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_exchange_message
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the try block, so exchangeMessageViewModel is set before setupRecyclerView
        // and observeMessages read it.
        this.createViewModel().attachView(this)
        try {
            // The binding is kept for setupRecyclerView, which reaches the RecyclerView through
            // it.
            mExchangeMessageBinding = getBinding()
            ToolbarTitleHelper.setToolbarTitle(resources.getString(R.string.titleMessage), activity)
            // set tab layout visible
            activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE
            // hide materail icon tab
            (activity as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification).visibility = View.GONE
            (activity as MainActivity).findViewById<IconTextView>(R.id.icon_MarketStatus).visibility = View.GONE
            // user profile icon hide
            (activity as MainActivity).findViewById<IconTextView>(R.id.icon_profile).visibility = View.GONE
            // watchlist setting hide
            (activity as MainActivity).findViewById<IconTextView>(R.id.icon_watchlist_setting).visibility = View.GONE
            //region setUp UI
            this.setupSwipeRefresh(view)
            // The spinner must have its adapter before any refresh, because onRefresh reads its
            // selectedItem.
            this.setupSpinner()
            // Comes after createViewModel, because the adapter is built with
            // exchangeMessageViewModel.
            this.setupRecyclerView()
            // calling observer
            this.observeMessages()
            //endregion
        } catch (e: Exception) {
            // Any failure here leaves the rest of the setup undone, but the fragment stays open.
            e.printStackTrace()
        }
    }

    /**
     * Restores only the profile icon; the other hidden icons stay hidden after this screen closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        // show the profile icon again when leaving this screen
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_profile).visibility = View.VISIBLE
    }

    //endregion
    //region all static method
    companion object {}
    //endregion
    //region all observer
    /**
     * Observe the exchange messages set by the Repository.
     * @return [Unit] Returns Unit.
     * If any Data received it will process it further.
     */
    private fun observeMessages() {
        // Bound to the view's lifecycle, so the observer is removed when this fragment's view
        // is destroyed.
        exchangeMessageViewModel.messagesLiveData.observe(viewLifecycleOwner, Observer
        { result: List<MessageList>? ->
            exchangeMessageViewModel.updateMessages(message = result!!)
            // Ends the pull-to-refresh spinner once data arrives, whether the request came from a
            // swipe or a spinner change.
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeMessageLayout)?.isRefreshing = false
        })
    }


    /**
     * Only 'setupSwipeRefresh' is used to pull to refresh to request the exchange messages again.
     * @param view: [View] The receiving view.
     * @return [Unit] Returns Unit.
     */
    private fun setupSwipeRefresh(view: View) {
        SwipeRefreshHelper.setupSwipeRefresh(context, view, R.id.swipeMessageLayout, view.findViewById(R.id.coordinatorLayoutMessage),
                object : SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        // A refresh reloads whichever exchange segment the spinner shows right
                        // now.
                        val selSegment = view.findViewById<DynamicWidthSpinner>(R.id.spinner_exchange).selectedItem.toString()
                        // The swipe indicator already shows progress, so no second progress
                        // display is asked for.
                        requestMessages(selSegment, isShowProgress = false)
                    }
                })
    }

    //endregion
    //region all local method
    /**
     * Only 'setupSpinner' method for initialising the spinner.
     * @param None: [None] No param is required.
     * @return [Unit] Returns Unit.
     */
    private fun setupSpinner() {
        // Spinner entries are the segment names from SessionConfig; requestMessages turns the
        // chosen name back into its id.
        val exchangeAdapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, SessionConfig.getExchangeSegmentNames().toList())
        view!!.findViewById<DynamicWidthSpinner>(R.id.spinner_exchange).adapter = exchangeAdapter
        view!!.findViewById<Spinner>(R.id.spinner_exchange).background.setColorFilter(PriceFormatter.resolveColor(context!!, R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)
        exchangeAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        // Set last; the first selection made when the adapter is attached sends the first request.
        view!!.findViewById<DynamicWidthSpinner>(R.id.spinner_exchange).onItemSelectedListener = itemSelectedListener
    }

    /**
     * Only 'setupRecyclerView' method for initialising the recyclerView.
     * @param None: [None] No param is required.
     * @return [Unit] Returns Unit.
     */
    private fun setupRecyclerView() {

        // mLayoutManager is lateinit and is never set in this class, so this line depends on it
        // being set first.
        mLayoutManager!!.apply { this.orientation = LinearLayoutManager.VERTICAL }
        exchangeMessageAdapter = MessageListAdapter(messages, context!!, exchangeMessageViewModel)
        // The RecyclerView gets its own new vertical LinearLayoutManager, not mLayoutManager.
        mExchangeMessageBinding.recyclerViewMessage.layoutManager = LinearLayoutManager(activity)
        mExchangeMessageBinding.recyclerViewMessage.itemAnimator = DefaultItemAnimator()
        mExchangeMessageBinding.recyclerViewMessage.adapter = this.exchangeMessageAdapter
    }

    /**
     * Only 'itemSelectedListener' method for listening the spinner item change.
     * @param None: [None] No param is required.
     * @return [Unit] Returns Unit.
     */
    private val itemSelectedListener: AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(p0: AdapterView<*>?) {}
        // Every selection, the first one included, shows the progress display, unlike a swipe
        // refresh.
        override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
            val spinnerString = view!!.findViewById<DynamicWidthSpinner>(R.id.spinner_exchange).selectedItem.toString()
            requestMessages(spinnerString, isShowProgress = true)
        }
    }

    /**
     * Only 'requestMessages' method for requesting exchange messages from server.
     * @param isShowProgress is to check whether we need to show progress or not.
     * @return [Unit] Returns Unit.
     */
    private fun requestMessages(spinnerString: String, isShowProgress : Boolean) {
        // The segment name is changed into its id through SessionConfig; the app id is fixed.
        val cardListing = ExchangeMessage(exchangeSegment = SessionConfig.getExchangeSegmentId(spinnerString), source = "MobileAndroid")
        exchangeMessageViewModel.postExchangeMessage(updateLoader = isShowProgress, exchangeMessage = cardListing)
    }

    //endregion
    //region Override method
    /**
     * Overridden Method called to provide the view model object.
     * @return [MessageViewModel] Returns view model object.
     */
    override fun createViewModel(): MessageViewModel {
        // Scoped to this fragment, so the model is kept across configuration changes while the
        // fragment lives.
        this.exchangeMessageViewModel = ViewModelProviders.of(this, mViewModelFactory)[MessageViewModel::class.java]
        return this.exchangeMessageViewModel
    }

    /**
     * Overridden Method called to stop the refresh progress and show the message.
     * @param message: [String] Message to be shown.
     * @return [Unit] Returns Unit.
     */
    override fun showMessage(message: String) {
        // The view can be gone when a late response comes back, so every lookup is guarded.
        if (view != null) {
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeMessageLayout)?.isRefreshing = false
        }
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutMessage) != null) {
            SnackbarHelper.showSnackbar(context!!,
                    view!!.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutMessage), message)
        }
    }

    /**
     * Overridden Method called to show the error text.
     * @param message: [String] Error message to be shown.
     * @param code: [String] Error code.
     * @return [Unit] Returns Unit.
     */
    override fun showError(message: String, code: String) {
        if (view != null) {
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeMessageLayout)?.isRefreshing = false
        }
        // These two codes end the session: it is cleared and a dialog is shown. Other codes only
        // show a snackbar.
        when (code) {
            "e-session-0007", "e-rds-0002" -> {
                exchangeMessageViewModel!!.dataManager.clearSession()
                (activity as MainActivity).showErrorDialog(message)
            }
            else -> {
                if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutMessage) != null) {
                    SnackbarHelper.showSnackbar(context!!,
                            view!!.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutMessage), message)
                }
            }
        }
    }

    //endregion
}
//endregion
