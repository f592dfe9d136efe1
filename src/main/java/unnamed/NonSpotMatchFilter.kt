/*
 * Keeps results whose series is not SPOT and whose display name, or non-null company name,
 * PriceFormatter.matches against the upper-cased search string. A null string throws for non-SPOT
 * rows.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

internal class NonSpotMatchFilter(private val searchString: String?) : Predicate<SearchInstrumentResponse> {

    override fun apply(response: SearchInstrumentResponse): Boolean {
        return response.series != "SPOT"
                && (PriceFormatter.matches(response.displayName, searchString!!.toUpperCase())
                || response.companyName != null && PriceFormatter.matches(response.companyName, searchString.toUpperCase()))
    }
}
