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
)
