/*
 * RecyclerView adapter showing index market data as one of three row layouts chosen by indexType,
 * or a single blank "no data" row when the list is empty. The adapter keeps the caller's ArrayList
 * by reference, so addMarketData and clearMarketDataList change that same list. Each holder's bind
 * wraps its row's MarketData in a new IndexQuote and hands it to the data binding. Indian index
 * rows also colour their LTP text by where the row's percent change falls between the list's
 * lowest and highest changes, kept in firstMarketData and lastMarketData.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.zbra.androidlinq.Linq
import com.ssbpl.xts.R
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.marketData.MarketData
import unnamed.IndexQuote.IndexListener

class MarketIndicesAdapter(private val indexType: String?, private val context: Context, private val indexMarketData: ArrayList<MarketData>, indicesViewModel: IndicesViewModel)
    : RecyclerView.Adapter<BaseViewHolder>(){

    /**
     * Item with the lowest percent change, set by updateFirstAndLastMarketData.
     */
    var firstMarketData: MarketData?=null
        private set
    /**
     * Item with the highest percent change, set by updateFirstAndLastMarketData.
     */
    var lastMarketData: MarketData?=null
        private set

    /**
     * Both selectors read the same percent change, so after the ascending sort the first element
     * is the minimum and the last is the maximum; changes of -1.2, 0.4 and 2.5 give first -1.2 and
     * last 2.5.
     */
    fun updateFirstAndLastMarketData(){
        firstMarketData = Linq.stream(indexMarketData).orderBy(FirstPercentChangeSelector).first() as MarketData?
        lastMarketData = Linq.stream(indexMarketData).orderBy(LastPercentChangeSelector).last() as MarketData?
    }

    /**
     * Empties the backing list without notifying, so the rows on screen change only at the next
     * notification, such as the one from addMarketData.
     */
    fun clearMarketDataList() {
        indexMarketData.clear()
    }

    /**
     * Binds the row first, then calls refresh on the same holder.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.refresh()
    }

    /**
     * Appends rather than replaces, then redraws every row.
     */
    fun addMarketData(list: List<MarketData>) {
        indexMarketData.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The font must be loadable before any view holder is created
        FontLoader.loadFont(FontLoader.fontPath, context)!!

        // Codes not matched below fall back to the blank layout.
        when (viewType) {
            BLANK_VIEW_TYPE -> {
                val bindingGridIndices = ItemManageBlankViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return BlankViewHolder(bindingGridIndices)
            }
            UNDERLYING_VIEW_TYPE -> {
                val bindingGridIndices = ItemIndicesGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return IndicesGridViewHolder(bindingGridIndices)
            }

            INDIAN_INDICES_TYPE -> {
                val bindingIndian = ItemIndianIndicesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return IndianIndicesViewHolder(bindingIndian)
            }
            GLOBAL_INDICES_TYPE -> {
                val bindingIndian = ItemGlobalCurrencyCommodityIndicesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return GlobalCurrencyViewHolder(bindingIndian)
            }
            else -> {
                val bindingGridIndices = ItemManageBlankViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return BlankViewHolder(bindingGridIndices)
            }
        }
    }

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object {
        private const val UNDERLYING_VIEW_TYPE = 1
        private const val INDIAN_INDICES_TYPE = 2
        private const val GLOBAL_INDICES_TYPE = 3
        private const val BLANK_VIEW_TYPE = 0
    }

    /**
     * Ignores position, so every row gets the same type: 3 items with indexType "Indian Indices"
     * give three type 2 rows, while an empty list gives type 0. A non-null indexType other than
     * the two strings gives blank rows for every item.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            indexMarketData.isNotEmpty() && indexType == null -> UNDERLYING_VIEW_TYPE
            indexMarketData.isNotEmpty() && indexType == "Indian Indices" -> INDIAN_INDICES_TYPE
            indexMarketData.isNotEmpty() && indexType == "Gobal Indices" -> GLOBAL_INDICES_TYPE
            else -> BLANK_VIEW_TYPE
        }
    }

    /**
     * Reports one row for an empty list so the blank "no data" holder can be shown.
     */
    override fun getItemCount(): Int {
        return if (indexMarketData.size > 0) {
            indexMarketData.size
        } else {
            1
        }
    }

    /**
     * Used both for the empty list and for unmatched view types; position is not read.
     */
    inner class BlankViewHolder(internal val mBinding: ItemManageBlankViewBinding) : BaseViewHolder(mBinding.root), ListenerHolder.Listener {
        override fun bind(position: Int) {
            mBinding.noDataFound.visibility = View.VISIBLE
        }
    }

    /**
     * Keeps the IndexQuote in a field so it is held for as long as this holder shows that row.
     */
    inner class IndicesGridViewHolder (val mBinding: ItemIndicesGridBinding) : BaseViewHolder(mBinding.root), IndexListener {
        var indexQuote: IndexQuote? = null

        override fun bind(position: Int) {
            val data = indexMarketData[position]
            indexQuote = IndexQuote(this, data)
            mBinding.indexQuote = indexQuote
            mBinding.executePendingBindings()
        }
    }

    inner class IndianIndicesViewHolder(val mBinding: ItemIndianIndicesBinding) : BaseViewHolder(mBinding.root), IndexListener {
        var indexQuote: IndexQuote? = null

        /**
         * Recomputes the extremes on every bind so the colour scale follows the current list
         * contents; any exception, including a null extreme, is printed and leaves the row partly
         * bound.
         */
        override fun bind(position: Int) {
            try {
                updateFirstAndLastMarketData()
                val data = indexMarketData[position]
                indexQuote = IndexQuote(this, data)
                mBinding.indexQuote = indexQuote
                mBinding.executePendingBindings()
                val tis: TextView = mBinding.root.findViewById(R.id.txtLTP)
                // Passes this row's change with the list's lowest and highest changes to
                // getChangeColor, then Color.parseColor turns the returned string into the LTP
                // background.
                tis.setBackgroundColor(Color.parseColor(PriceFormatter.getChangeColor(context, data.touchline.percentChange, firstMarketData!!.touchline.percentChange, lastMarketData!!.touchline.percentChange)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    inner class GlobalCurrencyViewHolder(private val mBinding: ItemGlobalCurrencyCommodityIndicesBinding) : BaseViewHolder(mBinding.root), IndexListener {
        private var indexQuote: IndexQuote? = null

        /**
         * Same binding as the grid holder, but an exception such as an out-of-range position is
         * printed instead of thrown.
         */
        override fun bind(position: Int) {
            try {
                val data = indexMarketData[position]
                indexQuote = IndexQuote(this, data)
                mBinding.indexQuote = indexQuote
                mBinding.executePendingBindings()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
