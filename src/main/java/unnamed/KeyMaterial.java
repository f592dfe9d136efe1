/*
 * Exposes a key's alias and raw bytes through two getters.
 */
package unnamed;

public interface KeyMaterial {

    String getKeyAlias();

    byte[] getKeyBytes();

}
