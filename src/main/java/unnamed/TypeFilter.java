/*
 * Two-overload predicate interface, deciding separately on a FieldAccessor and on a Class.
 */
package unnamed;

public interface TypeFilter {

    boolean accept(FieldAccessor f);

    boolean accept(Class<?> c);

}
