/*
 * Maps free search text to an instrument type code for the scrip search.
 */
package unnamed

/**
 * Text helpers of the scrip search (AddScriptContractFragment).
 */
object StringUtils {

    /**
     * The instrument type code a search word names ("equity", "FUTURES", "Options", "spot", any
     * case), or null when the word names no instrument type, so the search text is a symbol.
     */
    fun getInstrumentKey(word: String): Int? {
        // The word is trimmed and compared ignoring case, so " options " matches "Options"; an id
        // of 0 from SessionConfig also gives null.
        val name = listOf("Equity", "Futures", "Options", "SPOT", "Spread").firstOrNull { it.equals(word.trim(), true) }
            ?: return null
        return SessionConfig.getInstrumentTypeId(name).takeIf { it != 0 }
    }
}
