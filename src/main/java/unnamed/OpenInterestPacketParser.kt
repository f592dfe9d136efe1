/*
 * Reads one open-interest record field by field from a binary packet reader, keeping the exchange
 * segment, instrument ID and open interest and reading past everything else. bytePosition advances
 * with each field so the caller gets the offset just past the record.
 */
package unnamed

import com.solnonex.xts.data.models.marketData.OpenInterest

internal class OpenInterestPacketParser(var bytePosition: Int) {

    private var version: Short = 0

    fun parse(br : BinaryPacketReader) : Pair<OpenInterest?, Int>{
        try {
            val oi = OpenInterest()

            bytePosition += 2 // Index Value (not used)

//             Packet Version
            version = PacketReader.readInt16(br)
            bytePosition += 2

            PacketReader.readInt16(br)
            bytePosition += 2  // Instrument Index

            PacketReader.readInt64(br)
            bytePosition += 8  // Timestamp

            /*
            Added in 1 version 2983
             */
            if (version >= ProtocolVersion.Version_1_0_1_2983.value.toShort()) {
                // Packets at or above this protocol version carry 12 extra bytes (8 + 4) here;
                // older packets skip both reads.
                PacketReader.readDouble(br)
                bytePosition += 8 // Min BNO TimeStamp
                PacketReader.readInt32(br)
                bytePosition += 4   // Last count
            }

            oi.exchangeSegment = PacketReader.readExchangeSegment(br)
            bytePosition += 2

            oi.exchangeInstrumentID = PacketReader.readInt32(br).toLong()
            bytePosition += 4

            PacketReader.readInt64(br)
            bytePosition += 8  // ScripTimeStamp

            PacketReader.readExchangeSegment(br)
            bytePosition += 2  // ScripExchangeSegment (not used)

            oi.openInterest = PacketReader.readInt32(br).toDouble()
            bytePosition += 4

            ExchangeSegment.fromCode(PacketReader.readExchangeSegment(br))
            bytePosition += 2  // Exchange Segment (not used)

            PacketReader.readDouble(br)
            bytePosition += 8

            var header = br.readInt16Variant()
            // The variant read counts as one byte.
            bytePosition++

            // When the flag is 1, a length follows and the position moves past that many bytes
            if (header == 1.toShort()) {
                // Example: flag 1 then length 5 advances the position by 1 + 1 + 5 = 7 for this
                // part.
                header = br.readInt16Variant()
                bytePosition += 1
                bytePosition += header
            }

            PacketReader.readInt32(br)
            bytePosition += 4

            // The returned position is the updated bytePosition, which also stays stored in this
            // parser.
            return Pair(oi,bytePosition)

        }
        catch(e: Exception) {
            // Any exception in the reads gives position -1, which lets callers tell a failed parse
            // from a good one.
            return Pair(null, -1)
        }
    }

}
