/*
 * Singleton whose only member makes toString return the text kotlin.Unit.
 */
package unnamed

object Unit {
    override fun toString() = "kotlin.Unit"
}
