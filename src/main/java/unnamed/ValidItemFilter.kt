/*
 * Keeps only Group2 items whose isValid() reports true.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate

object ValidItemFilter : Predicate<Group2> {
    override fun apply(group: Group2): Boolean =
        group.isValid()
}
