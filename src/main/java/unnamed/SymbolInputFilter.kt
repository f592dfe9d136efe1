/*
 * Text input filter shared app-wide as a singleton. It accepts text unchanged, cuts it short at a
 * blocked symbol, or rejects it when a surrogate or other-symbol character comes first.
 */
package unnamed

import android.text.InputFilter
import android.text.Spanned

object SymbolInputFilter : InputFilter {
    /**
     * Public and mutable; each incoming character is looked up in it as a one-character substring.
     */
    var blockedSymbols =
        "\u20b9\u2642\u2640\u2018\u2019\u201c\u201d\u2014\u2039\u203a\u2013\u2030\u2021\u00ab\u00bb\u00a7\u266b\u266a\u2663\u2660\u2666\u2264\u2265\u2248\u2020\u00b1\u2260\u221e\u03c0\u2713\u221a\u03a0\u00b6\u2206\u00a2\u00a9\u00ae\u2122\u2105[]~^|!()+':;,-?{}=!^';,.?\u00d7\u00f7<>{}\u20ac\u00a3\u00a5\u20a9~`\u00a4\u2661\u2665_|\u300a\u300b\u00a1\u00bf\u00b0\u2022\u25cb\u25cf\u25a1\u25a0\u25c7\u25c6\u2667\u2663\u25b2\u25bc\u25b6\u25c0\u2191\u2193\u2190\u2192\u2606\u2605\u25aa:\u03a3\u0395\u2261\u2261\uff8d\u0669\uff3f\u0295\uff61\uff9f\uff61\uff65\u10da\u30fd)"

    // Cuts the input at the first blocked symbol and rejects surrogate or other-symbol characters
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        source?.let {
            for (i in start until end) {
                val type = Character.getType(source[i])
                val scriptId = source[i]
                if (blockedSymbols.contains(scriptId.toString())) {
                    // Keeps `source` from index 0 up to the symbol. For example, "AB!C" with
                    // `start` 0 becomes "AB".
                    return source.subSequence(0, i)
                } else {
                    // Characters are checked in order: a blocked symbol before a surrogate
                    // truncates the text, while a surrogate or other-symbol character first drops
                    // the whole insert.
                    if (type == Character.SURROGATE.toInt()) {
                        return ""
                    } else if (type == Character.OTHER_SYMBOL.toInt()) {
                        return ""
                    }
                }
            }
            // Returning null tells the framework to accept the source as typed.
            return null
        } ?: return null

    }
}
