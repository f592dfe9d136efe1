/*
 * Decodes one binary instrument live-data packet field by field from a BinaryPacketReader through
 * PacketReader. After each read, offset is advanced by that field's byte width, so a caller can
 * track position in the stream. Variable-length data fields are parsed as numbers into a map keyed
 * by field id, with a few ids also copied under readable names. The result is an
 * InstrumentLiveData, or null when the segment is zero or any read or parse throws.
 */
package unnamed

import com.solnonex.xts.data.models.search.InstrumentLiveData

/**
 * Callers set the starting position and read it back after parse; it is never reset between calls.
 */
internal class InstrumentPacketParser(var offset: Int) {

    /**
     * Holds the most recently read packet version and persists across parse calls.
     */
    private var version: Short = 0


    fun parse(reader : BinaryPacketReader): InstrumentLiveData? {
        try {
            var map = HashMap<String, Double>()
            val packetHeader =  PacketReader.readShort(reader)
            offset += 2
            version =  PacketReader.readInt16(reader)
            offset += 2
            val resetCount =  PacketReader.readShort(reader)
            offset += 2
            val lastPrice =  PacketReader.readLong(reader)
            offset += 8
            // Newer versions insert a double and an int (12 bytes) that are read only to keep the
            // reader and offset aligned.
            if (version >= ProtocolVersion.Version_1_0_1_2983.value.toShort()) {
                val volume =  PacketReader.readDouble(reader)
                offset += 8

                val exchangeSegmentExistValue =  PacketReader.readInt(reader)
                offset += 4
            }

            val exchangeSegment =  PacketReader.readShortId(reader)
            offset += 2
            val timeStamp =  PacketReader.readInt(reader).toString()
            offset += 4
            val tonnage =  PacketReader.readLong(reader)
            offset += 8
            val numFields =  PacketReader.readInt(reader)
            offset += 4
            // Runs zero times when numFields is zero or negative.
            for(i in 0..numFields - 1)
            {
                val dataField =  PacketReader.readShortId(reader).toString()
                offset += 2
                // one byte is counted here without being read
                offset += 1
                val dataString =  PacketReader.readText(reader)
                // One more byte plus the text length; for the text "123.5" the field advances
                // offset by 2+1+1+5 = 9.
                offset ++
                map[dataField] = dataString.toDouble()
                offset += dataString.length
                // These ids are stored twice, e.g. id "88" under both "88" and "highPrice".
                when(dataField){
                    "61"->{
                        map["fiftyTwoWeekHigh"] = dataString.toDouble()
                    }
                    "62"->{
                        map["fiftyTwoWeekLow"] = dataString.toDouble()
                    }
                    "88"->{
                        map["highPrice"] = dataString.toDouble()
                    }
                    "87"->{
                        map["lowPrice"] = dataString.toDouble()
                    }

                }
            }
            // timeStamp comes from Int.toString() and is never empty, so in practice only a zero
            // segment yields null here.
            if(exchangeSegment!=0.toShort() && timeStamp!="")
                return  InstrumentLiveData(exchangeSegment.toInt(), timeStamp, map)
        }
        catch (exception: Exception) {
            // offset keeps whatever increments were made before the failure.
            return null
        }
        return null
    }

    companion object
}
