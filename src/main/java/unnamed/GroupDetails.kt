/*
 * Holds a group's name, id, scrip count and flags. Only groupId and isDefault can change after
 * creation. toString prints all six properties as name=value pairs.
 */
package unnamed

data class GroupDetails(val groupName: String?,
                        var groupId: Long?,
                        val scripCount: Long?,
                        var isDefault: Boolean,
                        val isLoggedIn: Boolean,
                        val isEditable: Boolean
) {

    override fun toString(): String {
        return ("GroupDetails(groupName=" + groupName + ", groupId=" + groupId + ", scripCount=" + scripCount + ", isDefault=" + isDefault
                + ", isLoggedIn=" + isLoggedIn + ", isEditable=" + isEditable + ")")
    }
}
