/*
 * Holds a three-part app version and packs it into one integer code, so equality, hashing and
 * ordering all work on that code; each part must be in 0..255 or construction throws.
 */
package unnamed

class AppVersion(val major: Int, val minor: Int, val patch: Int) : Comparable<AppVersion> {
  val code: Int = encode(major, minor, patch)

  private fun encode(major: Int, minor: Int, patch: Int): Int {
    if (major < 0 || 0xFF < major
        || minor < 0 || 0xFF < minor
        || patch < 0 || 0xFF < patch) {
      throw IllegalArgumentException("Version components are out of range: "
          + major + '.' + minor + '.' + patch)
    }
    // Major, minor and patch take 8 bits each, so 1.4.0 becomes 65536 + 1024 + 0 = 66560.
    return major shl 16 or (minor shl 8) or patch
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return (other as? AppVersion)?.code == code
  }

  override fun hashCode(): Int {
    return code
  }

  override fun toString(): String {
    return "$major.$minor.$patch"
  }

  companion object {
    val CURRENT = AppVersion(1, 4, 0)
  }

  /**
   * Codes stay within 0..0xFFFFFF, so the difference cannot overflow, and its sign orders by
   * major, then minor, then patch.
   */
  override fun compareTo(other: AppVersion): Int {
    return code - other.code
  }
}
