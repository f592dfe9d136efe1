package unnamed

/**
 * One row of GroupDao.observeGroupCounts: a group with the number of scrips stored under it.
 */
class WatchItem(
    var groupName: String?,
    var groupId: Long?,
    var scripCount: Long?,
    var isDefault: Boolean,
    var isLoggedIn: Boolean,
    var isEditable: Boolean
) {
    /** Whether the manage screen shows this group as chosen; not a column. */
    var isChecked: Boolean = false
}
