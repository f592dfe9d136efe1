package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.absoluteValue

// Day-wise positions screen.
class DayPositionFragment : BaseFragment<FragmentPositionsBinding, PositionsPresenter>(),
    TradeBookActions, RecyclerViewExpandableItemManager.OnGroupExpandListener,
    RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    private lateinit var positionsViewModel: PositionsPresenter

    private var pendingMarketData: ArrayList<MarketData> = ArrayList()

    private var isSelectionEnabled = false //for square off all
    private var isDialogOpen = false
    private var recyclerView: RecyclerView? = null
    private var orderByMap: HashMap<String, String> = HashMap()
    private var orderByDayPositionMap: HashMap<String, String> = HashMap()

    private var dialog: Dialog? = null

    private var selectedGroup: GroupData? = null


    /**
     * When scrolling goes idle, every queued update is replayed in arrival order. The queue is
     * then replaced, so each update is applied once.
     */
    inner class PositionsScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> isDragging = true
                RecyclerView.SCROLL_STATE_IDLE -> {
                    isDragging = false
                    // Apply the market data updates held back while scrolling
                    if (!pendingMarketData.isEmpty()) {

                        for (marketData in pendingMarketData) {
                            updateMarketData(marketData)
                        }
                        pendingMarketData = arrayListOf()
                    }
                }
            }
        }
    }

    private fun showTransactionPasswordDialog(data: GroupData?) {

        val builder = AlertDialog.Builder(activity)
        val dialogView = layoutInflater.inflate(R.layout.dialog_transaction_password, null)
        builder.setView(dialogView)
        builder.setCancelable(false)

        val editTransPassword = dialogView.findViewById<EditText>(ViewIds.inputTransPwd)
        editTransPassword.transformationMethod = PasswordTransformation()
        editTransPassword.filters = arrayOf(
            SymbolInputFilter,
            InputFilter.LengthFilter(12)
        )
        editTransPassword.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        // This listener is only a placeholder. The real handler is attached after show() so that a
        // failed check does not close the dialog.
        builder.setPositiveButton(resources.getString(R.string.yes)) { _, _ -> }
        builder.setNegativeButton(
            resources.getString(R.string.no)
        ) { dialogInterface, _ -> dialogInterface.dismiss() }
        val alertDialog = builder.create()
        val inflater = LayoutInflater.from(requireContext())!!
        val view1 = inflater.inflate(R.layout.custom_alert_dailog_title, null)
        val titleText = view1.findViewById<TextView>(R.id.customTitle)
        val icon = view1.findViewById<ImageView>(R.id.icon)
        titleText.visibility = View.VISIBLE
        icon.visibility = View.GONE
        titleText.text =
            requireContext().resources.getString(R.string.ENTER_TRANSACTION_PASSWORD)
        alertDialog.setCustomTitle(view1)
        alertDialog.show()

        // getButton returns a button only after show(). Replacing its listener keeps the dialog
        // open on an empty or rejected password; it is dismissed only after a successful check.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            if (editTransPassword.text.toString().isEmpty()) {

                val alertDialogBuilder = DialogHelper.createMessageDialogView(
                    requireContext(),
                    resources.getString(R.string.PLAC_ORD_EMPTY_PWD),
                    "",
                    "",
                    View.GONE,
                    View.GONE
                )
                val dialog = DialogHelper.showViewDialog(requireContext(), false, alertDialogBuilder)
                val btnOk = alertDialogBuilder.findViewById<IconTextView>(ViewIds.btnClose)
                btnOk.setOnClickListener { dialog.dismiss() }
            } else if (validator!!.validatePassword(editTransPassword, 6, 12).equals("OK", true)) {
                // The password is stored before submitSquareOff is called.
                getPositionsViewModel().dataManager.transactionPassword = editTransPassword.text.toString()
                //square off
                if (!isSelectionEnabled) {
                    submitSquareOff(data!!)
                } else {
                    getPositionsViewModel().setSelectionEnabled(false)
                }
                alertDialog.dismiss()
            } else {
                ToastHelper.showToast(
                    resources.getString(R.string.invalid_password_try_again),
                    requireContext()
                )
                //enter again
            }
        }

        DialogHelper.setButtonTextSize(alertDialog)
    }


    override fun expandGroup(item: GroupData) {

        // Kept so a wrong-password retry can reopen the password dialog for the same item.
        selectedGroup = item

        dialog = PositionDialogBinder()
            .createPositionDialog(
                requireContext(),
                R.layout.bottom_dialog_position,
                item,
                "DAY"
            )

        dialog?.findViewById<IconTextView>(ViewIds.iconClose)?.setOnClickListener {
            dialog?.dismiss()
        }

        dialog?.findViewById<Button>(ViewIds.btnSquareOff)?.setOnClickListener {

            // item.data must be a PositionList, or the cast throws.
            val position = item.data as PositionList

            // BO positions are never squared off from here. The message is shown before any
            // password or quantity check.
            if (position.productType == "BO") {
                val alertDialogBuilder = DialogHelper.createMessageDialogView(
                    requireContext(),
                    resources.getString(R.string.BO_order_position_can_be_squareOff_from_order_using_exit_option),
                    "",
                    "",
                    View.GONE,
                    View.GONE
                )
                val dialog = DialogHelper.showViewDialog(requireContext(), false, alertDialogBuilder)
                val btnOk = alertDialogBuilder.findViewById<IconTextView>(ViewIds.btnClose)
                btnOk.setOnClickListener { dialog.dismiss() }
                return@setOnClickListener
            }

            // In this case the transaction password is requested first. With selection off, a
            // successful entry squares off this item.
            if (getPositionsViewModel().dataManager.exchangeSegment.isEmpty()
                && SessionConfig.payOffGraphEnabled ) {

                isSelectionEnabled = false

                showTransactionPasswordDialog(item)

                dialog?.dismiss()
                return@setOnClickListener
            }

            // This compares text, so only the exact string "0" blocks the square off. A value such
            // as "0.0" passes.
            if (position.quantity != "0") {
                dialog?.dismiss()

                submitSquareOff(item)
            } else {
                ToastHelper.showToast(
                    String.format(requireContext().resources.getString(R.string.Qty_Is_0)),
                    requireContext()
                )
            }
        }
    }

    // Looks up the saved order-by and sort-by values for the given keys
    fun lookupDayPosition(marketData: String, position: String): Pair<String?, String?> {
        try {
            val gson = Gson()

            val jsonDayPosition: HashMap<String, String> =
                gson.fromJson(
                    positionsViewModel.dataManager.dayPositionMap,
                    object : TypeToken<HashMap<String, String>>() {}.type
                )
            val jsonType: HashMap<String, String> = gson.fromJson(
                positionsViewModel.dataManager.dayOrderMap,
                object : TypeToken<HashMap<String, String>>() {}.type
            )
            // Both values come back only when both stored maps hold their key. Otherwise the
            // result is (null, null), and a parse exception gives the same result.
            if (!jsonDayPosition.isNullOrEmpty() && jsonDayPosition.containsKey(marketData)) {
                if (!jsonType.isNullOrEmpty() && jsonType.containsKey(position)) {
                    // The stored maps are merged into the in-memory maps, so a later save writes
                    // these entries back.
                    orderByDayPositionMap.putAll(jsonDayPosition)
                    orderByMap.putAll(jsonType)

                    return Pair(orderByDayPositionMap[marketData], orderByMap[position])
                }
            }
            return Pair(null, null)
        } catch (e: Exception) {
            return Pair(null, null)
        }
    }

    // Stores the chosen order-by and sort-by values and applies them
    fun saveDayPositionMaps(marketData: String, mode: String, type: String, force: String) {

        orderByDayPositionMap[marketData] = mode
        orderByMap[type] = force

        val gson = Gson()
        val orderByDayPositionMapString =
            gson.toJson(
                orderByDayPositionMap
            )

        positionsViewModel.dataManager.dayPositionMap = orderByDayPositionMapString

        val sortByDayPositionMapString = gson.toJson(orderByMap)

        positionsViewModel.dataManager.dayOrderMap =
            sortByDayPositionMapString
        // Sorting runs only after both maps are persisted.
        sortPositions(mode, force)
    }

    override fun openPositionDetails(item: GroupData) {
        val data = item.data as PositionList
        val mainActivity = requireContext() as MainActivity
        val fragment: Fragment = PositionDetailsFragment()
        val bundle = Bundle()
        bundle.putParcelable("detailsModel", data)
        bundle.putBoolean("DayWise", true)
        fragment.arguments = bundle
        val transaction = mainActivity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(PositionsFragment::class.java.name)
        transaction.commit()
    }

    override fun placeBuyOrder(item: GroupData) {
        //position to order
        val data = item.data as PositionList
        val fragmentHs: Fragment = PlaceOrderFragment()
        val bundle = Bundle()
        // A quantity is prefilled only when open buys do not exceed open sells. Its absolute value
        // is used, truncated to an integer: a quantity of "-25.0" gives "25".
        val qty =
            if (data.openBuyQuantity!!.toInt() <= data.openSellQuantity.toInt()) {
                FormatHelper.consumeFormat(data.quantity!!).toDouble()
                    .absoluteValue.toInt().toString()
            } else {
                "0"
            }
        // With "0" no quantity key is added, so the order screen receives none.
        if (qty != "0") bundle.putString("quantity", qty)
        bundle.putString("OrderType", "BUY")
        bundle.putString("ProductType", data.productType)
        bundle.putInt(
            "exchangeSegment",
            item.marketData!!.exchangeSegment
        )
        bundle.putLong(
            "exchangeInstrumentID",
            item.marketData!!.exchangeInstrumentID
        )
        bundle.putString("entryPrice", (item.marketData!!.touchline.lastTradedPrice.toString()))
        fragmentHs.arguments = bundle

        val context = activity
        context?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.container, fragmentHs)
            ?.addToBackStack(DayPositionFragment::class.java.name)
            ?.commit()
    }


    override fun showMessageWithTitle(message: String, code: String) {

        // On a wrong-password response, the stored password is cleared so it is not reused. The
        // user is offered re-entry, for the whole selection or for selectedGroup.
        when {
            (code == "e-request-0004" || code == "e-squareoffAll-0016" || code == "e-squareoff-0016") && message.equals(
                resources.getString(
                    R.string.Transaction_Password_Is_Wrong
                ),
                true
            ) -> {

                positionsViewModel.dataManager.transactionPassword =
                    ""
                val alertDialogBuilder = DialogHelper.createMessageDialogView(
                    requireContext(),
                    message,
                    getString(R.string.set),
                    "",
                    View.VISIBLE,
                    View.GONE
                )
                val dialog = DialogHelper.showViewDialog(requireContext(), false, alertDialogBuilder)
                val btnOk = alertDialogBuilder.findViewById<IconTextView>(ViewIds.btnClose)
                btnOk.setOnClickListener { dialog.dismiss() }

                alertDialogBuilder.findViewById<Button>(ViewIds.buttonOK)
                    .setOnClickListener {
                        dialog.dismiss()
                        if (isSelectionEnabled) {
                            showTransactionPasswordDialog(null)
                        } else {
                            showTransactionPasswordDialog(selectedGroup)
                        }
                    }
            }

            // These codes end the session before the error dialog is shown.
            code == "e-session-0007" || code == "e-rds-0002" -> {
                positionsViewModel.dataManager.sessionExpired()
                (activity as MainActivity).showErrorDialog(message)
            }

            else -> {
                view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutPosition)?.let {
                    SnackbarHelper.showSnackbar(
                        requireContext(),
                        it,
                        message
                    )
                }
            }
        }
        // The presenter is cleared on every branch.
        positionsViewModel.clear()
    }

    override fun showMessage(message: String) {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeLayoutPosition)?.isRefreshing =
            false

        view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutPosition)?.let {

            // Messages containing "Data Not Available", in any case, show no snackbar. The refresh
            // indicator is stopped either way.
            if (!message.contains("Data Not Available", true)) {
                SnackbarHelper.showSnackbar(
                    requireContext(),
                    it,
                    message
                )
            }
        }
        positionsViewModel.clear()
        hideProgress()
    }

    override fun onConversionRequestFailed() {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeLayoutPosition)?.isRefreshing =
            false
        Toast.makeText(
            requireContext(),
            resources.getString(R.string.position_conversion_request_not_sent),
            Toast.LENGTH_SHORT
        ).show()
    }


    companion object {
        /**
         * Companion values are shared by every instance of this fragment and outlive any single
         * one.
         */
        var dayWiseOrderBy: String = ""

        var dayWiseSortBy: String = ""

        var dayWiseFilter: String = ""
    }

    /**
     * A non-empty message takes priority. Otherwise postePosition is used as a string resource id.
     */
    fun showToast(postePosition: Int, message: String?) {
        if (!message.isNullOrEmpty()) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(requireContext(), resources.getString(postePosition), Toast.LENGTH_SHORT)
                .show()
        }
    }

}
