/*
 * Gives each packet version constant its integer number, here 2983.
 */
package unnamed

/** Packet versions of the binary feed; fields added in a version are read only from it on. */
enum class ProtocolVersion(val value: Int) {
    Version_1_0_1_2983(2983)
}
