/*
 * Keeps only SPOT-series results whose display name, or non-null company name,
 * PriceFormatter.matches against the upper-cased search string. Non-SPOT rows are rejected before
 * the search string is read.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

internal class SpotMatchFilter(private val searchString: String?) : Predicate<SearchInstrumentResponse> {

    override fun apply(response: SearchInstrumentResponse): Boolean {
        return if (response.series == "SPOT")
            (PriceFormatter.matches(response.displayName, searchString!!.toUpperCase())
                    || response.companyName != null && PriceFormatter.matches(response.companyName, searchString.toUpperCase()))
        else
            false
    }
}
