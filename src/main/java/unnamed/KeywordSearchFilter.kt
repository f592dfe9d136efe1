/*
 * Matches a search result when the keyword occurs in any upper-cased text field: series, expiry,
 * exchange name, option type, name or company name.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

class KeywordSearchFilter(private val keyword: String) : Predicate<SearchInstrumentResponse> {
    override fun apply(response: SearchInstrumentResponse): Boolean =
        response.series!!.toUpperCase().contains(keyword) ||
            response.contractExpirationString != null &&
            response.contractExpirationString!!.toUpperCase().contains(keyword) ||
            SessionConfig.getExchangeName(response.exchangeSegment.toString())!!.toUpperCase().contains(keyword) ||
            SessionConfig.getOptionType(response.optionType.toString()).toString().toUpperCase().contains(keyword) ||
            response.name!!.toUpperCase().contains(keyword) ||
            response.companyName != null &&
            response.companyName!!.toUpperCase().contains(keyword)
}
