/*
 * Shows a list of order alerts and lets a signed-in user narrow it by type through a bottom-sheet
 * checkbox dialog. On resume the presenter's list is cleared and notifications are fetched and
 * synced. onNotificationsLoaded filters a given list by the type flags stored in the presenter's
 * data manager, sorts it into descending date order and sets it on notificationsLiveData, whose
 * observer passes it back to the presenter. Each checkbox change in the dialog saves all six flags
 * through applyFilterSettings, which runs the same filtering again on the presenter's list.
 * Tapping an alert packs its order fields into a Bundle and opens PlaceOrderFragment, or shows a
 * message dialog when its exchange segment is not available.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.zbra.androidlinq.Linq
import br.com.zbra.androidlinq.Predicate
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.notification.NotificationItem
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import java.util.ArrayList
import java.util.Comparator
import javax.inject.Inject

class NotificationFragment : BaseFragment<NotificationFragmentBinding, NotificationPresenter2>(), NotificationCallback {

    /**
     * Assigned in createViewModel, which onViewCreated calls first, so lifecycle methods that run
     * after the view exists, such as onResume, can use it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var notificationViewModel: NotificationPresenter2

    /**
     * Passed to ViewModelProviders in createViewModel so the provider can build
     * NotificationPresenter2.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Built in setupRecyclerView; lateinit, so touching it before the view is set up throws.
     */
    lateinit var notificationAdapter: NotificationAdapter

    override fun getLayoutId(): Int = R.layout.fragment_notification

    /**
     * Argument keys for the Bundle built in onNotificationItem; the receiving fragment must read
     * the same strings, and "entryPrice" and "selectedProduct" are written there as literals
     * instead.
     */
    private companion object {
        const val EXCHANGE_SEGMENT_STRING = "exchangeSegmentString"
        const val EXCHANGE_SEGMENT = "exchangeSegment"
        const val ACTION = "Action"
        const val EXCHANGE_INSTRUMENT_ID = "exchangeInstrumentID"
        const val PROFIT_TARGET = "profitTarget"
        const val SELECTED_ORDER = "selectedOrder"
        const val STOPLOSS = "stopLoss"
        const val NAVIGATION_SCREEN_NAME = "navigationScreenName"
    }

    /**
     * Undoes the toolbar state that onViewCreated set up on the host, hiding the filter icon,
     * profile icon and basic toolbar; the casts throw ClassCastException if the host is not
     * MainActivity.
     */
    override fun onPause() {
        super.onPause()
        // Dismisses the filter dialog only when it has been built and is showing.
        if (isAdded) {
            if (filterDialog?.isShowing == true) {
                filterDialog?.dismiss()
            }
        }
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_filter).visibility = View.GONE
        (activity as MainActivity).findViewById<ImageView>(R.id.icon_profile_1).visibility = View.GONE
        (activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic).visibility = View.GONE
    }

    /**
     * Starts each visit from an empty presenter list before fetching and syncing, so that the list
     * onNotificationsLoaded later receives holds only this visit's data.
     */
    override fun onResume() {
        super.onResume()
        notificationViewModel.notificationList.clear()
        notificationViewModel.fetchNotifications()
        notificationViewModel.syncNotifications()
    }

    /**
     * Picks the visible notifications from the given list using the stored filter flags and
     * publishes them through notificationsLiveData. Example for a signed-in user with All off and
     * only Trade and Tip on: the type list is ["Trade", "Tip"], each alert is kept only when
     * matchType returns its own notificationType, and the survivors are sorted by date in
     * descending order. LiveData.setValue must run on the main thread, so every caller, including
     * applyFilterSettings, has to call this from there.
     */
    override fun onNotificationsLoaded(notificationOrgList: List<OrderAlert>) {
        val notificationTypeList: ArrayList<String> = ArrayList()
        notificationTypeList.clear()
        // Signed-in users can choose among all five types or All; guests are limited to the News
        // and General Notification flags below.
        if (notificationViewModel.isNotGuest()) {
            if (!notificationViewModel.dataManager.isAllFilterEnabled()) {
                if (notificationViewModel.dataManager.isTradeFilterEnabled()) {
                    notificationTypeList.add("Trade")
                }
                if (notificationViewModel.dataManager.isNewsFilterEnabled()) {
                    notificationTypeList.add("News")
                }
                if (notificationViewModel.dataManager.isOrderFilterEnabled()) {
                    notificationTypeList.add("Order")
                }
                if (notificationViewModel.dataManager.isGeneralFilterEnabled()) {
                    notificationTypeList.add("General Notification")
                }
                if (notificationViewModel.dataManager.isTipFilterEnabled()) {
                    notificationTypeList.add("Tip")
                }
                // The Linq stream is filtered lazily and becomes a list only after sortedWith, so
                // the predicate and comparator both run at toList.
                val notificationList = Linq.stream(notificationOrgList).filter(NotificationTypeFilter(notificationTypeList))
                val diffUtil = notificationList.sortedWith(NotificationDateComparator()).toList()
                // Setting the value notifies the observer registered in observeNotifications,
                // which passes the list to presenter.setNotifications.
                notificationViewModel.notificationsLiveData.value = diffUtil
            } else {
                // With All on, no type filter is applied, so alerts of any type, including types
                // not among the five checkboxes, are shown.
                val nList = Linq.stream(notificationOrgList)
                val diffUtil = nList.sortedWith(NotificationDateComparatorTwo()).toList()
                notificationViewModel.notificationsLiveData.value = diffUtil
            }
        } else {
            // For guests the stored Trade, Order and Tip flags are ignored even when true; only
            // News and General build the type list.
            if (notificationViewModel.dataManager.isNewsFilterEnabled()) {
                notificationTypeList.add("News")
            }
            if (notificationViewModel.dataManager.isGeneralFilterEnabled()) {
                notificationTypeList.add("General Notification")
            }
            val nList = Linq.stream(notificationOrgList).filter(NotificationTypeFilterTwo(notificationTypeList))
            val diffUtil = nList.sortedWith(NotificationDateComparatorThree()).toList()
            notificationViewModel.notificationsLiveData.value = diffUtil
        }
    }

    /**
     * Null until the first showFilterDialog; each call builds a new dialog and replaces this
     * reference. onPause and applyFilterSettings read whichever dialog is current.
     */
    var filterDialog: Dialog? = null


    /**
     * Copies all six checkbox states into the data manager, with All written last, then reruns
     * onNotificationsLoaded on the presenter's list so the screen follows the dialog at once. The
     * filter dialog must exist and contain all six boxes, or the !! checks throw
     * NullPointerException. Because setting isChecked in code fires a box's listener when its
     * state changes, one tap can reach this method several times; checking All, for instance, runs
     * it once per sub-box that flips and once more for All itself.
     */
    fun applyFilterSettings() {
        notificationViewModel.dataManager.setTradeFilterEnabled(filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked!!)
        notificationViewModel.dataManager.setNewsFilterEnabled(filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked!!)
        notificationViewModel.dataManager.setOrderFilterEnabled(filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)?.isChecked!!)
        notificationViewModel.dataManager.setGeneralFilterEnabled(filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked!!)
        notificationViewModel.dataManager.setTipFilterEnabled(filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)?.isChecked!!)
        notificationViewModel.dataManager.setAllFilterEnabled(filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked!!)
        onNotificationsLoaded(notificationViewModel.notificationList)
    }


    /**
     * The filter icon belongs to MainActivity's toolbar, so the click handler is set on the host's
     * view; guests get a toast instead of the dialog.
     */
    private fun setupFilterButton() {
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_filter).setOnClickListener {
            if (notificationViewModel.isNotGuest()) {
                showFilterDialog()
            } else {
                Toast.makeText(context, resources.getString(R.string.please_login_to_access_this_feature), Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Builds the filter dialog, checks its boxes from the stored flags, then attaches the
     * listeners. The listeners are attached only after the boxes are pre-checked, so the initial
     * state does not trigger applyFilterSettings or the cross-updates between boxes.
     * filterDialogOpen is captured by every listener and shared among them for the life of this
     * dialog.
     */
    private fun showFilterDialog() {
        // True while every filter is selected together
        var filterDialogOpen = false
        filterDialog = BottomSheetDialogBuilder().build(
            context,
            isCancelable = false,
            layoutRes = R.layout.popup_notification_filter_setting,
            showTitle = true,
            moveWithKeyboard = false
        )
        // The findViewById calls below search the view set here, so the checkbox and button ids
        // must exist in this layout.
        filterDialog?.setContentView(R.layout.popup_notification_filter_setting)

        // A stored All flag checks every box, whatever the five individual flags say.
        if (notificationViewModel.dataManager.isAllFilterEnabled()) {

            filterDialogOpen = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)?.isChecked = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)?.isChecked = true


        }
        // Each stored flag checks only its own box; flags that are false leave their boxes in the
        // layout's default state.
        if (notificationViewModel.dataManager.isTradeFilterEnabled()) {

            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked = true

        }
        if (notificationViewModel.dataManager.isOrderFilterEnabled()) {

            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)?.isChecked = true

        }

        if (notificationViewModel.dataManager.isNewsFilterEnabled()) {

            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked = true

        }
        if (notificationViewModel.dataManager.isGeneralFilterEnabled()) {

            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked = true

        }
        if (notificationViewModel.dataManager.isTipFilterEnabled()) {

            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)?.isChecked = true

        }
        // When no flag at all is stored, for example before the filter has ever been used, the
        // dialog opens as if All were selected, but nothing is saved until a box changes.
        if (!notificationViewModel.dataManager.isAllFilterEnabled() && !notificationViewModel.dataManager.isTradeFilterEnabled() && !notificationViewModel.dataManager.isOrderFilterEnabled() && !notificationViewModel.dataManager.isNewsFilterEnabled() && !notificationViewModel.dataManager.isGeneralFilterEnabled() && !notificationViewModel.dataManager.isTipFilterEnabled()) {

            filterDialogOpen = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)?.isChecked = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)?.isChecked = true
            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked = true

        }
        // Checking All checks the five type boxes, and each box that flips fires its own listener.
        // Unchecking All depends on how it happened: with filterDialogOpen true, the user cleared
        // All directly and every box is cleared; with it false, a type box's listener has just
        // unchecked All, and the other type boxes are left alone unless none of them is still
        // checked.
        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {

                filterDialogOpen = true
                filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked = true
                filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)?.isChecked = true
                filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked = true
                filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked = true
                filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)?.isChecked = true
                filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked = true
            } else {
                // Example: all boxes checked, the user unchecks Order. The Order listener sets
                // filterDialogOpen to false and unchecks All, so this branch runs and Trade, News,
                // General and Tip stay checked.
                if (!filterDialogOpen) {

                    // The empty first branch keeps the remaining selection; only when every type
                    // box is already off are all six set to false.
                    if (filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked!! || filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)?.isChecked!! || filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked!! || filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked!! || filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)?.isChecked!!) {
                    } else {

                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked = false
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)?.isChecked = false
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked = false
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked = false
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)?.isChecked = false
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked = false
                    }
                } else {

                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked = false
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)?.isChecked = false
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked = false
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked = false
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)?.isChecked = false
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked = false
                }
            }
            applyFilterSettings()
        }

        // Checking Trade while All is off sets All from News, General and Order only, so Tip is
        // not part of the test. Example: News, General and Order checked, Tip off, the user checks
        // Trade; All becomes checked, and the All listener then checks Tip too.
        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (!filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked!!) {
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked =
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked!! &&
                            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked!! &&
                            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)?.isChecked!!
                } else {
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked!! ||
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked!!

                }
            } else {
                // Unchecking stores false right away and sets filterDialogOpen to false before
                // unchecking All, so the All listener that fires next keeps the other boxes
                // checked.
                notificationViewModel.dataManager.setTradeFilterEnabled(false)
                filterDialogOpen = false
                filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked = false
                filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked = false
            }
            applyFilterSettings()
        }


        // Unlike Trade and News, this sets All whether or not All is already checked, using Trade,
        // News and General.
        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {

                filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked =
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked!! &&
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked!! &&
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked!!

            } else {

                notificationViewModel.dataManager.setOrderFilterEnabled(false)
                // Cleared before All is unchecked, for the same reason as in the Trade listener.
                filterDialogOpen = false
                filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked = false
            }

            applyFilterSettings()
        }

        // Same rule as the Trade box, with All following Order, General and Trade.
        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (!filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked!!) {
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked =
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)?.isChecked!! &&
                            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked!! &&
                            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked!!
                } else {
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked!! ||
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked!!

                }
            } else {

                notificationViewModel.dataManager.setNewsFilterEnabled(false)
                filterDialogOpen = false
                filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked = false
                filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked = false
            }

            applyFilterSettings()
        }

        // Same rule as the Trade box: All follows only when Trade, News and Order are checked. The
        // Tip box unchecks All when it is unchecked and applies the settings on every change.
        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (!filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked!!) {
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked =
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked!! &&
                            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked!! &&
                            filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterOrder)?.isChecked!!
                } else {
                    filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTrade)?.isChecked!! ||
                        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterNews)?.isChecked!!

                }
            } else {

                // Cleared before All is unchecked, so the All listener keeps the other boxes.
                notificationViewModel.dataManager.setGeneralFilterEnabled(false)
                filterDialogOpen = false
                filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked = false
                filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterGeneral)?.isChecked = false
            }

            applyFilterSettings()
        }

        filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterTipNotifications)?.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                filterDialogOpen = false
                filterDialog?.findViewById<CheckBox>(R.id.checkboxFilterALL)?.isChecked = false
            }
            applyFilterSettings()
        }

        // Cancel and the close label only dismiss the dialog; each change has already been saved
        // by applyFilterSettings, so closing does not undo it.
        filterDialog?.findViewById<Button>(R.id.btnCancel)?.setOnClickListener {
            filterDialog?.dismiss()
        }
        filterDialog?.findViewById<IconTextView>(R.id.lbl_close)?.setOnClickListener {
            filterDialog?.dismiss()
        }
        filterDialog?.show()
    }


    /**
     * Asks the presenter to append notifications and refresh the unread count.
     */
    fun reloadNotifications() {
        notificationViewModel.appendNotifications()
        notificationViewModel.refreshUnreadCount()
        onContextAvailable(requireContext())
    }


    /**
     * Must run after mNotificationBinding is assigned in onViewCreated, since it sets up the
     * RecyclerView held by that binding.
     */
    private fun setupRecyclerView() {
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // The adapter gets this fragment's own notificationList, empty when first built, together
        // with the presenter.
        notificationAdapter = NotificationAdapter(notificationList, requireContext(), notificationViewModel)
        mNotificationBinding.recyclerHorizontalView.layoutManager = LinearLayoutManager(activity)
        mNotificationBinding.recyclerHorizontalView.itemAnimator = DefaultItemAnimator()
        mNotificationBinding.recyclerHorizontalView.adapter = notificationAdapter

    }

    /**
     * Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and is added
     * again when onViewCreated runs for a new view; a null value would throw at the !! check.
     */
    private fun observeNotifications() {
        notificationViewModel.notificationsLiveData.observe(viewLifecycleOwner, Observer { notificationList ->
            notificationViewModel.setNotifications(notificationList!!)
        })
    }

    /**
     * Shows the message only while the view exists and contains the coordinator layout; otherwise
     * it is dropped.
     */
    override fun onError(message: String) {
        val snackbarLayout = view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutNotification)
        if (snackbarLayout != null) {
            SnackbarHelper.showSnackbar(requireContext(), snackbarLayout, message)
        }
    }

    /**
     * Initialised when the fragment is constructed, before onViewCreated, so setupRecyclerView
     * always receives a list rather than null.
     */
    private var notificationList: ArrayList<OrderAlert> = ArrayList()

    /**
     * ViewModelProviders scopes the presenter to this fragment, so repeated calls return the same
     * instance while the fragment lives; the result is also stored in notificationViewModel.
     */
    override fun createViewModel(): NotificationPresenter2 {
        notificationViewModel = ViewModelProviders.of(this, mViewModelFactory).get(NotificationPresenter2::class.java)
        return notificationViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches this fragment as the presenter's callback so onNotificationsLoaded, onError and
        // onNotificationItem can be called on it.
        createViewModel().attachView(this)
        // Any exception in this block is only printed, and every later step is skipped; for
        // example, if the host is not MainActivity, the filter button, list and observer are never
        // set up.
        try {
            mNotificationBinding = getBinding()
            ToolbarTitleHelper.instance.setToolbarTitle(
                resources.getString(R.string.notification),
                activity
            )

            // Hides the dashboard tabs, main toolbar and market-status icon and shows the basic
            // toolbar with the filter icon; onPause hides the basic toolbar, filter icon and
            // profile icon again.
            activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.GONE
            (activity as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
            (activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic).visibility = View.VISIBLE

            (activity as MainActivity).findViewById<IconTextView>(R.id.icon_MarketStatus).visibility = View.GONE

            (activity as MainActivity).findViewById<IconTextView>(R.id.icon_filter).visibility = View.VISIBLE
            (activity as MainActivity).findViewById<ImageView>(R.id.icon_profile_1).visibility = View.GONE
            activity?.findViewById<IconTextView>(R.id.icon_filter)?.text = resources.getString(R.string.font_filter)

            val mainActivity = (activity as MainActivity)
            // Makes the basic toolbar the host's action bar so the up arrow and the navigation
            // icon set below appear on it.
            mainActivity.setSupportActionBar((activity as MainActivity).findViewById(R.id.toolbarBasic))
            (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic).navigationIcon =
                PriceFormatter.instance.createNavigationIcon(requireContext())
            (activity as MainActivity).findViewById<TextView>(R.id.toolbar_title_basic).text =
                resources.getString(R.string.notification)
            onContextAvailable(requireContext())
            // Order matters: the binding is assigned above before setupRecyclerView uses it, and
            // observeNotifications needs the view lifecycle that exists only from onViewCreated.
            setupFilterButton()
            setupRecyclerView()
            observeNotifications()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the tapped alert's order fields into a Bundle for PlaceOrderFragment. Any exception,
     * including a failing !! check, is printed and the tap then does nothing.
     */
    override fun onNotificationItem(notificationItem: NotificationItem) {
        try {
            val data = Bundle()
            // The integer segment is passed as a string to SessionConfig to get its string form,
            // which is stored alongside the integer.
            val exchangeSegmentString = SessionConfig.getExchangeSegmentSafe(notificationItem.exchangeSegment.toString())
            data.putString(EXCHANGE_SEGMENT_STRING, exchangeSegmentString)
            data.putInt(EXCHANGE_SEGMENT, notificationItem.exchangeSegment)
            data.putString(ACTION, notificationItem.action)
            // The instrument id is widened to Long because it is stored with putLong.
            data.putLong(EXCHANGE_INSTRUMENT_ID, notificationItem.exchangeInstrumentID.toLong())
            data.putString("entryPrice", notificationItem.entryPrice)
            data.putString("selectedProduct", notificationItem.selectedProduct)
            data.putString(PROFIT_TARGET, notificationItem.profitTarget)
            data.putString(SELECTED_ORDER, notificationItem.selectedOrder)
            data.putString(STOPLOSS, notificationItem.stopLoss)
            data.putString(NAVIGATION_SCREEN_NAME, PlaceOrderFragment::class.java.name)

            // Both the segment string and the availability result must be non-null, or the !!
            // checks throw and the catch below swallows the tap.
            if (SessionConfig.isExchangeSegmentAvailable(exchangeSegmentString!!)!!) {

                // Swaps the container for a PlaceOrderFragment that carries the Bundle, using the
                // class name as its tag.
                replaceFragment(
                    R.id.container,
                    PlaceOrderFragment().also { it.arguments = data },
                    PlaceOrderFragment::class.java.name,
                    true
                )

            } else {
                // The dialog shows only the segment message; the empty strings and the two GONE
                // values are passed for the helper's other fields.
                val dialogView = DialogHelper.createMessageDialogView(
                    requireContext(),
                    resources.getString(R.string.this_exchange_segment_not_assign_to_you),
                    "",
                    "",
                    View.GONE,
                    View.GONE
                )
                val alertDialog = DialogHelper.showViewDialog(requireContext(), false, dialogView)
                // The close button in the dialog view dismisses the dialog it belongs to.
                dialogView.findViewById<IconTextView>(R.id.btnClose)
                    .setOnClickListener(DismissClickListener(alertDialog))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds the dialog it was built for, so the same listener dismisses exactly that dialog.
     */
    class DismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun onContextAvailable(context: Context) {
      }

    /**
     * Keeps an alert only when matchType, given the allowed type list and the alert's type,
     * returns a value equal to that type; used for signed-in users.
     */
    class NotificationTypeFilter(private val list: ArrayList<String>) : Predicate<OrderAlert> {
        override fun apply(notification: OrderAlert): Boolean {
            return notification.notificationType == PriceFormatter.instance.matchType(list, notification.notificationType)
        }
    }

    /**
     * Same test as NotificationTypeFilter, applied to the guest type list.
     */
    class NotificationTypeFilterTwo(private val list: ArrayList<String>) : Predicate<OrderAlert> {
        override fun apply(notification: OrderAlert): Boolean {
            return notification.notificationType == PriceFormatter.instance.matchType(list, notification.notificationType)
        }
    }

    /**
     * Passing other's date first reverses the natural order, so results come out descending.
     * Example: alert A dated before alert B gives compare(A, B) = compareValues(date of B, date of
     * A) > 0, so B comes first. compareValues puts null before non-null, so with the arguments
     * swapped, an alert whose parsed date is null sorts after dated ones; an element that is not
     * an OrderAlert throws ClassCastException.
     */
    class NotificationDateComparator<T> : Comparator<T> {
        override fun compare(item: T, other: T): Int {

            return compareValues(
                DateUtils2.instance.parseMonthNameDate(
                    (other as OrderAlert).dateTime
                ),
                DateUtils2.instance.parseMonthNameDate((item as OrderAlert).dateTime)
            )
        }
    }

    /**
     * Same descending date order, used when All is on.
     */
    class NotificationDateComparatorTwo<T> : Comparator<T> {
        override fun compare(item: T, other: T): Int {

            return compareValues(
                DateUtils2.instance.parseMonthNameDate(
                    (other as OrderAlert).dateTime
                ),
                DateUtils2.instance.parseMonthNameDate((item as OrderAlert).dateTime)
            )
        }
    }

    /**
     * Same descending date order, used for the guest list.
     */
    class NotificationDateComparatorThree<T> : Comparator<T> {
        override fun compare(item: T, other: T): Int {

            return compareValues(
                DateUtils2.instance.parseMonthNameDate(
                    (other as OrderAlert).dateTime
                ),
                DateUtils2.instance.parseMonthNameDate((item as OrderAlert).dateTime)
            )
        }
    }

    override fun getBindingVariable(): Int = 68

    /**
     * Assigned from getBinding in onViewCreated and read by setupRecyclerView; lateinit, so it
     * must not be read before the view is created.
     */
    lateinit var mNotificationBinding: NotificationFragmentBinding

}
