/*
 * Matches a search result when the keyword occurs in any upper-cased field, including the strike
 * price text, so "100" matches a strike of 100.0.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

class KeywordStrikeSearchFilter(private val keyword: String) : Predicate<SearchInstrumentResponse> {
    override fun apply(response: SearchInstrumentResponse): Boolean =
        response.series!!.toUpperCase().contains(keyword) ||
            response.contractExpirationString != null &&
            response.contractExpirationString!!.toUpperCase().contains(keyword) ||
            SessionConfig.getExchangeName(response.exchangeSegment.toString())!!.toUpperCase().contains(keyword) ||
            SessionConfig.getOptionType(response.optionType.toString()).toString().toUpperCase().contains(keyword) ||
            response.strikePrice.toString().toUpperCase().contains(keyword) ||
            response.name!!.toUpperCase().contains(keyword) ||
            response.companyName != null &&
            response.companyName!!.toUpperCase().contains(keyword)
}
