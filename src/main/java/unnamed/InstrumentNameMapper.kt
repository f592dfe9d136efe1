package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

/**
 * Projects each response to its name field.
 */
object InstrumentNameMapper : Mapper<SearchInstrumentResponse, String> {
    override fun map(o: SearchInstrumentResponse): String = instrumentNameOf(o)

    private fun instrumentNameOf(response: SearchInstrumentResponse): String =
        response.name
}
