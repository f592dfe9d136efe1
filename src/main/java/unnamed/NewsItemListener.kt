/*
 * Callback contract for reacting to a chosen news item, one symbol, a symbol pair or a list
 * position.
 */
package unnamed

import com.solnonex.xts.data.models.news.NewsListItem

interface NewsItemListener {
    fun onNewsItemSelected(item: NewsListItem)
    fun onSymbolSelected(symbol: String)
    fun onSymbolPairSelected(symbol1: String, symbol2: String)
    fun onPositionSelected(position: Int)
}
