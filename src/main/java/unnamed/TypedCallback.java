package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.engine.Resource;

/**
 * A {@link Encoder} for resources of a given type.
 *
 * @param <T> The type held by the resource.
 */
public interface TypedCallback<T> extends Encoder<Resource<T>> { }
