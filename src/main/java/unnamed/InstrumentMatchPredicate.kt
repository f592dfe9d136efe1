/*
 * Matches search results whose instrument type, exchange segment, series and name all equal the
 * constructor values. Strings compare by content with ==, so case and spacing must match exactly.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

class InstrumentMatchPredicate(private val instrumentType: Int, private val exchangeSegment: Int,
                               private val series: String, private val name: String) : Predicate<SearchInstrumentResponse>{
    override fun apply(`object`: SearchInstrumentResponse): Boolean {
        return `object`.instrumentType == instrumentType && `object`.exchangeSegment == exchangeSegment
                && `object`.series == series && `object`.name == name
    }
}
