/*
 * Thin reads that delegate to BinaryPacketReader; several are the same call under two names, and
 * the unsigned ones mask the signed result.
 */
package unnamed

/**
 * Field reads for the binary market data packets, over BinaryPacketReader (little-endian).
 * Unsigned fields come back widened so they stay non-negative.
 */
object PacketReader {

    fun readInt16(br: BinaryPacketReader): Short = br.readInt16()

    fun readInt32(br: BinaryPacketReader): Int = br.readInt32()

    fun readInt64(br: BinaryPacketReader): Long = br.readInt64()

    fun readDouble(br: BinaryPacketReader): Double = br.readDouble()

    /**
     * Sign-extends, so a raw 0xFFFF gives -1, unlike readUShort.
     */
    fun readShort(br: BinaryPacketReader): Int = br.readInt16().toInt()

    /**
     * Masks the sign-extended Int, so a raw -1 becomes 65535.
     */
    fun readUShort(br: BinaryPacketReader): Int = br.readInt16().toInt() and 0xFFFF

    fun readInt(br: BinaryPacketReader): Int = br.readInt32()

    /**
     * Widens to Long before masking so the top bit is kept; -1 becomes 4294967295.
     */
    fun readUInt(br: BinaryPacketReader): Long = br.readInt32().toLong() and 0xFFFFFFFFL

    fun readLong(br: BinaryPacketReader): Long = br.readInt64()

    fun readUnsignedLong(br: BinaryPacketReader): Long = br.readInt64()

    fun readExchangeSegment(br: BinaryPacketReader): Int = br.readInt16().toInt()

    fun readShortId(br: BinaryPacketReader): Short = br.readInt16()

    fun readText(br: BinaryPacketReader): String = br.readString()
}

/** The same reads under the name MarketDataParser uses. */
typealias BinaryFieldReader = PacketReader
