package unnamed

import br.com.zbra.androidlinq.Predicate

/**
 * Keeps only groups whose isValid() returns true.
 */
object WatchlistGroupPredicate : Predicate<Group2> {
    override fun apply(group: Group2): Boolean {
       return group.isValid()
    }

}
