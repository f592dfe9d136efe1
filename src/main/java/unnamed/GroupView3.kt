/*
 * Callbacks a group screen implements to receive group lists, default and live group data,
 * per-symbol live quotes, status codes and errors.
 */
package unnamed

import com.solnonex.xts.data.local.db.entity.GroupEntity
import com.solnonex.xts.data.models.group.DefaultGroupResponse
import com.solnonex.xts.data.models.group.Group
import com.solnonex.xts.data.models.group.GroupLiveResponse
import com.solnonex.xts.data.models.group.GroupResponse
import com.solnonex.xts.data.models.group.SymbolLiveResponse

interface GroupView3 {

    fun showGroupResponse(statusCode: Int, groupResponse: GroupResponse?)
    fun showStatus(statusCode: Int, message: String?)
    fun showError(message: String)
    fun hideProgress()
    fun showDefaultGroup(defaultGroupResponse: DefaultGroupResponse, status: String, position: String)

    fun showGroupLive(groupLiveResponse: GroupLiveResponse?)
    /**
     * The only member with a default body, which does nothing, so implementers that don't show
     * per-symbol live data may leave it out.
     */
    fun showSymbolLive(group: Group, symbolResponse: SymbolLiveResponse?, status: String) {}

    fun clearData()
    fun showSymbols(symbols:List<GroupEntity>)

}
