package com.solnonex.xts.data.models.users

/**
 * Property names keep their capitalised spelling, so any name-based mapping has to match them
 * exactly. No property is nullable, so Kotlin code must supply every value to build one. The
 * generated equals, hashCode and toString cover every property, including the nested lists and
 * TotpSecretKey.
 */
data class UserProfileData(
        val IsInvestorClient: Boolean,
        val ClientId: String,
        val BranchId: String,
        val ClientName: String,
        val EmailId: String,
        val PAN: String,
        val ClientType: Int,
        val ClientStatus: Int,
        val Context: Int,
        val IncludeInAutoSquareoff: Boolean,
        val IsProClient: Boolean,
        val IncludeInAutoSquareoffBlocked: Boolean,
        val OrderTypesAssigned: Int,
        val ProductsAssigned: Int,
        val ResidentialAddress: String,
        val OfficeAddress: String,
        val MobileNo: String,
        val LastUpdatedOn: String,
        val LastUpdatedBy: String,
        val CreatedOn: String,
        val GroupName: String,
        val ClientBankInfoList: List<ClientBankInfoList>,
        val DealerCredential: DealerCredential,
        val ClientExchangeDetailsList: List<ClientExchangeDetailsList>,
        val Dealer: Dealer,
        val BrokerName: String,
        val IsPOAEnabled: Boolean,
        val IsTotpEnabled: Boolean,
        val TotpQRCode: String,
        val TotpSecretKey: String
)
