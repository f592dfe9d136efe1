/*
 * RxJava Consumer that logs each emitted GroupEntity list through AppLogger;
 * LocalRepository.observeGroups attaches it with doOnNext.
 */
package unnamed

import com.solnonex.xts.data.local.db.entity.GroupEntity
import io.reactivex.functions.Consumer

object GroupListLogger : Consumer<List<GroupEntity>> {
    override fun accept(t: List<GroupEntity>) {
        AppLogger.log("Dispatching $t Add local group from API...")
    }

}
