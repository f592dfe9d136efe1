/*
 * Top-level Int and Long helpers for building progressions, clamping a value, and picking the
 * larger or smaller of two values.
 */
package unnamed

infix fun Int.downTo(to: Int): IntProgression {
    // Step -1 counts down inclusively: 5 downTo 2 yields 5, 4, 3, 2.
    return IntProgression.fromClosedRange(this, to, -1)
}

infix fun Int.until(to: Int): IntRange {
    // The exclusive bound becomes to - 1, so 3 until 6 gives 3..5. Int.MIN_VALUE gives an empty
    // range, because subtracting 1 would wrap to Int.MAX_VALUE.
    return if (to <= Int.MIN_VALUE) IntRange.EMPTY
            else this .. (to - 1).toInt()
}

@Suppress("NOTHING_TO_INLINE")
inline fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // An inverted range is rejected before clamping. For a valid range, 12.coerceIn(0, 10) gives
    // 10.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    return when {
        this < minimumValue -> minimumValue
        this > maximumValue -> maximumValue
        else -> this
    }
}

fun maxOf(a: Int, b: Int): Int {
    return if (a >= b) a else b
}

fun maxOf(a: Long, b: Long): Long {
    return if (a >= b) a else b
}

fun minOf(a: Int, b: Int): Int {
    return if (a <= b) a else b
}

fun minOf(a: Long, b: Long): Long {
    return if (a <= b) a else b
}
