/*
 * Decodes one fixed-layout record from a BinaryPacketReader into four fields, advancing a running
 * byte offset by 18 per call (4 + 8 + 4 + 2).
 */
package unnamed

class BinaryRecord(offset: Int) {

  internal var segmentId: Int = 0
  internal var exchangeInstrumentId: Double = 0.0
  internal var instrumentToken: Int = 0
  internal var openEquivalent: Short = 0
  internal var offset: Int = offset

  // Reads the record fields and returns the offset advanced past them.
  fun readFrom(reader: BinaryPacketReader): Int {
    segmentId = reader.readInt32()
    offset += 4
    exchangeInstrumentId = reader.readDouble()
    offset += 8
    instrumentToken = reader.readInt32()
    offset += 4
    openEquivalent = reader.readInt16()
    offset += 2
    // Example: a record constructed at offset 10 returns 28, which is where the next record
    // starts.
    return offset
  }
}
