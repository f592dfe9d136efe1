package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.position.ConvertPositionRequest
import com.solnonex.xts.data.models.position.PositionList
import kotlin.math.abs

class DayPositionFragment : BaseFragment<PositionsFragmentBinding, PositionsPresenter>(), TradeBookActions, RecyclerViewExpandableItemManager.OnGroupExpandListener,
    RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    lateinit var positionsViewModel: PositionsPresenter
    lateinit var recyclerView: RecyclerView
    private var holdingsViewModel: OrderValidator? = null
    private var conversionMode: String? = null

    @SuppressLint("StaticFieldLeak")
    var textViewQty: EditText? = null
    private var bottomSheetDialog: Dialog? = null

    companion object {
        @JvmField
        var dayWiseOrderBy: String? = null

        fun refreshItem(id: String) = applyItemRefresh(id)
        fun clearItem(id: String) = applyItemClear(id)
        fun setSortBy(value: String) = storeSortBy(value)
        fun getFirstKey() = loadFirstKey()
        fun getSortBy() = loadSortBy()
    }

    // Market data updates received while the list is dragged are queued and applied once scrolling stops.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // The dragging flag drops before the queued updates are replayed.
                    isDragging = false
                    if (pendingMarketDataList.isNotEmpty()) {
                        for (i in pendingMarketDataList.indices) {
                            updateMarketData(pendingMarketDataList[i])
                        }
                        // The queue is replaced with a fresh list rather than cleared, after every
                        // queued update has been replayed in arrival order.
                        pendingMarketDataList = ArrayList()
                    }
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    isDragging = true
                }
            }
        }
    }

    /**
     * Builds and shows the product-type conversion dialog for one position. Any exception while
     * building it is only printed, and the dialog is then not shown.
     */
    private fun showConvertDialog(groupData: AbstractExpandableDataProvider.Companion.GroupData) {
        try {
            val position = groupData.data as PositionList
            val convertDialog = Dialog(requireContext(), com.ssbpl.xts.R.style.Theme_AppCompat_Light_Dialog_Alert)

            convertDialog.setContentView(com.ssbpl.xts.R.layout.dialog_convert_position)
            convertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val stockTitle = convertDialog.findViewById<TextView>(com.ssbpl.xts.R.id.scripName)
            val stockExData = convertDialog.findViewById<TextView>(com.ssbpl.xts.R.id.scripDetails)
            stockTitle.text = position.tradingSymbol
            stockExData.text = position.exchange
            val editText = convertDialog.findViewById<EditText>(com.ssbpl.xts.R.id.txtQtyToConvert)
            val btnConvertPosition = convertDialog.findViewById<Button>(com.ssbpl.xts.R.id.btnConvert)
            val btnClosePositionDialog = convertDialog.findViewById<TextView>(com.ssbpl.xts.R.id.lblCloseConvertOfPosition)
            val productTypeTextView = convertDialog.findViewById<TextView>(com.ssbpl.xts.R.id.productType)
            val spinnerProductType = convertDialog.findViewById<Spinner>(com.ssbpl.xts.R.id.spinnerProductType)
            // The quantity field is prefilled with the absolute net quantity, so a short position
            // of -50 shows 50.
            editText.setText(abs(position.quantity!!.toInt()).toString())
            productTypeTextView.text = position.productType

            if (ThemeUtils.getThemeType(requireContext()) == 0) {
                productTypeTextView.setBackgroundResource(com.ssbpl.xts.R.color.DRejectedOrderBg)
            } else {
                productTypeTextView.setBackgroundResource(com.ssbpl.xts.R.color.orangeFaded)
            }

            btnClosePositionDialog.setOnClickListener(DismissDialogClickListener(convertDialog))

            btnConvertPosition.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Converting to the position's current product type is refused.
                    if (position.productType == spinnerProductType.selectedItem.toString()) {
                        ToastHelper.showToast(resources.getString(com.ssbpl.xts.R.string.please_select_different_Product_type), requireContext())
                    } else if (!(editText.text.toString() == "") && editText.text.length > 0) {
                        if (editText.text.toString().toDouble() != 0.0) {
                            val holdingsValidator = holdingsViewModel!!.validateLotSizeMultiple(editText, position.marketlot.toString(), "", "")
                            if (holdingsValidator) {
                                // The limit is the absolute net quantity. With a net of -75,
                                // entering 100 is rejected and 75 is accepted.
                                if (editText.text.toString().toDouble() > abs(position.quantity!!.toInt())) {
                                    ToastHelper.showToast(String.format(requireContext().resources.getString(com.ssbpl.xts.R.string.Please_enter_value_less_than_Net_Quantity)).toString(), requireContext())
                                } else {
                                    // The login ID is sent as both login and client code.
                                    // isDayWise marks this as a day-wise conversion.
                                    val selectedPosition =
                                        ConvertPositionRequest(
                                            appVersionNo = "1",
                                            appType = "MobileAndroid",
                                            loginID = positionsViewModel.getDataManager().getLoginId(),
                                            clientCode = positionsViewModel.getDataManager().getLoginId(),
                                            exchangeSegment = position.exchange,
                                            exchangeInstrumentID = position.instrumentID.toLong(),
                                            oldProductType = position.productType,
                                            newProductType = spinnerProductType.selectedItem.toString(),
                                            quantity = editText.text.toString().toInt(),
                                            isDayWise = true
                                        )

                                    positionsViewModel.convertPosition(selectedPosition)
                                    // The dialog closes only after a request is sent. Any
                                    // validation failure keeps it open for correction.
                                    convertDialog.dismiss()
                                }
                            } else {
                                val lotSize = requireContext().resources.getString(com.ssbpl.xts.R.string.PLAC_ORD_MULTIPLE_LOTSIZE)
                                ToastHelper.showToast(String.format(lotSize).toString(), requireContext())
                                textViewQty?.requestFocus()
                            }
                        } else {
                            ToastHelper.showToast(String.format(requireContext().resources.getString(com.ssbpl.xts.R.string.Value_should_be_greater_than_0)).toString(), requireContext())
                        }
                    } else {
                        val enterValue = requireContext().resources.getString(com.ssbpl.xts.R.string.Please_enter_value)
                        ToastHelper.showToast(String.format(enterValue).toString(), requireContext())
                    }
                }
            })

            val sessionConfig = SessionConfig

            val exchangeSegmentSafe = sessionConfig.getExchangeSegmentSafe(groupData.marketData!!.exchangeSegment.toString())

            sessionConfig.getExchangeInfoBySegment(exchangeSegmentSafe!!)
            // The spinner offers only RMS-enabled product types other than the current one.
            val spinArray = ArrayList<String>()
            if (sessionConfig.hasRmsProductType("NRML") && position.productType != "NRML") {
                spinArray.add("NRML")
            }
            if (sessionConfig.hasRmsProductType("MIS") && position.productType != "MIS") {
                spinArray.add("MIS")
            }
            if (sessionConfig.hasRmsProductType("CNC") && position.productType != "CNC") {
                spinArray.add("CNC")
            }
            // MTF is offered only for NSECM and BSECM positions.
            if (sessionConfig.hasRmsProductType("MTF") && position.productType != "MTF" && (position.exchange == "NSECM" || position.exchange == "BSECM")) {
                spinArray.add("MTF")
            }

            val spinnerArrayAdapter =
                ArrayAdapter(requireContext(), com.ssbpl.xts.R.layout.spinner_drop_down_item_selected, spinArray)
            spinnerProductType.adapter = spinnerArrayAdapter
            spinnerArrayAdapter.setDropDownViewResource(com.ssbpl.xts.R.layout.spinner_drop_down_item)
            spinnerProductType.setSelection(spinnerArrayAdapter.getPosition(position.productType))
            spinnerProductType.onItemSelectedListener = EmptySelectionListener()
            convertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a square-off request for the position in either percentage or quantity mode, depending
     * on conversionMode. Invalid input shows a toast and leaves the bottom sheet open.
     */
    private fun convertPosition(groupData: AbstractExpandableDataProvider.Companion.GroupData) {
        val position = groupData.data as PositionList

        // Any mode other than "Percentage", including null, takes the quantity path.
        val isPercentage = if (conversionMode.equals("Percentage")) {
            true
        } else {
            false
        }
        if (isPercentage) {
            if (!(textViewQty!!.text.toString() == "") && textViewQty!!.text.length > 0) {
                if (textViewQty!!.text.toString().toDouble() != 0.0) {
                    // The percentage of the absolute net quantity must cover at least one market
                    // lot. With 200 units and a lot of 50, 20% gives 40 and is rejected, while 25%
                    // gives 50 and passes.
                    if ((abs(position.quantity!!.toInt()).toDouble() * textViewQty!!.text.toString().toDouble()) / 100 >= position.marketlot.toInt()) {
                        // The 100% cap is checked after the lot check. An input such as 150% can
                        // therefore pass the lot check and still be rejected here.
                        if (!(textViewQty?.text.toString().toDouble() > 100)) {
                            // The entered percentage itself is sent along with the mode, not the
                            // quantity derived from it.
                            positionsViewModel.squareOffPosition(
                                false,
                                position.exchange,
                                position.instrumentID.toLong(),
                                position.productType,
                                conversionMode!!,
                                textViewQty!!.text.toString().toDouble(),
                                position.statisticsLevel,
                                position.isInterOpPosition
                            )
                            // The bottom sheet closes only on a sent request.
                            bottomSheetDialog?.dismiss()
                        } else {
                            ToastHelper.showToast(String.format(requireContext().resources.getString(com.ssbpl.xts.R.string.Please_enter_Percentage_less_than_equal_to_100)).toString(), requireContext())
                        }
                    } else {
                        ToastHelper.showToast(String.format(requireContext().resources.getString(com.ssbpl.xts.R.string.Please_enter_valid_percentage)).toString(), requireContext())
                    }
                } else {
                    ToastHelper.showToast(String.format(requireContext().resources.getString(com.ssbpl.xts.R.string.Value_should_be_greater_than_0)).toString(), requireContext())
                }
            } else {
                ToastHelper.showToast(String.format(requireContext().resources.getString(com.ssbpl.xts.R.string.Please_enter_valid_percentage)).toString(), requireContext())
            }
        } else {
            if (!(textViewQty?.text.toString() == "") && textViewQty?.text.toString().length > 0) {
                if (textViewQty?.text.toString().toDouble() != 0.0) {
                    // In quantity mode the entry must be a multiple of the market lot before the
                    // net-quantity limit is checked.
                    val holdingsValidator = holdingsViewModel!!.validateLotSizeMultiple(textViewQty!!, position.marketlot, "", "")
                    if (holdingsValidator) {
                        // The entry must not exceed the absolute net quantity, so the same limit
                        // applies to long and short positions.
                        if (!(textViewQty?.text.toString().toDouble() > abs(position.quantity!!.toInt()))) {
                            positionsViewModel.squareOffPosition(
                                false,
                                position.exchange,
                                position.instrumentID.toLong(),
                                position.productType,
                                conversionMode!!,
                                textViewQty!!.text.toString().toDouble(),
                                position.statisticsLevel,
                                position.isInterOpPosition
                            )
                            bottomSheetDialog?.dismiss()
                        } else {
                            ToastHelper.showToast(String.format(requireContext().resources.getString(com.ssbpl.xts.R.string.Please_enter_value_less_than_Net_Quantity)).toString(), requireContext())
                        }
                    } else {
                        val lotSize = requireContext().resources.getString(com.ssbpl.xts.R.string.PLAC_ORD_MULTIPLE_LOTSIZE)
                        ToastHelper.showToast(String.format(lotSize).toString(), requireContext())
                        textViewQty?.requestFocus()
                    }
                } else {
                    ToastHelper.showToast(String.format(requireContext().resources.getString(com.ssbpl.xts.R.string.Value_should_be_greater_than_0)).toString(), requireContext())
                }
            } else {
                ToastHelper.showToast(String.format(requireContext().resources.getString(com.ssbpl.xts.R.string.Please_enter_value)).toString(), requireContext())
            }
        }
    }
}
