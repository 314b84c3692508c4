/*
 * Named accessor for a V value on a T object: subclasses supply getValue, and setValue throws
 * UnsupportedOperationException unless overridden.
 */
package unnamed;

public abstract class Property2<T, V> {
    public final String name;

    public Property2(Class<V> type, String name) {
        this.name = name;
    }

    public abstract V getValue(T object);

    public String getName() {
        return name;
    }

    public void setValue(T object, V value) {
        throw new UnsupportedOperationException("Property " + getName() + " is read-only");
    }
}
