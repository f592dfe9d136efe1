/*
 * Holds one client's profile as Gson reads it from a JSON object with capitalized keys. Scalar
 * fields carry identity, contact, status and TOTP values, while nested lists and objects carry
 * bank, exchange and dealer details.
 */
package com.solnonex.xts.data.models.users

import com.google.gson.annotations.SerializedName

data class UserProfileData(
        @SerializedName("IsInvestorClient") val isInvestorClient: Boolean,
        @SerializedName("ClientId") val clientId: String,
        @SerializedName("BranchId") val branchId: String,
        @SerializedName("ClientName") val clientName: String,
        @SerializedName("EmailId") val emailId: String,
        @SerializedName("PAN") val pan: String,
        @SerializedName("ClientType") val clientType: Int,
        @SerializedName("ClientStatus") val clientStatus: Int,
        @SerializedName("Context") val context: Int,
        @SerializedName("IncludeInAutoSquareoff") val includeInAutoSquareoff: Boolean,
        @SerializedName("IsProClient") val isProClient: Boolean,
        @SerializedName("IncludeInAutoSquareoffBlocked") val includeInAutoSquareoffBlocked: Boolean,
        @SerializedName("OrderTypesAssigned") val orderTypesAssigned: Int,
        @SerializedName("ProductsAssigned") val productsAssigned: Int,
        @SerializedName("ResidentialAddress") val residentialAddress: String,
        @SerializedName("OfficeAddress") val officeAddress: String,
        @SerializedName("MobileNo") val mobileNo: String,
        @SerializedName("LastUpdatedOn") val lastUpdatedOn: String,
        @SerializedName("LastUpdatedBy") val lastUpdatedBy: String,
        @SerializedName("CreatedOn") val createdOn: String,
        @SerializedName("GroupName") val groupName: String,
        @SerializedName("ClientBankInfoList") val clientBankInfoList: List<ClientBankInfoList>,
        @SerializedName("DealerCredential") val dealerCredential: DealerCredential,
        @SerializedName("ClientExchangeDetailsList") val clientExchangeDetailsList: List<ClientExchangeDetailsList>,
        @SerializedName("Dealer") val dealer: Dealer,
        @SerializedName("BrokerName") val brokerName: String,
        @SerializedName("IsPOAEnabled") val isPOAEnabled: Boolean,
        @SerializedName("IsTotpEnabled") val isTotpEnabled: Boolean,
        @SerializedName("TotpQRCode") val totpQRCode: String,
        @SerializedName("TotpSecretKey") val totpSecretKey: String
)
