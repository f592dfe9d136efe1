/*
 * Holds a query string and exposes it as an ObservableField for data binding.
 */
package unnamed

import androidx.databinding.ObservableField

class QueryHolder(scanner: String) {
    private val query: String
    val subject: ObservableField<String>

    init {
        this.query = scanner
        subject = ObservableField(scanner)
    }
}
