/*
 * Shows a list of SIP orders in a RecyclerView, or a single placeholder row when the list is
 * empty. The caller's mutable list is the shared state: addOrders and clear change it, and
 * getItemCount, getItemViewType and the holders read it. getItemViewType looks only at whether the
 * list is empty, so every row is either an order row or, with the count forced to 1, the empty
 * row. SipOrderViewHolder fills each row from its order and routes button and header taps to
 * sipOrderBookViewModel.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.order.SIPOrderDetail

/**
 * orderList is the caller's own list, not a copy. Changes the caller makes to it elsewhere reach
 * the screen only after a notify call.
 */
class SipOrderAdapter internal constructor(private val orderList: MutableList<SIPOrderDetail>,
                                           private val context: Context,
                                           private val sipOrderBookViewModel: SipOrderBookViewModel) :
        RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Empties the list without notifying. The RecyclerView updates only on the next notify, such
     * as the one addOrders sends.
     */
    fun clear() {
        orderList.clear()
    }
    /**
     * The position is ignored. With orders, every row is ITEM_VIEW; with none, the single row that
     * getItemCount reports is EMPTY_VIEW.
     */
    override fun getItemViewType(position: Int): Int {
        if (orderList.isNotEmpty()) {
            return ITEM_VIEW
        }
        return EMPTY_VIEW
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.refresh()
    }

    /**
     * Appends to the existing orders. notifyDataSetChanged then rebinds every row, which replaces
     * the empty row with the first order.
     */
    fun addOrders(list: List<SIPOrderDetail>) {
        orderList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The loaded font is not kept. The non-null assertion makes a null return throw before any
        // holder is made.
        FontLoader.loadFont(FontLoader.fontPath, context)!!
        return when (viewType) {
            EMPTY_VIEW -> {
                val emptyViewBinding = EmptyViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false)
                EmptyViewHolder(emptyViewBinding)
            }
            ITEM_VIEW -> {
                val orderBinding = OrderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false)
                SipOrderViewHolder(orderBinding)
            }
            else -> {
                // getItemViewType produces only 0 and 1, so this fallback mirrors the empty case
                // for any other type.
                val emptyViewBinding = EmptyViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false)
                EmptyViewHolder(emptyViewBinding)
            }
        }
    }

    /**
     * Example: 4 orders give 4 rows, and 0 orders give 1 row, the placeholder.
     */
    override fun getItemCount(): Int {
        return if (orderList.size > 0) {
            orderList.size
        } else {
            1
        }
    }

    inner class SipOrderViewHolder(private val binding: OrderBinding) :
            BaseViewHolder(binding.root) {

        /**
         * Rows are recycled, so every view set here overwrites what the previous order shown in
         * this holder left behind.
         */
        override fun bind(position: Int) {
            // Get current order detail object based on position.
            val orderDetail = orderList[position]

            // Bind order data to specific views using binding.
            binding.txtSymbolName.text = orderDetail.scripSymbol
            // findExchangeSegment may return null here, and the expand listener below applies !!
            // to the same call.
            binding.txtSegmentName.text = SessionConfig.findExchangeSegment(orderDetail.exchangeSegment)
            binding.txtFrequencyType.text = SessionConfig.getSipFrequency(orderDetail.sipFrequency)
            binding.txtStartDate.text = DateUtils2.instance.parseIsoDateTwelveHour(orderDetail.startDate)
            binding.txtEndDate.text = DateUtils2.instance.parseIsoDateTwelveHour(orderDetail.endDate)
            binding.txtValueSip.text = orderDetail.sipValue

            binding.txtInstructionIdSip.text =orderDetail.sipInstructionID
            binding.txtRequestType.text = SessionConfig.getSipRequestType(orderDetail.requestType)
            binding.txtSipType.text = SessionConfig.getSipType(orderDetail.sipType)
            binding.txtStatus.text = SessionConfig.getSipStatus(orderDetail.status)

            // Set the status background color and button visibility based on status type.
            val orderStatecheck = SessionConfig.getSipStatus(orderDetail.status)

            // The comparisons are exact and case-sensitive. A status text that matches none of the
            // branches leaves the background colour and button visibility as the recycled row last
            // had them.
            if (orderStatecheck == "Active"){
                Log.d("Order Check", "Active")
                binding.txtStatus.setBackgroundColor(context.getColor(R.color.LActiveStatusType))
            }
            else if(orderStatecheck=="Cancelled"){
                Log.d("Order Check", "cancelled")
                binding.txtStatus.setBackgroundColor(context.getColor(R.color.LCancellStatusType))
            }
            else if(orderStatecheck=="Inactive"){
                Log.d("Order Check", "InActive")
                binding.txtStatus.setBackgroundColor(context.getColor(R.color.LInActiveStatusType))
            }

            else if(orderStatecheck=="ActivePending"){
                Log.d("Order Check", "Active pending")
                binding.txtStatus.setBackgroundColor(context.getColor(R.color.LActivePendingStatusType))
            }
            else if(orderStatecheck=="Rejected"){
                Log.d("Order Check", "Rejecteed")
                binding.txtStatus.setBackgroundColor(context.getColor(R.color.LRejectedStatusType))
            }
            else if(orderStatecheck=="Completed"){
                Log.d("Order Check", "completed")
                binding.txtStatus.setBackgroundColor(context.getColor(R.color.LCompletedStatusType))
            }

            // Active, ActivePending and Rejected show cancel, modify and update. Cancelled shows
            // only update, and Inactive only modify, both with expandLayout visible. Completed
            // hides all three buttons and expandLayout.
            if (orderStatecheck== "Active"
                || orderStatecheck== "ActivePending"
                || orderStatecheck== "Rejected"
            ) {
                Log.d("Order Check", "button Active")
                binding.expandLayout?.visibility = View.GONE
                binding.btnCancelOrder?.visibility = View.VISIBLE
                binding.btnModifyOrder?.visibility = View.VISIBLE
                binding.btnUpdateOrder?.visibility= View.VISIBLE
            } else if (orderStatecheck== "Cancelled") {
                Log.d("Order Check", " button cancelled")
                binding.expandLayout?.visibility = View.VISIBLE
                binding.btnCancelOrder?.visibility = View.GONE
                binding.btnModifyOrder?.visibility = View.GONE
                binding.btnUpdateOrder?.visibility= View.VISIBLE
            } else if (orderStatecheck== "Inactive") {
                Log.d("Order Check", " button inactive")
                binding.expandLayout?.visibility = View.VISIBLE
                binding.btnCancelOrder?.visibility = View.GONE
                binding.btnModifyOrder?.visibility = View.VISIBLE
                binding.btnUpdateOrder?.visibility= View.GONE
            }

            else if (orderStatecheck == "Completed") {
                Log.d("Order Check", "button completed")
                binding.expandLayout?.visibility = View.GONE
                binding.btnCancelOrder?.visibility = View.GONE
                binding.btnModifyOrder?.visibility = View.GONE
                binding.btnUpdateOrder?.visibility= View.GONE
            }

            // Click listeners for the order detail button and the expandable child view
            binding.btnOrderDetail.setOnClickListener {
                // Pass the order to the sipOrderBookViewModel callback
                sipOrderBookViewModel.showOrderDetail(orderDetail, SessionConfig.getSipRequestType(orderDetail.requestType),
                    SessionConfig.getSipFrequency(orderDetail.sipFrequency))
            }


            // Like the detail button's listener, this one is set again on each bind, so taps act
            // on the order now shown. It toggles childView between GONE and VISIBLE. In both
            // directions it calls showOrderDetailWithBinding with the same arguments, passing the
            // row's binding so the view model can fill it. Any other visibility, such as
            // INVISIBLE, does nothing.
            binding.layoutOrderHeader.setOnClickListener{
                if (binding.childView.visibility == View.GONE)
                {

                    binding.childView.visibility = View.VISIBLE
                    sipOrderBookViewModel.showOrderDetailWithBinding(
                        orderDetail,
                        SessionConfig.getSipRequestType(orderDetail.requestType),
                        SessionConfig.getSipFrequency(orderDetail.sipFrequency),
                    binding,
                        SessionConfig.findExchangeSegment(orderDetail.exchangeSegment)!!

                    )

                }
                else if (binding.childView.visibility == View.VISIBLE) {

                    binding.childView.visibility = View.GONE
                    sipOrderBookViewModel.showOrderDetailWithBinding(
                        orderDetail,
                        SessionConfig.getSipRequestType(orderDetail.requestType),
                        SessionConfig.getSipFrequency(orderDetail.sipFrequency),
                        binding,
                        SessionConfig.findExchangeSegment(orderDetail.exchangeSegment)!!

                        )

                }
            }
            // Applies pending binding changes now instead of at the next frame, so the row is
            // measured with this order's values.
            binding.executePendingBindings()
        }
    }

    /**
     * On every bind, its binding gets a new ItemListenerHolder that wraps this holder.
     */
    inner class EmptyViewHolder internal constructor(private val emptyViewBinding: EmptyViewBinding) : BaseViewHolder(emptyViewBinding.root), ItemListenerHolder.ItemListener {

        override fun bind(position: Int) {
            val listenerHolder = ItemListenerHolder(this)
            emptyViewBinding.setViewModel(listenerHolder)
        }
    }

    /**
     * View type ids. They only need to differ from each other and match the checks in
     * onCreateViewHolder.
     */
    companion object {
        private const val ITEM_VIEW = 1
        private const val EMPTY_VIEW = 0
    }
}
