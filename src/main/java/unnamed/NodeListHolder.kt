package unnamed

/**
 * Holder for children list.
 */
interface NodeListHolder {
    /**
     * Returns the current children held by this holder.
     */
    fun getChildren(): List<HolidayInfo>
    fun setChildren(children: List<HolidayInfo>)
}
