package unnamed;

/**
 * A {@link DataEncoder} for resource holders of a given type.
 *
 * @param <T> The type held by the resource.
 */
public interface TypedCallback<T> extends DataEncoder<ResourceHolder<T>> { }
