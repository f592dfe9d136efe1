/*
 * Selects an androidlinq key by passing the option type as a string to SessionConfig.getOptionType
 * and converting the answer to a string, as OptionTypeMapper does.
 */
package unnamed

import br.com.zbra.androidlinq.Selector
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object OptionTypeNameMapper : Selector<SearchInstrumentResponse, String> {
    override fun select(o: SearchInstrumentResponse): String = optionTypeNameValueOf(o)

    private fun optionTypeNameValueOf(response: SearchInstrumentResponse): String =
        SessionConfig.getOptionType(response.optionType.toString()).toString()
}
