/*
 * Checks whether text input has content beyond whitespace.
 */
package unnamed

object InputChecker {

    /**
     * Returns false for null, empty or blank text. It trims both ends as Java's String.trim does
     * and passes if anything is left, so "  a " passes and "   " fails.
     */
    fun isValid(text: String?): Boolean {
        if (text == null) return false

        val str = text

        var st = 0
        var et = str.length - 1

        var startFound = false

        while (st <= et) {
            val start = if (!startFound) st else et
            val c = str[start]
            // Any char at or below a space counts as whitespace, including control characters.
            val isWhiteSpace = c <= ' '
            if (!startFound) {
                if (isWhiteSpace)
                    st++
                else
                    startFound = true
            } else {
                if (!isWhiteSpace)
                    break
                et--
            }
        }

        val trimmedStr = str.subSequence(st, et + 1).toString()
        return trimmedStr.isNotEmpty()
    }

    /**
     * The calculators' numeric fields: the same check as isValid (the callers reject a lone ".").
     */
    fun isValidNumber(text: String?): Boolean = isValid(text)

    /**
     * Returns null instead of throwing when the string is not a valid Int, for example "12a" or an
     * out-of-range value.
     */
    fun parseIntOrNull(str: String): Int? {
        return str.toIntOrNull()
    }
}
