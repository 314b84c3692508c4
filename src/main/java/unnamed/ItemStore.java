package unnamed;

import java.util.Collection;

/**
 * A Collection that provides snapshots of its current contents.
 */
public interface ItemStore<T> {
    /**
     * Returns a list containing the current elements of this collection.
     */
    public Collection<T> snapshot();

    /**
     * Returns true if this collection contains no elements.
     */
    public boolean isEmpty();

    /**
     * Adds an item to this collection.
     */
    public void add(T item);
}
