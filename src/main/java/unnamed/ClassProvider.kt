/*
 * Declares a type container that also exposes a runtime Class object.
 */
package unnamed

interface ClassProvider :TypeContainer {
    val classType:Class<*>
}
