package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.view.main.MainActivity
import androidx.recyclerview.widget.SimpleItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator

class DayPositionFragment  : BaseFragment<FragmentPositionsBinding, PositionsViewModel>(),TradeBookActions,
    RecyclerViewExpandableItemManager.OnGroupExpandListener,
    RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    companion object {
        var allLabel: String? = null
        var dayWiseSortBy: String? = null
        var dayWiseOrderBy: String? = null
    }

    private var isReady: Boolean = false
    private var isFragmentVisible: Boolean = false

    lateinit var positionsViewModel: PositionsViewModel

    var searchEditText: EditText? = null


    var ascButton: TextView? = null
    var descButton: TextView? = null
    private lateinit var mViewModelFactory: Bindings.ViewModelFactory
    private lateinit var positionExpandableAdapter: PositionExpandableAdapter2
    lateinit var positionTabViewModel: PositionTabViewModel

    private var recyclerView: RecyclerView? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var wrappedAdapter: RecyclerView.Adapter<*>? = null
    private var recyclerViewExpandableItemManager: RecyclerViewExpandableItemManager? = null
    /**
     * Bundle key under which the expandable item manager's state is saved and read back.
     */
    private val SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager"

    private var bundle: Bundle? = null
    private var conversionMode: String? = null
    val currentSearchText: String?
        get() = conversionMode

    @SuppressLint("StaticFieldLeak")
    private var quantityEditText: EditText? = null

    /**
     * This is a one-element holder for a group position. It starts at RecyclerView.NO_POSITION
     * (-1).
     */
    val expandedGroupHolder = intArrayOf(RecyclerView.NO_POSITION)

    private var pendingMarketData = ArrayList<MarketData>()

    private var dialog: Dialog? = null
    private var holdingsViewModel: InputValidator? = null
    private var bottomSheetDialog: Dialog? = null

    private var viewCache: HashMap<Int, View>? = null
    private var orderByMap = hashMapOf<String, String>()
    private var orderByDayPositionMap = hashMapOf<String, String>()


    var symbolSortView: TextView? = null
    var ltpSortView: TextView? = null
    var netQtyText: TextView? = null


    private fun setupRecyclerView() {
        positionExpandableAdapter = PositionExpandableAdapter2(positionsViewModel,requireContext())
        // A list bound earlier gets the plain adapter before the view is looked up again
        val manager = LinearLayoutManager(requireContext())
        recyclerView?.layoutManager = manager
        recyclerView?.adapter = positionExpandableAdapter
        recyclerView = view?.findViewById(R.id.recycler_view_day_position)
        layoutManager = LinearLayoutManager(requireContext())

        // Restores which groups were expanded or collapsed. With no saved bundle the manager
        // starts from its default state.
        val eimBundle = bundle?.getParcelable<Parcelable>(SAVED_STATE_EXPANDABLE_ITEM_MANAGER)

        recyclerViewExpandableItemManager = RecyclerViewExpandableItemManager(eimBundle)
        recyclerViewExpandableItemManager?.setOnGroupCollapseListener(this)
        recyclerViewExpandableItemManager?.setOnGroupExpandListener(this)

        recyclerView?.addOnScrollListener(PositionsScrollListener())
        showSearchAndNotify()
    }

    private fun refreshList() {
        // The refresh spinner is cleared before the adapter is rebuilt and the current day-wise
        // sort keys are applied.
        val swipeRefreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutPosition)
        swipeRefreshLayout?.isRefreshing = false
        positionExpandableAdapter = PositionExpandableAdapter2(positionsViewModel, requireContext())

        // Apply sorting based on current day position selection
        var day_position = lookUpPosititonValue("DayWiseOrderBy", "DayWiseSortBy")

        applySortKeys(day_position)

        // Without an item manager, the wrapped adapter is null, and attachAdapters then puts a
        // null adapter on the list.
        wrappedAdapter = if (recyclerViewExpandableItemManager != null) {
            recyclerViewExpandableItemManager!!.createWrappedAdapter(positionExpandableAdapter)
        } else {
            null
        }

        if (recyclerView != null) {
            attachAdapters()
        }
    }

    private fun attachAdapters() {
        val animator: SimpleItemAnimator
        animator = RefactoredDefaultItemAnimator()
        animator.setSupportsChangeAnimations(false)

        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = wrappedAdapter
        recyclerView?.itemAnimator = animator
        recyclerView?.setHasFixedSize(false)

        // The item manager is attached only after the layout manager and adapter are set on the
        // list.
        if (recyclerViewExpandableItemManager != null) recyclerView?.let { recyclerViewExpandableItemManager!!.attachRecyclerView(it) }
    }

    private fun showEmptyState() {
        val swipeRefreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutPosition)
        swipeRefreshLayout?.isRefreshing = false
        // Stops both the pull-to-refresh spinner and the view model's loading state, then swaps
        // the list for the empty-data layout.
        positionsViewModel.setLoading(false)
        val recyclerView1 = view?.findViewById<RecyclerView>(R.id.recycler_view_day_position)
        recyclerView1?.visibility = View.GONE
        val emptyText = view?.findViewById<ConstraintLayout>(R.id.noPositionDataFound)
        emptyText?.visibility = View.VISIBLE
    }


    inner class PositionsScrollListener() : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                // RecyclerView reports 0 when the list comes to rest. Market updates held back
                // during a drag are applied here in arrival order, then the queue is swapped for a
                // fresh empty list so none is applied twice.
                0 -> {
                    setDragging(false)

                    if (pendingMarketData.isNotEmpty()) {
                        for (i in 0 until pendingMarketData.size) {
                            updateMarketData(pendingMarketData[i])
                        }
                        setPendingMarketData(ArrayList())
                    }
                }
                // 1 is a user drag. The settling state (2) matches neither branch, so the dragging
                // flag keeps its last value until the list is idle.
                1 -> {
                    setDragging(true)
                }
            }
        }

    }

    private var isDialogOpen = false

    private var isListDragging = false

    private var isSquareOffPending = false

    private var selectedGroup: AbstractExpandableDataProvider.Companion.GroupData? = null

    private var isDialogShown = false

    private fun showSquareOffDialog() {
        // At most one square-off dialog is built at a time. The flag is set before the dialog is
        // created, and both dialog builders check it.
        if (isDialogShown) return
        if (positionsViewModel.tempDataProvider == null) return

        isDialogShown = true

        // This becomes true only if every group has quantity "0" or product type "BO". The first
        // other group stops the loop with false. For example, groups ("0", MIS) and ("5", MIS)
        // give false. With no groups the loop never runs, so the flag stays false and the
        // confirmation is still offered.
        var isMisChecked = false
        val size: Int = positionsViewModel.tempDataProvider!!.groupCount

        for (i in 0 until size) {
            val data = (positionsViewModel.tempDataProvider!!.getGroupItem(i).data) as PositionList

            if (data.quantity != "0" && data.productType != "BO") {
                isMisChecked = false
                break
            }

            isMisChecked = true
        }

        val inflater = LayoutInflater.from(requireContext())
        val view2 = inflater.inflate(R.layout.custom_xts_dailog, null)

        val dialog2 =
            AlertDialog.Builder(requireContext(), R.style.CustomAlertDialog).create()

        val tvMessage = view2.findViewById<TextView>(R.id.txtMessage)
        val tvYes = view2.findViewById<Button>(R.id.buttonOK)
        val tvNo = view2.findViewById<TextView>(R.id.buttonCancel)
        val close = view2.findViewById<TextView>(R.id.btnClose)

        // When nothing can be squared off, both action buttons are hidden and only the message and
        // the close control remain.
        if (isMisChecked) {
            tvYes.visibility = View.GONE
            tvNo.visibility = View.GONE
            tvMessage.text = getString(R.string.Qty_Is_0)
        } else {

            tvYes.visibility = View.VISIBLE
            tvNo.visibility = View.VISIBLE
            tvMessage.text =
                getString(R.string.do_you_really_want_to_square_off_all)
            tvYes.text = requireContext().getString(R.string.square_off_all)

            tvYes.setOnClickListener {
                setScrolling(false)
                // If a transaction password is required but none is saved, the square-off is
                // marked pending and a password is requested instead of sending the order now.
                if(positionsViewModel.dataManager.savedPassword.isEmpty() && AppPreferences.isTransactionPasswordEnabled){
                    setOrderPending(true)
                    requestSquareOffPassword(null)
                }else{
                    positionsViewModel.squareOffAll(true)
                }
                dialog2.dismiss()
            }

        }

        tvNo.setOnClickListener {
            setScrolling(false)
            dialog2.dismiss()
        }

        close.setOnClickListener {
            setScrolling(false)
            dialog2.dismiss()
        }

        dialog2.setView(view2)
        dialog2.show()
        dialog2.setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        try {
            // The host is cast to MainActivity. A different host, or a missing toolbar view,
            // throws. The exception is caught and logged, so the buy and sell icons simply stay
            // untinted.
            val buyBtntoolbar = (activity as MainActivity).findViewById<ImageView>(R.id.buyBtnToolBar)

            DrawableCompat.setTint(buyBtntoolbar.drawable, ContextCompat.getColor(requireContext(), R.color.gain))

            val sellBtntoolbar = (activity as MainActivity).findViewById<ImageView>(R.id.sellBtnToolBar)
            DrawableCompat.setTint(sellBtntoolbar.drawable, ContextCompat.getColor(requireContext(), R.color.loss))
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    private fun showSelectiveSquareOffDialog(){
        if (isDialogShown) return
            if (positionsViewModel.dataProvider == null) return

            isDialogShown  = true

            val inflater = LayoutInflater.from(requireContext())
            val view2 = inflater.inflate(R.layout.custom_xts_dailog, null)

            val dialog2 =
                AlertDialog.Builder(requireContext(), R.style.CustomAlertDialog).create()

            val tvMessage = view2.findViewById<TextView>(R.id.txtMessage)
            val tvYes = view2.findViewById<Button>(R.id.buttonOK)
            val tvNo = view2.findViewById<TextView>(R.id.buttonCancel)
            val close = view2.findViewById<TextView>(R.id.btnClose)

                tvYes.visibility = View.VISIBLE
                tvNo.visibility = View.VISIBLE
                // With the checked state on, the message counts the net positions and those are
                // squared off. Otherwise every group in the data provider is collected and sent.
                if (positionTabViewModel.checked.get()) {
                    val s1 = String.format(
                    requireContext().resources
                        .getString(R.string.do_you_really_want_to_square_off_selective_count),
                    positionsViewModel.netPositions.size.toString()
                )
                tvMessage.text = s1
                }else{
                    tvMessage.text =
                        getString(R.string.do_you_really_want_to_square_off_selective)

                }
                tvYes.text = requireContext().getString(R.string.square_off_all)

                tvYes.setOnClickListener {
                    setScrolling(false)
               if(positionsViewModel.dataManager.savedPassword.isEmpty() && AppPreferences.isTransactionPasswordEnabled){
                    setOrderPending(true)
                    requestSquareOffPassword(null)
                }else{
                   if(positionTabViewModel.checked.get()){
                       positionsViewModel.squareOffSelected(true, positionsViewModel.netPositions)
                   }else{
                       val list = ArrayList<PositionList>()
                       for (i in 0 until positionsViewModel.dataProvider!!.groupCount) {
                           val data = positionsViewModel.dataProvider!!.getGroupItem(i).data as PositionList
                           list.add(data)
                       }
                       positionsViewModel.squareOffSelected(true,list)
                   }

                }
                dialog2.dismiss()
            }

            tvNo.setOnClickListener {
                setScrolling(false)
                dialog2.dismiss()
            }


            close.setOnClickListener {
                setScrolling(false)
                dialog2.dismiss()
            }

            dialog2.setView(view2)
            dialog2.show()
            dialog2.setCanceledOnTouchOutside(true)
    }

    override fun showSearchAndNotify() {
        val searchLayout = view?.findViewById<ConstraintLayout>(R.id.searchLayout)
        searchLayout?.visibility = View.VISIBLE
        positionExpandableAdapter.notifyDataSetChanged()
    }
    fun getSearchInput(): EditText? {
        return quantityEditText
    }

    override fun onResume() {
        super.onResume()

        // searchEditText must be assigned before onResume, because this throws if it is still
        // null.
        val str = searchEditText!!.text
        positionTabViewModel.setEnabled(str != null && str.isNotEmpty())

        // The totals are reset to "0.0" and "0" before the reload, so values from the previous
        // session are not shown while the reload runs.
        positionsViewModel.totalMtm.set("0.0")
        positionsViewModel.positionCount.set("0")
        // Day/net positions and position details load only when the fragment is both visible and
        // ready. Market data and position sync run on every resume.
        if(isFragmentVisible && isReady){
            positionsViewModel.loadDayAndNetPositions(true)
        }
        positionsViewModel.loadMarketData()
        if(isFragmentVisible && isReady){
            positionsViewModel.loadPositionDetails()
        }
        positionsViewModel.syncPositions()
    }
}
