/*
 * Keeps search results whose instrument type equals the constructor value; for those, the series
 * is read twice and passed through SessionConfig.normalizeSegment before the two reads are
 * compared.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

class TypeAndSeriesFilter(private val instrumentType: Int) : Predicate<SearchInstrumentResponse> {
    override fun apply(response: SearchInstrumentResponse): Boolean {
        if (response.instrumentType == instrumentType) {
            val series = response.series
            val seriesToNormalize = response.series
            // the result of normalizeSegment is not used in the comparison
            SessionConfig.normalizeSegment(seriesToNormalize)
            if (series == seriesToNormalize) {
                return true
            }
        }
        // Any other instrument type falls through to false.
        return false
    }
}
