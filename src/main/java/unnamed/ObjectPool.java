/*
 * Declares taking objects from a pool and returning them, singly or from an array.
 */
package unnamed;

public interface ObjectPool<T> {
    T  acquire();
    boolean release(T object);
    void releaseAll(T[] objects,int from);
}
