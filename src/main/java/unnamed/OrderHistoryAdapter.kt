/*
 * Shows past orders in a RecyclerView, or a single placeholder row when the list is null or empty.
 * getItemCount and getItemViewType both depend on whether the list is empty, so onCreateViewHolder
 * builds either OrderViewHolder rows or one EmptyViewHolder. Each order row is filled by data
 * binding plus direct view edits that colour the action badge and the status pill from theme
 * attributes. Symbol, expiry and price precision come from the presenter's instrumentResponse, and
 * tapping a row passes that order to the presenter's showOrderHistoryItem.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ssbpl.xts.R
import com.solnonex.xts.data.models.order.OrderHistory

class OrderHistoryAdapter(
    private val orders: MutableList<OrderHistory>?,
    private val context: Context,
    private val viewModel: OrderHistoryPresenter
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Does not notify the adapter, so the RecyclerView keeps its old rows until a later addOrders
     * calls notifyDataSetChanged; calling clearOrders then addOrders replaces the contents in one
     * visible refresh.
     */
    fun clearOrders() {
        orders!!.clear()
    }

    fun addOrders(list: List<OrderHistory>) {
        orders!!.addAll(list)
        notifyDataSetChanged()
    }

    // 0 shows the empty placeholder, 1 an order row
    override fun getItemViewType(position: Int): Int {
        return if (orders.isNullOrEmpty()) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> {
                val binding = ItemOrderHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                OrderViewHolder(binding)
            }
            else -> {
                val binding = EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        // A null or empty list still reports one item so the placeholder is drawn: null gives 1,
        // an empty list gives 1, three orders give 3.
        return if (orders != null && orders.size > 0) orders.size else 1
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        // Only order rows get a click listener, and the lambda reads orders at the position
        // captured during this bind.
        if(holder.itemViewType == 1){
            holder.itemView.setOnClickListener {
                viewModel.showOrderHistoryItem(orders!![position])
            }
        }
    }

    inner class OrderViewHolder(val binding: ItemOrderHistoryBinding) : BaseViewHolder(binding.root) {

        /**
         * This field shadows the adapter's presenter of the same name, which is why the code below
         * reaches the presenter through this@OrderHistoryAdapter.
         */
        var viewModel: OrderHistoryItemViewModel? = null

        override fun bind(position: Int) {
            try {
                val item = orders!![position]
                viewModel = OrderHistoryItemViewModel(item)
                binding.viewModel = viewModel
                binding.executePendingBindings()

                // A new rounded drawable for each bind; the status branch below sets its colour
                // and attaches it as the status background.
                val gradientDrawable = GradientDrawable()
                gradientDrawable.cornerRadius = 5f
                // Only the exact string BUY gets buy styling; any other action, including null or
                // a differently cased value, is styled as a sell.
                if (item.action == "BUY") {
                    itemView.findViewById<TextView>(R.id.txtAction).setTextColor(PriceFormatter.getThemeColor(context, R.attr.buyTextColor))
                    itemView.findViewById<TextView>(R.id.txtAction).background =
                        ContextCompat.getDrawable(context, R.drawable.circular_ring_green_filled)
                } else {
                    itemView.findViewById<TextView>(R.id.txtAction).setTextColor(PriceFormatter.getThemeColor(context, R.attr.sellTextColor))
                    itemView.findViewById<TextView>(R.id.txtAction).background =
                        (ContextCompat.getDrawable(context, R.drawable.circular_ring_red_filled))
                }
                // Symbol and expiry come from the presenter's single instrumentResponse, not from
                // the order item, so every row shows the same instrument.
                itemView.findViewById<TextView>(R.id.txtSymbolName).text = PriceFormatter.getSymbolName(this@OrderHistoryAdapter.viewModel.instrumentResponse)
                itemView.findViewById<TextView>(R.id.txtScripExpire).text = PriceFormatter.getScripExpiry(this@OrderHistoryAdapter.viewModel.instrumentResponse)

                itemView.findViewById<TextView>(R.id.txtOrderStatus).background = gradientDrawable
                itemView.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(Color.WHITE)
                itemView.findViewById<TextView>(R.id.txtOrderStatus).gravity = Gravity.CENTER
                // Precision is the presenter's decimalDisplace as a Double; if instrumentResponse
                // or decimalDisplace is null, !! throws, the catch below handles it, and the
                // status colouring after this line is skipped.
                itemView.findViewById<TextView>(R.id.txtPrice).text = PriceFormatter.formatPrice(item.displayPrice, this@OrderHistoryAdapter.viewModel.instrumentResponse!!.decimalDisplace!!.toDouble())
                itemView.findViewById<TextView>(R.id.txtTime).text = item.exchangeTransactTime

                // Maps the raw status string to a colour pair from theme attributes; CancelReject
                // reuses the cancelled colours, and a null or unlisted status gets a transparent
                // background with light grey text.
                when(item.status) {
                    "Filled" -> {
                        gradientDrawable.setColor(PriceFormatter.getThemeColor(context, R.attr.completedOrderBg))
                        itemView.findViewById<TextView>(R.id.txtOrderStatus).background = gradientDrawable
                        itemView.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(PriceFormatter.getThemeColor(context, R.attr.completedOrderTextColor))
                    }
                    "CancelReject"-> {
                        gradientDrawable.setColor(PriceFormatter.getThemeColor(context, R.attr.cancelOrderBg))
                        itemView.findViewById<TextView>(R.id.txtOrderStatus).background = gradientDrawable
                        itemView.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(PriceFormatter.getThemeColor(context, R.attr.cancelOrderTextColor))
                    }
                    "Rejected", "ReplaceReject"-> {
                        gradientDrawable.setColor(PriceFormatter.getThemeColor(context, R.attr.rejectedOrderBg))
                        itemView.findViewById<TextView>(R.id.txtOrderStatus).background = gradientDrawable
                        itemView.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(PriceFormatter.getThemeColor(context, R.attr.rejectedOrderTextColor))
                    }
                    "New", "PendingNew", "OpenPending", "AMORequestReceived","TriggerPending"-> {
                        gradientDrawable.setColor(PriceFormatter.getThemeColor(context, R.attr.openOrderBg))
                        itemView.findViewById<TextView>(R.id.txtOrderStatus).background = gradientDrawable
                        itemView.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(PriceFormatter.getThemeColor(context, R.attr.openOrderTextColor))
                    }
                    "PartiallyFilled","ModifyAfterMarketOrderReqReceived"-> {
                        gradientDrawable.setColor(PriceFormatter.getThemeColor(context, R.attr.partialOrderBg))
                        itemView.findViewById<TextView>(R.id.txtOrderStatus).background = gradientDrawable
                        itemView.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(PriceFormatter.getThemeColor(context, R.attr.partialOrderTextColor))
                    }
                    "Cancelled","PendingCancel","CancelledAfterMarketOrder"-> {
                        gradientDrawable.setColor(PriceFormatter.getThemeColor(context, R.attr.cancelOrderBg))
                        itemView.findViewById<TextView>(R.id.txtOrderStatus).background = gradientDrawable
                        itemView.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(PriceFormatter.getThemeColor(context, R.attr.cancelOrderTextColor))
                    }
                    else -> {
                        gradientDrawable.setColor(Color.TRANSPARENT)
                        itemView.findViewById<TextView>(R.id.txtOrderStatus).background = gradientDrawable
                        itemView.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(PriceFormatter.getThemeColor(context, R.attr.textColorGreyLight))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets itself as the item listener on the placeholder's binding; the position is not used.
     */
    inner class EmptyViewHolder(val binding: EmptyViewBinding) : BaseViewHolder(binding.root), ItemListenerHolder.ItemListener {
        override fun bind(position: Int) {
            binding.viewModel = ItemListenerHolder(this)
        }
    }

    companion object
}
