/*
 * androidlinq predicate that keeps only watchlist groups whose isValid() returns true.
 */
package unnamed

import com.solnonex.xts.data.local.db.entity.GroupEntity
import br.com.zbra.androidlinq.Predicate

object WatchlistGroupPredicate : Predicate<GroupEntity> {
    override fun apply(group: GroupEntity): Boolean {
       return group.isValid()
    }

}
