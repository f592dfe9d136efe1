/*
 * Shows the user's baskets in a list, filters them by exact name from a search field, and creates
 * new baskets through a bottom-sheet dialog. The fragment registers itself with BasketViewModel
 * through attachView, then asks it to loadBaskets on start, on swipe-to-refresh and when a scroll
 * reaches the end. The view model answers through the BasketView2 callbacks showBasketList,
 * showMessage, showMessageWithCode and scrollToPosition. createViewModel must assign
 * basketListViewModel before onViewCreated runs, because every listener here reads that field. The
 * search filter and the clear button both swap in a new BasketAdapter built over the view model's
 * lists.
 */
package com.solnonex.xts.view.order.basketOrder.basketList

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ssbpl.xts.R
import com.solnonex.xts.data.models.basket.BasketListItem
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import javax.inject.Inject

import unnamed.BasketAdapter
import unnamed.BasketView2
import unnamed.BasketViewModel
import unnamed.BaseFragment
import unnamed.BottomSheetDialogBuilder
import unnamed.DialogHelper
import br.com.zbra.androidlinq.Linq
import unnamed.ScreenBindingBase
import unnamed.SessionConfig
import unnamed.SnackbarHelper
import unnamed.SwipeRefreshHelper
import unnamed.ThemeUtils
import unnamed.ToolbarTitleHelper

class BasketListFragment : BaseFragment<ScreenBindingBase, BasketViewModel>(), BasketView2 {

    companion object {}

    /**
     * Assigned only in createViewModel; reading it earlier throws because it is lateinit.
     */
    lateinit var basketListViewModel: BasketViewModel
    /**
     * Injected factory passed to ViewModelProviders, so injection must finish before
     * createViewModel is called.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Replaced by a new adapter on every list update, search change and clear, never updated in
     * place.
     */
    private var basketAdapter: BasketAdapter? = null

    /**
     * These getters look the view up on every access and return null once the fragment has no
     * view, so callers use safe calls.
     */
    private val floatingActionButton: FloatingActionButton? get() = view?.findViewById(R.id.floating_action_button)
    private val iconClearSearchView: IconTextView? get() = view?.findViewById(R.id.iconClearSearch)
    private val recyclerView: RecyclerView? get() = view?.findViewById(R.id.recycler_view)
    private val swipeLayoutBasketOrder: SwipeRefreshLayout? get() = view?.findViewById(R.id.screenSwipeLayoutBasketOrder)
    private val coordinatorBasketOrder: CoordinatorLayout? get() = view?.findViewById(R.id.coordinatorLayoutBasketOrder)
    private val searchLayoutView: ConstraintLayout? get() = view?.findViewById(R.id.searchLayout)

    /**
     * Read by the custom layout manager to allow or block vertical scrolling.
     */
    private var isScrollEnabled = true

    /**
     * Built in setupLayoutManager; the end-of-list check in setupScrollListener reads its child
     * count and positions.
     */
    private var linearlayoutmanager: LinearLayoutManager? = null

    private lateinit var scrollListener: RecyclerView.OnScrollListener

    private var searchBasketText: EditText? = null

    private lateinit var fragmentBasketListBinding: ScreenBindingBase

    /**
     * Any exception during setup is caught and printed, so a failure leaves the screen partly
     * wired instead of crashing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            fragmentBasketListBinding = getBinding()
            // Attaching before loadBaskets lets the view model deliver results back through
            // showBasketList.
            basketListViewModel.attachView(this)
            (activity as MainActivity).findViewById<IconTextView>(R.id.icon_watchlist_setting).visibility = View.GONE
            ToolbarTitleHelper.setToolbarTitle(resources.getString(R.string.titleBasketOrder), activity)
            setupLayoutManager()
            setupSwipeRefresh(view)
            floatingActionButton?.setOnClickListener {
                showCreateBasketDialog()
            }
            basketListViewModel.loadBaskets()
            // The search field is looked up in the activity's layout, not in this fragment's view.
            searchBasketText = activity?.findViewById(R.id.autoCompleteSearchBasket)
            searchBasketText?.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Starts from the full list so that any branch below yields a defined filtered
                    // list.
                    basketListViewModel.filteredBaskets = basketListViewModel.basketList

                    val searchText = searchBasketText!!.text.toString()

                    if (searchText.isNotEmpty()) {
                        iconClearSearchView?.visibility = View.VISIBLE
                    } else {
                        iconClearSearchView?.visibility = View.GONE
                    }

                    // Filtering needs at least two characters and no space in either of the first
                    // two; for example, "a" or " ab" keep the full list.
                    if (searchText.length >= 2 && searchText[0].toString() != " " && searchText[1].toString() != " ") {
                        // Matches the whole name ignoring case, not a prefix or substring, so "ab"
                        // finds a basket named "AB" but not "ABC".
                        val filteredList = Linq.from(basketListViewModel.basketList)
                                .where { item -> item.basketName.equals(searchText, true) }
                                .toList()
                        basketListViewModel.filteredBaskets = filteredList as ArrayList<BasketListItem>

                    } else {
                        basketListViewModel.filteredBaskets = basketListViewModel.basketList
                    }

                    // A fresh adapter is set after every keystroke rather than updating the
                    // existing one.
                    basketAdapter = BasketAdapter(context, basketListViewModel.filteredBaskets, basketListViewModel)
                    recyclerView?.adapter = basketAdapter
                }
            })

            // Clearing the text also fires the watcher above; the full list is then set again
            // here.
            iconClearSearchView?.setOnClickListener {
                searchBasketText?.text?.clear()
                basketAdapter = BasketAdapter(context, basketListViewModel.basketList, basketListViewModel)
                recyclerView?.adapter = basketAdapter
                basketAdapter?.notifyDataSetChanged()
                iconClearSearchView?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showCreateBasketDialog() {
        try {
            // Builds the create-basket bottom sheet from its layout; every control below is found
            // inside this dialog.
            val mBottomSheetDialog = BottomSheetDialogBuilder().build(context, false, R.layout.fragment_create_new_basket, true, true)
            mBottomSheetDialog.findViewById<EditText>(R.id.edit_basket_name).requestFocus()
            // Names are forced to upper case and cut to 15 characters as they are typed.
            mBottomSheetDialog.findViewById<EditText>(R.id.edit_basket_name).filters =
                    arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(15))
            // Tapping the field shows the clear icon and keeps the keyboard from resizing the
            // sheet until focus returns.
            mBottomSheetDialog.findViewById<EditText>(R.id.edit_basket_name)?.setOnClickListener {
                mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_close).visibility = View.VISIBLE
                mBottomSheetDialog.window?.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                mBottomSheetDialog.findViewById<EditText>(R.id.edit_basket_name).requestFocus()
            }

            // When the soft keyboard covers more than 15% of the screen, refresh an empty basket name field
            fragmentBasketListBinding.coordinatorLayoutBasketOrder.viewTreeObserver.addOnGlobalLayoutListener(
                    ViewTreeObserver.OnGlobalLayoutListener {
                        val rect = Rect()
                        fragmentBasketListBinding.coordinatorLayoutBasketOrder.getWindowVisibleDisplayFrame(rect)
                        val screenHeight = fragmentBasketListBinding.coordinatorLayoutBasketOrder.rootView.height
                        // For example, a root height of 2000 and a visible bottom of 1400 give
                        // 600, which passes the 300 threshold.
                        val keypadHeight = Math.abs(screenHeight - rect.bottom).toDouble()
                        if (keypadHeight > screenHeight * 0.15) {
                            // Runs after 500 ms and rewrites the field only if it is still empty
                            // at that moment.
                            mBottomSheetDialog.findViewById<EditText>(R.id.edit_basket_name).postDelayed({
                                if (mBottomSheetDialog.findViewById<EditText>(R.id.edit_basket_name).text.toString().isEmpty()) {
                                    mBottomSheetDialog.findViewById<EditText>(R.id.edit_basket_name).setText("")
                                }
                            }, 500L)
                        }
                    })

            mBottomSheetDialog.findViewById<EditText>(R.id.edit_basket_name).addTextChangedListener(object : TextWatcher {

                // A name that is only one space is cleared, so the field cannot start with a
                // blank.
                override fun afterTextChanged(s: Editable?) {
                    // Drop a single leading space
                    if (mBottomSheetDialog.findViewById<EditText>(R.id.edit_basket_name).text.toString() == " ") {
                        if (mBottomSheetDialog.findViewById<EditText>(R.id.edit_basket_name).text.toString().length == 1) {
                            mBottomSheetDialog.findViewById<EditText>(R.id.edit_basket_name).setText("")
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            mBottomSheetDialog.findViewById<IconTextView>(R.id.lbl_close_btn).setOnClickListener {
                mBottomSheetDialog.dismiss()
            }

            mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_close).setOnClickListener {
                mBottomSheetDialog.findViewById<EditText>(R.id.edit_basket_name).text!!.clear()
            }

            mBottomSheetDialog.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
                mBottomSheetDialog.findViewById<TextView>(R.id.btnCancel)
                        .setTextColor(ThemeUtils.getColorFromAttr(requireContext(), R.attr.colorAccent))
                mBottomSheetDialog.dismiss()
            }

            // Handles the create button: checks for a blank name, a signed-in user, the basket
            // count and duplicates before asking the view model to add.
            mBottomSheetDialog.findViewById<Button>(R.id.btnCreate_basket).setOnClickListener {
                mBottomSheetDialog.findViewById<Button>(R.id.btnCreate_basket)
                        .setTextColor(ThemeUtils.getColorFromAttr(requireContext(), R.attr.colorAccent))
                val basketName = mBottomSheetDialog.findViewById<EditText>(R.id.edit_basket_name).text.toString()
                // A name of spaces only counts as blank; the message appears only while the view
                // model's isLoading is true, and the dialog stays open.
                if (basketName.trim().isEmpty()) {
                    showMessage(getString(R.string.text_add_basket_name_msg))
                } else {
                    // Guests get a toast and no basket is created.
                    if (basketListViewModel.isNotGuest()) {
                        // The limit is checked against the list currently loaded. A count equal to
                        // SessionConfig.getMaxBaskets() already blocks creation.
                        if (basketListViewModel.basketList.size < SessionConfig.getMaxBaskets()) {
                            // Duplicate test is case-sensitive and exact, comparing the raw text
                            // without trimming.
                            val sameNameBaskets = basketListViewModel.basketList.filter {
                                it.basketName == mBottomSheetDialog.findViewById<EditText>(R.id.edit_basket_name).text.toString()
                            }
                            if (sameNameBaskets.isNotEmpty()) {
                                DialogHelper.showSimpleAlertDialog(
                                        requireContext(),
                                        resources.getString(R.string.app_name),
                                        resources.getString(R.string.basket_name_already_exist),
                                        resources.getString(R.string.btnOk))
                            } else {
                                // The untrimmed text from the field is sent to the view model.
                                basketListViewModel.addBasket(
                                        mBottomSheetDialog.findViewById<EditText>(R.id.edit_basket_name).text.toString())
                            }
                        } else {
                            DialogHelper.showSimpleAlertDialog(
                                    requireContext(),
                                    resources.getString(R.string.app_name),
                                    resources.getString(R.string.exceed_max_allowed_basket_limit),
                                    resources.getString(R.string.btnOk))
                        }
                    } else {
                        Toast.makeText(context, "Order Error user not Login", Toast.LENGTH_SHORT).show()
                    }
                    // The dialog closes after every non-blank attempt, including the duplicate,
                    // limit and guest cases.
                    mBottomSheetDialog.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Makes a layout manager whose vertical scrolling follows isScrollEnabled.
     */
    private fun setupLayoutManager() {
        linearlayoutmanager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return isScrollEnabled
            }
        }
    }

    private fun setupSwipeRefresh(view: View) {
        // A pull on the swipe layout reloads the list; showBasketList stops the spinner.
        SwipeRefreshHelper.setupSwipeRefresh(context, view, R.id.screenSwipeLayoutBasketOrder,
                swipeLayoutBasketOrder, SwipeRefreshLayout.OnRefreshListener {
            basketListViewModel.loadBaskets()
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_basket_list

    /**
     * Zero means no data-binding variable is set by the base class.
     */
    override fun getBindingVariable(): Int = 0


    /**
     * Stores the view model in basketListViewModel as well as returning it, so the rest of the
     * fragment can reach it.
     */
    override fun createViewModel(): BasketViewModel {
        basketListViewModel = ViewModelProviders.of(this, mViewModelFactory).get(BasketViewModel::class.java)
        return basketListViewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called by the view model with a loaded list; it stops the refresh spinner, installs a new
     * layout manager and adapter, and updates the title.
     */
    override fun showBasketList(basketList: ArrayList<BasketListItem>) {

        if (swipeLayoutBasketOrder != null) {
            swipeLayoutBasketOrder?.isRefreshing = false
        }

        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.setHasFixedSize(true)
        basketAdapter = BasketAdapter(context, basketList, basketListViewModel)
        recyclerView?.adapter = basketAdapter

        val itemSize = basketList.size
        // The title shows the count, for example "<title> (3)" for three baskets.
        ToolbarTitleHelper.setToolbarTitle("${resources.getString(R.string.titleBasketOrder)} ($itemSize)", activity)

        // An empty list hides the search bar; nothing shown here makes it visible again.
        if (itemSize == 0) {
            searchLayoutView?.visibility = View.GONE
        }

        // A new scroll listener is added on each call.
        setupScrollListener()
    }


    /**
     * Shows a snackbar only when the coordinator exists and the view model reports isLoading;
     * otherwise the message is dropped.
     */
    override fun showMessage(message: String) {

        if (coordinatorBasketOrder != null) {

            if (basketListViewModel.isLoading) {
                SnackbarHelper.showSnackbar(requireContext(), coordinatorBasketOrder!!, message)
            }
        }
    }

    override fun showMessageWithCode(message: String, code: String) {

        // Messages with this code are never shown; others follow the same rule as showMessage.
        if (coordinatorBasketOrder != null && code != "s-news-0001") {

            if (basketListViewModel.isLoading) {
                SnackbarHelper.showSnackbar(requireContext(), coordinatorBasketOrder!!, message)
            }
        }

    }

    private fun setupScrollListener() {

        // Loads more baskets once the list is scrolled to its end
        scrollListener = object : RecyclerView.OnScrollListener() {
            // Uses the !! operator, so a null layout manager throws here.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val visibleItemCount = linearlayoutmanager?.childCount!!
                val totalItemCount = linearlayoutmanager?.itemCount
                val firstVisibleItemPosition = linearlayoutmanager?.findFirstVisibleItemPosition()!!
                // For example, 5 visible items from position 15 with 20 in total give 20 >= 20 and
                // trigger a load; position -1 from an empty layout is excluded.
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount!! && firstVisibleItemPosition >= 0) {
                    basketListViewModel.loadBaskets()
                }
            }
        }

        recyclerView?.addOnScrollListener(scrollListener)
    }

    /**
     * Smoothly scrolls so the target row aligns with the top of the list.
     */
    override fun scrollToPosition(position: Int) {
        if (isAdded) {
            val smoothScroller = object : LinearSmoothScroller(context) {
                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START
                }
            }
            smoothScroller.targetPosition = position
            // The scroll starts only while the view model is loading and the list view exists.
            if (basketListViewModel.isLoading && recyclerView != null) {
                recyclerView?.layoutManager?.startSmoothScroll(smoothScroller)
            }
        }
    }

}
