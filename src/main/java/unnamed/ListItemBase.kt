/*
 * Declares an open class that adds no members of its own to StringUtils2.
 */
package unnamed

open class ListItemBase : StringUtils2()
