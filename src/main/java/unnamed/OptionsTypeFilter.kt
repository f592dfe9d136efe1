/*
 * Keeps options results by comparing each instrument type with SessionConfig's id for "Options",
 * the same test OptionsInstrumentFilter makes.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object OptionsTypeFilter : Predicate<SearchInstrumentResponse> {
    override fun apply(response: SearchInstrumentResponse): Boolean =
        response.instrumentType == SessionConfig.getInstrumentTypeId("Options")
}
