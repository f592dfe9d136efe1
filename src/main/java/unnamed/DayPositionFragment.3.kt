package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.DayAndNetPositionResponse
import com.solnonex.xts.data.models.position.PositionDetailsModel
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import java.util.ArrayList
import kotlin.math.abs

class DayPositionFragment : BaseFragment<PositionsFragmentBinding, PositionsPresenter>(), TradeBookActions,
    RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    lateinit var positionsViewModel: PositionsPresenter
    lateinit var positionExpandableAdapter: PositionExpandableAdapter

    @SuppressLint("StaticFieldLeak")
    var quantityEditText: EditText?=null
    lateinit var recyclerView: RecyclerView
    var bottomSheetDialog: Dialog? =null


    fun loadNonZeroPositions(){

         val mDataProvider = positionsViewModel.getOriginalDataProvider()!!

       val positionLists = ArrayList<PositionList>()
       val marketList = ArrayList<MarketData>()
       val instrumentsList = ArrayList<Instrument>()

        for (i in 0 until mDataProvider.groupCount){
            val data = mDataProvider.getGroupItem(i).data as PositionList
            // Only positions whose quantity is above zero are kept, so negative and zero
            // quantities are dropped; a null quantity throws here.
            if (data.quantity?.toInt()!!.compareTo(0) > 0 && data.quantity!!.toInt() != 0) {
                positionLists.add(data)
                //market Data
                marketList.add(mDataProvider.getGroupItem(i).marketData!!)
                //instruments
                instrumentsList.add(Instrument(mDataProvider.getGroupItem(i).marketData?.exchangeSegment!!,
                    mDataProvider.getGroupItem(i).marketData?.exchangeInstrumentID.toString()))
            }
        }

        // The provider is still replaced below with an empty one, so the adapter and totals are
        // cleared as well.
        if(positionLists.isEmpty())
            showEmptyState()

        val marketDataQuotesResponse = MarketDataQuotesResponse(1502,instrumentsList,marketList)
        val dayAndNetPositionResponse = DayAndNetPositionResponse(
             positionLists
        )

        val positionDetailsModel = PositionDetailsModel(marketDataQuotesResponse,dayAndNetPositionResponse)

        // Only the current provider is replaced; the original provider is untouched, so each
        // filter starts again from the full list.
        positionsViewModel.setDataProvider(PositionExpandableDataProvider(positionDetailsModel))

        // With no groups left, totals are reset instead of computed.
        if (positionsViewModel.getDataProvider() != null && positionsViewModel.getDataProvider()!!.groupCount > 0) {
            positionsViewModel.computeMtm(positionsViewModel.getDataProvider()!!)
        } else {
            positionsViewModel.resetTotals()
        }
        positionExpandableAdapter.notifyDataSetChanged()
    }


    fun showSquareOffDialog(data: AbstractExpandableDataProvider.Companion.GroupData) {

        bottomSheetDialog = Dialog(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
        bottomSheetDialog?.setContentView(R.layout.dialog_position_squareoff)
        bottomSheetDialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        val dayDetailData = data.data as PositionList
        val toolbarTitle = bottomSheetDialog?.findViewById<TextView>(R.id.toolbarTitle) as TextView
        val toolbarTitleDetails = bottomSheetDialog?.findViewById<TextView>(R.id.toolbarTitleDetails) as TextView
        toolbarTitle.text = dayDetailData.tradingSymbol
        toolbarTitleDetails.text = dayDetailData.exchange
        val iconClose: TextView = bottomSheetDialog?.findViewById<View>(R.id.iconClose) as TextView
        val btnSquareOff: Button = bottomSheetDialog?.findViewById<View>(R.id.btnSquareOff) as Button

        quantityEditText  = bottomSheetDialog?.findViewById<View>(R.id.txtQtyToSquareOff) as EditText

        iconClose.setOnClickListener {
            bottomSheetDialog?.dismiss()
        }
        btnSquareOff.setOnClickListener {

            // The dialog is not dismissed here; the row is passed to updateGroupItem as it is.
            updateGroupItem(data)
        }
        // The absolute value is shown, so a quantity of -50 is prefilled as 50.
        quantityEditText?.setText(abs(dayDetailData.quantity!!.toInt()).toString())

        // SPINNER/ DROP DOWN
        val spinner = bottomSheetDialog?.findViewById<View>(R.id.spinnerSquareOffType) as Spinner
        val squareOffType = ArrayAdapter(requireContext(),android.R.layout.simple_list_item_1,
            resources.getStringArray(R.array.squareOffType))
        spinner.background.setColorFilter(PriceFormatter.getThemeColor(this.requireContext(),R.attr.spinnerItemSelectedTextColor),PorterDuff.Mode.SRC_ATOP)

        squareOffType.setDropDownViewResource(R.layout.spinner_drop_down_item)
        spinner.adapter = squareOffType
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                setSearchText(parent?.getItemAtPosition(position).toString())

                // "ExactQty" takes whole numbers of up to 9 digits, prefilled with the position's
                // absolute quantity; every other type starts empty and accepts decimals.
                if (getCurrentSearchText() != null && getCurrentSearchText() == "ExactQty") {
                    getSearchInput()?.setText(abs(dayDetailData.quantity!!.toInt()).toString())
                    getSearchInput()?.inputType = InputType.TYPE_CLASS_NUMBER
                    getSearchInput()?.filters= arrayOf<InputFilter>(InputFilter.LengthFilter(9))

                } else {
                    getSearchInput()?.setText("")
                    getSearchInput()?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        quantityEditText!!.addTextChangedListener( object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {

                // The watcher only limits the value when a type other than "ExactQty" is selected.
                if(getCurrentSearchText() == null || getCurrentSearchText() == "ExactQty"){

                }else{
                    if(getSearchInput()?.text.toString() != "") {

                        val input = getSearchInput()?.text.toString()

                        if (input.startsWith(".")) {
                            getSearchInput()?.setText("")
                        } else if (input == "100.") {

                            getSearchInput()?.setText("100")
                            // setText puts the cursor at the start, so it is moved back to the
                            // end.
                            getSearchInput()?.setSelection(getSearchInput()?.text.toString().length)
                            getSearchInput()?.requestFocus()
                        } else if (input.toDouble() > 100) {
                            val sb = StringBuilder()
                            sb.append(input)
                            val s=sb.substring(0 , 2)

                            getSearchInput()?.setText(s)
                            getSearchInput()?.setSelection(getSearchInput()?.text.toString().length)
                            getSearchInput()?.requestFocus()
                        }
                    }
                }
            }
        })


        bottomSheetDialog?.show()

    }

    /**
     * Items queued in listPendingMarketData are applied once scrolling is idle. The settling state
     * leaves isDragging unchanged.
     */
    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    isDragging = false

                    // Update pending market data
                    if (listPendingMarketData.isNotEmpty()) {
                        for (i in 0 until listPendingMarketData.size) {
                            updateMarketData(listPendingMarketData[i])
                        }
                        // The list is replaced after draining, so no item is applied twice.
                        listPendingMarketData = ArrayList()
                    }
                }

                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    isDragging = true
                }
            }
        }
    }


    fun loadNegativeMtmPositions() {

        val mDataProvider = positionsViewModel.getOriginalDataProvider()!!

        val positionLists = ArrayList<PositionList>()
        val marketList = ArrayList<MarketData>()
        val instrumentsList = ArrayList<Instrument>()

        for (i in 0 until mDataProvider.groupCount){
            val data = mDataProvider.getGroupItem(i).data as PositionList
            // Only positions with a negative mtm are kept, so a row with an mtm of -12.5 stays and
            // one with 0 is dropped.
            if (data.mtm.toDouble() < 0) {
                positionLists.add(data)
                //market Data
                marketList.add(mDataProvider.getGroupItem(i).marketData!!)
                //instruments
                instrumentsList.add(Instrument(mDataProvider.getGroupItem(i).marketData?.exchangeSegment!!,
                    mDataProvider.getGroupItem(i).marketData?.exchangeInstrumentID.toString()))
            }
        }

        if(positionLists.isEmpty())
            showEmptyState()

        val marketDataQuotesResponse = MarketDataQuotesResponse(1502,instrumentsList,marketList)
        val dayAndNetPositionResponse = DayAndNetPositionResponse(
             positionLists
        )

        val positionDetailsModel = PositionDetailsModel(marketDataQuotesResponse,dayAndNetPositionResponse)

        positionsViewModel.setDataProvider(PositionExpandableDataProvider(positionDetailsModel))

        if (positionsViewModel.getDataProvider() != null && positionsViewModel.getDataProvider()!!.groupCount > 0) {
            positionsViewModel.computeMtm(positionsViewModel.getDataProvider()!!)
        } else {
            positionsViewModel.resetTotals()
        }
        positionExpandableAdapter.notifyDataSetChanged()
    }



    /**
     * These delegate to the day-wise settings. refreshItem only stores the order key, and
     * clearItem only stores the filter value.
     */
    companion object {

        fun getSortBy(): String {
            return getDayWiseSortBy()
        }

        fun setSortBy(sortBy: String) {
            setDayWiseSortBy(sortBy)
        }

        fun getFirstKey(): String {
            return getDayWiseOrderBy()
        }

        fun refreshItem(orderBy: String) {
            setDayWiseOrderBy(orderBy)
        }

        fun clearItem(filterBy: String) {
            setDayWiseFilter(filterBy)
        }
    }


}
