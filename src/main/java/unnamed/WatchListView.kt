/*
 * Callback contract for a watch-list screen: live and guest group and symbol responses, lists of
 * stored GroupEntity rows, and status, numeric code or text messages. Each result arrives through
 * its own method, so an implementer chooses how to react to each one.
 */
package unnamed

import com.solnonex.xts.data.local.db.entity.GroupEntity
import com.solnonex.xts.data.models.group.Group
import com.solnonex.xts.data.models.group.GroupLiveResponse
import com.solnonex.xts.data.models.group.GuestGroupResponse
import com.solnonex.xts.data.models.group.GuestGroupSymbolResponse
import com.solnonex.xts.data.models.group.SymbolLiveResponse

interface WatchListView {

    fun onGroupLive(response: GroupLiveResponse)
    fun onFinished()
    fun onMessage(message: String)
    fun onClear()
    fun onRefresh()
    fun onListRefresh(items: List<GroupEntity>)
    fun onItemsLoaded(items: List<GroupEntity>)
    fun onStatus(status:String,message:String)
    /**
     * Delivers ScripInfo items together with the GroupEntity they are passed alongside.
     */
    fun onItemUpdated(items: List<ScripInfo>, item: GroupEntity)
    fun onCode(code: Int)
    fun onCodeMessage(code: Int, message: String)

    fun onGuestGroup(response: GuestGroupResponse)
    fun onGuestGroupSymbol(group: Group, response: GuestGroupSymbolResponse)

    fun onReset()

    /**
     * Takes the Group together with its SymbolLiveResponse, so both reach the receiver in one
     * call.
     */
    fun onSymbolLive(t: Group, response: SymbolLiveResponse)

}
