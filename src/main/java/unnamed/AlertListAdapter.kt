/*
 * Shows a list of market price alerts in a RecyclerView, or a single empty-state row when there
 * are none. getItemCount and getItemViewType work as a pair: with no alerts the count is one and
 * the type is the empty type, so one EmptyViewHolder is created; otherwise each position gets an
 * AlertViewHolder that reads alertList at that index. The list passed in is changed in place by
 * addAlerts and clear. Edit and delete taps on pending alerts are passed on to the
 * StatusViewModel.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.alert.AlertDetails

class AlertListAdapter(
    private val context: Context,
    private val alertList: ArrayList<AlertDetails>,
    var alertListViewModel: StatusViewModel,
) : RecyclerView.Adapter<BaseViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the list is empty, not on the position, so at any
        // moment every row has the same type.
        return if (alertList.isNotEmpty()) VIEW_TYPE_NORMAL else VIEW_TYPE_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            VIEW_TYPE_NORMAL -> AlertViewHolder(
                ItemAlertDetailBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )

            VIEW_TYPE_EMPTY -> EmptyViewHolder(
                EmptyViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )

            else -> EmptyViewHolder(
                EmptyViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Each holder type has its own bind; the empty holder ignores the position.
        holder.bind(position)
    }

    // Always at least one item so the empty view is shown when there are no alerts
    override fun getItemCount(): Int =
        if (alertList.size > 0) alertList.size else 1

    /**
     * Appends to the existing alerts rather than replacing them. The full refresh also rebuilds
     * the rows, so going from zero to, say, three alerts swaps the single empty row for three
     * alert rows.
     */
    fun addAlerts(alerts: List<AlertDetails>) {
        alertList.addAll(alerts)
        notifyDataSetChanged()
    }

    inner class AlertViewHolder(val binding: ItemAlertDetailBinding) : BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            try {
                // A recycled holder may have been hidden by the catch block after an earlier
                // failed bind, so it is made visible again first.
                binding.root.visibility = View.VISIBLE
                val data = alertList[position]
                binding.executePendingBindings()
                val RED_TEXT_COLOR = ThemeUtils.getAttrColor(context, R.attr.rejectedOrderTextColor)
                val YELLOW_TEXT_COLOR = ThemeUtils.getAttrColor(context, R.attr.openOrderTextColor)
                val GREEN_TEXT_COLOR = ThemeUtils.getAttrColor(context, R.attr.completedOrderTextColor)


                // Type code 3 is shown as "S" on the blue ring, and every other code as "I" on the
                // orange ring. The same test picks the type name sent on delete.
                if (data.marketAlertType == 3) {
                    binding.txtAlertType.setTextColor(YELLOW_TEXT_COLOR)
                    binding.txtAlertType.background =
                        ContextCompat.getDrawable(context, R.drawable.circular_ring_blue_filled)
                    binding.txtAlertType.text = "S"
                } else {
                    binding.txtAlertType.setTextColor(RED_TEXT_COLOR)
                    binding.txtAlertType.background =
                        ContextCompat.getDrawable(context, R.drawable.circular_ring_orange_filled)
                    binding.txtAlertType.text = "I"
                }
                // The code is mapped to a name and compared with five fixed names. All five
                // branches use the same green colour and ring, and only the label string differs.
                if (SessionConfig.getMarketAlertWhenPriceByCode(data.marketAlertWhenPrice) == "Less") {
                    binding.txtAlertActionType.setTextColor(GREEN_TEXT_COLOR)
                    binding.txtAlertActionType.background =
                        ContextCompat.getDrawable(context, R.drawable.circular_ring_green_filled)
                    binding.txtAlertActionType.text = context.getString(R.string.less)
                } else if (SessionConfig.getMarketAlertWhenPriceByCode(data.marketAlertWhenPrice) == "LessOrEqual") {
                    binding.txtAlertActionType.setTextColor(GREEN_TEXT_COLOR)
                    binding.txtAlertActionType.background =
                        ContextCompat.getDrawable(context, R.drawable.circular_ring_green_filled)
                    binding.txtAlertActionType.text = context.getString(R.string.lessOrEqual)
                } else if (SessionConfig.getMarketAlertWhenPriceByCode(data.marketAlertWhenPrice) == "Greater") {
                    binding.txtAlertActionType.setTextColor(GREEN_TEXT_COLOR)
                    binding.txtAlertActionType.background =
                        ContextCompat.getDrawable(context, R.drawable.circular_ring_green_filled)
                    binding.txtAlertActionType.text = context.getString(R.string.greater)
                } else if (SessionConfig.getMarketAlertWhenPriceByCode(data.marketAlertWhenPrice) == "GreaterOrEqual") {
                    binding.txtAlertActionType.setTextColor(GREEN_TEXT_COLOR)
                    binding.txtAlertActionType.background =
                        ContextCompat.getDrawable(context, R.drawable.circular_ring_green_filled)
                    binding.txtAlertActionType.text = context.getString(R.string.greaterOrEqual)
                } else if (SessionConfig.getMarketAlertWhenPriceByCode(data.marketAlertWhenPrice) == "Equal") {
                    binding.txtAlertActionType.setTextColor(GREEN_TEXT_COLOR)
                    binding.txtAlertActionType.background =
                        ContextCompat.getDrawable(context, R.drawable.circular_ring_green_filled)
                    binding.txtAlertActionType.text = context.getString(R.string.equal)
                }
                // Both segment lookups use !!, so a null result throws here and the catch block
                // hides the row.
                binding.scripName.text =
                    PriceFormatter.formatScripName(
                        data.description,
                        SessionConfig.getExchangeSegmentSafe(data.exchangeSegment.toString())!!,
                    )
                binding.exchangeSegment.text =
                    SessionConfig.getExchangeSegmentSafe(data.exchangeSegment.toString())!!

                binding.remark.text = data.remarks
                // The remark line is collapsed when the remark is null or empty, so it takes no
                // space.
                if (data.remarks == null || data.remarks!!.isEmpty()) {
                    binding.remark.visibility = View.GONE
                } else {
                    binding.remark.visibility = View.VISIBLE
                }
                binding.alertValue.text = data.alertPrice.toString()
                // The ISO date-time is parsed first and then turned into the month-name form used
                // for display.
                binding.expireDateValue.text =
                    DateUtils2.toDashMonthName(DateUtils2.formatIsoDateTime(data.expiryDate))

                binding.marketAlertState.text = data.marketAlertState
                // Only PENDING alerts show the edit and delete icons, and their state text is
                // yellow. Any other state hides both icons and shows green text.
                if (data.marketAlertState == "PENDING") {
                    binding.marketAlertState.setTextColor(YELLOW_TEXT_COLOR)
                    binding.iconEditManageWl.visibility = View.VISIBLE
                    binding.iconDeleteManageWl.visibility = View.VISIBLE
                } else {
                    binding.marketAlertState.setTextColor(GREEN_TEXT_COLOR)
                    binding.iconEditManageWl.visibility = View.GONE
                    binding.iconDeleteManageWl.visibility = View.GONE
                }
                // Listeners are set again on every bind so that they hold this row's data and not
                // the alert a recycled view last showed.
                binding.iconEditManageWl.setOnClickListener {
                    alertListViewModel.showAlertDetail(data)
                }
                binding.iconDeleteManageWl.setOnClickListener {
                    val type =
                        if (data.marketAlertType == 3) {
                            "Security"
                        } else {
                            "Index"
                        }
                    // The alert is sent with its id and with "Security" or "Index", based on the
                    // same code 3 test as the badge.
                    alertListViewModel.deleteAlert(type, data.iD)
                }
            } catch (e: Exception) {
                // The listeners are removed so a hidden row cannot act on an earlier alert.
                // INVISIBLE keeps the row's space, whereas GONE would not.
                e.printStackTrace()
                binding.iconEditManageWl.setOnClickListener(null)
                binding.iconDeleteManageWl.setOnClickListener(null)
                binding.root.visibility = View.INVISIBLE
            }
        }
    }


    inner class EmptyViewHolder(val binding: EmptyViewBinding) : BaseViewHolder(binding.root) {
        override fun bind(position: Int) {
            binding.executePendingBindings()
        }
    }

    /**
     * Empties the shared list without telling the RecyclerView. The screen changes only after a
     * later notify, for example the one in addAlerts.
     */
    fun clear() {
        alertList.clear()
    }

    companion object {
        /**
         * Only VIEW_TYPE_EMPTY and VIEW_TYPE_NORMAL are ever returned by getItemViewType.
         */
        private const val VIEW_TYPE_EMPTY = 0
        private const val VIEW_TYPE_NORMAL = 1
    }
}
