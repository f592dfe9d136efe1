/*
 * Reads named properties through readSystemProperty and returns the default when it gives null.
 * Numbers parse as Long, and text that does not parse throws IllegalStateException through error.
 * The default itself is never range-checked.
 */
package unnamed

fun getBooleanProperty(name: String, defaultValue: Boolean): Boolean {
    return readSystemProperty(name)?.toBoolean() ?: defaultValue
}

fun getIntProperty(name: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE): Int {
    return getLongProperty(name, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()
}

fun getLongProperty(name: String, defaultValue: Long, minValue: Long = 1L, maxValue: Long = Long.MAX_VALUE): Long {
    return readSystemProperty(name)?.let {
        val value = it.toLongOrNull() ?: error("System property '$name' has unrecognized value '$it'")

        // Range is inclusive, minimum 1 by default. For example, a stored 0 fails here, and
        // getIntProperty uses the same check.
        if (minValue > value || maxValue < value) {
            error("System property '$name' should be in range $minValue..$maxValue, but is '$value'")
        }

        value
    } ?: defaultValue
}
