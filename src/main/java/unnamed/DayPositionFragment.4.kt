package unnamed

import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.DayAndNetPositionResponse
import com.solnonex.xts.data.models.position.PositionDetailsModel
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.ui.textView.IconTextView

class DayPositionFragment : BaseFragment<FragmentPositionsBinding, PositionsViewModel>(), PositionsView, RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener {
    private lateinit var recyclerView: RecyclerView
    lateinit var positionExpandableAdapter: PositionExpandableAdapter2
    private var mIsDragging = false
    lateinit var positionsViewModel: PositionsViewModel

    companion object {
        var dayWiseFilter=""
        var dayWiscOrderBy=""
        var dayWiscSortBy=""
        /**
         * The companion object outlives any one fragment, so filter, order and sort choices carry
         * over when the fragment is recreated. These private properties only read and write the
         * public fields above.
         */
        private var dayWiseOrderBy:String
            get() = dayWiscOrderBy
            set(value) {
                dayWiscOrderBy = value
            }
        private var dayWiseSortBy:String
            get()=dayWiscSortBy
            set(value) {
                dayWiscSortBy = value
            }
        private var daywiseFillter:String
            get() = dayWiseFilter
            set(value) {
                dayWiseFilter = value
            }
    }





    /**
     * Rebuilds the shown list from tempDataProvider, keeping only positions whose quantity is not
     * zero. tempDataProvider itself is left unchanged, so every filter starts again from the full
     * set.
     */
    private fun buildN3() {
        val isss = ArrayList<PositionList>()
        val MIData = ArrayList<MarketData>()
        val INsI = ArrayList<Instrument>()
        // isss, MIData and INsI are filled together, so entry i of each belongs to the same
        // position. Adding to one and not the others would pair the wrong prices with positions.
        for (i in 0 until (positionsViewModel.tempDataProvider!!.groupCount)) {
           
            var ii: PositionList =
                positionsViewModel.tempDataProvider!!.getGroupItem(i).data as PositionList
            if (ii.quantity!!.toInt() != 0) {
                isss.add(ii)
                // Throws if a kept position has no market data, and the list is left unchanged.
                MIData.add(positionsViewModel.tempDataProvider!!.getGroupItem(i).marketData!!)
                INsI.add(
                    Instrument(
                        positionsViewModel.tempDataProvider!!.getGroupItem(i).marketData?.exchangeSegment!!,
                        positionsViewModel.tempDataProvider!!.getGroupItem(i).marketData?.exchangeInstrumentID.toString()
                    )
                )

            }
        }
        // The provider is still rebuilt from the empty lists below. With zero groups, the totals
        // are reset instead of computed.
        if(isss.isEmpty())
            showEmptyState()


        val B = MarketDataQuotesResponse(
            1502,
            INsI, MIData
        )
        val position = DayAndNetPositionResponse(isss)
        val dd=PositionDetailsModel(B,position)

        positionsViewModel.dataProvider =
            PositionExpandableDataProvider(dd)

        if (positionsViewModel.dataProvider != null) {
            if (positionsViewModel.dataProvider!!.groupCount > 0)
               positionsViewModel.computeMtm(positionsViewModel.dataProvider!!)
            else
                positionsViewModel.resetTotals()
        } else {
            positionsViewModel.resetTotals()

        }

        notifyDataSetChanged()
        }


    /**
     * Keeps only positions with a positive mtm. A position with an mtm of exactly 0 is left out.
     */
    private fun buildProfitPositions() {

        val isss = ArrayList<PositionList>()
        val MIData = ArrayList<MarketData>()
        val INsI = ArrayList<Instrument>()
        for (i in 0 until (positionsViewModel.tempDataProvider!!.groupCount)) {
            var ii: PositionList =
                positionsViewModel.tempDataProvider!!.getGroupItem(i).data as PositionList
            // Throws if mtm is null.
            if (ii.mtm!!.toDouble() > 0) {
                isss.add(ii)
                MIData.add(positionsViewModel.tempDataProvider!!.getGroupItem(i).marketData!!)
                INsI.add(
                    Instrument(
                        positionsViewModel.tempDataProvider!!.getGroupItem(i).marketData?.exchangeSegment!!,
                        positionsViewModel.tempDataProvider!!.getGroupItem(i).marketData?.exchangeInstrumentID.toString()
                    )
                )

            }
        }
        if(isss.isEmpty())
            showEmptyState()


        val B = MarketDataQuotesResponse(
            1502,
            INsI, MIData
        )
        val position = DayAndNetPositionResponse(isss)
        val dd=PositionDetailsModel(B,position)

        positionsViewModel.dataProvider =
            PositionExpandableDataProvider(dd)

        if (positionsViewModel.dataProvider != null) {
            if (positionsViewModel.dataProvider!!.groupCount > 0)
                positionsViewModel.computeMtm(positionsViewModel.dataProvider!!)
            else
                positionsViewModel.resetTotals()
        } else {
            positionsViewModel.resetTotals()

        }

        notifyDataSetChanged()
    }

    private fun notifyDataSetChanged() {
        positionExpandableAdapter.notifyDataSetChanged()
    }
    /**
     * Keeps only positions with a negative quantity. For example, -5 is kept, while 0 and 3 are
     * dropped.
     */
    private fun buildShortPositions() {

        val isss = ArrayList<PositionList>()
        val MIData = ArrayList<MarketData>()
        val INsI = ArrayList<Instrument>()
        for (i in 0 until (positionsViewModel.tempDataProvider!!.groupCount)) {
            var ii: PositionList =
                positionsViewModel.tempDataProvider!!.getGroupItem(i).data as PositionList
            if (ii.quantity!!.toInt()<0&&ii.quantity!!.toInt()!=0) {
                isss.add(ii)
                MIData.add(positionsViewModel.tempDataProvider!!.getGroupItem(i).marketData!!)
                INsI.add(
                    Instrument(
                        positionsViewModel.tempDataProvider!!.getGroupItem(i).marketData?.exchangeSegment!!,
                        positionsViewModel.tempDataProvider!!.getGroupItem(i).marketData?.exchangeInstrumentID.toString()
                    )
                )

            }
        }
        if(isss.isEmpty())
            showEmptyState()


        val B = MarketDataQuotesResponse(
            1502,
            INsI, MIData
        )
        val position = DayAndNetPositionResponse(isss)
        val dd=PositionDetailsModel(B,position)
        positionsViewModel.dataProvider =
            PositionExpandableDataProvider(dd)

        if (positionsViewModel.dataProvider != null) {
            if (positionsViewModel.dataProvider!!.groupCount > 0)
                positionsViewModel.computeMtm(positionsViewModel.dataProvider!!)
            else
                positionsViewModel.resetTotals()
        } else {
            positionsViewModel.resetTotals()

        }

        notifyDataSetChanged()
    }













    /**
     * Matching is case-sensitive. Any other pair, such as "asc" or an empty sortBy, leaves the
     * current order but still refreshes the adapter.
     */
    private fun sortPositions(orderBy:String,sortBy:String){
        if (orderBy.equals("DESC")&&sortBy.equals("SYMBOL")){
            positionsViewModel.dataProvider?.sortGroupsBySymbolDesc()

        }else if (orderBy.equals("ASC")&&sortBy.equals("SYMBOL")) {
            positionsViewModel.dataProvider?.sortGroupsBySymbolAsc()

        }else if (orderBy.equals("DESC")&&sortBy.equals("LTP")) {
            positionsViewModel.dataProvider?.sortGroupsByPriceDesc()

        }else if (orderBy.equals("ASC")&&sortBy.equals("LTP")) {
            positionsViewModel.dataProvider?.sortGroupsByPriceAsc()

        }else if (orderBy.equals("DESC")&&sortBy.equals("PNL")) {
            positionsViewModel.dataProvider?.sortGroupsByMtmDesc()

        }else if (orderBy.equals("ASC")&&sortBy.equals("PNL")) {
            positionsViewModel.dataProvider?.sortGroupsByMtmAsc()

        }
        notifyDataSetChanged()
    }

    /**
     * Stops the pull-to-refresh spinner, if the layout is present, and then shows the
     * square-off-not-sent message.
     */
    override fun refresh() {
        val isRefreshing=view?.findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeLayoutPosition)

        if(isRefreshing!=null){
            view?.findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeLayoutPosition)?.isRefreshing = false
        }
        Toast.makeText(requireContext(), resources.getString(R.string.square_off_request_not_send), Toast.LENGTH_SHORT).show()

    }

    override fun showToast(message: String) {
        // Runs one second later on the thread that called this method. The view may be gone by
        // then, so it is checked for null before the snackbar is shown.
        Handler().postDelayed({
            val coordinatorLayout = view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutPosition)
            if(coordinatorLayout!=null)
                SnackbarHelper.showSnackbar(requireContext(),requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutPosition),message)
            // Loading is set even when there was no view to show the snackbar in.
            getViewModel().setLoading(true)
        }, 1000)
    }
    override fun notifyDataChanged() {
        val customLayout=DialogHelper.createMessageDialogView(requireContext(),resources.getString(R.string.Square_off_request_send_successfully),getString(R.string.btnOk),"",0,8)
        // The close icon only dismisses the dialog. Only the OK button also sets loading back to
        // true.
        val alrt= DialogHelper.showViewDialog(requireContext(),false,customLayout)
        (customLayout.findViewById(ViewIds.btnClose) as IconTextView).setOnClickListener { alrt.dismiss() }
        (customLayout.findViewById(ViewIds.buttonOK) as Button).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                alrt.dismiss()
                getViewModel().setLoading(true)
            }
        })

    }

    /**
     * Market data arriving while the list is being dragged is buffered in pendingMarketData. It is
     * applied here once scrolling goes idle.
     */
    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    mIsDragging = false

                    if(!pendingMarketData.isEmpty()) {
                        for(i in 0 until pendingMarketData.size){
                            updateMarketData(pendingMarketData[i])
                        }
                        // A new list replaces the flushed one, so updates are never applied twice.
                        pendingMarketData = ArrayList()
                    }
                }
                // Settling after a fling falls to the empty branch, so mIsDragging stays true
                // until the list is idle.
                RecyclerView.SCROLL_STATE_DRAGGING -> mIsDragging = true
                else -> {
                }
            }
        }
    }
}
