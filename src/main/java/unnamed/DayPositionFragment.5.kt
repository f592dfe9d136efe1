package unnamed

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.ui.textView.IconTextView
import java.util.ArrayList
import javax.inject.Inject
import androidx.core.content.ContextCompat

@Suppress("INACCESSIBLE_TYPE")
class DayPositionFragment : BaseFragment<FragmentPositionsBinding, PositionsViewModel>()
    , PositionsView, RecyclerViewExpandableItemManager.OnGroupExpandListener
    , RecyclerViewExpandableItemManager.OnGroupCollapseListener {
    var recyclerView: RecyclerView? = null
    var isDialogShown = false
    var dialog: Dialog? = null
    var expandableItemManager: RecyclerViewExpandableItemManager? = null
    var isFragmentVisible = false
    var isReady = false

    // Each read fetches the fragment-scoped view model and also fills positionsViewModel, so that
    // lateinit field is only usable after viewModel has been read once.
    override val viewModel: PositionsViewModel
        get() {
            positionsViewModel = ViewModelProviders.of(this,mViewModelFactory).get(PositionsViewModel::class.java)
            return positionsViewModel
        }

    override fun layoutRes(): Int = R.layout.fragment_positions

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    lateinit var positionsViewModel: PositionsViewModel

    private lateinit var positionExpandableAdapter: PositionExpandableAdapter2

    // Holds back market data updates while the list is being dragged and applies them once it is idle
    inner class ScrollListener : RecyclerView.OnScrollListener() {

        /**
         * Updates that arrive while dragging are queued elsewhere. On idle they are replayed in
         * arrival order, then the queue is replaced. Settling is not handled, so isDragging stays
         * true after a fling until the list is idle.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when(newState){
                RecyclerView.SCROLL_STATE_DRAGGING->{
                    isDragging = true
                }
                RecyclerView.SCROLL_STATE_IDLE->{
                    isDragging = false
                    if(pendingMarketData.isNotEmpty()) {
                        for (i in 0 until pendingMarketData.size) {
                            updateMarketData(pendingMarketData[i])
                        }
                        pendingMarketData = ArrayList()
                    }
                }
            }
        }
    }

    fun setScrolling(scrolling: Boolean) {
        this.isDialogShown = scrolling
    }

    fun applyItemOffsets(position: Int) {
        val itemHeight = requireContext().resources.getDimensionPixelSize(R.dimen.list_item_height)
        // A 16dp margin in pixels, truncated. For example, density 2.75 gives 44 px. The same
        // value is passed for both margins.
        var margin = (requireContext().resources.displayMetrics.density * 16).toInt()
        expandableItemManager?.scrollToGroup(position, itemHeight, margin, margin)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isFragmentVisible = isVisibleToUser
        // Runs only when the page is both visible and marked ready. A visibility change before
        // isReady reloads nothing and does not retry later.
        if (isFragmentVisible && isReady) {
            positionsViewModel.loadDayAndNetPositions(true)
            // Resets the shared filter label on every visible entry, so a filter chosen earlier is
            // not kept across tab switches.
            allLabel = "ALL"
            positionsViewModel.loadingObservable.setValue(false)
            positionExpandableAdapter.notifyDataSetChanged()
        }

    }

    override fun collapseGroup(dataProvider: AbstractExpandableDataProvider.Companion.GroupData) {
        // Throws ClassCastException if the group data is not a PositionList.
        var dayPosition = dataProvider.data as PositionList
        // The "BO" check comes first, so such a position gets the conversion error even when its
        // quantity is zero.
        if (dayPosition.productType == "BO") {
            showConversionError()
        } else if (dayPosition.quantity == "0") {
            AnswerHolder.showToast(requireContext().resources.getString(R.string.net_quantity_is_zero_can_not_convert_position).format(), requireContext())
        } else {
            // Dismisses any open dialog first, so only one dialog is shown at a time.
            dialog?.dismiss()
            showConvertDialog(dataProvider)
        }
    }

    override fun showEmptyView() {
        val alertLayout = DialogHelper.createMessageDialogView(
                requireContext(),
                resources.getString(R.string.Square_off_request_send_successfully),
                getString(R.string.btnOk),
                "",
                View.VISIBLE,
                View.GONE)
        val alertDialog = DialogHelper.showViewDialog(requireContext(), false, alertLayout)
        alertLayout.findViewById<IconTextView>(ViewIds.btnClose).setOnClickListener(DismissAlertDialogListener(alertDialog))
        alertLayout.findViewById<Button>(ViewIds.buttonOK).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                alertDialog.dismiss()
                // Throws if searchEditText is null. The search is cleared before the reload so the
                // new list is not filtered by stale text.
                searchEditText!!.text.clear()
                positionTabViewModel.setEnabled(false)
                // Net positions are cleared before the reload so old rows are not mixed with the
                // fresh result.
                positionsViewModel.netPositions.clear()
                isRefreshPending = false
                positionsViewModel.loadDayAndNetPositions(true)
            }
        })
    }

    // These values are companion state, shared by every instance and kept while the process lives.
    companion object {

        var dayWiseOrderBy: String? = ""
            get() {
                return field
            }
            set(value) {
                field = value
            }

        var dayWiseSortBy: String? = ""
            get() {
                return field
            }
            set(value) {
                field = value
            }

        var allLabel: String? = "ALL"
            get() {
                return field
            }
            set(value) {
                field = value
            }
    }

    private var ascButton: TextView? = null
    private var descButton: TextView? = null

    private var symbolSortView: TextView? = null
    private var ltpSortView: TextView? = null
    private var netQtyText: TextView? = null

    // Exactly one of the three tabs is highlighted for a known type. An unknown type leaves the
    // highlight unchanged but is still passed on. A null type throws at the !! below.
    fun updateSortTypeTabs(sortType: String?) {
        when (sortType) {
            "SYMBOL" -> {
                symbolSortView?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                symbolSortView?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.selectedOrderTypeText))

                ltpSortView?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                ltpSortView?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.unselectedOrderTypeText))

                netQtyText?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                netQtyText?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.unselectedOrderTypeText))

            }
            "LTP" -> {
                symbolSortView?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                symbolSortView?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.unselectedOrderTypeText))

                ltpSortView?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                ltpSortView?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.selectedOrderTypeText))

                netQtyText?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                netQtyText?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.unselectedOrderTypeText))
            }
            "PNL" -> {
                symbolSortView?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                symbolSortView?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.unselectedOrderTypeText))

                ltpSortView?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                ltpSortView?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.unselectedOrderTypeText))

                netQtyText?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                netQtyText?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.selectedOrderTypeText))
            }
        }
        // Keeps the current direction and replaces only the sort field.
        setDayPositionMaps("DayWiseOrderBy",dayWiseOrderBy!!,"DayWiseSortBy", sortType!!)
    }

    fun updateSortDirectionTabs(sortDirection: String?) {
        when (sortDirection) {
            "ASC" -> {
                ascButton?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                ascButton?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.selectedOrderTypeText))

                descButton?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                descButton?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.unselectedOrderTypeText))
            }
            "DESC" -> {
                descButton?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                descButton?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.selectedOrderTypeText))

                ascButton?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                ascButton?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.unselectedOrderTypeText))
            }
        }
        // Keeps the current sort field and replaces only the direction. A null direction throws
        // here.
        setDayPositionMaps("DayWiseOrderBy",sortDirection!!,"DayWiseSortBy", dayWiseSortBy!!)
    }
}
