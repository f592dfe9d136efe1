package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.DayAndNetPositionResponse
import com.solnonex.xts.data.models.position.PositionDetailsModel
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.ui.textView.IconTextView
import java.util.ArrayList

class DayPositionFragment : BaseFragment<FragmentPositionsBinding, PositionsViewModel>(), PositionsView,
    RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    var searchEditText: EditText? = null
    private var ascButton: TextView? = null
    private var descButton: TextView? = null
    private var symbolSortView: TextView? = null
    private var ltpSortView: TextView? = null
    private var netQtyText: TextView? = null
    private lateinit var positionsViewModel : PositionsViewModel
    private lateinit var positionExpandableAdapter: PositionExpandableAdapter2
    private lateinit var recyclerView: RecyclerView
    var conversionMode: String? = null
    var bottomSheetDialog: Dialog?= null

    companion object {
        // Sort order, sort field and filter label kept across instances
        var orderBy: String? = null
        var sortBy: String? = null
        var positionFilter: String? = null
    }

    /**
     * Keeps the close-checkbox icon and the tab checked state in step with the loading flag, for
     * as long as the view lifecycle lasts.
     */
    fun observeCloseCheckbox()
    {
        positionsViewModel.loadingObservable.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(aBoolean: Boolean?) {
                // A null value throws here, so the observable must only ever emit true or false.
                if (aBoolean!!) {
                    requireView().findViewById<IconTextView>(R.id.icon_close_chk)
                        .setVisibility(View.VISIBLE)
                } else {
                    requireView().findViewById<IconTextView>(R.id.icon_close_chk)
                        .setVisibility(View.GONE)
                }
                // Runs for both branches, so the tab state always matches the icon's visibility.
                positionTabViewModel.setChecked(aBoolean)
            }
        })
    }

    fun showSortingDialog() {
        try {

            val dialog =  BottomSheetDialogBuilder().createBottomSheet(context,false, R.layout.bottom_dialog_filter_sorting, true, false)
            
            ascButton = dialog.findViewById(R.id.txtAsc)
            descButton = dialog.findViewById(R.id.txtDesc)
            symbolSortView = dialog.findViewById(R.id.txtSymbolSort)
            ltpSortView = dialog.findViewById(R.id.txtLTPSort)
            netQtyText = dialog.findViewById(R.id.txtPNLSort)

            // Falls back to the label of the "All" option, so the stored filter is always one of
            // the dialog's own labels.
            if (positionFilter == null) {
                positionFilter = dialog.findViewById<TextView>(R.id.txtAll).text.toString()
            }

            updateOrderTypeViews(dialog)

            // Defaults are applied only when both fields are unset; if just one is set, the other
            // stays null.
            if (orderBy == null && sortBy == null) {
                orderBy = "ASC"
                sortBy = "SYMBOL"
                updateSortDirectionTabs("ASC")
                updateSortTypeTabs(sortBy)
            }
            // Runs on every opening, after any defaults, so the highlighted choice reflects the
            // current state.
            updateSortSelection(lookupDayPosition("DayWiseOrderBy", "DayWiseSortBy"))
            // Sort direction and field taps leave the dialog open, so both can be changed before a
            // filter is picked.
            ascButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    orderBy = "ASC"
                    applyDataFilter(orderBy)
                }
            })

            descButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    orderBy = "DESC"
                    applyDataFilter(orderBy)
                }
            })
            symbolSortView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    sortBy = "SYMBOL"
                    displayMessage(sortBy)
                }
            })
            ltpSortView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    sortBy = "LTP"
                    displayMessage(sortBy)
                }
            })
            netQtyText?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    sortBy = "PNL"
                    displayMessage(sortBy)
                }
            })

            // Every filter tap stores the label and closes the dialog. Only "All" clears
            // isRefreshPending; every other filter sets it.
            dialog.findViewById<TextView>(R.id.txtAll).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    isRefreshPending = false
                    positionFilter = dialog.findViewById<TextView>(R.id.txtAll).text.toString()
                    invokeShowSearch()
                    dialog.dismiss()
                }
            })
            dialog.findViewById<TextView>(R.id.txtProfit).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    isRefreshPending = true
                    positionFilter = dialog.findViewById<TextView>(R.id.txtProfit).text.toString()
                    invokeEmptyState()
                    dialog.dismiss()
                }
            })
            dialog.findViewById<TextView>(R.id.txtLoss).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    isRefreshPending = true
                    positionFilter = dialog.findViewById<TextView>(R.id.txtLoss).text.toString()
                    invokeLoadTabs()
                    dialog.dismiss()
                }
            })
            dialog.findViewById<TextView>(R.id.txtLong).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    isRefreshPending = true
                    positionFilter = dialog.findViewById<TextView>(R.id.txtLong).text.toString()
                    invokeAdapterUpdate()
                    dialog.dismiss()
                }
            })
            dialog.findViewById<TextView>(R.id.txtShort).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    isRefreshPending = true
                    positionFilter = dialog.findViewById<TextView>(R.id.txtShort).text.toString()
                    invokeDialogRefresh()
                    dialog.dismiss()
                }
            })
            dialog.findViewById<TextView>(R.id.txtOpen).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    isRefreshPending = true
                    positionFilter = dialog.findViewById<TextView>(R.id.txtOpen).text.toString()
                    invokeSelectiveUpdate()
                    dialog.dismiss()
                }
            })
            dialog.findViewById<TextView>(R.id.txtClose).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    isRefreshPending = true
                    positionFilter = dialog.findViewById<TextView>(R.id.txtClose).text.toString()
                    invokeSearchReset()
                    dialog.dismiss()
                }
            })

            dialog.findViewById<IconTextView>(R.id.lbl_close).setOnClickListener(DismissDialogTapListener(dialog))

        }
        catch (exp: java.lang.Exception)
        {
            exp.printStackTrace()
        }
    }



    fun showConversionError() {

        val alertDialogLayout: View =
            DialogHelper.createMessageDialogView(requireContext(),
                resources.getString(R.string.can_not_do_position_conversion_for_BO_order_type)
                ,"","",View.GONE,View.GONE)

        val alertDialogBuilder: AlertDialog =
            DialogHelper.showViewDialog(requireContext(),false, alertDialogLayout)

        alertDialogLayout.findViewById<IconTextView>(R.id.btnClose).setOnClickListener(DismissAlertViewListener(alertDialogBuilder))

    }


    // Holds back market data updates while the list is being dragged
    internal inner class PositionsScrollListener : RecyclerView.OnScrollListener() {
        /**
         * A settling scroll leaves isDragging as it is; only dragging and idle change it.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> isDragging = true
                RecyclerView.SCROLL_STATE_IDLE ->
                {
                    isDragging = false
                    // Held updates are replayed in arrival order once scrolling stops. The list is
                    // then replaced rather than cleared, so updates added during the replay are
                    // dropped with it.
                    if(!pendingMarketData.isEmpty()){
                        for(i in 0 until pendingMarketData.size){
                            updateMarketData(pendingMarketData[i])
                        }
                        pendingMarketData = ArrayList()
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the shown data provider from every group in the temp provider, so the temp provider
     * must already be set.
     */
    fun refreshAllPositions()
    {
        var positionListMutableList: MutableList<PositionList> = ArrayList()
        var closePositionMarketDataMutableList: MutableList<MarketData> = ArrayList()
        var closeInstrumentMutableList: MutableList<Instrument> = mutableListOf()

        // The three lists are filled at the same index for each group, so position, market data
        // and instrument stay aligned.
        for (closeIndex in 0 until positionsViewModel.getTempDataProvider()!!.groupCount) {
            positionListMutableList.add(positionsViewModel.getTempDataProvider()!!.getGroupItem(closeIndex).getData() as PositionList)
            // A group without market data or an exchange segment throws here and stops the
            // rebuild.
            closePositionMarketDataMutableList.add( positionsViewModel.getTempDataProvider()!!.getGroupItem(closeIndex).marketData!!)
            closeInstrumentMutableList.add(
                Instrument(positionsViewModel.getTempDataProvider()!!.getGroupItem(closeIndex).marketData?.exchangeSegment!!,positionsViewModel.getTempDataProvider()!!.getGroupItem(closeIndex).marketData?.exchangeInstrumentID.toString())
            )

        }

        // An empty result still goes on to install an empty provider, which resets the totals
        // below.
        if(positionListMutableList.isEmpty())
        {
            showEmptyState()
        }

        val marketDataQuotesResponse = MarketDataQuotesResponse(1502,closeInstrumentMutableList,closePositionMarketDataMutableList)

        val positionResponse = DayAndNetPositionResponse(positionListMutableList)


        val positionDetailModel = PositionDetailsModel(
            marketDataQuotesResponse,
            positionResponse)



        val positionExpandableDataProvider = PositionExpandableDataProvider(positionDetailModel)

        positionsViewModel.setDataProvider(positionExpandableDataProvider)
        // MTM is computed only when there are groups; an empty provider resets the totals.
        if(positionsViewModel.getDataProvider() != null && positionsViewModel.getDataProvider()!!.groupCount > 0)
        {
            positionsViewModel.computeMtm(positionsViewModel.getDataProvider()!!)
        }
        else
        {
            positionsViewModel.resetTotals()
        }
        // Called after the provider is swapped, so the adapter redraws from the new data.
        positionExpandableAdapter.notifyDataSetChanged()
    }

    /**
     * Same rebuild as refreshAllPositions, but keeps only positions with a quantity of zero.
     */
    fun refreshClosedPositions()
    {
        var positionListMutableList: MutableList<PositionList> = ArrayList()
        var closePositionMarketDataMutableList: MutableList<MarketData> = ArrayList()
        var closeInstrumentMutableList: MutableList<Instrument> = mutableListOf()

        for (closeIndex in 0 until positionsViewModel.getTempDataProvider()!!.groupCount) {

            val closePosition = positionsViewModel.getTempDataProvider()!!.getGroupItem(closeIndex).getData() as PositionList
            // A null quantity throws here, before any filtering is done.
            val closeQuantity: Int = closePosition.quantity?.toInt()!!
            // Only groups that pass this check go into all three lists, so the lists stay the same
            // length.
            if(closeQuantity == 0){
                positionListMutableList.add(closePosition)
                closePositionMarketDataMutableList.add( positionsViewModel.getTempDataProvider()!!.getGroupItem(closeIndex).marketData!!)
                closeInstrumentMutableList.add(
                    Instrument(positionsViewModel.getTempDataProvider()!!.getGroupItem(closeIndex).marketData?.exchangeSegment!!,positionsViewModel.getTempDataProvider()!!.getGroupItem(closeIndex).marketData?.exchangeInstrumentID.toString())
                )
            }
        }

        // With no zero-quantity positions, the empty state is shown and the totals are reset
        // below.
        if(positionListMutableList.isEmpty())
        {
            showEmptyState()
        }

        val marketDataQuotesResponse = MarketDataQuotesResponse(1502,closeInstrumentMutableList,closePositionMarketDataMutableList)

        val positionResponse = DayAndNetPositionResponse(positionListMutableList)


        val positionDetailModel = PositionDetailsModel(
            marketDataQuotesResponse,
            positionResponse)



        val positionExpandableDataProvider = PositionExpandableDataProvider(positionDetailModel)

        positionsViewModel.setDataProvider(positionExpandableDataProvider)

        if(positionsViewModel.getDataProvider() != null && positionsViewModel.getDataProvider()!!.groupCount > 0)
        {
            positionsViewModel.computeMtm(positionsViewModel.getDataProvider()!!)
        }
        else
        {
            positionsViewModel.resetTotals()
        }
        positionExpandableAdapter.notifyDataSetChanged()
    }


}
