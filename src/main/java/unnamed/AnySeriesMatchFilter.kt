/*
 * Keeps a search result when PriceFormatter.matches accepts its display name, or its non-null
 * company name, against the upper-cased search string. A null search string throws at the first
 * check.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

internal class AnySeriesMatchFilter(private val searchString: String?) : Predicate<SearchInstrumentResponse> {

    override fun apply(response: SearchInstrumentResponse): Boolean {
        return PriceFormatter.matches(response.displayName, searchString!!.toUpperCase())
                || response.companyName != null && PriceFormatter.matches(response.companyName, searchString.toUpperCase())
    }
}
