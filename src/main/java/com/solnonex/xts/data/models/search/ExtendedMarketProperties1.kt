/*
 * Holds sixteen nested market-property values, filled from JSON through the Gson field names, and
 * flattens them into an Android Parcel and back. writeToParcel hands each value to its own
 * writeToParcel in a fixed order. Creator reads the values back through each type's CREATOR in
 * that same order, so the two sequences must stay aligned. The static CREATOR is what Android uses
 * to rebuild an instance from a Parcel.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null in Kotlin, and writeToParcel calls each one directly, so none may be
 * null when the object is parcelled.
 */
data class ExtendedMarketProperties1(

	@field:SerializedName("BookClosureEndDate")
	var bookClosureEndDate: BookClosureEndDate1,

	@field:SerializedName("BookClosureStartDate")
	var bookClosureStartDate: BookClosureStartDate1,

	@field:SerializedName("CallAuctionIndicator")
	var callAuctionIndicator: CallAuctionIndicator1,

	@field:SerializedName("CompanyName")
	var companyName: CompanyName1,

	@field:SerializedName("ExDate")
	var exDate: ExDate1,

	@field:SerializedName("ExposureMargin")
	var exposureMargin: ExposureMargin,

	@field:SerializedName("ExpulsionDate")
	var expulsionDate: ExpulsionDate1,

	@field:SerializedName("IssueMaturityDate")
	var issueMaturityDate: IssueMaturityDate1,

	@field:SerializedName("IssueStartDate")
	var issueStartDate: IssueStartDate1,

	@field:SerializedName("ListingDate")
	var listingDate: ListingDate1,

	@field:SerializedName("MarketType")
	var marketType: MarketType1,

	@field:SerializedName("MaxOrderQuantity")
	var maxOrderQuantity: MaxOrderQuantity,

	@field:SerializedName("RecordDate")
	var recordDate: RecordDate1,

	@field:SerializedName("Remarks")
	var remarks: Remarks1,

	@field:SerializedName("SettlementNo")
	var settlementNo: SettlementNo1,

	@field:SerializedName("UniqueKey")
	var uniqueKey: UniqueKey1
):Parcelable {
	/**
	 * Returns 0, declaring that the parcelled contents hold no special objects such as file
	 * descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The incoming flags are ignored and each value is written with 0. No type tag or null marker
	 * is written, so the reader knows each value's type only by its position.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		bookClosureEndDate.writeToParcel(parcel,0)
		bookClosureStartDate.writeToParcel(parcel,0)
		callAuctionIndicator.writeToParcel(parcel,0)
		companyName.writeToParcel(parcel,0)
		exDate.writeToParcel(parcel,0)
		exposureMargin.writeToParcel(parcel,0)
		expulsionDate.writeToParcel(parcel,0)
		issueMaturityDate.writeToParcel(parcel,0)
		issueStartDate.writeToParcel(parcel,0)
		listingDate.writeToParcel(parcel,0)
		marketType.writeToParcel(parcel,0)
		maxOrderQuantity.writeToParcel(parcel,0)
		recordDate.writeToParcel(parcel,0)
		remarks.writeToParcel(parcel,0)
		settlementNo.writeToParcel(parcel,0)
		uniqueKey.writeToParcel(parcel,0)
	}

	class Creator : Parcelable.Creator<ExtendedMarketProperties1> {
		override fun createFromParcel(parcel: Parcel): ExtendedMarketProperties1 {
			// Reads must follow the exact write order. If exDate and exposureMargin were swapped
			// on one side, ExposureMargin's CREATOR would parse the bytes ExDate1 wrote.
			val bookClosureEndDate = BookClosureEndDate1.CREATOR.createFromParcel(parcel)
			val bookClosureStartDate = BookClosureStartDate1.CREATOR.createFromParcel(parcel)
			val callAuctionIndicator = CallAuctionIndicator1.CREATOR.createFromParcel(parcel)
			val companyName = CompanyName1.CREATOR.createFromParcel(parcel)
			val exDate = ExDate1.CREATOR.createFromParcel(parcel)
			val exposureMargin = ExposureMargin.CREATOR.createFromParcel(parcel)
			val expulsionDate = ExpulsionDate1.CREATOR.createFromParcel(parcel)
			val issueMaturityDate = IssueMaturityDate1.CREATOR.createFromParcel(parcel)
			val issueStartDate = IssueStartDate1.CREATOR.createFromParcel(parcel)
			val listingDate = ListingDate1.CREATOR.createFromParcel(parcel)
			val marketType = MarketType1.CREATOR.createFromParcel(parcel)
			val maxOrderQuantity = MaxOrderQuantity.CREATOR.createFromParcel(parcel)
			val recordDate = RecordDate1.CREATOR.createFromParcel(parcel)
			val remarks = Remarks1.CREATOR.createFromParcel(parcel)
			val settlementNo = SettlementNo1.CREATOR.createFromParcel(parcel)
			val uniqueKey = UniqueKey1.CREATOR.createFromParcel(parcel)
			// Arguments are positional and follow the constructor's declaration order, which here
			// matches the read order.
			return ExtendedMarketProperties1(bookClosureEndDate, bookClosureStartDate,callAuctionIndicator,companyName,exDate,exposureMargin,expulsionDate,issueMaturityDate,issueStartDate,listingDate,marketType,maxOrderQuantity,recordDate,remarks,settlementNo,uniqueKey)
		}

		/**
		 * Returns an all-null array of the requested size.
		 */
		override fun newArray(size: Int): Array<ExtendedMarketProperties1?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ExtendedMarketProperties1> = Creator()
	}
}
