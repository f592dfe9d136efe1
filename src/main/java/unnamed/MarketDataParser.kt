/*
 * Decodes one market-data packet from a binary reader and merges it into the quote cache kept by
 * MarketDataService. Fields are read in a fixed wire order while position counts the bytes
 * consumed, and the returned offset tells the caller where decoding stopped. An existing quote for
 * the same segment and instrument is updated in place. A packet whose tick number is older than
 * the stored one leaves that quote's values untouched.
 */
package unnamed

import com.solnonex.xts.data.models.marketData.MarketData

/**
 * position starts at the constructor's offset and is never reset, so each parse call continues
 * counting from where the previous one ended.
 */
internal class MarketDataParser(private var position: Int) {

    private var header: BinaryRecord? = null
    private var secondHeader: BinaryRecord? = null

    companion object {
    }

    fun parse(br: BinaryPacketReader): Pair<MarketData?,Int> {
        try {

            var defaultMarketData = MarketData()
            var cachedMarketData = MarketData()

            position += 2
            defaultMarketData.messageVersion = BinaryFieldReader.readUShort(br)
            position += 2
            defaultMarketData.applicationType = BinaryFieldReader.readUShort(br)
            position += 2
            defaultMarketData.tokenID = BinaryFieldReader.readLong(br)
            position += 8
            // Packets at or above this protocol version carry a sequence number and a skip count,
            // which adds 12 bytes before the exchange segment.
            if (defaultMarketData.messageVersion >= ProtocolVersion.Version_1_0_1_2983.value.toShort()) {
                defaultMarketData.sequenceNumber = BinaryFieldReader.readUnsignedLong(br)
                position += 8
                defaultMarketData.skipBytes = BinaryFieldReader.readInt(br)
                position += 4
            }
            defaultMarketData.exchangeSegment = BinaryFieldReader.readShort(br)
            position += 2
            defaultMarketData.exchangeInstrumentID = BinaryFieldReader.readInt(br).toLong()
            position += 4

            // The segment is turned into text and back into an Int for the cache calls, while the
            // instrument ID is used as a string key.
            val key1 = defaultMarketData.exchangeSegment
                    .toString()

            val key2 = defaultMarketData.exchangeInstrumentID
                    .toString()


            // A stored entry, when present, is the one that gets updated
            MarketDataService.getQuote(key1.toInt(), key2)?.let {
                defaultMarketData = it
                // Both variables now point to the stored object, so in the fresh case every write
                // through defaultMarketData changes the cached quote directly.
                cachedMarketData = it
            }


            // The timestamp is read before staleness is known and held in a local, so it can be
            // applied to whichever object is chosen below.
            val exchangeTimeStamp = PriceFormatter.formatExchangeTimeStamp(BinaryFieldReader.readLong(br).toString(), defaultMarketData.exchangeSegment)
            position += 8
            // Each BinaryRecord reads its own block starting at the current offset and returns the
            // offset just past that block.
            header = BinaryRecord(position)
            position = header!!.readFrom(br)
            secondHeader = BinaryRecord(position)
            position = secondHeader!!.readFrom(br)

            val tickNumber = BinaryFieldReader.readLong(br)
            // For example, a stored lastUpdateTime of 500 with an incoming tick of 480 marks the
            // packet stale, while a tick of 500 is not stale because the comparison is strict.
            val isStale = tickNumber < cachedMarketData.touchline.lastUpdateTime
            // An older packet is read into a scratch object so the stored entry keeps its values
            if (isStale) defaultMarketData = MarketData()
            defaultMarketData.exchangeTimeStamp = exchangeTimeStamp

            // Every touchline field is read in both cases, so the reader ends at the same point
            // whether or not the packet is stale.
            position += 8
            defaultMarketData.touchline.lastTradedPrice = BinaryFieldReader.readDouble(br)
            position += 8
            defaultMarketData.touchline.lastTradedQunatity = BinaryFieldReader.readInt(br).toLong()
            position += 4
            defaultMarketData.touchline.totalBuyQuantity = BinaryFieldReader.readUInt(br)
            position += 4
            defaultMarketData.touchline.totalSellQuantity = BinaryFieldReader.readUInt(br)
            position += 4
            defaultMarketData.touchline.totalTradedQuantity = BinaryFieldReader.readUInt(br)
            position += 4
            defaultMarketData.touchline.averageTradedPrice = BinaryFieldReader.readDouble(br)
            position += 8
            defaultMarketData.touchline.lastTradedTime = BinaryFieldReader.readLong(br)
            position += 8
            defaultMarketData.touchline.percentChange = BinaryFieldReader.readDouble(br)
            position += 8
            defaultMarketData.touchline.open = BinaryFieldReader.readDouble(br)
            position += 8
            defaultMarketData.touchline.high = BinaryFieldReader.readDouble(br)
            position += 8
            defaultMarketData.touchline.low = BinaryFieldReader.readDouble(br)
            position += 8
            defaultMarketData.touchline.close = BinaryFieldReader.readDouble(br)
            position += 8
            defaultMarketData.touchline.totalValueTraded = BinaryFieldReader.readDouble(br)
            position += 8
            defaultMarketData.touchline.bbTotalBuy = BinaryFieldReader.readShort(br)
            position += 2
            defaultMarketData.touchline.bbTotalSell = BinaryFieldReader.readShort(br)
            position += 2
            defaultMarketData.touchline.bookType = BinaryFieldReader.readShort(br)
            position += 2
            defaultMarketData.touchline.marketType = BinaryFieldReader.readShort(br)
            position += 2
            // Only a fresh packet records its tick as the new lastUpdateTime before the quote is
            // stored and returned.
            if (!isStale) {
                defaultMarketData.touchline.lastUpdateTime = tickNumber
                MarketDataService.updateQuote(key1.toInt(), key2, defaultMarketData)

                return Pair(defaultMarketData, position)
            } else {
                // A stale packet writes the unchanged stored quote back and returns it, and the
                // scratch values are dropped.
                MarketDataService.updateQuote(key1.toInt(), key2, cachedMarketData)
                return Pair(cachedMarketData,position)
            }

        } catch (e: Exception) {
            // Any read or parse failure returns a null quote with offset -1, which callers must
            // treat as unusable.
            e.printStackTrace()
            return Pair(null,-1)
        }
    }
}
