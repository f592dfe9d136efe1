package unnamed

/** Remainder of [x] divided by [y], shifted up by [y] when it is negative. */
fun floorMod(x: Int, y: Int): Int {
    // Example: x = -7, y = 3 gives r = -1, then 2.
    var r = x % y
    if (r < 0) {
        r += y
    }
    return r
}

/**
 * Calculate the difference between [a] and [b] reduced modulo [c].
 */
public fun differenceModulo(a: Int, b: Int, c: Int): Int {
    // Example: a = 1, b = 5, c = 4 gives floorMod(1 - 1, 4) = 0.
    return floorMod(floorMod(a, c) - floorMod(b, c), c)
}

/**
 * Returns the last element reached when stepping from [start] towards [end] by [step]
 * without passing [end]. A zero [step] is rejected.
 */
fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
    return when {
        // Example: start 0, end 10, step 3 gives 10 - differenceModulo(10, 0, 3) = 10 - 1 = 9.
        step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
        // Example: start 10, end 0, step -3 gives 0 + differenceModulo(10, 0, 3) = 1.
        step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }
}
