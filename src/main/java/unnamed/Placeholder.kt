/*
 * Declares an empty open base class with no state or behaviour.
 */
package unnamed

open class BasePlaceholder
    {

    }
