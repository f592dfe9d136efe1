package unnamed

import com.solnonex.xts.data.models.search.InstrumentByIdResponse

object ContractExpirationMapper : Mapper<InstrumentByIdResponse?, String?> {
    override fun mapContractExpiration(response: InstrumentByIdResponse?): String? {
        // A null response or null expiration both yield null.
        return response?.contractExpiration
    }

}
