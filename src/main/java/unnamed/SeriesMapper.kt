/*
 * Selects each search result's series string unchanged as an androidlinq key, letting results be
 * grouped or ordered by series.
 */
package unnamed

import br.com.zbra.androidlinq.Selector
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object SeriesMapper : Selector<SearchInstrumentResponse, String> {
    override fun select(o: SearchInstrumentResponse): String = seriesOf(o)

    private fun seriesOf(response: SearchInstrumentResponse): String =
        response.series
}
