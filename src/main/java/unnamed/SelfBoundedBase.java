package unnamed;

/**
 * Abstract base class for classes that use the <i>self-bounded</i> idiom,
 * in which a class is passed as a type parameter to its parent class.
 *
 * <pre>
 *  public static abstract class ClassName extends SelfBoundedBase<ClassName></pre>
 *
 * @param <T> The derived self-bounded class
 */
public abstract class SelfBoundedBase<T extends SelfBoundedBase>
{
    // no data members
}
