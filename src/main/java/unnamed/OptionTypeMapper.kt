/*
 * Selects as an androidlinq key the string form of what SessionConfig.getOptionType returns for
 * the result's option type; OptionTypeNameMapper is identical.
 */
package unnamed

import br.com.zbra.androidlinq.Selector
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object OptionTypeMapper : Selector<SearchInstrumentResponse, String> {
    override fun select(o: SearchInstrumentResponse): String = optionTypeNameOf(o)

    private fun optionTypeNameOf(response: SearchInstrumentResponse): String =
        SessionConfig.getOptionType(response.optionType.toString()).toString()
}
