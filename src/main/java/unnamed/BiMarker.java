/*
 * An empty generic interface with two type parameters and no members.
 */
package unnamed;

public interface BiMarker<U, V> {
}
