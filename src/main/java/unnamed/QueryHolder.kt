package unnamed

class QueryHolder(scanner: String) {
    private val query: String
    val subject: pc<String>

    init {
        this.query = scanner
        // subject is seeded with the initial query string.
        subject = pc(scanner)
    }
}
