/*
 * Marker type that adds no members of its own to BaseListener.
 */
package unnamed;

public interface ClientListener extends BaseListener {
}
