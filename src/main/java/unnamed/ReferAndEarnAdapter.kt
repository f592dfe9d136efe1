/*
 * RecyclerView adapter that lists refer-and-earn entries from a mutable list and shows a single
 * empty row when the list has no items. Item count and view type both depend on whether the list
 * is empty, so onCreateViewHolder picks either an empty holder or a reward holder, and
 * onBindViewHolder calls bind and then refresh on it. addRewards appends items and redraws
 * everything. RewardViewHolder reads rewardsList by position and maps the numeric status to a
 * label and theme colours.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.referAndEarn.ReferAndEarnDetail

class ReferAndEarnAdapter (

    private val context: Context?,
    private val rewardsList: ArrayList<ReferAndEarnDetail>

) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * View types are chosen from list emptiness, never per position.
     */
    companion object {
        private const val VIEW_TYPE_EMPTY = 0
        private const val VIEW_TYPE_NORMAL = 1
    }

    /**
     * Only empties the list; no notify call is made here.
     */
    fun clear() {
        rewardsList.clear()
    }

    /**
     * Every position gets the same type: NORMAL when any item exists, otherwise EMPTY for the lone
     * placeholder row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (rewardsList.isNotEmpty()) VIEW_TYPE_NORMAL else VIEW_TYPE_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder: BaseViewHolder
        when (viewType) {
            VIEW_TYPE_EMPTY -> {
                val itemEmptyViewBinding = EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = EmptyViewHolder(itemEmptyViewBinding)
            }
            VIEW_TYPE_NORMAL -> {
                val itemRewardsBinding = ItemRewardsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = RewardViewHolder(itemRewardsBinding)
            }
            else -> {
                // Unknown view types fall back to the empty view.
                val itemEmptyViewBinding = EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = EmptyViewHolder(itemEmptyViewBinding)
            }
        }
        return viewHolder
    }

    /**
     * An empty list still reports 1 so the placeholder row appears. For example, 0 items gives 1
     * and 3 items gives 3.
     */
    override fun getItemCount(): Int {
        return if (rewardsList.size > 0) {
            rewardsList.size
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.refresh()
    }

    /**
     * Appends to the existing items rather than replacing them, then rebinds all rows.
     */
    fun addRewards(rewards: List<ReferAndEarnDetail>) {
        rewardsList.addAll(rewards)
        notifyDataSetChanged()
    }

    inner class RewardViewHolder(private val binding: ItemRewardsBinding) : BaseViewHolder(binding.root) {
        override fun bind(position: Int) {
            try {
                // The texts are reset first so a recycled row never keeps a previous entry's name
                // or contact.
                val rewardResponse = rewardsList[position]
                binding.executePendingBindings()
                binding.txtNameRowRedeemRewards.text = ""
                binding.txtContactRowRedeemRewards.text = ""
                if (rewardResponse.referalName != null && rewardResponse.referalName!!.length > 0) {
                    binding.txtNameRowRedeemRewards.text = rewardResponse.referalName
                }
                // Email is checked after mobile, so when both are non-empty the email is shown.
                if (rewardResponse.mobileNumber.length > 0) {
                    binding.txtContactRowRedeemRewards.text = rewardResponse.mobileNumber
                }
                if (rewardResponse.emailId.length > 0) {
                    binding.txtContactRowRedeemRewards.text = rewardResponse.emailId
                }
                // A non-numeric status becomes -1 before the lookup. Only the four labels below
                // change the row; any other result leaves the status text and colours untouched.
                val status = SessionConfig.getReferNEarnStatusKey(rewardResponse.referalStatus.toIntOrNull() ?: -1)

                when (status) {
                    "Pending" -> {
                        binding.txtStatusRowRedeemRewards.text = status
                        binding.txtStatusRowRedeemRewards.setTextColor(ThemeUtils
                            .getThemeColor(context!!, R.attr.rejectedOrderTextColor))
                        binding.statusIcon.setColorFilter(ThemeUtils
                            .getThemeColor(context, R.attr.rejectedOrderBg))

                    }

                    "Success" -> {
                        binding.txtStatusRowRedeemRewards.text = status
                        binding.txtStatusRowRedeemRewards.setTextColor(ThemeUtils
                            .getThemeColor(context!!, R.attr.completedOrderTextColor))
                        binding.statusIcon.setColorFilter(ThemeUtils
                            .getThemeColor(context, R.attr.completedOrderBg))

                    }

                    "Rejected" -> {
                        binding.txtStatusRowRedeemRewards.text = status
                        binding.txtStatusRowRedeemRewards.setTextColor(ThemeUtils
                            .getThemeColor(context!!, R.attr.cancelOrderTextColor))
                        binding.statusIcon.setColorFilter(ThemeUtils
                            .getThemeColor(context, R.attr.cancelOrderBg))

                    }

                    "Initiated" -> {
                        binding.txtStatusRowRedeemRewards.text = status
                        binding.txtStatusRowRedeemRewards.setTextColor(ThemeUtils
                            .getThemeColor(context!!, R.attr.rejectedOrderTextColor))
                        binding.statusIcon.setColorFilter(ThemeUtils
                            .getThemeColor(context, R.attr.rejectedOrderBg))

                    }
                }
            } catch (e: Exception) {
                // Any failure, including an out-of-range position, is printed, and the row keeps
                // whatever was set so far.
                e.printStackTrace()
            }
        }
    }


    inner class EmptyViewHolder(private val binding: EmptyViewBinding) : BaseViewHolder(binding.root) {

        /**
         * The placeholder row has no data to bind.
         */
        override fun bind(position: Int) {
            binding.executePendingBindings()
        }
    }

}
