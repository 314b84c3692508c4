/*
 * Contract for a pool that hands out instances and takes them back.
 */
package unnamed;

public interface ObjectPool<T> {

    T acquire();

    boolean release(T instance);

    void releaseAll(T[] instances, int size);

}
