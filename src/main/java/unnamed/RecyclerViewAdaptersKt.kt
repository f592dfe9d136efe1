/*
 * Collects static helpers that fill a RecyclerView's existing adapter from a list. Each helper
 * casts the adapter with as? to one expected adapter type. A null adapter or one of another type
 * makes the call do nothing. On a match, it empties the adapter and then adds the new items, so
 * the adapter shows exactly the given list rather than accumulating entries. @JvmStatic exposes
 * each helper as a static method to Java callers.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.alert.AlertDetails
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.message.MessageList
import com.solnonex.xts.data.models.news.NewsItem
import com.solnonex.xts.data.models.news.NewsListItem
import com.solnonex.xts.data.models.optionChain.OptionChain
import com.solnonex.xts.data.models.order.OrderHistory
import com.solnonex.xts.data.models.order.SIPOrderDetail
import com.solnonex.xts.data.models.payment.FundHistory
import com.solnonex.xts.data.models.referAndEarn.ReferAndEarnDetail

object RecyclerViewAdapters {

    /**
     * Binds the alert list
     */

    @JvmStatic
    fun setAlerts(recyclerView: RecyclerView, lists: List<AlertDetails>) {
        ((recyclerView.adapter) as? AlertListAdapter)?.apply {
            // The clear comes before the add, so binding the same list twice does not duplicate
            // alerts.
            clear(); addAlerts(lists)
        }
    }

    @JvmStatic
    fun setOrderAlerts(recyclerView: RecyclerView, items: List<ax1>) {
        ((recyclerView.adapter) as? NotificationAdapter)?.apply {
            clearItems(); addItems(items)
        }
    }

    @JvmStatic
    fun setReferAndEarnDetails(recyclerView: RecyclerView, items: List<ReferAndEarnDetail>) {
        ((recyclerView.adapter) as? ReferAndEarnAdapter)?.apply { clear(); addRewards(items) }
    }

    /**
     * Binds the order list
     */

    @JvmStatic
    fun setOrderHistory(recyclerView: RecyclerView, lists: List<OrderHistory>) {
        ((recyclerView.adapter) as? OrderHistoryAdapter)?.apply { clearOrders(); addOrders(lists) }
    }

    /**
     * Funds history is cleared and then refilled the same way.
     */
    @JvmStatic
    fun setFundHistory(recyclerView: RecyclerView, lists: List<FundHistory>) {
        ((recyclerView.adapter) as? FundHistoryAdapter)?.apply { clear(); addFundHistory(lists) }
    }

    /**
     * Binds the watchlist
     */

    @JvmStatic
    fun setTradeEntries(recyclerView: RecyclerView, lists: List<InstrumentGroupData>) {
        ((recyclerView.adapter) as? WatchGroupAdapter)?.apply {
            clearGroups(); addGroups(lists)
        }
    }

    /**
     * Here the adapter is cleared first and then uses appendItems rather than an add method; the
     * other helpers follow the same clear-then-fill order.
     */
    @JvmStatic
    fun setWatchItems(recyclerView: RecyclerView, lists: List<xw1>) {
        ((recyclerView.adapter) as? WatchlistAdapter)?.apply { clearItems(); appendItems(lists) }
    }

    /**
     * Binds the news
     */

    @JvmStatic
    fun setNewsItems(recyclerView: RecyclerView, lists: List<NewsItem>) {
        ((recyclerView.adapter) as? NewsAdapter)?.apply { clearNews(); addNews(lists) }
    }

    /**
     * NewsAdapter2 is filled with appendNews after clearNews, unlike setNewsItems, which uses
     * NewsAdapter's addNews.
     */
    @JvmStatic
    fun setNewsListItems(recyclerView: RecyclerView, lists: List<NewsListItem>) {
        ((recyclerView.adapter) as? NewsAdapter2)?.apply { clearNews(); appendNews(lists) }
    }

    /**
     * Binds the quotes
     */

    @JvmStatic
    fun setStringItems(recyclerView: RecyclerView, lists: List<String>) {
        ((recyclerView.adapter) as? LogsAdapter)?.apply { clear(); addItems(lists) }
    }

    @JvmStatic
    fun setSymbolItems(recyclerView: RecyclerView, lists: List<zw1>) {
        ((recyclerView.adapter) as? ContextListAdapter)?.apply { clear(); addItems(lists) }
    }

    @JvmStatic
    fun setMarketQuotes(recyclerView: RecyclerView, lists: List<MarketData?>) {
        ((recyclerView.adapter) as? MarketIndicesAdapter)?.apply { clearMarketDataList(); addMarketData(lists) }
    }

    @JvmStatic
    fun setMarketDataEntries(recyclerView: RecyclerView, lists: List<MarketData?>) {
        ((recyclerView.adapter) as? MarketQuoteAdapter)?.apply { clearQuotes(); appendQuotes(lists) }
    }

    @JvmStatic
    fun setMarketTicks(recyclerView: RecyclerView, lists: List<MarketData?>) {
        ((recyclerView.adapter) as? IndicesManageAdapter)?.apply { clearList(); addItems(lists) }
    }

    @JvmStatic
    fun setOptionChains(recyclerView: RecyclerView, items: List<OptionChain?>) {
        ((recyclerView.adapter) as? OptionChainAdapter)?.apply { clear(); addOptionChains(items) }
    }

    @JvmStatic
    fun setPriceValues(recyclerView: RecyclerView, lists: List<Double>) {
        ((recyclerView.adapter) as? LadderAdapter)?.apply { setLadderPrices(lists as ArrayList<Double>) }
    }

    @JvmStatic
    fun setSipOrders(recyclerView: RecyclerView, lists: List<SIPOrderDetail>) {
        ((recyclerView.adapter) as? SipOrderAdapter)?.apply { clear(); addOrders(lists) }
    }

    @JvmStatic
    fun setMessages(recyclerView: RecyclerView, lists: List<MessageList>) {
        ((recyclerView.adapter) as? MessageListAdapter)?.apply { clearMessages(); addMessages(lists) }
    }
}
