package unnamed

internal object HighLowBuildUpFilter :
    Predicate<String> {
    override fun apply(item: String): Boolean {
        // Matches any type whose name contains the token, ignoring case.
        return item.contains("HighLowBuildUp", true)
    }
}
