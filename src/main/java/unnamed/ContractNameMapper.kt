package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

/**
 * Projects each response to its name field.
 */
object ContractNameMapper : Mapper<SearchInstrumentResponse, String> {
    override fun map(o: SearchInstrumentResponse): String = contractNameOf(o)

    private fun contractNameOf(response: SearchInstrumentResponse): String =
        response.name
}
