/*
 * Reads rows from the view model's grouped adapter every time instead of keeping a copy, so the
 * list shown is whatever groupedAdapter() holds at bind time. Live ticks go through addMarketData,
 * which writes the quote into matching groups and refreshes only those rows.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.marketData.MarketData

/**
 * The constituents of the index detail screen, one row (item_detail_indices) per group of the view
 * model's grouped data: name and exchange from the instrument, last price and change from its quote.
 */
class DetailIndicesAdapter(private val context: Context, private val detailIndicesViewModel: DetailIndicesViewModel) :
    RecyclerView.Adapter<DetailIndicesAdapter.GroupViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder =
        GroupViewHolder(GroupItemBindingBase.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * No grouped adapter yet means an empty list.
     */
    override fun getItemCount(): Int = detailIndicesViewModel.groupedAdapter()?.groupCount ?: 0

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.bind(position)
    }

    /** A tick of a shown constituent: its row takes the new quote. */
    fun addMarketData(data: MarketData) {
        val groups = detailIndicesViewModel.groupedAdapter() ?: return
        for (i in 0 until groups.groupCount) {
            val group = groups.getGroupItem(i)
            // Matching needs both the id and the segment, so an equal id in another segment is
            // left alone. The scan continues past the first hit, so every matching row is
            // refreshed.
            if (group.instrumentData?.exchangeInstrumentID == data.exchangeInstrumentID &&
                group.instrumentData?.exchangeSegment == data.exchangeSegment) {
                group.marketData = data
                notifyItemChanged(i)
            }
        }
    }

    inner class GroupViewHolder(private val binding: GroupItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val group = detailIndicesViewModel.groupedAdapter()!!.getGroupItem(position)
            binding.setGroupData(group)
            // Pending bindings run before the price text and colour are set by hand, so they
            // cannot overwrite them afterwards.
            binding.executePendingBindings()
            // Rows without a quote stop here and get no price, percent or colour set.
            val touchline = group.marketData?.touchline ?: return
            binding.lblAmt.text = PriceFormatter.formatPrice(touchline.lastTradedPrice.toString())
            binding.lblAmtPercent.text = PriceFormatter.formatPercent(touchline.percentChange.toString(), 2.0) + "%"
            binding.lblAmtPercent.setTextColor(PriceFormatter.getChangeColor(context, touchline.percentChange))
        }
    }
}
