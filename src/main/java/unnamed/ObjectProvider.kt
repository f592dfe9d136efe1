/*
 * Declares a single read-only value of any non-null type.
 */
package unnamed

interface ObjectProvider{
    val value:Any
}
