/*
 * Shows MarketData quotes in a RecyclerView, with a single blank placeholder row when there are no
 * quotes. Quote rows are coloured by how each quote's percent change compares with the lowest and
 * highest change in the whole list. Every bind recomputes those bounds with updateChangeBounds
 * before it colours the row. appendQuotes and clearQuotes change the shared listQuotes, which the
 * holders read by position.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.zbra.androidlinq.Linq
import com.solnonex.xts.data.models.marketData.MarketData

class MarketQuoteAdapter(private val context: Context, private val listQuotes: ArrayList<MarketData>) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Set only by updateChangeBounds, and null until that method first runs.
     */
    var lowestChangeQuote: MarketData? = null
        private set
    var highestChangeQuote: MarketData? = null
        private set

    // Remembers the quotes with the lowest and highest percent change, used to colour the cells
    fun updateChangeBounds() {
        // Sorting ascending by percent change puts the smallest first and the largest last; for
        // example, changes -2.1, 0.5 and 3.0 give a lowest of -2.1 and a highest of 3.0.
        lowestChangeQuote = Linq.stream(listQuotes).orderBy(MarketQuoteAdapter.PercentChangeExtractor::selectPercentChange).first() as MarketData
        highestChangeQuote = Linq.stream(listQuotes).orderBy(MarketQuoteAdapter.PercentChangeExtractorAlt::selectPercentChange).last() as MarketData
    }

    /**
     * No notify method is called here, so RecyclerView shows the emptied list only after a later
     * notification, such as the one in appendQuotes.
     */
    fun clearQuotes() {
        listQuotes.clear()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // For every position, bind runs before refresh.
        holder.bind(position)
        holder.refresh()
    }

    fun appendQuotes(list: List<MarketData>) {
        listQuotes.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val font = FontLoader.loadFont(FontLoader.fontPath, context)
        if (font == null) {
            throw NullPointerException()
        }
        // Type 1 gets a quote row, while 0 and any other value get the blank row.
        if (viewType != 0) {
            if (viewType != 1) return BlankViewHolder(ItemManageBlankViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            return QuoteViewHolder(ItemSectorBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        return BlankViewHolder(ItemManageBlankViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemViewType(position: Int): Int {
        // This matches getItemCount: an empty list yields the single placeholder position, which
        // has type 0.
        return if (listQuotes.isNotEmpty()) {
            1
        } else {
            0
        }
    }

    override fun getItemCount(): Int {
        // An empty list still reports one item so the blank row appears; a list of 5 quotes
        // reports 5.
        return if (listQuotes.size > 0) {
            listQuotes.size
        } else {
            1
        }
    }

    inner class BlankViewHolder(mBinding: ItemManageBlankViewBinding) : BaseViewHolder(mBinding.root), ListenerHolder.Listener {
        override fun bind(position: Int) {
        }
    }

    companion object {}

    inner class QuoteViewHolder(mBinding: ItemSectorBinding) : BaseViewHolder(mBinding.root) {
        private val binding = mBinding
        private var quoteGraphic: IndexSummary? = null

        override fun bind(position: Int) {
            try {
                val data = listQuotes[position]
                updateChangeBounds()
                val summary = IndexSummary(data)
                quoteGraphic = summary
                binding.setIndexSummary(summary)
                binding.executePendingBindings()
                // The colour goes on the row's LinearLayout, found by ViewIds.gridLayout.
                val layout = binding.root.findViewById<View>(ViewIds.gridLayout) as LinearLayout
                val context = this@MarketQuoteAdapter.context
                val percentChange = data.touchline.percentChange
                val lowest = lowestChangeQuote
                if (lowest != null) {
                    val lowestPercentChange = lowest.touchline.percentChange
                    val highest = highestChangeQuote
                    if (highest != null) {
                        // getChangeColor receives this quote's change together with the list's
                        // lowest and highest change, and Color.parseColor turns its string result
                        // into a colour int.
                        layout.setBackgroundColor(Color.parseColor(PriceFormatter.getChangeColor(context, percentChange, lowestPercentChange, highest.touchline.percentChange)))
                        return
                    }
                }

                // This is reached only when a bound is still null; like any failure above, it is
                // caught and printed, and the row gets no new background.
                throw NullPointerException()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private object PercentChangeExtractor {
        /**
         * The !! makes a null list element throw NullPointerException while the list is being
         * sorted.
         */
        fun selectPercentChange(it: MarketData?): Double {
            return it!!.touchline.percentChange
        }
    }

    /**
     * Uses the same selector as PercentChangeExtractor, here for the highest bound.
     */
    private object PercentChangeExtractorAlt {
        fun selectPercentChange(it: MarketData?): Double {
            return it!!.touchline.percentChange
        }
    }
}
